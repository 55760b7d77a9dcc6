/*
 * Binds LiveJiLuModel records into item_live_record rows in a RecyclerView: a cover loaded by
 * Glide, the title, the start time, and one info line joining the play time and viewer count.
 * setList swaps in a new list and redraws every row. A null list becomes an empty one, so mList is
 * never null and getItemCount needs no check.
 */
package com.app.ailebo.home.personal.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.bumptech.glide.Glide;
import com.dortania.netdata.responsedata.model.LiveJiLuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's past lives: cover, title, when it started, how long it lasted and how many watched.
 */
public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.ViewHolder> {
    private List<LiveJiLuModel> mList = new ArrayList<>();

    public void setList(List<LiveJiLuModel> list) {
        this.mList = list == null ? new ArrayList<LiveJiLuModel>() : list;
        notifyDataSetChanged();
    }

    /**
     * Looks each child view up once with findViewById; every later bind of this holder reuses the
     * references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_title, tv_time, tv_info;

        ViewHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_info = itemView.findViewById(R.id.tv_info);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveJiLuModel model = mList.get(position);
        holder.tv_title.setText(model.getTitle_name());
        holder.tv_time.setText(model.getStart_time());
        // Both values go in as the model gives them; nothing here formats the duration or the
        // count.
        holder.tv_info.setText("直播时长 " + model.getPlay_time() + "    观看 " + model.getPcount() + "人");
        if (!TextUtils.isEmpty(model.getCover_url())) {
            Glide.with(holder.itemView.getContext()).load(model.getCover_url()).into(holder.iv_cover);
        } else {
            // Loading null rather than skipping Glide makes it drop the earlier request on this
            // recycled ImageView, so a cover from another row does not stay.
            Glide.with(holder.itemView.getContext()).load((String) null).into(holder.iv_cover);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
