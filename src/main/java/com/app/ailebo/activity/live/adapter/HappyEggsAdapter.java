/*
 * Shows a list of HappyEggsDataResponseData records as RecyclerView rows inflated from
 * item_happy_eggs, one row per list element. setList replaces the list and refreshes the view.
 * setLoadMoreData appends to that same list, so setList must first have stored a non-null list.
 * Each row's button builds a link from the record's code and passes it to the ToClick callback
 * from setClick, which must be set before any button is tapped.
 */
package com.app.ailebo.activity.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ailebo.R;
import com.dortania.netdata.responsedata.HappyEggsDataResponseData;
import com.dortania.netdata.responsedata.model.VideoLstModel;

import java.util.List;

/**
 * des: 适配器 相关的方法
 */

public class HappyEggsAdapter extends RecyclerView.Adapter<HappyEggsAdapter.ViewHolder> {
    //彩蛋列表数据
    private List<HappyEggsDataResponseData> mList;

    private OnRecyclerItemClickListener monItemClickListener;

    private Context context;
    private ToClick click;

    public void setClick(ToClick click) {
        this.click = click;
    }

    //设置接口
    OnReserveOperateListener onReserveOperateListener;

    public HappyEggsAdapter(Context context) {
        this.context = context;
    }


    /**
     * Keeps the caller's list object rather than a copy, so the caller's later changes appear
     * after the next refresh. Passing null empties the view because getItemCount then returns 0.
     */
    public void setList(List<HappyEggsDataResponseData> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public List<HappyEggsDataResponseData> getList() {
        return mList;
    }

    /**
     * Adds to whatever list object setList stored, which is the caller's own list, then redraws
     * every row rather than only the added range.
     */
    public void setLoadMoreData(List<HappyEggsDataResponseData> list) {
        mList.addAll(list);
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

    /**
     * The parameter is named orderNo, but onBindViewHolder passes a full link string that ends
     * with the record's code.
     */
    public interface ToClick {
        void clickListener(String orderNo);
    }


    //预订按钮click接口回调
    public interface OnReserveOperateListener {
        void onOperateClick(VideoLstModel item, View view);

        void onSubscribeClick(VideoLstModel item, int position);
    }

    public void setOnReserveOperateListener(OnReserveOperateListener onReserveOperateListener) {
        this.onReserveOperateListener = onReserveOperateListener;
    }


    //点击列表中的每一项时的监听
    public interface OnRecyclerItemClickListener {
        void onItemClick(int position);
    }

    public void setRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.monItemClickListener = listener;
    }


    /**
     * 创建View，被LayoutManager所用
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_happy_eggs, viewGroup, false);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }


    /**
     * 数据的绑定
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Uses the holder's layout position as the index into mList. A null entry skips all
        // binding, so a recycled row keeps the contents of the record it showed before.
        int i = viewHolder.getLayoutPosition();
        HappyEggsDataResponseData data = mList.get(i);
        if (data != null) {
            // The lambda captures this record, so each rebind replaces the listener with one tied
            // to the record now shown.
            viewHolder.click.setOnClickListener(view -> {
                this.click.clickListener("http://shoptest.example/#/gift?goodsCard=" + data.code);
            });
            // A flag of "0" is the unclaimed state: the button is enabled, reads "claim now" and
            // the time line shows change_time. Any other flag, including null, disables the
            // button, shows "claimed" and the time line shows applytime.
            viewHolder.click.setEnabled("0".equals(data.flag));
            viewHolder.click.setText("0".equals(data.flag) ? "立即领取" : "已领取");
            viewHolder.name.setText(data.name);
            // The same count goes into both number views, and the same unit into both unit views
            // below.
            viewHolder.num1.setText(data.count);
            viewHolder.num2.setText(data.count);
            viewHolder.unit1.setText(data.unit);
            viewHolder.unit2.setText(data.unit);
            viewHolder.time.setText("0".equals(data.flag) ? "获得时间：" + data.change_time : "领取时间：" + data.applytime);
            viewHolder.ll_1.setEnabled("0".equals(data.flag));

        }
    }


    /**
     * 获取数据的数量
     */
    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the RecyclerView can be attached before setList is called.
        return mList == null ? 0 : mList.size();
    }


    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView num1;
        TextView unit1;
        TextView unit2;
        TextView click;
        TextView num2;
        TextView name;
        TextView time;
        ViewGroup ll_1;


        /**
         * Looks up each child view once per inflated row, so binding does not repeat findViewById.
         */
        ViewHolder(View view) {
            super(view);
            num1 = view.findViewById(R.id.num1);
            unit1 = view.findViewById(R.id.unit1);
            unit2 = view.findViewById(R.id.unit2);
            click = view.findViewById(R.id.click);
            num2 = view.findViewById(R.id.num2);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            ll_1 = view.findViewById(R.id.ll_1);
        }
    }
}
