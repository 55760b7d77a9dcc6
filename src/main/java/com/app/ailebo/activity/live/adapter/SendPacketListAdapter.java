/*
 * Lists the red packets sent in the room, each row named by its number and marked selected from
 * its model's flag. setDataList swaps the list and redraws. A tap passes the whole list, the row's
 * model and its current position to the OnItemClickListener, which can change the flags; the
 * adapter itself never sets them.
 */
package com.app.ailebo.activity.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ailebo.R;
import com.dortania.netdata.responsedata.model.SendPacketListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The red packets sent in the room, one row each, the selected one marked; a tap hands the
 * list, the tapped packet and its position to the listener.
 */
public class SendPacketListAdapter extends RecyclerView.Adapter<SendPacketListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(List<SendPacketListModel> spList, SendPacketListModel model, int position);
    }

    private Context context;
    /**
     * Starts empty so the adapter shows 0 rows before setDataList is called; a null list set later
     * also gives 0 rows.
     */
    private List<SendPacketListModel> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public SendPacketListAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<SendPacketListModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_send_packet, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final SendPacketListModel model = list.get(position);
        // Rows are numbered from 1: position 0 formats the string resource with 1.
        holder.name.setText(context.getString(R.string.send_packet_item, position + 1));
        holder.itemView.setSelected(model.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time. NO_POSITION means the row is no longer in the adapter's data,
                // and such taps are dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(list, model, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.send_packet_name);
        }
    }
}
