/*
 * Binds CouponsModel records to item_my_coupons rows: the amount after a currency sign, the name,
 * the minimum order amount inside a fixed phrase, and the end time after a fixed label. setList
 * replaces the list and redraws all rows. A null list becomes an empty one, so getItemCount and
 * onBindViewHolder never see null.
 */
package com.app.ailebo.home.personal.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ailebo.R;
import com.dortania.netdata.responsedata.model.CouponsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coupons of one state: amount, name, the order amount each needs, expiry day.
 */
public class MyCouponsListAdapter extends RecyclerView.Adapter<MyCouponsListAdapter.ViewHolder> {
    private List<CouponsModel> mList = new ArrayList<>();

    public void setList(List<CouponsModel> list) {
        this.mList = list == null ? new ArrayList<CouponsModel>() : list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder with findViewById, then reused by every bind of that holder.
         */
        TextView tv_amount, tv_name, tv_condition, tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_condition = itemView.findViewById(R.id.tv_condition);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_coupons, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CouponsModel model = mList.get(position);
        // The amount is joined to the sign, e.g. 20 shows as ¥20.
        holder.tv_amount.setText("¥" + model.getCouponAmount());
        holder.tv_name.setText(model.getCouponName());
        // The full amount sits inside the fixed phrase, e.g. 100 becomes 满100元可用.
        holder.tv_condition.setText("满" + model.getFullAmount() + "元可用");
        holder.tv_time.setText("有效期至 " + model.getEndTime());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
