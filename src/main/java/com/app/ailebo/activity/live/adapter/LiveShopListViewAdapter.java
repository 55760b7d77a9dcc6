/*
 * Fills a ListView with the products of a live session, reusing row views through a ViewHold kept
 * in the view tag. The type string given at construction picks the buttons. With "1", the main
 * button buys through toClick. With "0", the main button toggles explaining through
 * goExplainClick, and a second buy button shows only when toClick is set. Any other type attaches
 * no listener to either button. Tapping the image opens GoodsDetailActivity directly. getView also
 * rewrites each item's onceState to "1"/"0" and hasOrdered to "true"/"false", so the callbacks and
 * the detail screen get one of those values once the row has been shown.
 */
package com.app.ailebo.activity.live.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.app.ailebo.activity.live.GoodsDetailActivity;
import com.app.ailebo.activity.live.model.LiveShopList;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.util.LogUtilsnew;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * listview/RecyclerView中自定义的适配器
 */
public class LiveShopListViewAdapter extends BaseAdapter {
    /**
     * Holds the caller's list object; getCount reads its size directly, so it must not be null.
     */
    private List<LiveShopList> mList;
    private String url, urls;
    /**
     * Mode string fixed at construction; getView checks it for "1" or "0" to choose the button
     * behaviour.
     */
    String type;
    private toClick click;
    public goExplainClick goExplainClick;
    private Integer flg = 0;
    private intentDetail intentDetail;

