/*
 * Shows one RecyclerView row per followed anchor who is not live, with avatar and nickname, from a
 * list given through setList. Taps go from each row's view holder to one optional listener. The
 * listener receives only the adapter position, so the caller looks up the anchor in its own list.
 */
package com.app.ailebo.home.attention.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.bumptech.glide.Glide;
import com.dortania.netdata.responsedata.model.GuanZhuUnLiveModel;

import java.util.List;

/**
 * Binds the followed anchors who are not live (GuanZhuUnLiveModel) into item_attention_no_live:
 * avatar and name. A tap reports the row's position.
 */
public class AttentionLiveAdapter extends RecyclerView.Adapter<AttentionLiveAdapter.ViewHolder> {
    /**
     * Null until setList is first called; getItemCount reports 0 then, so no row is bound before
     * data arrives.
     */
    private List<GuanZhuUnLiveModel> mList;

    public void setList(List<GuanZhuUnLiveModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_attention_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_attention_name);
            // The holder is an inner class, so the listener field is read at click time, and a
            // listener set after the rows exist still gets their taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION when the row's item was removed, or when
                    // the data changed and layout has not run yet, so such taps are dropped.
                    if (monItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        monItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    private OnRecyclerItemClickListener monItemClickListener;

    public void setRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.monItemClickListener = onRecyclerItemClickListener;
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attention_no_live, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GuanZhuUnLiveModel data = mList.get(position);
        holder.tv_name.setText(data.getNickname());
        // Glide shows the placeholder while the avatar loads.
        Glide.with(holder.itemView.getContext()).load(data.getIcon()).placeholder(R.drawable.img_load_bg).into(holder.iv_head);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
