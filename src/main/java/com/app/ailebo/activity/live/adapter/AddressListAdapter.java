/*
 * Lists the delivery addresses from an array and tracks one picked row by index. Each bind sets
 * the row's texts, shows the default mark only on the default address, checks the radio button
 * only on the picked row and sets a fresh tap handler. A tap records the row, redraws all rows so
 * the old check clears, then passes the address id and street address to MsgClick if one is set.
 */
package com.app.ailebo.activity.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.ailebo.R;
import com.dortania.netdata.responsedata.AddAddressMsgResponseData;

/**
 * The user's delivery addresses: receiver, phone, address, the default one marked. A tap picks
 * the address (its mark shows it) and tells MsgClick its id and address.
 */
public class AddressListAdapter extends BaseAdapter {
    private AddAddressMsgResponseData[] mList;
    /**
     * -1 means no row is picked, so every radio button starts unchecked.
     */
    private int picked = -1;
    private MsgClick click;

    public AddressListAdapter(AddAddressMsgResponseData[] mList) {
        this.mList = mList;
    }

    public interface MsgClick {
        void clickLister(String id, String addr);
    }

    public void setAddressClick(MsgClick click) {
        this.click = click;
    }

    @Override
    public int getCount() {
        return mList.length;
    }

    @Override
    public Object getItem(int position) {
        return mList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_list, parent, false);
        }
        final AddAddressMsgResponseData model = mList[position];
        ((TextView) convertView.findViewById(R.id.username)).setText(model.getReceiveName());
        ((TextView) convertView.findViewById(R.id.mobile)).setText(model.getReceiveMobile());
        ((TextView) convertView.findViewById(R.id.address)).setText(model.getReceiveArea() + model.getReceiveAddress());
        // GONE rather than INVISIBLE, so the mark takes no space on rows that are not the default.
        convertView.findViewById(R.id.default_address).setVisibility(model.isDefault() ? View.VISIBLE : View.GONE);
        RadioButton pick = convertView.findViewById(R.id.pick_address);
        pick.setChecked(position == picked);
        // Replaced on every bind because rows are reused; the captured position and model belong
        // to the row as last bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picked = position;
                notifyDataSetChanged();
                if (click != null) {
                    // Only the street address is passed, without the area shown in the row.
                    click.clickLister(model.getAddressId(), model.getReceiveAddress());
                }
            }
        });
        return convertView;
    }
}
