/*
 * Binds a list of VideoLstModel rows into item_video_list cards for a RecyclerView. Each card
 * shows a cover, avatar, nickname, title, room kind, and either a heat count or an ad tag; on the
 * type 1 screen it also shows a reservation block. The owner fills the adapter with setList, can
 * append with setLoadMoreData, and picks the screen with setType before binding, because type
 * decides several views in onBindViewHolder. Taps go out through two callbacks: a whole-row click
 * with its adapter position, and reservation taps. Which reservation tap is offered depends on
 * whether the cached user id matches the row's user id.
 */
package com.app.ailebo.home.index.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.util.StringUtil;
import com.app.ailebo.base.view.RoundCornerImageView;
import com.app.ailebo.util.DateTransferUtils;
import com.app.ailebo.util.LogUtilsnew;
import com.bumptech.glide.Glide;
import com.dortania.netdata.responsedata.model.VideoLstModel;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    private Context context;
    private List<VideoLstModel> mList;
    private int type = 0;   //  是否是首页进来的  0 列表  1 首页推荐 2 首页关注 3 首页标签

    /**
     * Read once from SaveCache in the constructor. Every later bind compares rows against this
     * snapshot, so a change of logged-in user is not seen by this adapter instance.
     */
    private String userId;
    OnReserveOperateListener onReserveOperateListener;

    public VideoListAdapter(Context context) {
        this.context = context;
        userId = SaveCache.getUserId();
    }

    /**
     * Keeps the caller's list by reference and redraws every row. A null list is accepted and
     * makes getItemCount report 0.
     */
    public void setList(List<VideoLstModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public List<VideoLstModel> getList() {
        return mList;
    }

    /**
     * Appends into the list held from setList, so setList must already have given a non-null list
     * that supports addAll. The caller's own list object grows too, and all rows are redrawn, not
     * just the new range.
     */
    public void setLoadMoreData(List<VideoLstModel> data) {
        this.mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public void setOnReserveOperateListener(OnReserveOperateListener onReserveOperateListener) {
        this.onReserveOperateListener = onReserveOperateListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundCornerImageView iv_video;
        ImageView iv_hot, iv_hot_lab;
        ImageView liveMainUserImg;

        TextView tv_description, tv_user_name, tv_hot_num, tv_type, tv_adsflag;

        TextView tvOperate;
        TextView labelPreLiveVideo;

        View operateDetail;
        View clSubscribe;
        TextView tvSubscribeStatus, tvRemainTime;
        View clOperates;

        /**
         * Looks up each child view once per inflated row, so every later bind touches only these
         * cached references.
         */
        ViewHolder(View itemView) {
            super(itemView);
            liveMainUserImg = (ImageView) itemView.findViewById(R.id.live_main_user_img);
            iv_video = (RoundCornerImageView) itemView.findViewById(R.id.iv_vido);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_description = (TextView) itemView.findViewById(R.id.tv_description);
            iv_hot = (ImageView) itemView.findViewById(R.id.iv_hot);
            tv_type = (TextView) itemView.findViewById(R.id.room_type);
            tv_hot_num = (TextView) itemView.findViewById(R.id.tv_hot_number);
            tv_adsflag = (TextView) itemView.findViewById(R.id.tv_adsflag);
            iv_hot_lab = (ImageView) itemView.findViewById(R.id.iv_hot_lab);
            clOperates = itemView.findViewById(R.id.cl_operates);
            tvOperate = itemView.findViewById(R.id.tv_operate);
            labelPreLiveVideo = itemView.findViewById(R.id.label_prelive);
            operateDetail = itemView.findViewById(R.id.ll_reserve_operates);
            clSubscribe = itemView.findViewById(R.id.cl_subscribe);
            tvRemainTime = itemView.findViewById(R.id.tv_remain_time);
            tvSubscribeStatus = itemView.findViewById(R.id.tv_subscribe_status);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View v) {
                    // The listener field is read at click time, so setting it after rows exist
                    // still takes effect. getAdapterPosition can return RecyclerView.NO_POSITION
                    // (-1) while a layout is pending, and that value is passed on unchanged.
                    if (monItemClickListener != null) {
                        monItemClickListener.onItemClick(getAdapterPosition());

                    }
                }
            });
        }
    }

    private OnRecyclerItemClickListener monItemClickListener;

    public void setRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.monItemClickListener = onRecyclerItemClickListener;
    }

    /**
     * Read during binding: 1 swaps the heat icon and enables the reservation block, 2 enables the
     * pre-live label, 3 shows iv_hot_lab. Changing it does not redraw existing rows, so set it
     * before setList.
     */
    public void setType(int type) {
        this.type = type;
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row; viewType is ignored since getItemViewType is not
        // overridden.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
            return holder;
    }

    /**
     * Holders are recycled, so each branch below sets both text and visibility, and clears click
     * listeners, for every view it governs. That way no value from a row bound earlier to the same
     * holder carries over.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry leaves the holder exactly as it was last bound.
        VideoLstModel data = mList.get(position);
        if(data!=null) {
            String image_url = data.getCover_url();
            String nickname = data.getNickname();           //主播名称
            String title = data.getTitle();                 //直播描述
            String user_icon = data.getUser_icon();//用户头像地址
            Glide.with(context).load(image_url).placeholder(R.drawable.img_load_bg).into(holder.iv_video);      //封面图片
            LogUtilsnew.e("头像路径",data.getUser_icon()+position);
            // With a null user_icon, Glide gets a null model plus a placeholder, so the reused
            // avatar view shows the placeholder rather than an earlier row's avatar.
            if(user_icon!=null){
                Glide.with(context).load(user_icon).into(holder.liveMainUserImg);       //加载头像
            } else {
                Glide.with(context).load((String) null).placeholder(R.drawable.placeholder).into(holder.liveMainUserImg);
            }
            // The nickname goes into tv_description and the title into tv_user_name; a null or
            // empty value is written as "" so old text does not remain.
            if (!TextUtils.isEmpty(nickname)) {            //加载主播名称
                holder.tv_description.setText(nickname);
            } else {
                holder.tv_description.setText("");
            }
            // Only "1" and "0" show a room label. Any other value, including null, hides tv_type
            // with GONE so it takes no space.
            if(data.getIs_sign()!=null && data.getIs_sign().equals("1")){       //加载类型：密码房间
                holder.tv_type.setText("密码房间");
                holder.tv_type.setVisibility(View.VISIBLE);
            }else if(data.getIs_sign()!=null && data.getIs_sign().equals("0")){       //加载类型：不是密码房间
                holder.tv_type.setText("普通房间");
                holder.tv_type.setVisibility(View.VISIBLE);
            } else {
                holder.tv_type.setText("");
                holder.tv_type.setVisibility(View.GONE);
            }



            if (!TextUtils.isEmpty(title)) {
                holder.tv_user_name.setText(title);
            } else {
                holder.tv_user_name.setText("");
            }
            if (type==1) {
                    holder.iv_hot.setImageResource(R.drawable.ic_home_video_hot);     //1首页
            } else {
                    holder.iv_hot.setImageResource(R.drawable.ic_love);                //其他类型
            }
            if (type==3) {
                    holder.iv_hot_lab.setVisibility(View.VISIBLE);     //3 首页标签
            } else {
                    holder.iv_hot_lab.setVisibility(View.GONE);
            }

            // Requires both a pre-scheduled row and type 1; on any other screen a pre-flagged row
            // binds like an ordinary one.
            if(data.isPreFlag() && type == 1){
                holder.clSubscribe.setVisibility(View.VISIBLE);

                // An empty or null countdown string from getRemainTime hides tv_remain_time
                // instead of showing a blank.
                String remainTime = DateTransferUtils.getRemainTime(data.getStartTime());
                if(TextUtils.isEmpty(remainTime)){
                    holder.tvRemainTime.setVisibility(View.GONE);
                    holder.tvRemainTime.setText("");
                }else{
                    holder.tvRemainTime.setVisibility(View.VISIBLE);
                    holder.tvRemainTime.setText(remainTime);
                }

                holder.clOperates.setVisibility(View.VISIBLE);
                // TextUtils.equals treats two nulls as equal. When the row belongs to the current
                // user, tapping tvOperate hands the model and the tapped view to onOperateClick,
                // and the subscribe status is hidden.
                if(TextUtils.equals(userId, data.getUser_id())){
                    holder.tvOperate.setText("预约操作...");
                    holder.tvSubscribeStatus.setVisibility(View.GONE);
                    holder.tvOperate.setOnClickListener(v -> {
                        if(onReserveOperateListener != null){
                            onReserveOperateListener.onOperateClick(data, v);
                        }
                    });
                }else{
                    holder.tvOperate.setText("预约直播");
                    // Cleared because this holder may earlier have bound a row owned by the
                    // current user, whose tvOperate listener would otherwise stay active here.
                    holder.tvOperate.setOnClickListener(null);
                    holder.tvSubscribeStatus.setVisibility(View.VISIBLE);
                    // The label reflects isSubscribeFlag at bind time. After a subscribe, the
                    // model must be updated and the row rebound for the text to change.
                    holder.tvSubscribeStatus.setText(data.isSubscribeFlag()?"已订阅":"立即订阅");
                    holder.tvSubscribeStatus.setOnClickListener(v -> {
                        if(onReserveOperateListener != null){
                            // Passes the position captured when this row was bound, not
                            // getAdapterPosition at tap time.
                            onReserveOperateListener.onSubscribeClick(data, position);
                        }
                    });
                }

            } else {
                // Outside the reservation case every reservation view is hidden and both listeners
                // are cleared, so a reused holder cannot fire reservation callbacks.
                holder.tvSubscribeStatus.setVisibility(View.GONE);
                holder.clSubscribe.setVisibility(View.GONE);

                holder.clOperates.setVisibility(View.GONE);
                holder.tvOperate.setOnClickListener(null);
                holder.tvSubscribeStatus.setOnClickListener(null);

            }

            // Only a non-empty heat value is formatted through StringUtil.changeNumWithUnit;
            // otherwise the count is blanked.
            if (!TextUtils.isEmpty(data.getHot_num())) {
                holder.tv_hot_num.setText(StringUtil.changeNumWithUnit(data.getHot_num()));
            } else {
                holder.tv_hot_num.setText("");
            }
            //房间热度
            if(data.getAdsFlag()!=null && data.getAdsFlag()){
                // Reached only when adsFlag is non-null and true, so null counts as not an ad. The
                // else branch re-shows the heat views because a reused holder may have hidden
                // them.
                holder.tv_adsflag.setVisibility(View.VISIBLE);      //广告标签显示
                holder.tv_hot_num.setVisibility(View.GONE);
                holder.iv_hot.setVisibility(View.GONE);
            }else{
                holder.tv_adsflag.setVisibility(View.GONE);         //热度标签显示
                holder.tv_hot_num.setVisibility(View.VISIBLE);
                holder.iv_hot.setVisibility(View.VISIBLE);
            }

            // Shown only on type 2 screens when prev_status is exactly "1"; calling equals on the
            // constant also covers a null status.
            holder.labelPreLiveVideo.setVisibility(type == 2 && "1".equals(data.getPrev_status()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setList supplies a non-null list, so the view stays empty before then.
        return mList == null ? 0 : mList.size();
    }

    /**
     * onOperateClick fires only for rows owned by the current user and receives the tapped view.
     * onSubscribeClick fires only for other users' rows and receives the position captured at bind
     * time.
     */
    public interface OnReserveOperateListener{
        void onOperateClick(VideoLstModel data, View view);
        void onSubscribeClick(VideoLstModel data, int position);
    }

}
