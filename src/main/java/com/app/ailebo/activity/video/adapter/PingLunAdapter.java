/*
 * Shows comment groups in a ListView, where each element of the outer list is one group whose
 * first model is the top-level comment and whose remaining models are its replies. getView binds
 * the first model into the row's own views and passes the rest to a nested HuiFuAdapter held in
 * the row's ViewHolder. Avatar taps open HomePageActivity directly, while reply, nickname,
 * nested-avatar and report taps are forwarded through the CallBack set by the owner. The limit
 * flag on each group's first model decides how the nested adapter is shown and how the "more"
 * label reads, and the "more" button flips that flag and rebinds.
 */
package com.app.ailebo.activity.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.responsedata.model.PingLunModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The CallBack is optional for most taps, which check it for null first, but the report tap calls
 * it directly, so a CallBack must be set before rows can be tapped.
 */
public class PingLunAdapter extends BaseAdapter {

    CallBack callBack;
    Context context;

    /**
     * Outer list is rows; each inner list must hold at least one model, because getView always
     * reads index 0 as the row's comment.
     */
    List<List<PingLunModel>> data;

    public PingLunAdapter(Context context) {
        this.context = context;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Keeps the given list itself rather than a copy, so later addData calls append into the
     * caller's list.
     */
    public void setData(List<List<PingLunModel>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends whole groups after the current ones, creating the backing list on first use; the
     * argument must be non-null because addAll is called on it unchecked.
     */
    public void addData(List<List<PingLunModel>> data){

        if(this.data == null){
            this.data = new ArrayList<>();
        }

        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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

        ViewHolder mViewHolder;

        // Inflating and looking up the views happens once per row view; recycled views reuse the
        // holder, including its reply adapter, so every field below is reset on each bind.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pinglun, null);
            mViewHolder.head = convertView.findViewById(R.id.item_pinglun_head);
            mViewHolder.Li_jubao = convertView.findViewById(R.id.Li_jubao);
            mViewHolder.nickname = convertView.findViewById(R.id.item_pinglun_nickname);
            mViewHolder.content = convertView.findViewById(R.id.item_pinglun_tv);
            mViewHolder.time = convertView.findViewById(R.id.item_pinglun_time_tv);
            mViewHolder.huifuList = convertView.findViewById(R.id.item_huifu_listview);
            mViewHolder.isHost = convertView.findViewById(R.id.item_pinglun_ishost);
            mViewHolder.more = convertView.findViewById(R.id.item_huifu_more);
            mViewHolder.huifu = convertView.findViewById(R.id.item_pinglun_huifu);

            HuiFuAdapter huiFuAdapter = new HuiFuAdapter(context);

            mViewHolder.adapter = huiFuAdapter;

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        final PingLunModel pingLunModel = data.get(position).get(0);

        // Only groups with more than one model have replies. For example, a group of 3 gives a
        // reply list of the 2 models at indexes 1 and 2.
        if (data.get(position).size() > 1) {
            List<PingLunModel> huifuList = new ArrayList<>();

            for (int i = 0; i < data.get(position).size(); i++) {
                if (i != 0) {
                    huifuList.add(data.get(position).get(i));
                }
            }

            mViewHolder.huifuList.setVisibility(View.VISIBLE);
            mViewHolder.adapter.setData(huifuList);
            // Taps on a reply author's avatar inside the nested list are forwarded upward as
            // showUserInfo, so the owner handles both levels the same way.
            mViewHolder.adapter.setCallBack(new HuiFuAdapter.CallBack() {
                @Override
                public void getUserInfo(String userid) {
                    Logger.d("点击回复用户头像");
                    if (callBack != null) {
                        callBack.showUserInfo(userid);
                    }
                }
            });
            mViewHolder.huifuList.setAdapter(mViewHolder.adapter);

        } else {
            mViewHolder.huifuList.setVisibility(View.GONE);
            // A recycled holder may still hold another row's replies, so the reply adapter is
            // given null for rows with none.
            mViewHolder.adapter.setData(null);
        }


        mViewHolder.head.setImageURI(Uri.parse(pingLunModel.getIcon()));
        mViewHolder.nickname.setText(pingLunModel.getNickname());
        mViewHolder.content.setText(pingLunModel.getContents());
        mViewHolder.time.setText(pingLunModel.getCreate_time());

        // The toggle appears only when there are at least two replies (a group size above 2); a
        // single reply is always shown as is.
        if (data.get(position).size() > 2) {
            mViewHolder.more.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.more.setVisibility(View.GONE);
        }

        // Unlike the nickname tap, which goes through the CallBack, an avatar tap starts
        // HomePageActivity itself with the comment's user id as "user_id".
        mViewHolder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context,HomePageActivity.class);
                intent.putExtra("user_id",pingLunModel.getUser_id());
                context.startActivity(intent);

            }
        });
        mViewHolder.Li_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.jubao();
            }
        });

        // The row position is stored on each tappable view at every bind, so a recycled view
        // reports the row it currently shows, not the row it was inflated for.
        mViewHolder.more.setTag(position);
        mViewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // Flips the group's limit flag and rebinds; the visible change happens in the
                // block at the end of getView, which reads the flag again.
                if (data.get(position).get(0).isLimit()) {
                    data.get(position).get(0).setLimit(false);
                    notifyDataSetChanged();
                } else {
                    data.get(position).get(0).setLimit(true);
                    notifyDataSetChanged();
                }
            }
        });

        mViewHolder.huifu.setTag(position);
        mViewHolder.huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (callBack != null) {
                    // Replies are addressed by the top comment's father id and nickname, never by
                    // a reply's own fields.
                    callBack.huifu(data.get(position).get(0).getFather_id(), data.get(position).get(0).getNickname());
                }
            }
        });

        mViewHolder.nickname.setTag(position);
        mViewHolder.nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (callBack != null) {
                    callBack.showUserInfo(data.get(position).get(0).getUser_id());
                }
            }
        });

        // A true flag puts the nested adapter in limited mode and labels the toggle to expand;
        // false shows all replies and labels it to collapse.
        if (pingLunModel.isLimit()) {
            mViewHolder.adapter.showLimit(true);
            mViewHolder.adapter.notifyDataSetChanged();
            mViewHolder.more.setText("展开更多回复");
        } else {
            mViewHolder.adapter.showLimit(false);
            mViewHolder.adapter.notifyDataSetChanged();
            mViewHolder.more.setText("收起");
        }

        return convertView;
    }

    public interface CallBack {
        void showUserInfo(String userid);

        void huifu(String fatherId, String nickname);

        void jubao();
    }

    class ViewHolder {
        SimpleDraweeView head;    // 评论人头像
        TextView Li_jubao;        // 评论人举报
        TextView nickname;        // 评论人昵称
        TextView content;         // 评论内容
        TextView time;            // 评论时间
        TextView more;            // 查看更多回复
        TextView huifu;           // 回复
        TextView isHost;          // 是否Host
        ListView huifuList;       // 回复
        HuiFuAdapter adapter;
    }
}
