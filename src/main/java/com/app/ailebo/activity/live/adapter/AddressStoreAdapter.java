/*
 * Shows the pickup stores in a RecyclerView from a list set after construction. setList swaps the
 * list and redraws. Each bind fills name, area plus address and phone, and sets a tap handler that
 * reports the row's current adapter position to the RaisClickLinster, if one is set.
 */
package com.app.ailebo.activity.live.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.RaisClickLinster;
import com.app.ailebo.activity.live.model.AddressStoreModel;

import java.util.List;

/**
 * The pickup stores: name, address and phone of each; a tap on a row goes to the RaisClickLinster.
 */
public class AddressStoreAdapter extends RecyclerView.Adapter<AddressStoreAdapter.ViewHolder> {
    private Context context;
    /**
     * Null until setList is called; getItemCount then reports 0 rows, so nothing is bound.
     */
    private List<AddressStoreModel> mList;
    private RaisClickLinster raisClickLinster;

    public AddressStoreAdapter(Context context) {
        this.context = context;
    }

    public void setRaisClickLinster(RaisClickLinster raisClickLinster) {
        this.raisClickLinster = raisClickLinster;
    }

    public void setList(List<AddressStoreModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the constructor's context; the parent supplies layout params only, and the
        // RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        AddressStoreModel model = mList.get(position);
        holder.storeName.setText(model.getStoreName());
        // Area and address are joined with no separator.
        holder.storeAddress.setText(model.getStoreArea() + model.getStoreAddress());
        holder.storeMobile.setText(model.getStoreMobile());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (raisClickLinster != null) {
                    // The position is read when the row is tapped, not captured at bind time, so
                    // it stays right after rows are inserted or removed above this one.
                    raisClickLinster.myOnclick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView storeName, storeAddress, storeMobile;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            storeName = itemView.findViewById(R.id.store_name);
            storeAddress = itemView.findViewById(R.id.store_address);
            storeMobile = itemView.findViewById(R.id.store_mobile);
        }
    }
}