    public LiveShopListViewAdapter(List<LiveShopList> mList, String type) {
        this.mList = mList;
        this.type = type;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the LiveShopList item, so callers must index the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    public void setClick(toClick click) {
        this.click = click;
    }

    public interface toClick {
        /**
         * The arguments are, in order, the live price string, product id, name and the rewritten
         * onceState of the tapped item. The first parameter is named url, but it receives
         * getPriceZhibo().
         */
        void clickListener(String url, String productId, String name, String onceState);
    }

    /**
     * The row listeners read this field at click time and call it only when it is non-null, so
     * rows bound earlier also reach the new callback. The refresh then redraws every row.
     */
    public void setGoExplainClick(goExplainClick click) {
        this.goExplainClick = click;
        notifyDataSetChanged();
    }

    public interface goExplainClick {
        /**
         * flg is 0 when the tapped item was not being explained (the button read "go explain") and
         * 1 when it was (the button read "cancel explain"), as getView chooses from zhiboState.
         */
        void goExplanClickListener(String productId, int position, Integer flg);
    }

    public void setIntentDetail(intentDetail intentDetail) {
        this.intentDetail = intentDetail;
    }

    public interface intentDetail {
        void toIntent(String url);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHold vh = null;
        if (convertView == null) {
            // Inflates with no parent, so the layout parameters on the layout's root are ignored.
            // A recycled view already carries its ViewHold in its tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_live_shop_list_item, null);
            vh = new ViewHold(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHold) convertView.getTag();
        }
        LogUtilsnew.e("presellFlag", "" + mList.get(position).getPresellFlag());
        // The pre-sale price block is hidden for a null or 0 presellFlag and shown for 1. Any
        // other value leaves the visibility the recycled row had before.
        if (mList.get(position).getPresellFlag() == null) {
            vh.Li_yudingjiage.setVisibility(View.GONE);
        } else {
            if (mList.get(position).getPresellFlag() == 0) {
                vh.Li_yudingjiage.setVisibility(View.GONE);
            } else if (mList.get(position).getPresellFlag() == 1) {
                vh.Li_yudingjiage.setVisibility(View.VISIBLE);
            }
        }
        vh.goodsTitle.setText(mList.get(position).getName());
        vh.price.setText(mList.get(position).getPriceZhibo());
        vh.beforePrice.setText(mList.get(position).getPriceShow());
        // ORs the strike-through bit into the existing paint flags to cross out the original
        // price. Repeating this on every bind changes nothing further, because OR-ing the same bit
        // again has no effect.
        vh.beforePrice.getPaint().setFlags(vh.beforePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Shows a 1-based number: position 0 displays "1".
        vh.shopId.setText(position + 1 + "");

        // Any onceState other than "1", including null, is written back to the item as "0", so
        // binding changes the model itself.
        if (mList.get(position).getOnceState() != null && mList.get(position).getOnceState().equals("1")) {
            vh.new_user.setVisibility(View.VISIBLE);
            mList.get(position).setOnceState("1");

        } else {
            vh.new_user.setVisibility(View.GONE);
            mList.get(position).setOnceState("0");
        }


        // Normalises hasOrdered the same way: only "true" stays, and anything else becomes
        // "false". The detail intent reads the normalised value.
        if (mList.get(position).getHasOrdered() != null && mList.get(position).getHasOrdered().equals("true")) {
            mList.get(position).setHasOrdered("true");

        } else {
            mList.get(position).setHasOrdered("false");
        }

        // 是否正在讲解
        if (mList.get(position).getZhiboState() != null && mList.get(position).getZhiboState().equals("1")) {
            vh.explain_now.setVisibility(View.VISIBLE);
        } else {
            vh.explain_now.setVisibility(View.GONE);
        }
        // Mode "1": the main button calls toClick, which must be set before a tap, and the second
        // buy button is hidden.
        if (type.equals("1")) {
            vh.gobye.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the list at click time through the captured position, so the values
                    // are those in the list when the button is tapped.
                    click.clickListener(mList.get(position).getPriceZhibo(),
                            mList.get(position).getProductId(), mList.get(position).getName(), mList.get(position).getOnceState());
                }
            });
            vh.gobuy1.setVisibility(View.GONE);
        } else if (type.equals("0")) {

            // When zhiboState is null or not "1", the button offers to start explaining and
            // reports 0. Otherwise it reads "cancel explain", turns grey and reports 1.
            if (mList.get(position).getZhiboState() == null || !mList.get(position).getZhiboState().equals("1")) {
                flg = 0;
                // Setting the drawable here undoes the grey colour that the other branch may have
                // left on a recycled row.
                vh.gobye.setBackgroundResource(R.drawable.explainz);
                vh.gobye.setText("去讲解");
                vh.gobye.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (goExplainClick != null) {
                            goExplainClick.goExplanClickListener(mList.get(position).getProductId(), position, 0);
                        }
                    }
                });
            } else {
                flg = 1;
                vh.gobye.setText("取消讲解");
                vh.gobye.setBackgroundColor(Color.parseColor("#D3D3D3"));
                vh.gobye.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (goExplainClick != null) {
                            goExplainClick.goExplanClickListener(mList.get(position).getProductId(), position, 1);
                        }
                    }
                });
            }
            // 设置了购买回调时才显示去购买按钮
            if (click != null) {
                vh.gobuy1.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.clickListener(mList.get(position).getPriceZhibo(),
                                mList.get(position).getProductId(),
                                mList.get(position).getName(),
                                mList.get(position).getOnceState());
                    }
                });
                vh.gobuy1.setVisibility(View.VISIBLE);
            } else {
                vh.gobuy1.setVisibility(View.GONE);
            }


        }

        // The fan price shows only when it is non-null, non-empty and not "0". For example, "9.9"
        // displays as the fan-group discount price ￥9.9.
        if (mList.get(position).getFanPrice() != null &&
                !mList.get(position).getFanPrice().equals("") &&
                !mList.get(position).getFanPrice().equals("0")) {
            vh.tv_fan_price.setVisibility(View.VISIBLE);
            vh.tv_fan_price.setText("粉丝团折扣价:￥" + mList.get(position).getFanPrice());
        } else {
            vh.tv_fan_price.setVisibility(View.GONE);
        }

        // limitNum is skipped when null or when it is the text "null". Otherwise its string form
        // must parse as an int. Only a value above 0 shows the per-person limit; for example, 2
        // shows a limit of 2 pieces.
        if (mList.get(position).getLimitNum() != null && !mList.get(position).getLimitNum().equals("null")) {
            if (mList.get(position).getLimitNum() != null && Integer.parseInt(mList.get(position).getLimitNum() + "") > 0) {
                vh.tv_limit_num.setVisibility(View.VISIBLE);
                vh.tv_limit_num.setText("每人限购" + mList.get(position).getLimitNum() + "件");
            } else {
                vh.tv_limit_num.setVisibility(View.GONE);
            }
        } else {
            vh.tv_limit_num.setVisibility(View.GONE);
        }


        // Glide loads the product image as a bitmap, tied to the parent's context.
        Glide.with(parent.getContext())
                .load(mList.get(position).getImgUrl())
                .asBitmap()
                .into(vh.goodsImg);

        vh.goodsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Builds the detail address on each tap from the cached token and the item's
                // unitId and stores it in the urls field. The intent also carries the product id,
                // the adapter's type and the normalised hasOrdered and onceState.
                urls = "https://shoph5.example/?token=" + SaveCache.getToken() + "&unitId=" + mList.get(position).getUnitId();
                intent.putExtra("url", urls);
                intent.putExtra("productId", mList.get(position).getProductId());
                intent.putExtra("type", type);
                intent.putExtra("hasOrdered", mList.get(position).getHasOrdered());
                intent.putExtra("onceState", mList.get(position).getOnceState());
                intent.setClass(parent.getContext(), GoodsDetailActivity.class);
                // Starts the activity from the ListView's context without a new-task flag, so that
                // context needs to be an Activity.
                parent.getContext().startActivity(intent);


            }
        });
        return convertView;
    }

    class ViewHold {
        LinearLayout Li_yudingjiage;
        ImageView goodsImg;
        TextView goodsTitle, price, beforePrice, shopId, tv_limit_num, tv_fan_price;
        Button gobye, gobuy1;
        TextView new_user;

        private Integer productId;
        RelativeLayout go_goods_detail, explain_now;

        /**
         * Looks up each row view once per inflated row. Each cast must match the view type
         * declared in activity_live_shop_list_item.
         */
        public ViewHold(View view) {
            Li_yudingjiage = (LinearLayout) view.findViewById(R.id.Li_yudingjiage);
            goodsImg = (ImageView) view.findViewById(R.id.goods_img);
            goodsTitle = (TextView) view.findViewById(R.id.goods_title);
            price = (TextView) view.findViewById(R.id.price);
            beforePrice = (TextView) view.findViewById(R.id.before_price);
            gobye = (Button) view.findViewById(R.id.go_buy);
            gobuy1 = (Button) view.findViewById(R.id.gobuy1);
            shopId = (TextView) view.findViewById(R.id.shop_id);
            tv_limit_num = (TextView) view.findViewById(R.id.tv_limit_num);
            go_goods_detail = (RelativeLayout) view.findViewById(R.id.go_goods_detail);
            explain_now = (RelativeLayout) view.findViewById(R.id.explain_now);
            new_user = (TextView) view.findViewById(R.id.new_user);
            tv_fan_price = (TextView) view.findViewById(R.id.tv_fan_price);

        }
    }
}
