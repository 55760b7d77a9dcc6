package com.app.ailebo.home.message.view.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.LinearSpacesItemDecoration;
import com.app.ailebo.home.message.view.adapter.MessageLstAdapter;
import com.app.ailebo.home.personal.view.activity.AttentionFansActivity;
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
import com.dortania.netdata.postapi.GetMessageNumPostApi;
import com.dortania.netdata.postapi.GetSysMessageLstPostApi;
import com.dortania.netdata.postapi.MessageReadPostApi;
import com.dortania.netdata.postapi.MessageReadTypePostApi;
import com.dortania.netdata.responsedata.MessageNumData;
import com.dortania.netdata.responsedata.SysMessageLstResponse;
import com.dortania.netdata.responsedata.model.MessageModel;

import java.util.List;

public class MessageActivity extends BaseActivity {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcy_message)
    RecyclerView rcy_message;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.refresh_head)
    MaterialHeader refresh_head;
    @BindView(R.id.refresh_foot)
    ClassicsFooter refresh_foot;


    @BindView(R.id.tv_like_number)
    TextView tv_like_number;
    @BindView(R.id.tv_comment_number)
    TextView tv_comment_number;
    @BindView(R.id.tv_sytem_number)
    TextView tv_sytem_number;
    @BindView(R.id.tv_follow_number)
    TextView tv_follow_number;
    private MessageLstAdapter adapter;
    private int mPage=1;
    private boolean isRefresh = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initView();
        getMessageInfo();
        MyApp.getInstance().addActivity(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        getAllCountMessage();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initView() {
        tv_title.setText("消息");
        refresh_foot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);


        //刷新控件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage=1;
                isRefresh=true;
                getMessageInfo();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPage++;
                getMessageInfo();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_message.setLayoutManager(manager);
        rcy_message.addItemDecoration(new LinearSpacesItemDecoration(5));
        adapter = new MessageLstAdapter(this);
        adapter.setOnItemClickListener(new MessageLstAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<MessageModel> messageModels, MessageModel model, int position) {
                model.setReadFlag("1");
                messageModels.remove(position);
                messageModels.add(position,model);
                adapter.setList(messageModels);
                setReadStatus(model.getMessageExtId());
                if (model.getType().equals("YUYUE") || model.getType().equals("ZHUBO")){
                    Intent intent = new Intent("TAB_ATTENTION_BROADCAST");
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(MessageActivity.this);
                    localBroadcastManager.sendBroadcast(intent);
                    MessageActivity.this.finish();
                }else if (model.getType().equals("ORDER")){
                    Intent intent = new Intent();
                    intent.setClass(MessageActivity.this, HomeMyOrderActivity.class);
                    startActivity(intent);
                }else if (model.getType().equals("COUPON")){
                    Intent intent = new Intent();
                    intent.putExtra("user_id", SaveCache.getUserId());
                    intent.putExtra("type", "1");
                    intent.setClass(MessageActivity.this, MyCouponsActivity.class);
                    startActivity(intent);
                }else if (model.getType().equals("COIN")){
                    Intent h5intent2 = new Intent();
                    String url2 = "https://shop.example/ledouList.html?token=" + SaveCache.getToken();
                    h5intent2.putExtra("url", url2);
                    h5intent2.setClass(getContext(), H5CoinActivity.class);
                    startActivity(h5intent2);
                }else if (model.getType().equals("HUODONG")){
                    if (model.getLink() != null && isWebLink(model.getLink())){
                        Intent h5intent2 = new Intent();
                        h5intent2.putExtra("url", model.getLink());
                        h5intent2.setClass(getContext(), H5CoinActivity.class);
                        startActivity(h5intent2);
                    }
                }
            }
        });

        rcy_message.setAdapter(adapter);

    }

    private static boolean isWebLink(String link) {
        String scheme = Uri.parse(link).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void setReadStatus(String msgExtId) {
        MessageReadPostApi postEntity = new MessageReadPostApi(readStatusListener, this);
        MessageReadPostApi.Params params = new MessageReadPostApi.Params.Builder()
                .command("message_read")
                .msgExtId(msgExtId)
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    HttpOnNextListener readStatusListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity resultEntity) {
            getAllCountMessage();
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);

        }
    };
    private void getAllCountMessage() {
        showLoading();
        GetMessageNumPostApi postEntity = new GetMessageNumPostApi(getAllCountListener, this);
        GetMessageNumPostApi.Params params = new GetMessageNumPostApi.Params.Builder()
                .command("message_num")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    HttpOnNextListener getAllCountListener = new HttpOnNextListener<BaseResultEntity<MessageNumData>>() {
        @Override
        public void onNext(BaseResultEntity<MessageNumData> resultEntity) {
            hideLoading();
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                if(resultEntity.getRow().getPraise_count()==0){
                    tv_like_number.setVisibility(View.GONE);
                }else {
                    tv_like_number.setVisibility(View.VISIBLE);
                    setText(resultEntity.getRow().getPraise_count() + "", tv_like_number);
                }
                if(resultEntity.getRow().getVcomment_count()==0){
                    tv_comment_number.setVisibility(View.GONE);
                }else {
                    tv_comment_number.setVisibility(View.VISIBLE);
                    setText(resultEntity.getRow().getVcomment_count() + "", tv_comment_number);
                }
                if(resultEntity.getRow().getSysCnt()==0){
                    tv_sytem_number.setVisibility(View.GONE);
                }else {
                    tv_sytem_number.setVisibility(View.VISIBLE);
                    setText(resultEntity.getRow().getSysCnt() + "", tv_sytem_number);
                }
                if(resultEntity.getRow().getFollowCnt()==0){
                    tv_follow_number.setVisibility(View.GONE);
                }else {
                    tv_follow_number.setVisibility(View.VISIBLE);
                    setText(resultEntity.getRow().getFollowCnt() + "", tv_follow_number);
                }
            } else {
                tv_like_number.setVisibility(View.GONE);
                tv_comment_number.setVisibility(View.GONE);
                tv_sytem_number.setVisibility(View.GONE);
                tv_follow_number.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();

        }
    };
    HttpOnNextListener messageReadLstListener = new HttpOnNextListener<BaseResultEntity<SysMessageLstResponse>>() {
        @Override
        public void onNext(BaseResultEntity<SysMessageLstResponse> resultEntity) {
            if (resultEntity.getResult() != null && resultEntity.getResult().getCode().equals("1")) {
                getAllCountMessage();

            }

        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            finishLoading(refreshLayout, mPage, isRefresh);
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };
    HttpOnNextListener getSysMessageLstListener = new HttpOnNextListener<BaseResultEntity<SysMessageLstResponse>>() {
        @Override
        public void onNext(BaseResultEntity<SysMessageLstResponse> resultEntity) {
            finishLoading(refreshLayout, mPage, isRefresh);
            if (resultEntity.getResult() != null && resultEntity.getResult().getCode().equals("1")) {
                if(mPage==1){
                    refreshLayout.finishRefresh(true);
                    adapter.setList(resultEntity.getRow().getData());
                }else {
                    adapter.setLoadMoreList(resultEntity.getRow().getData());
                    refreshLayout.finishLoadMore(true);
                }
                if (adapter.getList().size() >= resultEntity.getRow().getTotalElements()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                if (resultEntity.getResult() != null) {
                    ToastUtil.showToast(MessageActivity.this.getContext(), resultEntity.getResult().getMessage());
                }
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            finishLoading(refreshLayout, mPage, isRefresh);
            if (mPage > 1) {
                mPage--;
            }
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };

    private void initData(SysMessageLstResponse data) {
        if (data != null) {
            List<MessageModel> list = data.getData();
            if (list.isEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if(mPage==1){
                adapter.setList(list);
            }else {
                adapter.setLoadMoreList(list);
            }
        }

    }

    @OnClick({R.id.iv_back, R.id.rl_system, R.id.rl_like, R.id.rl_comment, R.id.rl_follow})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;

            case R.id.rl_system:
                intent.setClass(this, SystemMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_like:
                messageRead("PRAISE");
                intent.setClass(this, PraiseMessageLstActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_comment:
                messageRead("COMMENT");
                intent.setClass(this, PingLunMessageLstActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_follow:
                messageRead("FOLLOW");
                intent.putExtra("user_id",SaveCache.getUserId());
                intent.putExtra("type","1");
                intent.setClass(getContext(),AttentionFansActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void messageRead(String type) {
        MessageReadTypePostApi postEntity = new MessageReadTypePostApi(messageReadLstListener, this);
        MessageReadTypePostApi.Params params = new MessageReadTypePostApi.Params.Builder()
                .command("get_message")
                .token(SaveCache.getToken())
                .type(type)
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    private void getMessageInfo() {
        startLoading(mPage, isRefresh);
        GetSysMessageLstPostApi postEntity = new GetSysMessageLstPostApi(getSysMessageLstListener, this);
        GetSysMessageLstPostApi.Params params = new GetSysMessageLstPostApi.Params.Builder()
                .command("get_message")
                .token(SaveCache.getToken())
                .page(mPage)
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

}
