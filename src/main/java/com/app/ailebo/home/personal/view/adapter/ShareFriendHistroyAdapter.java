/*
 * Feeds a ListView with ShareFriendHistroyModel records: a head image, the nickname and the
 * creation time per item_share_friend_histroy row. setData stores the list and notifies the
 * ListView, and a null list gives zero rows. It keeps no ViewHolder, so each getView finds the
 * three views again with findViewById, on new and recycled rows alike.
 */
package com.app.ailebo.home.personal.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.bumptech.glide.Glide;
import com.dortania.netdata.responsedata.model.ShareFriendHistroyModel;

import java.util.List;

/**
 * The friends the user invited: head, nickname and when each filled in the invite code.
 */
public class ShareFriendHistroyAdapter extends BaseAdapter {
    private List<ShareFriendHistroyModel> list;
    private Context mContext;

    public ShareFriendHistroyAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the reference as passed and tells the ListView to ask for its rows again.
     */
    public void setData(List<ShareFriendHistroyModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated. A recycled row is reused as is, and every field
        // below is overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_friend_histroy, parent, false);
        }
        ShareFriendHistroyModel model = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(model.getNickname());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(model.getCreate_time());
        if (!TextUtils.isEmpty(model.getIcon())) {
            Glide.with(mContext).load(model.getIcon()).into((ImageView) convertView.findViewById(R.id.iv_head));
        } else {
            // With no icon, Glide shows the placeholder drawable for the null model, which also
            // replaces a head left on a recycled row.
            Glide.with(mContext).load((String) null).placeholder(R.drawable.placeholder).into((ImageView) convertView.findViewById(R.id.iv_head));
        }
        return convertView;
    }
}
