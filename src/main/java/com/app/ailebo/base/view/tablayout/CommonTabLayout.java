/*
 * Builds a horizontal row of equal-width title views from a list of CustomTabEntity and tracks
 * which one is selected. setTabData rebuilds the row and then reselects the previous index,
 * clamped into the new range. setCurrentTab recolours every title and swaps its top icon between
 * the entry's selected and unselected drawable. A tap on the current tab reports onTabReselect; a
 * tap on any other tab selects it first and then reports onTabSelect, so the listener sees the new
 * index already applied.
 */
package com.app.ailebo.base.view.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of tabs, one title (and icon, where the entry gives one) each. Tapping a tab selects it
 * and tells the listener; the selected tab's title is highlighted and shows its selected icon.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED = Color.parseColor("#FF4F6E");
    private static final int UNSELECTED = Color.parseColor("#666666");
    /**
     * Parallel to tabs: index i holds the view built for tabs.get(i), which setCurrentTab relies
     * on when it reads icons by the same index.
     */
    private final ArrayList<TextView> titles = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabData) {
        // Keeps the caller's list itself, so setCurrentTab reads icons from whatever that list
        // holds later.
        tabs = tabData;
        removeAllViews();
        titles.clear();
        for (int i = 0; i < tabs.size(); i++) {
            // A final copy of the loop index, captured by the click lambda.
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTabTitle());
            title.setGravity(Gravity.CENTER);
            // 4 dp converted to pixels; at density 2.0 this is 8 px on every side.
            int padding = (int) (4 * getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding, padding, padding);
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
            // Width 0 with weight 1 shares the row equally, so four tabs each get a quarter of it.
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titles.add(title);
        }
        // Keeps the previous selection if it still exists. With currentTab 3 and two new tabs it
        // clamps to 1; with no tabs it becomes 0 and the loop paints nothing.
        setCurrentTab(Math.min(currentTab, Math.max(0, tabs.size() - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        // Stored without a range check; a position past the last title leaves every title
        // unselected.
        currentTab = position;
        for (int i = 0; i < titles.size(); i++) {
            boolean selected = i == position;
            TextView title = titles.get(i);
            title.setTextColor(selected ? SELECTED : UNSELECTED);
            int icon = selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
            // Puts the icon above the text; an icon id of 0 means no drawable.
            title.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public TextView getTitleView(int position) {
        return titles.get(position);
    }
}
