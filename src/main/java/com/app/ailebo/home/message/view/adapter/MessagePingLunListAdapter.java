/*
 * Binds one RecyclerView row per comment or reply received: the writer's nickname and avatar, the
 * text, the time and the video cover. setList replaces the rows and setLoadMoreList appends them,
 * each redrawing the whole list. A tap passes only the adapter position to one optional listener.
 */
package com.app.ailebo.home.message.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.bumptech.glide.Glide;
import com.dortania.netdata.responsedata.model.PingLunMessageLstModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments and replies the user got: who wrote what on which video. A tap hands the row's
 * position to the listener.
 */
public class MessagePingLunListAdapter extends RecyclerView.Adapter<MessagePingLunListAdapter.ViewHolder> {
    private Context context;
    /**
     * Never null: it starts empty, and setList swaps null for a new empty list, which getItemCount
     * and setLoadMoreList rely on.
     */
    private List<PingLunMessageLstModel> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MessagePingLunListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PingLunMessageLstModel> list) {
        // The caller's list is stored as it is, so the caller and this adapter see the same rows
        // at the same positions.
        this.mList = list == null ? new ArrayList<PingLunMessageLstModel>() : list;
        notifyDataSetChanged();
    }

    public void setLoadMoreList(List<PingLunMessageLstModel> list) {
        if (list != null) {
            // Appends into the stored object, which may be the caller's own list. A null page
            // still redraws.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head, iv_cover;
        TextView tv_nickname, tv_content, tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            // Set once per holder. The position is read at tap time, so it follows the row after
            // recycling.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Taps on a row whose item is gone, or not yet laid out after a data change
                    // (NO_POSITION), are dropped.
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_pinglun, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PingLunMessageLstModel model = mList.get(position);
        holder.tv_nickname.setText(model.getNickname());
        holder.tv_content.setText(model.getContents());
        holder.tv_time.setText(model.getCreate_time());
        // An empty or null icon loads null with a placeholder, so a reused row does not keep
        // another writer's avatar.
        if (!TextUtils.isEmpty(model.getIcon())) {
            Glide.with(context).load(model.getIcon()).into(holder.iv_head);
        } else {
            Glide.with(context).load((String) null).placeholder(R.drawable.placeholder).into(holder.iv_head);
        }
        if (!TextUtils.isEmpty(model.getCover_url())) {
            Glide.with(context).load(model.getCover_url()).into(holder.iv_cover);
        } else {
            // Loading null clears a reused row's old cover.
            Glide.with(context).load((String) null).into(holder.iv_cover);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
