/*
 * Shows JingYanModel records in a RecyclerView, one item_points_record row each with the title,
 * creation time and value. A caller hands the list over with setList, which redraws every row.
 * Until then the list is null, so getItemCount reports zero and no row is bound.
 */
package com.app.ailebo.home.personal.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ailebo.R;
import com.dortania.netdata.responsedata.model.JingYanModel;

import java.util.List;

/**
 * One row per integral or experience record: what it was for, when, and the value.
 */
public class IntegralExperienceLstAdapter extends RecyclerView.Adapter<IntegralExperienceLstAdapter.ViewHolder> {
    /**
     * Held as passed in, not copied, so any later change the caller makes to the list shows on the
     * next bind.
     */
    private List<JingYanModel> mList;

    public void setList(List<JingYanModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_points_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JingYanModel model = mList.get(position);
        holder.recordTitle.setText(model.getTitle());
        holder.recordTime.setText(model.getCreate_time());
        holder.recordValue.setText(model.getValue());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.record_title)
        TextView recordTitle;
        @BindView(R.id.record_time)
        TextView recordTime;
        @BindView(R.id.record_value)
        TextView recordValue;

        ViewHolder(View view) {
            super(view);
            // Fills the three @BindView fields from the inflated row, so they are set before
            // onBindViewHolder first reads them.
            ButterKnife.bind(this, view);
        }
    }
}
