/*
 * Shows a grey 16dp circle as the right compound drawable while the field holds text, and empties
 * the field when a tap lifts over that circle. A TextWatcher sets or removes the circle after each
 * edit.
 */
package com.dortania.common.baseview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An edit field with a clear mark at its end while it holds text; tapping the mark empties it.
 */
public class MyCleanEditText extends AppCompatEditText {
    private final Drawable clear;

    public MyCleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(0xFFBDBDBD);
        // 16dp in pixels, e.g. 48 px at density 3; the bounds are set because setCompoundDrawables
        // draws with the bounds it is given.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        mark.setSize(size, size);
        mark.setBounds(0, 0, size, size);
        clear = mark;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear(s.length() > 0);
            }
        });
    }

    private void showClear(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables; only the right one changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? clear : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts only while the mark is showing and x is past the mark's left edge: width 400,
        // right padding 20 and mark 48 give x > 332.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clear.getBounds().width()) {
            // Clearing the text fires afterTextChanged, which hides the mark.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
