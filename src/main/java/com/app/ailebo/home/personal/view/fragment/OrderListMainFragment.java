/*
 * Shows a paged list of orders, filtered by the inherited custom_id, and lets the user pay again
 * for an order. Pull-to-refresh sets mPage to 0 and load-more increments it. Both call getDatas,
 * whose response reaches allOrderListener, which clears or extends mList, ends the matching
 * refresh or load-more animation and hands mList to the adapter. An adapter click calls getAgain,
 * whose listener copies the returned fields into a PayReq, sends it through the api given to
 * setApi, and refreshes the list once it is sent. setApi must have been called before a re-pay
 * response arrives, since the listener calls api directly.
 */
package com.app.ailebo.home.personal.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.OrderListViewAdapter;
import com.app.ailebo.activity.live.adapter.OrderListViewNewAdapter;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.LinearSpacesItemDecoration;
import com.app.ailebo.base.view.BaseVideoFragment;
import com.app.ailebo.util.LogUtilsnew;
import com.app.ailebo.view.drag.DragView;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.common.util.ToastUtil;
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

public class OrderListMainFragment extends BaseVideoFragment {

    @BindView(R.id.rcy_video)
    RecyclerView rcy_video;

    @BindView(R.id.video_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.video_refresh_head)
    MaterialHeader videoRefreshHead;
    @BindView(R.id.video_refresh_foot)
    ClassicsFooter videoRefreshFoot;
    @BindView(R.id.iv_drag)
    DragView iv_drag;

    /**
     * Captured in onCreateView before anything can change it, so onResume can put back the
     * original params.
     */
    private ViewGroup.LayoutParams dragViewParam;

    private OrderListViewNewAdapter orderListViewNewAdapter = null;
    /**
     * Zero-based page index sent with each request: refresh resets it to 0, load-more raises it
     * before the call, and a failed load-more steps it back so the same page is asked for again.
     */
    private int mPage = 0;
    /**
     * Page size; a response with exactly this many items keeps load-more enabled. With 10, a reply
     * of 10 items allows another page and a reply of 7 ends paging.
     */
    private int size = 10;
    /**
     * Orders from every page loaded so far; it is cleared only when a page-0 response carries a
     * row, and the whole list is passed to the adapter after each append.
     */
    private List<GetAllOrderResponseData> mList = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * One request body reused by every re-pay call, which overwrites its token, client IP and
     * order number each time.
     */
    AgainPayModel againPayModel=new AgainPayModel();

    private IWXAPI api;

