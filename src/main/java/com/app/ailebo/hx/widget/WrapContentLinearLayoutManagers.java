package com.app.ailebo.hx.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A list layout for the room's chat lists, which the chat rebuilds while they scroll: an
 * inconsistency between the list and its adapter at that moment drops the layout pass instead of
 * ending the screen.
 */
public class WrapContentLinearLayoutManagers extends LinearLayoutManager {

    public WrapContentLinearLayoutManagers(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
