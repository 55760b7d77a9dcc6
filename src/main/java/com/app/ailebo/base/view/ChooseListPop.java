/*
 * Inflates pop_choose_list and fills its list with one row per given string. A tap on a row
 * dismisses the popup and then reports that row's index to the callback; the cancel line only
 * dismisses.
 */
package com.app.ailebo.base.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.ailebo.R;

import java.util.List;

/**
 * A list to pick one line from (e.g. the reason of a report), under a title, with a cancel line.
 */
public class ChooseListPop extends PopupWindow {

    public interface CallBack {
        void choosePosition(int position);
    }

    private final TextView titleView;
    /**
     * The callback may stay null, and a pick then only closes the popup.
     */
    private CallBack callBack;

    public ChooseListPop(Context context, List<String> list) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_choose_list, null);
        setContentView(view);
        titleView = view.findViewById(R.id.choose_list_title);
        ListView listView = view.findViewById(R.id.choose_list);
        // Each row holds the string at the same index of the given list, so a reported position is
        // an index into that list.
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_choose_list, R.id.choose_list_item, list));
        listView.setOnItemClickListener((parent, v, position, id) -> {
            dismiss();
            if (callBack != null) {
                callBack.choosePosition(position);
            }
        });
        view.findViewById(R.id.choose_list_cancel).setOnClickListener(v -> dismiss());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable together lets a touch outside the popup or the
        // back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable is set because on older platforms a popup without a
        // background does not dismiss on an outside touch.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
