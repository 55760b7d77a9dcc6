/*
 * Runs all of BaseDialog's setup, then widens the window to the full width with a height that fits
 * the content.
 */
package com.app.ailebo.base.view;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * A {@link BaseDialog} that spans the screen's width.
 */
public class BaseWidthDialog extends BaseDialog {

    /**
     * Building through this Builder is the only way to get a BaseWidthDialog, because its
     * constructor is private.
     */
    public static class Builder extends BaseDialog.Builder {
        @Override
        public BaseDialog build(Context context) {
            return new BaseWidthDialog(context, this);
        }
    }

    private BaseWidthDialog(Context context, Builder builder) {
        super(context, builder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
