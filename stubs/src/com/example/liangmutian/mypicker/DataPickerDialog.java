package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the mypicker library (not served): a dialog at the bottom of the screen with one
 * wheel of items, a cancel button (its text set by setTitle), a title and a confirm button that
 * reports the chosen item and its position.
 */
public class DataPickerDialog extends Dialog {

    public interface OnDataSelectedListener {
        void onDataSelected(String itemValue, int position);

        void onCancel();
    }

    private DataPickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private List<String> data;
        private int selection;
        private String title = "取消";
        private String chooseListTitle = "";
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        public Builder setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setChoose_list_title(String chooseListTitle) {
            this.chooseListTitle = chooseListTitle;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DataPickerDialog create() {
            DataPickerDialog dialog = new DataPickerDialog(context);
            NumberPicker wheel = Wheels.wheel(context, data, selection);
            Wheels.frame(dialog, title, chooseListTitle, () -> {
                if (listener != null) {
                    listener.onCancel();
                }
            }, () -> {
                if (listener != null && data != null && !data.isEmpty()) {
                    listener.onDataSelected(data.get(wheel.getValue()), wheel.getValue());
                }
            }, wheel);
            return dialog;
        }
    }

    /** The wheels and the frame both pickers share. */
    static final class Wheels {
        private Wheels() {
        }

        static NumberPicker wheel(Context context, List<String> data, int selection) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            String[] shown = data == null || data.isEmpty() ? new String[]{""} : data.toArray(new String[0]);
            wheel.setMinValue(0);
            wheel.setMaxValue(shown.length - 1);
            wheel.setDisplayedValues(shown);
            wheel.setValue(Math.max(0, Math.min(selection, shown.length - 1)));
            wheel.setWrapSelectorWheel(false);
            return wheel;
        }

        /** cancel, title, confirm over the wheels; the dialog at the bottom, full width. Each button closes it. */
        static void frame(Dialog dialog, String cancelText, String title, Runnable onCancel, Runnable onConfirm, NumberPicker... wheels) {
            Context context = dialog.getContext();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            Button cancel = new Button(context);
            cancel.setText(cancelText);
            cancel.setTextColor(0xFF999999);
            cancel.setBackgroundColor(Color.TRANSPARENT);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(0xFF333333);
            titleView.setGravity(Gravity.CENTER);
            Button confirm = new Button(context);
            confirm.setText("确定");
            confirm.setTextColor(0xFF1AAD19);
            confirm.setBackgroundColor(Color.TRANSPARENT);
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
                onCancel.run();
            });
            confirm.setOnClickListener(v -> {
                dialog.dismiss();
                onConfirm.run();
            });
            bar.addView(cancel);
            bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(confirm);
            root.addView(bar);
            LinearLayout row = new LinearLayout(context);
            for (NumberPicker wheel : wheels) {
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(row);
            dialog.setContentView(root);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
