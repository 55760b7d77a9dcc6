/*
 * The layout scrolls its own content by at most the top view's height. A vertical drag is taken
 * over when it would hide the top view, or reveal it while the shown page's list is at its start,
 * and each move then scrolls the layout. scrollTo clamps every scroll to that range and reports to
 * the listener when the top view leaves or comes back into sight. All three child ids must be
 * present.
 */
package com.app.ailebo.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.ailebo.R;

/**
 * A vertical page of a top view (id_stickynavlayout_topview), a tab strip
 * (id_stickynavlayout_indicator) and a pager (id_stickynavlayout_viewpager): dragging up first
 * scrolls the top view away until the strip sticks at the top, the pager filling the rest; dragging
 * down brings it back once the shown list is at its start. The listener hears when the top view
 * goes out of or comes back into sight.
 */
public class StickyNavLayout extends LinearLayout {

    public interface OnLayoutScrollListener {
        void isTopShow(boolean isTopShow);
    }

    private View top;
    private View nav;
    private View pager;
    private OnLayoutScrollListener listener;
    private final int touchSlop;
    private float lastY;
    private boolean dragging;
    /**
     * Starts true to match scroll position 0, so the first report comes when the top view first
     * goes out of sight.
     */
    private boolean topShown = true;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnListener(OnLayoutScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        top = findViewById(R.id.id_stickynavlayout_topview);
        nav = findViewById(R.id.id_stickynavlayout_indicator);
        pager = findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the pager takes the whole height below the stuck strip
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        // The first pass measures the layout and the strip; the pager's height is then set to the
        // layout's height minus the strip's, and the second pass applies it. A 2000 px layout with
        // a 120 px strip, for example, gives an 1880 px pager.
        params.height = getMeasuredHeight() - nav.getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (Math.abs(dy) > touchSlop) {
                    // An upward drag (dy < 0) is taken while part of the top view is still in
                    // sight. A downward drag is taken only when the layout is scrolled and the
                    // shown list cannot scroll further up itself; otherwise the child keeps the
                    // gesture.
                    boolean hideTop = dy < 0 && getScrollY() < top.getHeight();
                    boolean showTop = dy > 0 && getScrollY() > 0 && !shownListScrolled();
                    if (hideTop || showTop) {
                        dragging = true;
                        // lastY restarts here so that the first scroll in onTouchEvent does not
                        // jump by the distance already moved.
                        lastY = event.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving down (dy > 0) scrolls by a negative amount and reveals the
                    // top view; scrollBy goes through the clamping scrollTo.
                    scrollBy(0, (int) -dy);
                    lastY = event.getY();
                }
                return true;
            default:
                // Up, cancel and any other action end the drag, so the next gesture has to pass
                // the slop again.
                dragging = false;
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // With a 400 px top view, for example, a request for 450 scrolls to 400 and a request for
        // -30 scrolls to 0.
        y = Math.max(0, Math.min(y, top.getHeight()));
        super.scrollTo(x, y);
        boolean shown = y < top.getHeight();
        if (shown != topShown) {
            topShown = shown;
            if (listener != null) {
                listener.isTopShow(shown);
            }
        }
    }

    /** Whether the list of the pager's shown page is scrolled away from its start. */
    private boolean shownListScrolled() {
        if (!(pager instanceof ViewGroup)) {
            return false;
        }
        ViewGroup pages = (ViewGroup) pager;
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            // The shown page is the child whose left edge equals the pager's horizontal scroll, as
            // with a pager at rest. In the middle of a swipe no child matches, and false is
            // returned.
            if (page.getLeft() == pager.getScrollX()) {
                return scrolled(page);
            }
        }
        return false;
    }

    /**
     * Checks the view and, recursively, every descendant for one that can still scroll up, that
     * is, one scrolled away from its start.
     */
    private static boolean scrolled(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (scrolled(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
