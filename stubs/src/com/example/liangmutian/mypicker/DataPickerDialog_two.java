/*
 * Builds a dialog with two wheels that both start at the same selection. On confirm it reports the
 * first list's chosen item and the positions of both wheels, but only when a listener is set and
 * both lists are non-empty. Cancel calls onCancel when a listener is set.
 */
package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Stand-in for the mypicker library (not served): DataPickerDialog with two wheels side by side;
 * confirm reports the first wheel's item and both positions.
 */
public class DataPickerDialog_two extends Dialog {

    public interface OnDataSelectedListener {
        void onDataSelected(String itemValue, int position, int Twoposition);

        void onCancel();
    }

    private DataPickerDialog_two(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private List<String> data;
        private List<String> dataTwo;
        private int selection;
        private String title = "取消";
        private String chooseListTitle = "";
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data, List<String> dataTwo) {
            this.data = data;
            this.dataTwo = dataTwo;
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

        public DataPickerDialog_two create() {
            DataPickerDialog_two dialog = new DataPickerDialog_two(context);
            NumberPicker one = DataPickerDialog.Wheels.wheel(context, data, selection);
            NumberPicker two = DataPickerDialog.Wheels.wheel(context, dataTwo, selection);
            DataPickerDialog.Wheels.frame(dialog, title, chooseListTitle, () -> {
                if (listener != null) {
                    listener.onCancel();
                }
            }, () -> {
                if (listener != null && data != null && !data.isEmpty() && dataTwo != null && !dataTwo.isEmpty()) {
                    listener.onDataSelected(data.get(one.getValue()), one.getValue(), two.getValue());
                }
            }, one, two);
            return dialog;
        }
    }
}
