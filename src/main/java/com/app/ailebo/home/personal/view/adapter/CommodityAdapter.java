/*
 * Feeds a ListView-style widget with ticket rows taken from a list of ShareFriendyouhuijuanModel.
 * Each row shows the ticket name and picks its background from the ticket's verify flag. setData
 * stores the list that getCount and getView read. A click on a row's background view passes that
 * row's ticket id and verify flag to the listener given to setOnItemClickListener. Rows are
 * recycled, with a ViewHolder kept in each view's tag.
 */
package com.app.ailebo.home.personal.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ailebo.R;
import com.dortania.netdata.responsedata.model.ShareFriendyouhuijuanModel;

import java.util.List;

public class CommodityAdapter extends BaseAdapter {
    private List<ShareFriendyouhuijuanModel> list;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public CommodityAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The list is held by reference, and getCount and getView read it again on every call.
     */
    public void setData(List<ShareFriendyouhuijuanModel> list) {
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(String id, String type);
    }


    public void setOnItemClickListener(OnItemClickListener clickListener) {
        onItemClickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows before setData has been
        // called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // A fresh row gets a new holder stored in its tag, and a recycled row takes the holder
        // back from its tag, so each row view looks up its ids only once.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_share_commodity, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.tvLeftCoin.setText(list.get(position).getTicketName());
        // A flag of "1" selects the yilingqu background, and any other value selects lingqu.
        if (list.get(position).getVerifyFlag().equals("1")) {
            mViewHolder.RelativeBack.setBackgroundResource(R.drawable.yilingqu);
        } else {
            mViewHolder.RelativeBack.setBackgroundResource(R.drawable.lingqu);
        }
        // The click listener is set again on every bind, so a recycled row reports the position it
        // shows now, not the one it showed earlier.
        mViewHolder.RelativeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ticket id goes in as the id argument and the verify flag as the type
                // argument.
                onItemClickListener.onItemClick(list.get(position).getTicketId(), list.get(position).getVerifyFlag());
            }
        });

        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.tv_left_coin)
        TextView tvLeftCoin;
        @BindView(R.id.Relative_back)
        LinearLayout RelativeBack;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
