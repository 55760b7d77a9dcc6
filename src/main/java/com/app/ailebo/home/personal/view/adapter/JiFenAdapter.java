/*
 * Feeds a ListView with JiFenModel records, using the same item_points_record layout as the
 * RecyclerView records list: title, creation time and value per row. setData stores the list, and
 * getCount treats a null list as zero rows. getView inflates a row only when no recycled view is
 * given, and keeps that row's ViewHolder in the view's tag so later calls skip the view lookups.
 */
package com.app.ailebo.home.personal.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ailebo.R;
import com.dortania.netdata.responsedata.model.JiFenModel;

import java.util.List;

/**
 * One row per points record: what it was for, when, and the points gained or spent.
 */
public class JiFenAdapter extends BaseAdapter {
    private List<JiFenModel> list;
    private Context mContext;

    public JiFenAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the reference as passed, without copying; getCount and getView read it directly each
     * time the ListView asks.
     */
    public void setData(List<JiFenModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list, not a particular
        // record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_points_record, parent, false);
            mViewHolder = new ViewHolder(convertView);
            // The tag carries the holder to the else branch for recycled rows, which casts it back
            // instead of binding the views again.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        JiFenModel model = list.get(position);
        mViewHolder.recordTitle.setText(model.getTitle());
        mViewHolder.recordTime.setText(model.getCreate_time());
        mViewHolder.recordValue.setText(model.getValue());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.record_title)
        TextView recordTitle;
        @BindView(R.id.record_time)
        TextView recordTime;
        @BindView(R.id.record_value)
        TextView recordValue;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
