/*
 * Gives each item half the space on every side, so neighbours sit a full space apart and the outer
 * edges get half: space 20 gives 10 per side and 20 between items.
 */
package com.app.ailebo.activity.live.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around the recharge templates of the grid.
 */
public class CoinTemplateDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public CoinTemplateDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
