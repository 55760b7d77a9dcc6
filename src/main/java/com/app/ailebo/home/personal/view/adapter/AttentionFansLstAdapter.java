/*
 * Binds follows and fans rows from a list the caller supplies through setList, which replaces the
 * list and redraws. Each bind works out the viewer's follow state from fans_flag and hides the
 * button on the viewer's own row by comparing user_id with the cached user id. Taps go to a single
 * OnItemClickListener: the button asks for the opposite of the state it shows, and the rest of the
 * row reports its model. The adapter changes no data itself, so a row changes only after the
 * caller updates the model and rebinds it.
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
import com.dortania.netdata.responsedata.model.AttentionFansLstModel;

import java.util.List;

/**
 * Rows of a follows or fans list: avatar, name, signature and the follow button, which shows the
 * viewer's state (fans_flag 0 "+关注", 1 "已关注", 2 "相互关注") and asks to follow (true) or to
 * unfollow (false). The viewer's own row has no button.
 */
public class AttentionFansLstAdapter extends RecyclerView.Adapter<AttentionFansLstAdapter.ViewHolder> {
    private Context context;
    private List<AttentionFansLstModel> mList;
    private OnItemClickListener onItemClickListener;

    public AttentionFansLstAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<AttentionFansLstModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(AttentionFansLstModel model, int position);

        /**
         * guanzhu is true to ask to follow and false to unfollow. position is the adapter position
         * at the time of binding.
         */
        void guanzhu(boolean guanzhu, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attention_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getItemCount returns 0 while mList is null, so binding only happens after setList has
        // supplied a list.
        final AttentionFansLstModel model = mList.get(position);
        holder.tvName.setText(model.getNickname());
        holder.tvSign.setText(model.getResume());
        Glide.with(context).load(model.getIcon()).error(R.drawable.ic_personal_head_default).into(holder.ivHead);
        // Flags "1" and "2" both count as following. Any other value, null included, counts as not
        // following: for example, "0" shows +关注 on red, and a tap sends guanzhu(true, position).
        final boolean following = "1".equals(model.getFans_flag()) || "2".equals(model.getFans_flag());
        if ("2".equals(model.getFans_flag())) {
            holder.tvGuanzhu.setText("相互关注");
        } else {
            holder.tvGuanzhu.setText(following ? "已关注" : "+关注");
        }
        holder.tvGuanzhu.setBackgroundResource(following ? R.drawable.radius4_gray_soild_bg : R.drawable.radius4_red_soild_bg);
        // TextUtils.equals treats two nulls as equal, so a row with no user_id is also hidden
        // while no user id is cached.
        holder.tvGuanzhu.setVisibility(TextUtils.equals(model.getUser_id(), SaveCache.getUserId()) ? View.GONE : View.VISIBLE);
        holder.tvGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // following is captured at bind time, so a tap acts on the state that was last
                    // drawn. For example, a row showing 相互关注 sends false.
                    onItemClickListener.guanzhu(!following, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read on each tap, so a listener set after the rows were
                // bound still receives clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(model, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_sign)
        TextView tvSign;
        @BindView(R.id.tv_guanzhu)
        TextView tvGuanzhu;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