    public void setApi(IWXAPI api) {
        this.api = api;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_order_main, container, false);
        unbinder= ButterKnife.bind(this,view);
        setLazyLoaded(false);
        dragViewParam = iv_drag.getLayoutParams();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Wires refresh and load-more to page changes followed by a fetch, and sets up the adapter
     * whose click starts a re-pay for the clicked order number.
     */
    private void initView(){
        videoRefreshFoot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));
        // When no more data is left, the footer is kept right after the last item.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Page 0 tells the response handler to replace mList rather than append to it.
            mPage = 0;
            getDatas();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // The page is advanced before the request; the response handlers step it back if this
            // load fails.
            mPage++;
            getDatas();
        });
        orderListViewNewAdapter = new OrderListViewNewAdapter(getContext());
        orderListViewNewAdapter.setClick(new OrderListViewAdapter.ToClick() {
            @Override
            public void clickListener(String orderNo) {
                getAgain(orderNo);
            }
        });
        // Subclassed only to make canScrollVertically return true; the rest of
        // LinearLayoutManager's behaviour is unchanged.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_video.setLayoutManager(manager);
        LinearSpacesItemDecoration spacesItemDecoration = new LinearSpacesItemDecoration(15);
        rcy_video.addItemDecoration(spacesItemDecoration);
        rcy_video.setAdapter(orderListViewNewAdapter);
    }

    /**
     * Builds a re-pay request for orderNo with the saved token and sends it through HttpManager,
     * with the result going to AgainListener. The host context is cast to RxAppCompatActivity; a
     * failed cast or any other exception during setup shows a long toast instead of crashing.
     */
    public void getAgain( String orderNo) {
        try{
            GetAgainPayPostApi again=new GetAgainPayPostApi(AgainListener,(RxAppCompatActivity)getContext());
            againPayModel.setToken(SaveCache.getToken());
            againPayModel.setClientIp("192.168.0.1");
            againPayModel.setOrderNo(orderNo);
            again.setAgainPayModel(againPayModel);
            again.setShowProgress(false);
            again.setBaseUrl("https://api.example/vn4.6/shop-api/");
            HttpManager manager=HttpManager.getInstance();
            manager.doHttpDeal(again);
        }catch (Exception e){
            ToastUtils.showLongToast(getContext(), "网络异常，请稍后重试");
        }
    }

    /**
     * On result code "1", the row is converted to AgainPayResponseData and copied field by field
     * into a PayReq; any other code is only logged.
     */
    HttpOnNextListener AgainListener = new HttpOnNextListener<BaseResultEntity<AgainPayResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<AgainPayResponseData> againPayResponseDataBaseResultEntity) {
            if(againPayResponseDataBaseResultEntity.getResult().getCode().equals("1")){
                Gson gson=new Gson();
                // The toJson/fromJson round trip turns the row, whatever type it was parsed as,
                // into AgainPayResponseData.
                AgainPayResponseData list = gson.fromJson(gson.toJson(againPayResponseDataBaseResultEntity.getRow()), AgainPayResponseData.class);
                PayReq request = new PayReq();
                request.appId = list.getAppid();
                request.partnerId = list.getPartnerid();
                request.prepayId= list.getPrepayid();
                request.packageValue = list.getPkg();
                request.nonceStr= list.getNoncestr();
                request.timeStamp= list.getTimestamp();
                // The signature is upper-cased before it is sent.
                request.sign= list.getSign().toUpperCase();
                // A true return only means the request was sent; the list refresh starts then,
                // without waiting for a payment result.
                Boolean apisend = api.sendReq(request);
                if (apisend) {
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                }else{
                    ToastUtils.showLongToast(getContext(), "支付失败");
                }
            }else{
                LogUtilsnew.e("fail","失败");
            }
        }
        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            System.out.println("失败");
        }
    };

    /**
     * autoRefresh fires the refresh listener from initView, so page 0 is fetched; the null check
     * covers calls while no view is bound.
     */
    @Override
    public void onLazyLoad() {
        Logger.d("加载"+name);
        if(refreshLayout!=null){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //恢复 dragview 的 layoutparam
        iv_drag.setLayoutParams(dragViewParam);
    }
    @Override
    public void refresh() {
        if(refreshLayout!=null){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("销毁"+name);
        // After this the bound view fields are null, which onLazyLoad, refresh and the error paths
        // check for.
        unbinder.unbind();
    }


    /**
     * Handles the order list response at three levels: the entity code, the result code, and
     * whether a row is present. Each path ends the animation that started the request, a refresh
     * when mPage is 0 and a load-more otherwise.
     */
    HttpOnNextListener allOrderListener = new HttpOnNextListener<BaseResultEntity<GetAllOrderDataResponseData>>(){
        @Override
        public void onNext(BaseResultEntity<GetAllOrderDataResponseData> resultEntity) {
            try{
                // The outer code is an int and the inner result code a string; both must signal 1
                // for data to be used.
                if (resultEntity.getCode() == 1){
                    if(resultEntity.getResult().getCode().equals("1")){
                        if(resultEntity.getRow()!=null){
                            if (mPage == 0) {
                                mList.clear();
                                // Clearing only once a page-0 row has arrived keeps the old orders
                                // on screen until replacement data exists.
                                refreshLayout.finishRefresh(true);
                            }else{
                                refreshLayout.finishLoadMore(true);
                            }
                            Gson gson=new Gson();
                            GetAllOrderDataResponseData getAllOrderDataResponseData= gson.fromJson(gson.toJson(resultEntity.getRow()), GetAllOrderDataResponseData.class);
                            List<GetAllOrderResponseData> list = getAllOrderDataResponseData.getData();
                            mList.addAll(list);
                            // With size 10, a page of 10 keeps load-more on; a page of 4 turns it
                            // off so no further page is requested.
                            refreshLayout.setEnableLoadMore(list.size() == size);
                            orderListViewNewAdapter.setList(mList);

                        }else{
                            if (mPage == 0) {
                                refreshLayout.finishRefresh(false);
                            }else{
                                refreshLayout.finishLoadMore(false);
                                mPage--;
                            }
                            ToastUtils.showShortToast(getContext(), "暂无数据");
                        }

                    }else{
                        if (mPage == 0) {
                            refreshLayout.finishRefresh(false);
                        }else{
                            refreshLayout.finishLoadMore(false);
                        }
                        // Load-more stays off until a later successful response with a full page
                        // turns it back on.
                        refreshLayout.setEnableLoadMore(false);
                        ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
                    }
                } else {
                    if (mPage == 0) {
                        refreshLayout.finishRefresh(false);
                    }else{
                        refreshLayout.finishLoadMore(false);
                        mPage--;
                    }
                }
            }catch (Exception e){
                Logger.e(e, "order list response");
                if (refreshLayout != null) {
                    if (mPage == 0) {
                        refreshLayout.finishRefresh(false);
                    }else{
                        refreshLayout.finishLoadMore(false);
                    }
                }
                // The guard keeps mPage from going below 0 when page 0 fails.
                if (mPage > 0)
                    mPage--;
                ToastUtils.showShortToast(getContext(), "加载失败，请稍后重试");
            }

        }

        // Network or server failure: the same animation is ended as in onNext, and a failed
        // load-more returns mPage to the last loaded page.
        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            if (refreshLayout!= null) {
                if (mPage == 0) {
                    refreshLayout.finishRefresh(false);
                }else{
                    refreshLayout.finishLoadMore(false);
                }
            }
            if (mPage > 0) {
                mPage--;
            }
        }
    };


    /**
     * Requests page mPage of size orders, with custom_id as the order state and the saved token,
     * and sends the response to allOrderListener. The host must be an RxAppCompatActivity; setup
     * exceptions show a long toast instead.
     */
    public void getDatas()  {
        try{
            GetAllOrderPostApi postEntity = new GetAllOrderPostApi(allOrderListener, (RxAppCompatActivity) getContext());
            GetAllOrderPostApi.Params params = new GetAllOrderPostApi.Params.Builder()
                    .page(mPage)
                    .size(size)
                    .orderState(custom_id)
                    .token(SaveCache.getToken())
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://api.example/vn4.6/shop-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }catch (Exception e){
            ToastUtils.showLongToast(getContext(), "网络异常，请稍后重试");
        }
    }
}
