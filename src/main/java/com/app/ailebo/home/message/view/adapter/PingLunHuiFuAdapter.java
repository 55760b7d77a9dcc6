/*
 * Fills an AdapterView with replies, each showing nickname, text, time and avatar. It reuses row
 * views through a ViewHolder stored as the row's tag. setData only swaps the list, so the caller
 * must call notifyDataSetChanged for a list already on screen to redraw.
 */
package com.app.ailebo.home.message.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.bumptech.glide.Glide;
import com.dortania.netdata.responsedata.model.PingLunMessageLstModel;

import java.util.List;

/**
 * The replies under a comment. A reply's avatar opens its writer's page.
 */
public class PingLunHuiFuAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setData is called. getCount then reports 0, so no row is requested.
     */
    private List<PingLunMessageLstModel> data;

    public PingLunHuiFuAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PingLunMessageLstModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with items when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle: inflate one and cache its views in
        // a tag. Otherwise reuse the cached holder and skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pinglun_huifu, parent, false);
            holder = new ViewHolder();
            holder.head = convertView.findViewById(R.id.iv_head);
            holder.nickname = convertView.findViewById(R.id.tv_nickname);
            holder.content = convertView.findViewById(R.id.tv_content);
            holder.time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PingLunMessageLstModel model = data.get(position);
        holder.nickname.setText(model.getNickname());
        holder.content.setText(model.getContents());
        holder.time.setText(model.getCreate_time());
        if (!TextUtils.isEmpty(model.getIcon())) {
            Glide.with(context).load(model.getIcon()).into(holder.head);
        } else {
            Glide.with(context).load((String) null).placeholder(R.drawable.placeholder).into(holder.head);
        }
        // The listener is replaced on every bind and captures this row's final model. A recycled
        // avatar therefore opens the current writer's HomePageActivity, not an earlier one.
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, HomePageActivity.class);
                intent.putExtra("user_id", model.getUser_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView head;
        TextView nickname, content, time;
    }
}
