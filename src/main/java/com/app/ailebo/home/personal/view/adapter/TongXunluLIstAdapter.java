/*
 * Binds TongXunLuModel contacts into item_tong_xun_lu rows in a RecyclerView and forwards taps to
 * one OnItemClickListener. A tap on the row goes to onItemClick and a tap on the follow button
 * goes to guanzhu, each with the model and its position. setList swaps the list and redraws all
 * rows. A null list becomes an empty one, and a missing listener makes taps do nothing. The button
 * reflects fans_flag only as it was at the row's last bind.
 */
package com.app.ailebo.home.personal.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.bumptech.glide.Glide;
import com.dortania.netdata.responsedata.model.TongXunLuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's contacts who use the app: head, nickname and a follow button by fans_flag (0 not
 * followed, 1 followed, 2 following each other).
 */
public class TongXunluLIstAdapter extends RecyclerView.Adapter<TongXunluLIstAdapter.ViewHolder> {
    private Context context;
    private List<TongXunLuModel> mList = new ArrayList<>();
    /**
     * Null until setOnItemClickListener runs. The click handlers check it at tap time, so a
     * listener set after binding still receives taps.
     */
    private OnItemClickListener onItemClickListener;

    public TongXunluLIstAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<TongXunLuModel> list) {
        this.mList = list == null ? new ArrayList<TongXunLuModel>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both methods receive the row's own model object, so a change the receiver makes to it shows
     * once that row is bound again.
     */
    public interface OnItemClickListener {
        void onItemClick(TongXunLuModel model, int position);

        void guanzhu(TongXunLuModel model, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_nickname, tv_guanzhu;

        ViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_guanzhu = itemView.findViewById(R.id.tv_guanzhu);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tong_xun_lu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TongXunLuModel model = mList.get(position);
        // A final copy for the click handlers; it holds the position at bind time until the row is
        // bound again.
        final int index = position;
        holder.tv_nickname.setText(model.getNickname());
        if (!TextUtils.isEmpty(model.getIcon())) {
            Glide.with(context).load(model.getIcon()).into(holder.iv_head);
        } else {
            Glide.with(context).load((String) null).placeholder(R.drawable.placeholder).into(holder.iv_head);
        }
        // Values 1 and 2 both count as followed. Any other value, null included, counts as not
        // followed, because the constant sits on the left of equals. E.g. 2 gives the mutual label
        // with bg_btn_followed, 1 the followed label with bg_btn_followed, and 0 the plain follow
        // label with btn_login_bg.
        boolean followed = "1".equals(model.getFans_flag()) || "2".equals(model.getFans_flag());
        holder.tv_guanzhu.setText("2".equals(model.getFans_flag()) ? "互相关注" : followed ? "已关注" : "关注");
        holder.tv_guanzhu.setBackgroundResource(followed ? R.drawable.bg_btn_followed : R.drawable.btn_login_bg);
        // Each bind sets new listeners, replacing the ones left from the row this holder showed
        // before.
        holder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.guanzhu(model, index);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(model, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
