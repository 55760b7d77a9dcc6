/*
 * Shows who took a red packet. Each row binds the taker's name and coins from a list kept by
 * reference; a null list gives no rows, and rows have no tap handling.
 */
package com.app.ailebo.activity.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.pojo.RedpacketTakeListResponse;

import java.util.List;

/**
 * Who took a red packet and how many coins each got, one row each.
 */
public class RedpacketListAdapter extends RecyclerView.Adapter<RedpacketListAdapter.Holder> {

    private List<RedpacketTakeListResponse.RedPacketTakeRes> list;

    public RedpacketListAdapter(List<RedpacketTakeListResponse.RedPacketTakeRes> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params only; the RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redpacket_take, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RedpacketTakeListResponse.RedPacketTakeRes take = list.get(position);
        holder.name.setText(take.getUserName());
        // Rows are rebound when recycled, so both texts are written on every bind.
        holder.coin.setText(take.getCoinCnt());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView coin;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.redpacket_take_name);
            coin = itemView.findViewById(R.id.redpacket_take_coin);
        }
    }
}
