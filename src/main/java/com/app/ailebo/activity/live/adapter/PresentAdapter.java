/*
 * Shows the gift grid and keeps one selected gift by position. Each bind loads the picture with a
 * placeholder, fills name and price, and marks the row selected if it holds the chosen position. A
 * tap stores that position and redraws every row so the old mark clears; getGiftTemplateResponse
 * reads the chosen gift back.
 */
package com.app.ailebo.activity.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.pojo.GiftTemplateResponse;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The gift grid of a live room: picture, name and price of each gift; a tap selects one gift,
 * which is then the one sent.
 */
public class PresentAdapter extends RecyclerView.Adapter<PresentAdapter.Holder> {

    private List<GiftTemplateResponse> list;
    private Context context;
    /**
     * -1 means no gift is chosen yet.
     */
    private int selected = -1;

    public PresentAdapter(List<GiftTemplateResponse> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /** The selected gift, or null while none is selected. */
    public GiftTemplateResponse getGiftTemplateResponse() {
        return selected < 0 ? null : list.get(selected);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_present, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        GiftTemplateResponse gift = list.get(position);
        holder.name.setText(gift.getName());
        holder.coin.setText(gift.getCoinCnt());
        // The placeholder shows until the picture loads.
        Glide.with(context).load(gift.getImg()).placeholder(R.drawable.gift_default).into(holder.img);
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time so it matches the row's current place. Tapping the chosen gift
                // again keeps it chosen; nothing here clears the choice.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        TextView coin;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.present_img);
            name = itemView.findViewById(R.id.present_name);
            coin = itemView.findViewById(R.id.present_coin);
        }
    }
}
