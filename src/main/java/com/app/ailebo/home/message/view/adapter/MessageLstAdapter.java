/*
 * Binds one RecyclerView row per message, with title, content, time and an unread dot, and reports
 * taps. The adapter and its caller share one list object. setList keeps the list it is given,
 * setLoadMoreList appends into it, getList returns it, and the tap listener receives it along with
 * the tapped message and its position.
 */
package com.app.ailebo.home.message.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ailebo.R;
import com.dortania.netdata.responsedata.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's and the system messages' rows: title, text, time and a dot while unread.
 * A tap hands the list, the message and its position to the listener.
 */
public class MessageLstAdapter extends RecyclerView.Adapter<MessageLstAdapter.ViewHolder> {
    private Context context;
    /**
     * Never null: it starts empty, and setList maps null to a new empty list.
     */
    private List<MessageModel> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MessageLstAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list itself; getList returns the same object. */
    public void setList(List<MessageModel> list) {
        this.mList = list == null ? new ArrayList<MessageModel>() : list;
        notifyDataSetChanged();
    }

    public void setLoadMoreList(List<MessageModel> list) {
        if (list != null) {
            // Appends into the stored list, so a list passed to setList grows for the caller too.
            // A null page only triggers the redraw.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<MessageModel> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(List<MessageModel> list, MessageModel model, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_content, tv_time;
        View iv_unread;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_message_title);
            tv_content = itemView.findViewById(R.id.tv_message_content);
            tv_time = itemView.findViewById(R.id.tv_message_time);
            iv_unread = itemView.findViewById(R.id.iv_unread);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row no longer maps to an item, because it was removed
                    // or the data changed before the next layout. The tap is then ignored rather
                    // than indexing mList with -1.
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(mList, mList.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageModel model = mList.get(position);
        holder.tv_title.setText(model.getTitle());
        holder.tv_content.setText(model.getContent());
        holder.tv_time.setText(model.getCreateTime());
        // Only a read flag of exactly "1" hides the dot. "0", null or any other value shows it,
        // and "1".equals handles null without failing.
        holder.iv_unread.setVisibility("1".equals(model.getReadFlag()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
