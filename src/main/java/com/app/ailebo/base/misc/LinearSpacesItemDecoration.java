package com.app.ailebo.base.misc;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a gap (in pixels) between the rows of a vertical list.
 */
public class LinearSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public LinearSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
