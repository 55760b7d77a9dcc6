/*
 * Lists the levels held in the shared static MyApp.mLevelList, one item_level row each with the
 * name and a labelled experience value. No list is passed in: every call reads the static field.
 * The rows therefore follow whatever that list holds when the ListView next asks, and a null list
 * yields zero rows. Recycled rows keep their ViewHolder in the view tag.
 */
package com.app.ailebo.home.personal.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ailebo.R;
import com.app.ailebo.base.MyApp;
import com.dortania.netdata.responsedata.model.LevelList;

/**
 * The levels (MyApp.mLevelList), each with the experience it starts at.
 */
public class LevelListAdapter extends BaseAdapter {
    private Context mContext;

    public LevelListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return MyApp.mLevelList == null ? 0 : MyApp.mLevelList.size();
    }

    @Override
    public Object getItem(int position) {
        return MyApp.mLevelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_level, parent, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            // Recycled row: the holder stored in its tag at inflation is reused.
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        LevelList level = MyApp.mLevelList.get(position);
        mViewHolder.levelName.setText(level.getName());
        // The value is joined to a fixed label by string concatenation, e.g. 500 becomes 经验值:500,
        // whatever type getExp_value returns.
        mViewHolder.levelExp.setText("经验值:" + level.getExp_value());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.level_name)
        TextView levelName;
        @BindView(R.id.level_exp)
        TextView levelExp;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
