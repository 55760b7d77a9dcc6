package com.app.ailebo.activity.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the items of a grid so that rows x columns of them, with the spacing between them,
 * fill the width of their RecyclerView.
 */
public class AdapterLayoutHelper {

    private int rows;
    private int columns;
    private int space;
    private RecyclerView recyclerView;

    public AdapterLayoutHelper(int rows, int columns, int space, RecyclerView recyclerView) {
        this.rows = rows;
        this.columns = columns;
        this.space = space;
        this.recyclerView = recyclerView;
    }

    public void layout(View item) {
        int width = recyclerView.getWidth();
        if (width <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = item.getLayoutParams();
        params.width = (width - space * (columns + 1)) / columns;
        item.setLayoutParams(params);
    }
}
