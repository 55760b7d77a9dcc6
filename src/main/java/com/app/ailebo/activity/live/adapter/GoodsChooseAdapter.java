/*
 * Shows a product's specs in a grid, one TextView per spec, selected when its isClick flag is
 * true. setMlist swaps in a list, marks the spec at the given position as the only chosen one and
 * redraws.
 */
package com.app.ailebo.activity.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.model.GoodsChoose;

import java.util.List;

/**
 * The specs of a product in the spec picker's grid, the chosen one marked.
 */
public class GoodsChooseAdapter extends BaseAdapter {

    private List<GoodsChoose> list;

    public GoodsChooseAdapter(List<GoodsChoose> list) {
        this.list = list;
    }

    /** Marks the spec at position as the chosen one and the others as not. */
    public void setMlist(List<GoodsChoose> list, int position) {
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            // Every other spec is cleared, so a position outside the list, such as -1, leaves none
            // chosen.
            list.get(i).setIsClick(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_choose, parent, false);
        }
        // The item layout's root must be a TextView, because convertView is cast to it.
        TextView spec = (TextView) convertView;
        spec.setText(list.get(position).getSpecName());
        // Anything but true, null included, shows as not chosen.
        spec.setSelected(Boolean.TRUE.equals(list.get(position).getIsClick()));
        return convertView;
    }
}
