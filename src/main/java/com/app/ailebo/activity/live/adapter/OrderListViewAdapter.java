/*
 * Shows a user's orders in a ListView. Each GetAllOrderResponseData row shows delivery method,
 * order state, times, totals, remark and the first entry of its orderDetailList. Row views are
 * reused through a ViewHold kept in the view tag. Each row's pay button passes that row's order
 * number to the ToClick callback from setClick, which must be set before a pay button is tapped.
 */
package com.app.ailebo.activity.live.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ailebo.R;
import com.bumptech.glide.Glide;
import com.dortania.netdata.responsedata.GetAllOrderResponseData;
import com.dortania.netdata.responsedata.model.orderDetailModel;

import java.util.List;

/**
 * listview/RecyclerView中自定义的适配器
 */

public class OrderListViewAdapter extends BaseAdapter {
    /**
     * Holds the caller's list object; it must be non-null because getCount reads its size.
     */
    private List<GetAllOrderResponseData> mList;

    public OrderListViewAdapter(List<GetAllOrderResponseData> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the order, and getItemId gives 0 for every row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private OrderListViewAdapter.ToClick click;

    public void setClick(OrderListViewAdapter.ToClick click) {
        this.click = click;
    }

    public interface ToClick {
        /**
         * Receives the orderNo of the row whose pay button was tapped.
         */
        void clickListener(String orderNo);
    }

    public hiddenOrderState hs;

    public interface hiddenOrderState {
        void hostate();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHold vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_my_order_list, null);
            vh = new ViewHold(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHold) convertView.getTag();
        }

        String dvs = "";
        String ods = "";
        //预售标记决定是否显示预订价格区域
        if (mList.get(position).getPresellFlag() != null) {
            if (mList.get(position).getPresellFlag() == 1) {
                vh.Li_yudingjiage.setVisibility(View.VISIBLE);
            } else {
                vh.Li_yudingjiage.setVisibility(View.GONE);
            }
        }


        // Maps deliveryState codes "0", "1" and "2" to the labels pickup, courier and platform
        // delivery. Any other code leaves the label empty. A null code throws, because a string
        // switch calls hashCode on it.
        switch (mList.get(position).getDeliveryState()) {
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
        // "100" (unpaid) shows orange state text and the pay area. "205", "300" and "900" (paid
        // awaiting shipment, shipped, completed) use grey text and hide the pay area. An unlisted
        // code leaves the state text empty and keeps the colour and pay-area visibility from the
        // row's earlier use.
        switch (mList.get(position).getOrderState()) {
            case "100":
                ods = "待支付";
                vh.orderState.setTextColor(Color.parseColor("#EE5301"));
                vh.daizf.setVisibility(View.VISIBLE);
                break;
            case "205":
                ods = "已支付待发货";
                vh.orderState.setTextColor(Color.parseColor("#999999"));
                vh.daizf.setVisibility(View.GONE);
                break;
            case "300":
                ods = "已发货待收货";
                vh.orderState.setTextColor(Color.parseColor("#999999"));
                vh.daizf.setVisibility(View.GONE);
                break;
            case "900":
                ods = "已完成";
                vh.orderState.setTextColor(Color.parseColor("#999999"));
                vh.daizf.setVisibility(View.GONE);
                break;
        }
        vh.deliveryState.setText(dvs);
        vh.orderState.setText(ods);

        // Adds an "ordered" label after the order time. order_time and pay_time below both show
        // this same orderTime.
        vh.orderTime.setText(mList.get(position).getOrderTime() + "下单");

        // Only the first element of orderDetailList is shown, cast to orderDetailModel. The list
        // must hold at least one detail, or get(0) throws.
        vh.goodsTitle.setText(((orderDetailModel) mList.get(position).getOrderDetailList().get(0)).getProductName());
        vh.goodsSum.setText("数量：" + ((orderDetailModel) mList.get(position).getOrderDetailList().get(0)).getBuyCnt());


        vh.totalPrice.setText("￥" + mList.get(position).getOrderTotalPrice());

        vh.orderNo.setText(mList.get(position).getOrderNo());
        vh.order_time.setText(mList.get(position).getOrderTime());
        vh.pay_time.setText(mList.get(position).getOrderTime());
        vh.delivery_way.setText(dvs);
        // This price view shows the first detail's totalPrice, not a per-unit figure.
        vh.unitPrice.setText("￥" + ((orderDetailModel) mList.get(position).getOrderDetailList().get(0)).getTotalPrice());
        vh.tv_remark.setText(mList.get(position).getRemark());
        // The coupon amount comes from the first detail. A null or empty amount clears the text,
        // so a recycled row does not keep an old amount.
        String couponsUseAmount = ((orderDetailModel) mList.get(position).getOrderDetailList().get(0)).getCouponUsedAmount();
        //优惠券价格
        if (couponsUseAmount != null && !couponsUseAmount.equals("")) {
            vh.tv_conpons_price.setText("￥" + couponsUseAmount);
        } else {
            vh.tv_conpons_price.setText("");
        }


        Glide.with(parent.getContext())
                .load(((orderDetailModel) mList.get(position).getOrderDetailList().get(0)).getImageUrl())
                .asBitmap()
                .into(vh.orderImg);

        // A new listener is set on every bind, so the captured position matches the current row.
        // The click field is read only when the button is tapped.
        vh.hurry_pay.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                click.clickListener(mList.get(position).getOrderNo());
            }
        });

        return convertView;
    }

    class ViewHold {
        TextView deliveryState, goodsTitle, goodsSum, totalPrice, orderNo, order_time, pay_time,
                delivery_way, unitPrice, orderState, orderTime, tv_remark, tv_conpons_price;
        LinearLayout Li_yudingjiage;
        ImageView orderImg;
        RelativeLayout daizf;
        Button hurry_pay;


        public ViewHold(View view) {
            Li_yudingjiage = (LinearLayout) view.findViewById(R.id.Li_yudingjiage);
            deliveryState = (TextView) view.findViewById(R.id.deliveryState);
            orderState = (TextView) view.findViewById(R.id.orderState);
            orderTime = (TextView) view.findViewById(R.id.orderTime);
            orderImg = (ImageView) view.findViewById(R.id.order_img);
            goodsTitle = (TextView) view.findViewById(R.id.goods_title);
            goodsSum = (TextView) view.findViewById(R.id.goods_sum);
            totalPrice = (TextView) view.findViewById(R.id.totalPrice);
            orderNo = (TextView) view.findViewById(R.id.order_no);
            order_time = (TextView) view.findViewById(R.id.order_time);
            pay_time = (TextView) view.findViewById(R.id.pay_time);
            delivery_way = (TextView) view.findViewById(R.id.delivery_way);
            unitPrice = (TextView) view.findViewById(R.id.unitPrice);
            daizf = (RelativeLayout) view.findViewById(R.id.daizf);
            hurry_pay = (Button) view.findViewById(R.id.hurry_pay);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
            tv_conpons_price = (TextView) view.findViewById(R.id.tv_conpons_price);

        }
    }
}
