/*
 * Lists a live room's viewers in a ListView, reusing row views. Each bind shows the avatar,
 * nickname and level and sets a tap handler that hands the viewer to the Observer, if set. The
 * list is kept by reference and never replaced, so the owner changes its contents and calls
 * notifyDataSetChanged, as the live summary screen does.
 */
package com.app.ailebo.activity.live.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.ailebo.R;
import com.dortania.netdata.responsedata.model.LivePeopleListModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * A live room's full viewer list: avatar, name and level of each; a tap opens the viewer's card.
 */
public class PeopleMoreListViewAdapter extends BaseAdapter {

    public interface Observer {
        void onClick(View view, LivePeopleListModel model);
    }

    private final Context context;
    private final List<LivePeopleListModel> list;
    private Observer observer;

    public PeopleMoreListViewAdapter(Context context, List<LivePeopleListModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setObserver(Observer observer) {
        this.observer = observer;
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
        if (convertView == null) {
            // Inflated with the constructor's context; the parent supplies layout params only.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_people_more, parent, false);
        }
        final LivePeopleListModel model = list.get(position);
        SimpleDraweeView icon = convertView.findViewById(R.id.people_more_icon);
        TextView name = convertView.findViewById(R.id.people_more_name);
        TextView level = convertView.findViewById(R.id.people_more_level);
        if (model.getUserIcon() != null) {
            icon.setImageURI(Uri.parse(model.getUserIcon()));
        } else {
            // Cleared explicitly so a reused row does not keep the previous viewer's avatar.
            icon.setImageURI((Uri) null);
        }
        name.setText(model.getNickname());
        // A null level shows as just "LV.".
        level.setText("LV." + (model.getUserLevel() == null ? "" : model.getUserLevel()));
        // Set again on every bind because rows are reused, so the captured model is the row's
        // current viewer.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (observer != null) {
                    observer.onClick(v, model);
                }
            }
        });
        return convertView;
    }
}
