/*
 * Puts a scrollable row of wrap-width titles inside a HorizontalScrollView and keeps the selected
 * title in step with a ViewPager. setViewPager rebuilds the titles from the given strings and
 * selects the pager's current page. setCurrentTab recolours the titles, moves the pager only if it
 * shows another page, and scrolls the selected title to the left edge. A tap on the current title
 * reports onTabReselect; any other title is selected first and then reported with onTabSelect. No
 * page listener is registered here, so the highlight follows swipes only through calls to
 * setCurrentTab.
 */
package com.app.ailebo.base.view.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A scrolling row of titles over a ViewPager, one a page. Tapping a title shows its page and tells
 * the listener; the current title is highlighted.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int SELECTED = Color.parseColor("#FF4F6E");
    private static final int UNSELECTED = Color.parseColor("#666666");
    /**
     * The scroll view's single child. All titles are added to this row rather than to the scroll
     * view.
     */
    private final LinearLayout row;
    private final ArrayList<TextView> titles = new ArrayList<>();
    private OnTabSelectListener listener;
    private ViewPager viewPager;
    private int currentTab;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager, String[] tabTitles) {
        this.viewPager = viewPager;
        row.removeAllViews();
        titles.clear();
        // 10 dp of side padding; at density 3.0 this is 30 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabTitles.length; i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(tabTitles[i]);
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, 0, padding, 0);
            title.setOnClickListener(v -> {
                if (position == currentTab) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            row.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            titles.add(title);
        }
        // Clamps the pager's page into the title range: page 5 with 3 titles selects 2, and no
        // titles selects 0.
        setCurrentTab(Math.min(viewPager.getCurrentItem(), Math.max(0, titles.size() - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setTextColor(i == position ? SELECTED : UNSELECTED);
        }
        // Moves the pager only when it differs, so a call made in response to the pager already
        // being on this page does not set the same item again.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        // Guards the lookup for positions past the last title. getLeft is 0 before the first
        // layout, so a selection made while building scrolls to the start.
        if (position < titles.size()) {
            smoothScrollTo(titles.get(position).getLeft(), 0);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public TextView getTitleView(int position) {
        return titles.get(position);
    }
}
