/*
 * Shows a live room's top viewers in a RecyclerView. Each bind loads the avatar, writes the coin
 * count, picks a background by rank and sets a tap handler that passes the viewer to the Observer,
 * if set. setDataList only swaps the list, so the caller must notify the adapter before the new
 * rows show.
 */
package com.app.ailebo.activity.live.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ailebo.R;
import com.dortania.netdata.responsedata.model.LivePeopleListModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The top viewers of a live room in a row: avatar and the coins each gave (ranks 1 to 3 marked);
 * a tap opens the viewer's card.
 */
public class PeopleListAdapter extends RecyclerView.Adapter<PeopleListAdapter.Holder> {

    public interface Observer {
        void onClick(View view, LivePeopleListModel model);
    }

    private List<LivePeopleListModel> list;
    private Observer observer;

    public PeopleListAdapter(List<LivePeopleListModel> list) {
        this.list = list;
    }

    public void setDataList(List<LivePeopleListModel> list) {
        this.list = list;
    }

    public void setObserver(Observer observer) {
        this.observer = observer;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_people, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final LivePeopleListModel model = list.get(position);
        if (model.getIcon() != null) {
            holder.img.setImageURI(Uri.parse(model.getIcon()));
        } else {
            // Cleared explicitly so a recycled row does not keep the previous viewer's avatar.
            holder.img.setImageURI((Uri) null);
        }
        if (model.getTotalCoinCnt() != null) {
            // Appending an empty string makes the count a String, so setText takes it as text
            // whatever its numeric type.
            holder.present.setText(model.getTotalCoinCnt() + "");
            // Ranks 1, 2 and 3 get their own backgrounds; any other rank, for example 4, falls
            // through to the layout's default.
            if (model.getRank() == 1) {
                holder.present.setBackgroundResource(R.drawable.present_r1);
            } else if (model.getRank() == 2) {
                holder.present.setBackgroundResource(R.drawable.present_r2);
            } else if (model.getRank() == 3) {
                holder.present.setBackgroundResource(R.drawable.present_r3);
            } else {
                // Restores the background saved when the holder was created, so a recycled row
                // that showed a rank 1 to 3 background loses it.
                holder.present.setBackground(holder.defaultPresentBg);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (observer != null) {
                    observer.onClick(v, model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView img;
        final TextView present;
        final Drawable defaultPresentBg;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.live_main_guanzhong);
            present = itemView.findViewById(R.id.ic_personal_present_cnt);
            // Read before any bind changes it, so it holds the layout's own background.
            defaultPresentBg = present.getBackground();
        }
    }
}
