package com.app.ailebo.activity.live;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.LiveShopListViewAdapter;
import com.app.ailebo.activity.live.adapter.PeopleListAdapter;
import com.app.ailebo.activity.live.adapter.PeopleMoreListViewAdapter;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.activity.live.model.LiveRoomMessage;
import com.app.ailebo.activity.live.model.LiveShopList;
import com.app.ailebo.hx.widget.RoomMessagesView;
import com.app.ailebo.util.LogUtilsnew;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.dortania.common.util.FileUtil;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.responsedata.GetExplainItemResponseData;
import com.dortania.netdata.responsedata.GetShopListResponseData;
import com.dortania.netdata.responsedata.LivePeopleListResponse;
import com.dortania.netdata.responsedata.LivePollingResponse;
import com.dortania.netdata.responsedata.model.LivePeopleListModel;
import com.dortania.netdata.responsedata.model.ShopListModel;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SeeLiveActivity extends BaseSeeLiveActivity implements PLOnPreparedListener, PLOnErrorListener, Barrage_callback, View.OnClickListener {

    private List<LiveShopList> shopLists = new ArrayList<>();
    private Integer pubGoodsSum = 0;
    private Integer i = 0;
    private String enble = "0";
    @BindView(R.id.live_main_guanzhong_list)
    RecyclerView liveMainGuanzhongList;
    @BindView(R.id.live_main_guanzhong_count)
    TextView liveMainGuanzhongCount;
    private List<LivePeopleListModel> livePeopleList;
    private PeopleListAdapter myPeopleListAdapter;
    @BindView(R.id.PLVideoTextureView)
    PLVideoView PLVideoTextureView;
    @BindView(R.id.anchor_live_shop_list_view)
    ListView anchorLiveShopListView;
    @BindView(R.id.goods_list)
    RelativeLayout goodsList;
    @BindView(R.id.sumgoods)
    TextView sumGoods;
    @BindView(R.id.explain)
    LinearLayout explain;
    @BindView(R.id.explain_goods_img)
    ImageView explain_goods_img;
    @BindView(R.id.explain_goods_price)
    TextView explain_goods_price;
    @BindView(R.id.sum)
    TextView sum;
    @BindView(R.id.hidden_goods)
    TextView hidden_goods;
    @BindView(R.id.hidden_unid)
    TextView hidden_unid;
    @BindView(R.id.package_sum)
    TextView package_sum;
    @BindView(R.id.order_choose)
    RelativeLayout orderChoose;
    @BindView(R.id.goodsTitle)
    TextView goodsTitle;
    @BindView(R.id.goodsId)
    TextView goodsId;
    @BindView(R.id.hidden_onceState)
    TextView hidden_onceState;
    @BindView(R.id.message_view)
    RoomMessagesView messageView;
    @BindView(R.id.choose_sum)
    TextView chooseSum;
    @BindView(R.id.audio_img)
    ImageView audioImg;
    private int sussou = 1;

    private PeopleMoreListViewAdapter myPeopleMoreListAdapter;
    private List<LivePeopleListModel> livePeopleMoreList;
    int peoplepage = 1;
    HttpOnNextListener getPeopleMoreListListener = new HttpOnNextListener<BaseResultEntity<LivePeopleListResponse>>() {
        @Override
        public void onNext(BaseResultEntity<LivePeopleListResponse> resultEntity) {
            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1") && resultEntity.getRow().getData() != null && resultEntity.getRow().getData().size() > 0) {
                    // Page 1 replaces the list and later pages append to it. A null or empty page
                    // changes nothing, so an empty first page keeps the old entries on screen.
                    if (peoplepage == 1) {
                        livePeopleMoreList.clear();
                        livePeopleMoreList.addAll(resultEntity.getRow().getData());
                    } else {
                        livePeopleMoreList.addAll(resultEntity.getRow().getData());
                    }
                    myPeopleMoreListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            Logger.d("获取直播间人数失败");
        }
    };
    //获取观众列表的
    HttpOnNextListener getPeopleListListener = new HttpOnNextListener<BaseResultEntity<LivePeopleListResponse>>() {
        @Override
        public void onNext(BaseResultEntity<LivePeopleListResponse> resultEntity) {
            Logger.d("获取直播间人数:");

            // Both the outer code and the result code must be 1. Otherwise the current audience
            // list and count are left as they are.
            if (resultEntity.getCode() != 1 || !resultEntity.getResult().getCode().equals("1")) {
                Logger.d("获取直播间人数失败");
                return;
            }
            livePeopleList = resultEntity.getRow().getData();
            // pcount must be a decimal integer string; anything else makes Integer.valueOf throw
            // before the list or count is updated.
            int count = Integer.valueOf(resultEntity.getRow().getPcount());
            //创建列表布局管理器
            if (myPeopleListAdapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                myPeopleListAdapter = new PeopleListAdapter(livePeopleList);
                myPeopleListAdapter.setObserver((view, model) -> {
                    LiveRoomMessage msg = new LiveRoomMessage();
                    msg.setUser_id(model.getUser_id());
                    msg.setNickname(model.getNickname());
                    // Audience entries carry no level, so the profile popup is opened with a fixed
                    // level of "2".
                    msg.setLevel("2");
                    msg.setHead_url(model.getIcon());
                    showUserInfo(msg, model.getUserId(), model.getPhone());
                });

                //把列表管理器和列表绑定
                liveMainGuanzhongList.setLayoutManager(layoutManager);
                //适配器绑定到控件上
                liveMainGuanzhongList.setAdapter(myPeopleListAdapter);

            } else {
                //更新数据源并刷新列表
                myPeopleListAdapter.setDataList(livePeopleList);
                myPeopleListAdapter.notifyDataSetChanged();
            }
            // Counts under 1000 show as is; larger ones are scaled to one decimal, rounding half
            // up. For example, 1234 shows "1.2k", 1250 shows "1.3k" and 12345 shows "1.2w".
            if (count < 1000) {
                liveMainGuanzhongCount.setText("" + count);
            } else if (count >= 1000 && count < 10000) {
                BigDecimal b1 = new BigDecimal(count);
                BigDecimal b2 = new BigDecimal(1000);

                // Dividing by a power of ten always ends in an exact decimal, so divide() without
                // a MathContext cannot throw here.
                liveMainGuanzhongCount.setText(b1.divide(b2).setScale(1, BigDecimal.ROUND_HALF_UP) + "k");
            } else if (count >= 10000) {
                BigDecimal b1 = new BigDecimal(count);
                BigDecimal b2 = new BigDecimal(10000);

                liveMainGuanzhongCount.setText(b1.divide(b2).setScale(1, BigDecimal.ROUND_HALF_UP) + "w");
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            Logger.d("获取直播间人数失败");
        }
    };

    HttpOnNextListener checkLiveClassifyListener = new HttpOnNextListener<BaseResultEntity<LivePollingResponse>>() {
        @Override
        public void onNext(BaseResultEntity<LivePollingResponse> baseResultEntity) {

            if (baseResultEntity.getCode() == 1) {
                // Result code "0" means the live has not started, "1" means it is running, and "2"
                // or "3" mean it has ended or been banned; any other code is ignored.
                if (baseResultEntity.getResult().getCode().equals("0")) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(getContext(), "直播未开始");
                            leaveRoom();
                        }
                    });
                } else if (baseResultEntity.getResult().getCode().equals("1")) {
                    Logger.d("直播进行中");
                    if (baseResultEntity.getRow() != null) {
                        if (baseResultEntity.getRow().getType().equals("2")) {
                            // This listener answers a poll, so the visibility check stops the
                            // cover image from being reloaded on every round while the mode is
                            // unchanged.
                            if (audioImg.getVisibility() == View.VISIBLE) {
                                return;
                            }
                            audioImg.setVisibility(View.VISIBLE);
                            // A URL with no file name part falls back to the bundled audio
                            // background.
                            if (!TextUtils.isEmpty(baseResultEntity.getRow().getImage_url()) && !FileUtil.getFileName(baseResultEntity.getRow().getImage_url()).equals("")) {
                                Glide.with(getContext()).load(baseResultEntity.getRow().getImage_url()).into(audioImg);
                            } else {
                                Glide.with(getContext()).load(R.drawable.audio_live_bg).into(audioImg);
                            }
                        } else {
                            if (audioImg.getVisibility() == View.GONE) {
                                return;
                            }
                            audioImg.setVisibility(View.GONE);
                        }
                    }
                } else if (baseResultEntity.getResult().getCode().equals("2") || baseResultEntity.getResult().getCode().equals("3")) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (baseResultEntity.getResult().getCode().equals("2")) {
                                ToastUtil.showToast(getContext(), "直播已结束!");
                                PLVideoTextureView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        leaveRoom();
                                    }
                                }, 200);
                            } else {
                                ToastUtil.showToast(getContext(), "直播被禁止");
                                PLVideoTextureView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        leaveRoom();
                                    }
                                }, 200);
                            }
                        }
                    });
                }

            } else {
                // Mirrors the ended and banned handling above for responses whose outer code is
                // not 1.
                if (baseResultEntity.getResult().getCode().equals("2") || baseResultEntity.getResult().getCode().equals("3")) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (baseResultEntity.getResult().getCode().equals("2")) {
                                ToastUtil.showToast(getContext(), "直播已结束!");
                                PLVideoTextureView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        leaveRoom();
                                    }
                                }, 200);
                            } else {
                                ToastUtil.showToast(getContext(), "直播被禁止");
                                PLVideoTextureView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        leaveRoom();
                                    }
                                }, 200);
                            }
                        }
                    });
                }

            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }
    };

    HttpOnNextListener shopListListener = new HttpOnNextListener<BaseResultEntity<GetShopListResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<GetShopListResponseData> getShopListResponseDataBaseResultEntity) {

            if (getShopListResponseDataBaseResultEntity.getResult().getCode().equals("1")) {

                Gson gson = new Gson();
                Log.e("success", "成功");
                // sussou is 2 after a successful list response and is set back to 1 by onError.
                sussou = 2;
                try {
                    // pubGoodsSum is reset before parsing, so if parsing throws, the catch block
                    // sees 0 and hides the goods badge.
                    pubGoodsSum = 0;
                    // The row is written back to JSON and read as GetShopListResponseData to get a
                    // typed item list.
                    List<ShopListModel> list = gson.fromJson(gson.toJson(getShopListResponseDataBaseResultEntity.getRow()), GetShopListResponseData.class).getData();
                    shopLists.clear();
                    pubGoodsSum = list.size();
                    Log.e("pubGoodsSum", pubGoodsSum + "");
                    sumGoods.setText("共" + list.size() + "件商品");
                    package_sum.setText(list.size() + "");
                    // This loop's i shadows the field i, which is read only after the loop.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getZhiboState() != null) {
                            // Every item with zhiboState "1" fills the explain card, so if several
                            // are marked, the last one is shown.
                            if (list.get(i).getZhiboState().equals("1")) {
                                Glide.with(getContext()).load(list.get(i).getImgUrl()).asBitmap().into(explain_goods_img);
                                explain_goods_price.setText("￥" + list.get(i).getPriceZhibo());
                                hidden_goods.setText(list.get(i).getProductId().toString());

                                hidden_unid.setText(list.get(i).getUnitId().toString() + "");
                                hidden_onceState.setText(list.get(i).getOnceState());
                                // A null onceState is stored as "0" so the hidden field never
                                // holds null.
                                if (list.get(i).getOnceState() == null) {
                                    hidden_onceState.setText("0");
                                } else {
                                    hidden_onceState.setText(list.get(i).getOnceState());
                                }
                                explain.setVisibility(View.VISIBLE);
                            }
                        }
                        LogUtilsnew.e("presellFlag-1", list.get(i).getPresellFlag() + "");
                        LiveShopList lvl = new LiveShopList(list.get(i).getPresellFlag(), list.get(i).getCommissionPercent(),
                                list.get(i).getImgUrl(), list.get(i).getName(), list.get(i).getPriceShow(), list.get(i).getPriceZhibo(),
                                list.get(i).getProductId(), list.get(i).getSpecName(), list.get(i).getSpecNum(), list.get(i).getUnitId(),
                                list.get(i).getZhuboUserId(), list.get(i).getZhiboState(), list.get(i).getOnceState(), list.get(i).getHasOrdered(),
                                list.get(i).getLimitNum(), list.get(i).getFanPrice());
                        shopLists.add(lvl);
                    }
                    // Passes "0" to the adapter when assistantFlag is set, and "1" otherwise.
                    LiveShopListViewAdapter shopListAdapter = new LiveShopListViewAdapter(shopLists, assistantFlag ? "0" : "1");

                    shopListAdapter.setClick(new LiveShopListViewAdapter.toClick() {
                        @Override
                        public void clickListener(String price, String ProductId, String goods_title, String onceState) {
                            // Choosing an item resets both quantity fields to 1, hides the list
                            // and raises the order chooser above other views. enble keeps that
                            // item's onceState.
                            getGoodsDetail(ProductId);
                            goodsTitle.setText(goods_title);
                            goodsId.setText(ProductId.toString());
                            goodsList.setVisibility(View.GONE);
                            sum.setText("1");
                            chooseSum.setText("1");
                            orderChoose.bringToFront();
                            orderChoose.setVisibility(View.VISIBLE);
                            enble = onceState;
                        }
                    });
                    anchorLiveShopListView.setAdapter(shopListAdapter);
                    shopListAdapter.setGoExplainClick(new LiveShopListViewAdapter.goExplainClick() {
                        @Override
                        public void goExplanClickListener(String productId, int unitId, Integer flg) {
                            // flg 0 explains the given product. flg 1 hides the explain card and
                            // list and sends product "0" with flag 1. Other values do nothing.
                            if (flg == 0) {
                                explainItem(productId, 0);
                            } else if (flg == 1) {
                                explain.setVisibility(View.GONE);
                                goodsList.setVisibility(View.GONE);
                                explainItem("0", 1);
                            }
                        }
                    });
                    // When the field i is 1, an empty list shows the no-goods toast, and a
                    // non-empty one swaps the message view for the goods panel. Otherwise only an
                    // empty list is acted on, by hiding the badge.
                    if (i == 1) {
                        if (pubGoodsSum == 0) {
                            package_sum.setVisibility(View.GONE);
                            ToastUtils.showLongToast(getContext(), "暂无商品");
                        } else {
                            messageView.setVisibility(View.GONE);
                            package_sum.setVisibility(View.VISIBLE);
                            goodsList.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (pubGoodsSum == 0) {
                            package_sum.setVisibility(View.GONE);
                        }
                    }


                } catch (Exception e) {
                    // Same rules as after a normal parse, except the message view is left visible.
                    if (i == 1) {
                        if (pubGoodsSum == 0) {
                            package_sum.setVisibility(View.GONE);
                            ToastUtils.showLongToast(getContext(), "暂无商品");
                        } else {
                            package_sum.setVisibility(View.VISIBLE);
                            goodsList.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (pubGoodsSum == 0) {
                            package_sum.setVisibility(View.GONE);
                        }
                    }
                }

            } else {
                // A result code other than "1" only shows the server message; the current goods
                // list and counts stay as they were.
                ToastUtils.showLongToast(SeeLiveActivity.this, getShopListResponseDataBaseResultEntity.getResult().getMessage());

            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            sussou = 1;
            System.out.println("失败");
        }
    };
    HttpOnNextListener getExplainItemListener = new HttpOnNextListener<BaseResultEntity<GetExplainItemResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<GetExplainItemResponseData> getExplainItemResponseDataBaseResultEntity) {
            try {
                // On success the goods list is closed. Any other code shows the server message,
                // and an exception while reading the result shows a network error toast.
                if (getExplainItemResponseDataBaseResultEntity.getResult().getCode().equals("1")) {
                    Log.e("chenggongle", "成功了啊");
                    goodsList.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShortToast(getContext(),getExplainItemResponseDataBaseResultEntity.getResult().getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(getContext(), "网络异常");
            }

        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }
    };
}
