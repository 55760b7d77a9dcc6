/*
 * Lays the options out in platform NumberPicker wheels inside a Dialog, unlike Android-PickerView,
 * which draws its own wheel view. Only two linked levels can be set here, while the library also
 * takes a third level of items.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * Stand-in for Android-PickerView (not served): a dialog at the bottom of the screen with a wheel
 * per level (the second level's wheel shows the items under the first's choice), cancel, a title
 * and submit; submit reports the chosen positions.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final NumberPicker first;
    private final NumberPicker second;
    private List<T> options1Items;
    private List<List<T>> options2Items;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout wheels = new LinearLayout(builder.context);
        first = wheel(wheels);
        second = wheel(wheels);
        first.setOnValueChangedListener((picker, oldValue, newValue) -> fill(second, options2Items.get(newValue)));
        LinearLayout bar = new LinearLayout(builder.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = button("取消", builder.cancelColor);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
        Button submit = button("确定", builder.submitColor);
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (options1Items != null && !options1Items.isEmpty()) {
                builder.listener.onOptionsSelect(first.getValue(), second.getValue(), 0, v);
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        root.addView(wheels);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        fill(first, options1Items);
        fill(second, options1Items.isEmpty() ? null : options2Items.get(0));
    }

    public void show() {
        dialog.show();
    }

    private Button button(String text, int color) {
        Button button = new Button(builder.context);
        button.setText(text);
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.subCalSize);
        return button;
    }

    private NumberPicker wheel(LinearLayout wheels) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setTextColor(builder.textColorCenter);
        picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                builder.context.getResources().getDisplayMetrics()));
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void fill(NumberPicker picker, List<?> items) {
        String[] shown = new String[items == null || items.isEmpty() ? 1 : items.size()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(shown.length - 1);
        picker.setDisplayedValues(shown);
        picker.setValue(0);
    }
}
