/*
 * Shows the server's paged list of system messages and opens a matching screen when one is tapped.
 * onCreate binds the views, wires pull-to-refresh, load-more and item clicks in initView, then
 * requests the first page. getMessageList sends a request for the page held in mPage, and its
 * listener either replaces or extends the adapter's list and decides whether more pages can load.
 * A tap marks the message read locally, reports that to the server through setReadStatus, and a
 * successful report reloads the list from page 1. The request code, both listeners and the refresh
 * callbacks all read and write mPage and isRefresh.
 */
package com.app.ailebo.home.message.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.H5CoinActivity;
import com.app.ailebo.activity.live.HomeMyOrderActivity;
import com.app.ailebo.activity.live.view.EditTextDialog;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.LinearSpacesItemDecoration;
import com.app.ailebo.home.message.view.adapter.MessageLstAdapter;
import com.app.ailebo.home.personal.view.activity.MyCouponsActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetSysMessageLstPostApi;
import com.dortania.netdata.postapi.MessageReadPostApi;
import com.dortania.netdata.responsedata.SysMessageLstResponse;
import com.dortania.netdata.responsedata.model.MessageModel;

import java.util.List;

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseActivity {
    @BindView(R.id.rcy_message)
    RecyclerView rcy_message;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refresh_head)
    MaterialHeader refresh_head;
    @BindView(R.id.refresh_foot)
    ClassicsFooter refresh_foot;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Holds the list on screen; the click handler and the list response listener both replace its
     * contents through setList.
     */
    private MessageLstAdapter adapter;
    /**
     * One-based page number for the next list request. Page 1 replaces the adapter's list and any
     * higher page is appended to it.
     */
    private int mPage=1;
    /**
     * Passed to startLoading and finishLoading on every request; only pull-to-refresh sets it.
     */
    private boolean isRefresh=false;
    private EditTextDialog mPwdDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        // Must run before initView, which reads the fields bound here.
        ButterKnife.bind(this);
        initView();
        // mPage is still 1 here, so this first response fills the list rather than appending to
        // it.
        getMessageList();
        // Registers this screen with MyApp, whose exit() the click handler calls for two message
        // types.
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    private void initView(){
        tv_title.setText("系统");
        refresh_foot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes the response listener replace the list instead of
                // appending to it.
                mPage=1;
                isRefresh=true;
                getMessageList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request is sent; the list listener's onError
                // steps it back if the request fails.
                mPage++;
                getMessageList();
            }
        });
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rcy_message.setLayoutManager(manager);
        rcy_message.addItemDecoration(new LinearSpacesItemDecoration(5));
        adapter=new MessageLstAdapter(this);
        adapter.setOnItemClickListener(new MessageLstAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<MessageModel> list, MessageModel model,int position) {
                // 设为已读
                model.setReadFlag("1");
                // The model is the same object that is already in the list, so removing and
                // re-adding it at the same index keeps the order. Passing the list back to the
                // adapter is what redraws the item as read.
                list.remove(position);
                list.add(position,model);
                adapter.setList(list);

                // The local read flag is set first, so the item shows as read without waiting for
                // the server.
                setReadStatus(model.getMessageExtId());
                // YUYUE and ZHUBO send the TAB_ATTENTION_BROADCAST local broadcast and then call
                // MyApp exit(). ORDER, COUPON, COIN and HUODONG each open their own screen. Any
                // other type is only marked read.
                if (model.getType().equals("YUYUE")||model.getType().equals("ZHUBO")){
                    Intent intent = new Intent("TAB_ATTENTION_BROADCAST");
                    LocalBroadcastManager
                            localBroadcastManager =
                            LocalBroadcastManager.getInstance(SystemMessageActivity.this);
                    localBroadcastManager.sendBroadcast(intent);
                    MyApp.getInstance().exit();
                } else if (model.getType().equals("ORDER")){// 我的订单

                    Intent intent = new Intent();
                    intent.setClass(SystemMessageActivity.this, HomeMyOrderActivity.class);
                    startActivity(intent);
                }else if (model.getType().equals("COUPON")){// 优惠券

                    Intent intent = new Intent();
                    // The coupons screen receives the cached user id and a type of "1".
                    intent.putExtra("user_id", SaveCache.getUserId());
                    intent.putExtra("type","1");
                    intent.setClass(SystemMessageActivity.this, MyCouponsActivity.class);
                    startActivity(intent);
                }else if (model.getType().equals("COIN")){
                    Intent h5intent2 = new Intent();
                    // The cached login token is put into the page's query string, so the web page
                    // gets the current session.
                    String url2 = "https://pages.example/ledouList.html?token=" + SaveCache.getToken();
                    h5intent2.putExtra("url", url2);
                    h5intent2.setClass(getContext(), H5CoinActivity.class);
                    startActivity(h5intent2);
                } else if (model.getType().equals("HUODONG")){// 活动
                    // HUODONG opens the web screen only when the message carries a link; with a
                    // null link the tap only marks it read.
                    if (model.getLink()!=null){
                        Intent h5intent1 = new Intent();
                        String url1 = model.getLink();
                        h5intent1.putExtra("url", url1);
                        h5intent1.setClass(getContext(), H5CoinActivity.class);
                        startActivity(h5intent1);
                    }

                }
            }
        });
        rcy_message.setAdapter(adapter);
    }
    /**
     * Builds a message_read request with the message's ext id and the cached token, sends it
     * without a progress dialog through the shared HttpManager, and routes the result to
     * readStatusListener.
     */
    private void setReadStatus(String msgExtId){
        MessageReadPostApi postEntity = new MessageReadPostApi(readStatusListener, this);
        MessageReadPostApi.Params params= new MessageReadPostApi.Params.Builder()
                .command("message_read")
                .msgExtId(msgExtId)
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }
    HttpOnNextListener readStatusListener=new HttpOnNextListener<BaseResultEntity>() {

        @Override
        public void onNext(BaseResultEntity resultEntity) {
            // A successful read report reloads the list from page 1 with the current isRefresh.
            mPage=1;
            getMessageList();
        }

        @Override
        public void onError(int code, Throwable e) {
            // A failed read report changes nothing on screen, and the local read flag set on tap
            // stays.
            super.onError(code, e);
        }
    };
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.iv_back://返回
                // Closes only this screen and returns to the previous one.
                finish();
                break;


            default:
                break;
        }
    }

    /**
     * Starts the loading state for the current page, then sends a get_message request of type
     * SYSTEM for mPage with the cached token. The reply arrives in getSysMessageLstListener.
     */
    private void getMessageList(){
        startLoading(mPage,isRefresh);
        GetSysMessageLstPostApi postEntity = new GetSysMessageLstPostApi(getSysMessageLstListener, this);
        GetSysMessageLstPostApi.Params params= new GetSysMessageLstPostApi.Params.Builder()
                .command("get_message")
                .type("SYSTEM") // SYSTEM 系统
                .token(SaveCache.getToken())
                .page(mPage)
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }
    HttpOnNextListener getSysMessageLstListener=new HttpOnNextListener<BaseResultEntity<SysMessageLstResponse >>() {

        @Override
        public void onNext(BaseResultEntity<SysMessageLstResponse> resultEntity) {
            // Called before the result is checked, so the refresh or load-more indicator closes on
            // every server reply.
            finishLoading(refreshLayout,mPage,isRefresh);
            // Only a non-null result with code "1" counts as success; anything else takes the else
            // branch below.
            if (resultEntity.getResult()!=null&&resultEntity.getResult().getCode().equals("1")){
                if (mPage==1){
                    refreshLayout.finishRefresh(true);
                    adapter.setList(resultEntity.getRow().getData());
                } else {
                    // Pages after the first are added after the items already shown.
                    adapter.setLoadMoreList(resultEntity.getRow().getData());
                    refreshLayout.finishLoadMore(true);
                }
                // 加载更多禁用逻辑(本地)
                if ( adapter.getList().size() >= resultEntity.getRow().getTotalElements()) {
                    // Example: with a total of 25, a list of 20 leaves load-more on. Once an
                    // appended page brings it to 25, 25 >= 25 and load-more is turned off until a
                    // page-1 reload turns it back on.
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }else {
                // A failure reply shows the server's message when one exists. In both cases the
                // footer is set to no more data, which blocks further loading.
                if (resultEntity.getResult()!=null){
                    ToastUtil.showToast(SystemMessageActivity.this.getContext(),resultEntity.getResult().getMessage());
                }
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            // On a network error the indicators are still closed and the error text is shown. The
            // list is left as it was and a failed later page is requested again next time.
            finishLoading(refreshLayout,mPage,isRefresh);
            // Example: load-more has moved mPage to 3 and the request fails, so mPage goes back to
            // 2 and the next load-more asks for page 3 again. A failed page 1 leaves mPage at 1.
            if (mPage>1){
                mPage--;
            }
            ToastUtil.showToast(SystemMessageActivity.this.getContext(),e.getMessage());
        }
    };
}
