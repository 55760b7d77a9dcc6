/*
 * Adapts a reply list, handed over by setData, to ListView rows, optionally capped to LIMIT rows
 * by showLimit. Each row is rebound in full on every getView, and its avatar click reports that
 * row's user id to the CallBack.
 */
package com.app.ailebo.activity.video.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.ailebo.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortania.netdata.responsedata.model.PingLunModel;

import java.util.List;

/**
 * The replies under a comment. Limited, only the first reply shows (the comment row offers the
 * rest); a tap on a reply's avatar asks the callback for that user.
 */
public class HuiFuAdapter extends BaseAdapter {

    private static final int LIMIT = 1;
    private final Context context;
    /**
     * May be null until setData is called; getCount then reports no rows. The list is held by
     * reference, so the caller must notify the adapter after changing it.
     */
    private List<PingLunModel> data;
    private boolean limit;
    private CallBack callBack;

    public HuiFuAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PingLunModel> data) {
        this.data = data;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void showLimit(boolean limit) {
        this.limit = limit;
    }

    @Override
    public int getCount() {
        int size = data == null ? 0 : data.size();
        // Example: 3 replies give 1 row when limited and 3 otherwise; null data gives 0 either
        // way.
        return limit ? Math.min(LIMIT, size) : size;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is recycled. Every field below is set each time, so a
        // reused row never keeps an old reply.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_huifu, parent, false);
        }
        final PingLunModel model = data.get(position);
        SimpleDraweeView head = convertView.findViewById(R.id.item_huifu_head);
        // A null icon becomes an empty string, because Uri.parse needs a non-null string.
        head.setImageURI(Uri.parse(model.getIcon() == null ? "" : model.getIcon()));
        ((TextView) convertView.findViewById(R.id.item_huifu_nickname)).setText(model.getNickname());
        ((TextView) convertView.findViewById(R.id.item_huifu_tv)).setText(model.getContents());
        ((TextView) convertView.findViewById(R.id.item_huifu_time_tv)).setText(model.getCreate_time());
        // The listener is replaced on each bind and captures this row's model, so a recycled view
        // reports the right user. callBack is read at click time, so it may be set after binding.
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.getUserInfo(model.getUser_id());
                }
            }
        });
        return convertView;
    }

    public interface CallBack {
        void getUserInfo(String userid);
    }
}
