/*
 * Binds a list of order records into RecyclerView rows, each built from the activity_my_order_list
 * layout. setList replaces the list and setLoadMoreData appends to it, and both redraw every row;
 * getItemCount treats a null list as empty. onBindViewHolder maps delivery and order state codes
 * to Chinese labels, fills the row from the order and its first detail entry, and loads that
 * entry's image with Glide. It also wires the pay button to the callback set through setClick,
 * passing the order number. ViewHolder looks up each widget once, so binding only sets values.
 */
package com.app.ailebo.activity.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ailebo.R;
import com.bumptech.glide.Glide;
import com.dortania.netdata.responsedata.GetAllOrderResponseData;
import com.dortania.netdata.responsedata.model.VideoLstModel;

import java.util.List;

public class OrderListViewNewAdapter extends RecyclerView.Adapter<OrderListViewNewAdapter.ViewHolder> {
    private Context context;
    private List<GetAllOrderResponseData> mList;

    /**
     * Receives the order number when a row's pay button is tapped; its type is the ToClick nested
     * in OrderListViewAdapter, not the ToClick declared at the bottom of this class.
     */
    private OrderListViewAdapter.ToClick click;

    public void setClick(OrderListViewAdapter.ToClick click) {
        this.click = click;
    }

    public OrderListViewNewAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes the caller makes
     * to it show up after the next notify.
     */
    public void setList(List<GetAllOrderResponseData> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public List<GetAllOrderResponseData> getList() {
        return mList;
    }

    /**
     * Appends to the list already held, so setList must have supplied a non-null list first;
     * notifyDataSetChanged rebinds all rows, not only the appended ones.
     */
    public void setLoadMoreData(List<GetAllOrderResponseData> mList) {
        this.mList.addAll(mList);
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


    OnReserveOperateListener onReserveOperateListener;

    public interface OnReserveOperateListener {
        void onSubscribeClick(VideoLstModel currentData, int type);

        void onOperateClick(VideoLstModel currentData, View view);
    }

    public void setOnReserveOperateListener(OnReserveOperateListener onReserveOperateListener) {
        this.onReserveOperateListener = onReserveOperateListener;
    }

    // 自定义的Item的点击事件，需要自己在Adapter增加OnItemClickListener接口,对于RecyclerView单个点击事件都需要自己去添加。
    private OnRecyclerItemClickListener monItemClickListener;

    /**
     * 自定义的Item的点击事件，需要自己在Adapter增加OnItemClickListener接口。
     */
    public interface OnRecyclerItemClickListener {
        /**
         * item的点击事件。
         *
         * @param pos 点击的位置。
         */
        void onItemClick(int pos);
    }

    /**
     * 设置item的点击事件。
     *
     * @param listener 监听对象。
     */
    public void setRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.monItemClickListener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView can attach the row itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_my_order_list, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The row reads its order by layout position rather than by the position argument; the pay
        // click below reuses the index captured here.
        final int i = holder.getLayoutPosition();
        final GetAllOrderResponseData model = mList.get(i);

        if (model != null) {
            // 配送方式
            String dvs = "";
            // 订单状态
            String ods = "";

            // A presell flag of 1 shows the presell price block and any other non-null value hides
            // it; a null flag leaves the block as the recycled row had it.
            if (mList.get(i).getPresellFlag() != null) {
                if (mList.get(i).getPresellFlag() == 1) {
                    holder.Li_yudingjiage.setVisibility(View.VISIBLE);
                } else {
                    holder.Li_yudingjiage.setVisibility(View.GONE);

                }
            }
            // Delivery codes 0, 1 and 2 map to pickup, logistics and platform delivery labels; any
            // other code leaves dvs empty, and dvs is shown in both deliveryState and
            // delivery_way.
            switch (mList.get(i).getDeliveryState()) {
                case "0":
                    dvs = "自提";
                    break;

                case "1":
                    dvs = "物流";
                    break;

                case "2":
                    dvs = "平台配送";
                    break;
            }

            // Code 100 uses orange #EE5301 and shows the daizf block, while 205, 300 and 900 use
            // grey #999999 and hide it. Any other code leaves ods empty and keeps the colour and
            // daizf visibility from the previous binding.
            switch (mList.get(i).getOrderState()) {
                case "100":
                    ods = "待支付";
                    holder.orderState.setTextColor(Color.parseColor("#EE5301"));
                    holder.daizf.setVisibility(View.VISIBLE);
                    break;

                case "205":
                    ods = "已支付待发货";
                    holder.orderState.setTextColor(Color.parseColor("#999999"));
                    holder.daizf.setVisibility(View.GONE);
                    break;

                case "300":
                    ods = "已发货待收货";
                    holder.orderState.setTextColor(Color.parseColor("#999999"));
                    holder.daizf.setVisibility(View.GONE);
                    break;

                case "900":
                    ods = "已完成";
                    holder.orderState.setTextColor(Color.parseColor("#999999"));
                    holder.daizf.setVisibility(View.GONE);
                    break;
            }

            holder.deliveryState.setText(dvs);
            holder.orderState.setText(ods);

            // The order time feeds three views: orderTime with a suffix, and both order_time and
            // pay_time unchanged.
            holder.orderTime.setText(mList.get(i).getOrderTime() + "下单");
            // Title, count, unit price, coupon and image all come from the first detail entry
            // only, so an order with several items shows just that one.
            holder.goodsTitle.setText(mList.get(i).getOrderDetailList().get(0).getProductName());
            holder.goodsSum.setText("数量：" + mList.get(i).getOrderDetailList().get(0).getBuyCnt());
            // Prices are shown as strings prefixed with the yuan sign; for example, a total of
            // 39.9 displays as ￥39.9.
            holder.totalPrice.setText("￥" + mList.get(i).getOrderTotalPrice());
            holder.orderNo.setText(mList.get(i).getOrderNo());
            holder.order_time.setText(mList.get(i).getOrderTime());
            holder.pay_time.setText(mList.get(i).getOrderTime());
            holder.delivery_way.setText(dvs);
            holder.unitPrice.setText("￥" + mList.get(i).getOrderDetailList().get(0).getTotalPrice());
            holder.tv_remark.setText(mList.get(i).getRemark());
            String couponsUseAmount = mList.get(i).getOrderDetailList().get(0).getCouponUsedAmount();
            // A null or empty coupon amount clears tv_conpons_price.
            if (couponsUseAmount != null && !(couponsUseAmount.equals(""))) {
                holder.tv_conpons_price.setText("￥" + couponsUseAmount);
            } else {
                holder.tv_conpons_price.setText("");
            }

            // Glide.with(context) ties the load to the adapter's context, and asBitmap decodes the
            // image as a still bitmap.
            Glide.with(context).load(mList.get(i).getOrderDetailList().get(0).getImageUrl()).asBitmap().into(holder.orderImg);

            // 去支付
            holder.hurry_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the order at index i when the button is tapped, not when the row was
                    // bound.
                    click.clickListener(mList.get(i).getOrderNo());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Before setList is called the list is null, and this yields an empty view.
        return (mList == null) ? 0 : mList.size();
    }

    /**
     * Holds widget references found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout Li_yudingjiage;
        TextView deliveryState, orderState, orderTime, goodsTitle, goodsSum, totalPrice, orderNo, order_time, pay_time, delivery_way, unitPrice, tv_remark, tv_conpons_price;
        ImageView orderImg;
        Button hurry_pay;
        RelativeLayout daizf;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            Li_yudingjiage = itemView.findViewById(R.id.Li_yudingjiage);
            deliveryState = itemView.findViewById(R.id.deliveryState);
            orderState = itemView.findViewById(R.id.orderState);
            orderTime = itemView.findViewById(R.id.orderTime);
            orderImg = itemView.findViewById(R.id.order_img);
            goodsTitle = itemView.findViewById(R.id.goods_title);
            goodsSum = itemView.findViewById(R.id.goods_sum);
            totalPrice = itemView.findViewById(R.id.totalPrice);
            orderNo = itemView.findViewById(R.id.order_no);
            order_time = itemView.findViewById(R.id.order_time);
            pay_time = itemView.findViewById(R.id.pay_time);
            delivery_way = itemView.findViewById(R.id.delivery_way);
            unitPrice = itemView.findViewById(R.id.unitPrice);
            daizf = itemView.findViewById(R.id.daizf);
            hurry_pay = itemView.findViewById(R.id.hurry_pay);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            tv_conpons_price = itemView.findViewById(R.id.tv_conpons_price);
        }
    }

    // 回调接口
    public interface ToClick {
        void clickListener(String orderNo);
    }

}
