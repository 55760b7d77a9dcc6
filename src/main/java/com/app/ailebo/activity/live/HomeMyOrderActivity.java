/*
 * Shows the user's orders in a list and lets them pay again for an order through the WeChat SDK.
 * onCreate binds the views, requests the first page of orders, creates and registers the WeChat
 * API object, then registers a broadcast receiver. The order response builds an
 * OrderListViewAdapter whose click callback passes an order number to getAgain. The re-pay
 * response fills a PayReq and sends it through api. A dispatched request, or a broadcast whose
 * action is the package name plus "rechargeSuccess", reloads the list; the receiver registered in
 * onCreate is unregistered in onDestroy.
 */
package com.app.ailebo.activity.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.OrderListViewAdapter;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.util.LogUtilsnew;
import com.app.ailebo.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetAgainPayPostApi;
import com.dortania.netdata.postapi.GetAllOrderPostApi;
import com.dortania.netdata.responsedata.AgainPayResponseData;
import com.dortania.netdata.responsedata.GetAllOrderDataResponseData;
import com.dortania.netdata.responsedata.GetAllOrderResponseData;
import com.dortania.netdata.responsedata.model.AgainPayModel;

import java.util.ArrayList;
import java.util.List;

public class HomeMyOrderActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.order_list)
    ListView orderList;

    @BindView(R.id.all)
    RelativeLayout all;
    private IWXAPI api;


    private WXEntryActivity wea;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        // The list request can go out before api exists because api is read only in the re-pay
        // reply, which follows a tap on an item.
        getOrderList();
        // IWXAPI 是第三方app和微信通信的openapi接口
        api = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        registerBroadCast();
    }


    /**
     * One shared instance reused by every getAgain call; each call overwrites its token, client IP
     * and order number before the request is built.
     */
    AgainPayModel againPayModel = new AgainPayModel();
    List<GetAllOrderResponseData> listOrder = new ArrayList<>();

    /**
     * Always asks for page 0 with size 10, so only the first ten orders are requested and no later
     * page is fetched here. The reply arrives in allOrderListener; only exceptions thrown while
     * building or dispatching the request reach the catch and show the network-error toast.
     */
    public void getOrderList() {
        try {
            int page = 0;
            int size = 10;
            GetAllOrderPostApi postEntity = new GetAllOrderPostApi(allOrderListener, this);
            GetAllOrderPostApi.Params params = new GetAllOrderPostApi.Params.Builder().page(page).size(size)
                    .token(SaveCache.getToken()).build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://shop.example/vn4.6/shop-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        } catch (Exception e) {
            ToastUtils.showLongToast(HomeMyOrderActivity.this, "网络异常，请稍后重试");
        }
    }

    /**
     * Sends the re-pay request for one order number with the cached token; the reply goes to
     * AgainListener.
     */
    public void getAgain(String orderNo) {
        try {
            GetAgainPayPostApi again = new GetAgainPayPostApi(AgainListener, HomeMyOrderActivity.this);
            againPayModel.setToken(SaveCache.getToken());
            againPayModel.setClientIp("192.168.0.1");
            againPayModel.setOrderNo(orderNo);
            again.setAgainPayModel(againPayModel);
            again.setShowProgress(false);
            again.setBaseUrl("https://shop.example/vn4.6/shop-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(again);
        } catch (Exception e) {
            ToastUtils.showLongToast(HomeMyOrderActivity.this, "网络异常，请稍后重试");
        }
    }

    /**
     * The generic row is converted by a Gson round trip, serialized to JSON and parsed back as
     * GetAllOrderDataResponseData. A new adapter replaces the old one on every reply, so each
     * reload rebuilds the whole list. Any exception while reading the reply or building the
     * adapter shows the no-data toast.
     */
    HttpOnNextListener allOrderListener = new HttpOnNextListener<BaseResultEntity<GetAllOrderDataResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<GetAllOrderDataResponseData> getAllOrderResponseDataBaseResultEntity) {


            try {
                // Only result code "1" counts as success; any other code is just logged and the
                // list is left unchanged.
                if (getAllOrderResponseDataBaseResultEntity.getResult().getCode().equals("1")) {
                    Gson gson = new Gson();
                    GetAllOrderDataResponseData data =
                            gson.fromJson(gson.toJson(getAllOrderResponseDataBaseResultEntity.getRow())
                                    , GetAllOrderDataResponseData.class);
                    final List<GetAllOrderResponseData> list = data.getData();
                    OrderListViewAdapter shopListAdapter = new OrderListViewAdapter(list);
                    orderList.setAdapter(shopListAdapter);
                    // Tapping an item hands its order number to getAgain, starting the re-pay
                    // round trip.
                    shopListAdapter.setClick(new OrderListViewAdapter.ToClick() {
                        @Override
                        public void clickListener(String orderNo) {
                            getAgain(orderNo);
                        }
                    });
                } else {
                    LogUtilsnew.e("fail", "失败");
                }
            } catch (Exception e) {
                ToastUtils.showLongToast(HomeMyOrderActivity.this.getContext(), "暂无数据");
            }


        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            System.out.println("失败");
        }
    };


    /**
     * Converts the row with the same Gson round trip and copies the payment fields one-to-one into
     * a PayReq; unlike the list handler, this body has no try/catch.
     */
    HttpOnNextListener AgainListener = new HttpOnNextListener<BaseResultEntity<AgainPayResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<AgainPayResponseData> againPayResponseDataBaseResultEntity) {

            if (againPayResponseDataBaseResultEntity.getResult().getCode().equals("1")) {
                Gson gson = new Gson();
                AgainPayResponseData data =
                        gson.fromJson(gson.toJson(againPayResponseDataBaseResultEntity.getRow())
                                , AgainPayResponseData.class);
                final AgainPayResponseData list = data;

                /**
                 *  获取调起微信支付需要参数
                 */
                PayReq request = new PayReq();
                request.appId = list.getAppid();//微信开放平台申请到的app_Id
                request.partnerId = list.getPartnerid(); //微信支付分配的商户号
                request.prepayId = list.getPrepayid(); //预支付订单，支付时需要
                request.packageValue = list.getPkg();
                request.nonceStr = list.getNoncestr();
                request.timeStamp = list.getTimestamp();
                // 签名
                request.sign = list.getSign().toUpperCase();
                // The list reloads as soon as the request is handed to WeChat, before any payment
                // outcome is known; a later "rechargeSuccess" broadcast reloads it again.
                Boolean apisend = api.sendReq(request);
                //判断请求是否成功
                if (apisend == true) {
                    getOrderList();
                } else {
                    ToastUtils.showLongToast(HomeMyOrderActivity.this.getContext(), "支付失败");
                }
            } else {
                LogUtilsnew.e("fail", "失败");
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            System.out.println("失败");
        }
    };

    /**
     * Reacts only to the action formed from the package name plus "rechargeSuccess"; a null or
     * different action is ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            //这里根据不同的 Action来区分发送广播的地方，来完成不同的操作。
            String action = intent.getAction();

            if (action != null) {

                if (action.equals(getPackageName() + "rechargeSuccess")) {
                    getOrderList();
                }
            }
        }
    };

    /**
     * The registration here is paired with unregisterReceiver in onDestroy; removing either side
     * breaks the pair, and unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getPackageName() + "rechargeSuccess");
        this.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Only the back icon is bound, and it closes this screen.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
