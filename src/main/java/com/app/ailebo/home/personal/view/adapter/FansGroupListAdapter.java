/*
 * Binds fan-group rows from a list set through setList. For each row it picks one of three button
 * modes: leave the group when the viewer is a member of the row anchor's group, a follow toggle
 * driven by fansFlag, or hidden on the viewer's own row. The member and following values captured
 * at bind time decide which listener method a tap calls. Row taps report the model. The adapter
 * changes no data, so a button's look changes only after the caller updates the model and the row
 * is rebound.
 */
package com.app.ailebo.home.personal.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.dortania.netdata.responsedata.model.FansZhuboLstModel;

import java.util.List;

/**
 * Rows of a fan-group list: avatar and name of the other party. A group the viewer belongs to
 * (the viewer is its member, the row's user its anchor) offers leaving it ("退出"); any other row
 * offers following (true) or unfollowing (false) its user; the viewer's own row offers nothing.
 */
public class FansGroupListAdapter extends RecyclerView.Adapter<FansGroupListAdapter.ViewHolder> {
    private Context context;
    private List<FansZhuboLstModel> mList;
    private OnItemClickListener onItemClickListener;

    public FansGroupListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<FansZhuboLstModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void guanzhu(boolean guanzhu, int position);

        void onItemClick(FansZhuboLstModel model, int position);

        /**
         * Called only for member rows. Those rows never call guanzhu.
         */
        void exit(FansZhuboLstModel model, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_group, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final FansZhuboLstModel model = mList.get(position);
        holder.tvName.setText(model.getNickname());
        Glide.with(context).load(model.getIcon()).error(R.drawable.ic_personal_head_default).into(holder.ivHead);
        // Read once per bind; both the member test and the visibility test compare against it.
        String me = SaveCache.getUserId();
        // Both conditions are needed: the viewer is the row's fan, and the row's user is the
        // group's anchor. For example, fansId = me with zhuBoId = userId = 7 is a member row.
        // fansId = me with zhuBoId 7 and userId 9 is not.
        final boolean member = TextUtils.equals(model.getFansId(), me) && TextUtils.equals(model.getZhuBoId(), model.getUserId());
        // As in the follows list, flags "1" and "2" both count as following, and anything else,
        // null included, counts as not following.
        final boolean following = "1".equals(model.getFansFlag()) || "2".equals(model.getFansFlag());
        // Membership is checked before fansFlag, so a member row with flag "2" still shows 退出 on
        // gray.
        if (member) {
            holder.tvOperate.setText("退出");
            holder.tvOperate.setBackgroundResource(R.drawable.radius4_gray_soild_bg);
        } else if ("2".equals(model.getFansFlag())) {
            holder.tvOperate.setText("相互关注");
            holder.tvOperate.setBackgroundResource(R.drawable.radius4_gray_soild_bg);
        } else {
            holder.tvOperate.setText(following ? "已关注" : "+关注");
            holder.tvOperate.setBackgroundResource(following ? R.drawable.radius4_gray_soild_bg : R.drawable.radius4_red_soild_bg);
        }
        // The button is hidden only when the row's user is the viewer and the row is not a member
        // row. A member row stays visible even when its user is the viewer.
        holder.tvOperate.setVisibility(!member && TextUtils.equals(model.getUserId(), me) ? View.GONE : View.VISIBLE);
        holder.tvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing. The field is read on each tap, so a
                // listener set after binding still works.
                if (onItemClickListener == null) {
                    return;
                }
                // The same captured member value that chose the label chooses the action, so a row
                // labelled 退出 always calls exit and never guanzhu.
                if (member) {
                    onItemClickListener.exit(model, position);
                } else {
                    onItemClickListener.guanzhu(!following, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(model, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // While mList is null, before setList, the list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_operate)
        TextView tvOperate;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
