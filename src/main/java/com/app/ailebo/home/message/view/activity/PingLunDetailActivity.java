/*
 * Shows one comment, taken from the launching intent's "data" extra, in a header, and pages
 * through the replies requested with the "father_id" extra. onCreate fills the header, sets up the
 * list and load-more footer in initView, then requests page 1. Each load-more increments mPage and
 * calls getList, whose response goes to getPraiseListener. That listener replaces mList on page 1
 * and appends to it on later pages, then hands the list to the adapter and turns load-more on or
 * off by comparing the list size with the reported total. Failed requests step mPage back so the
 * next load-more asks for the same page again.
 */
package com.app.ailebo.home.message.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.activity.video.pinglun.SendPingLunPop;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.CircleImageView;
import com.app.ailebo.home.message.view.adapter.PingLunHuiFuAdapter;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.PingLinMessageDetailListPostApi;
import com.dortania.netdata.responsedata.PingLunHuiFuResponse;
import com.dortania.netdata.responsedata.model.PingLunMessageLstModel;

import java.util.ArrayList;
import java.util.List;

public class PingLunDetailActivity extends BaseActivity {
    @BindView(R.id.nickname)
    TextView nickName;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.rcy_list)
    ListView rcyList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.refresh_foot)
    ClassicsFooter refreshFoot;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.rl_data)
    RelativeLayout rlData;
    private PingLunHuiFuAdapter mHuiFuAdapter;

    /**
     * Page number for the next or in-flight request; starts at 1 and goes back by one when a
     * request for a later page fails.
     */
    private int mPage = 1;
    private String father_id;
    /**
     * Every reply loaded so far; it is assigned only when a page-1 response arrives, and later
     * pages append to it.
     */
    private List<PingLunMessageLstModel> mList;
    /**
     * The comment shown in the header; it also supplies the author id for the profile link and the
     * ids handed to the reply popup.
     */
    private PingLunMessageLstModel headData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_lun_detail);
        father_id = getIntent().getStringExtra("father_id");
        headData = (PingLunMessageLstModel) getIntent().getSerializableExtra("data");
        // Binding must come after setContentView and before any bound view below is touched.
        ButterKnife.bind(this);
        tvTitle.setText("评论详情");
        // headData is used without a null check, so the launching intent has to carry the "data"
        // extra.
        if (headData.getNickname() != null) {
            nickName.setText(headData.getNickname());
        }
        if (headData.getCreate_time() != null) {
            tvCreateTime.setText(headData.getCreate_time());
        }
        if (!TextUtils.isEmpty(headData.getCover_url())) {
            Glide.with(getContext())
                    .load(headData.getCover_url())
                    .into(ivCover);
        }
        if (!TextUtils.isEmpty(headData.getIcon())) {
            Glide.with(getContext())
                    .load(headData.getIcon())
                    .into(ivHead);
        }

        if (headData.getContents() != null) {
            tvMessage.setText(headData.getContents());
        }
        // The avatar and the nickname share this listener, and both open the author's home page
        // with their user_id.
        View.OnClickListener toProfile = new View.OnClickListener() { //跳转个人信息
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), HomePageActivity.class);
                intent.putExtra("user_id", headData.getUser_id());
                startActivity(intent);
            }
        };
        ivHead.setOnClickListener(toProfile);
        nickName.setOnClickListener(toProfile);
        initView();
        mPage = 1;
        // Loading is shown before the first request, and every branch of the listener hides it
        // again.
        showLoading();
        getList();
    }

    private void initView() {
        refreshFoot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));
        // Pull-to-refresh is turned off, so the footer's load-more is the only way to fetch more
        // pages.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableRefresh(false);
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request is sent; the listener undoes this if the
                // request fails.
                mPage++;
                getList();
            }
        });
        mHuiFuAdapter = new PingLunHuiFuAdapter(this);
        rcyList.setAdapter(mHuiFuAdapter);


    }


    private void getList() {
        // getPraiseListener receives the result; progress is off because the activity shows its
        // own loading view.
        PingLinMessageDetailListPostApi postEntity = new PingLinMessageDetailListPostApi(getPraiseListener, this);
        PingLinMessageDetailListPostApi.Params params = new PingLinMessageDetailListPostApi.Params.Builder()
                .command("get_comment_sec_message")
                .token(SaveCache.getToken())
                .father_id(father_id)
                .page(mPage)
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    HttpOnNextListener getPraiseListener = new HttpOnNextListener<BaseResultEntity<PingLunHuiFuResponse>>() {
        @Override
        public void onNext(BaseResultEntity<PingLunHuiFuResponse> resultEntity) {
            hideLoading();
            // Both the outer entity code and the inner result code must signal success before the
            // list changes.
            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    if (mPage == 1) {
                        refreshLayout.finishRefresh(true);
                        // Page 1 replaces the list, and a missing row or missing data gives an
                        // empty list so the size check below still works.
                        mList = resultEntity.getRow() != null && resultEntity.getRow().getData() != null
                                ? resultEntity.getRow().getData() : new ArrayList<PingLunMessageLstModel>();
                    } else {
                        // Later pages append only when a row exists and holds at least one reply.
                        if (resultEntity.getRow() != null && resultEntity.getRow().getData().size() > 0) {
                            mList.addAll(resultEntity.getRow().getData());
                        }
                        refreshLayout.finishLoadMore(true);
                    }
                    mHuiFuAdapter.setData(mList);
                    mHuiFuAdapter.notifyDataSetChanged();
                    // For example, if the total is 25 and pages hold 10 replies each, the size is
                    // 10 after page 1, so load-more stays on; after page 3 the size is 25, so it
                    // turns off. A missing row also counts as no more data.
                    if (resultEntity.getRow() == null || mList.size() >= resultEntity.getRow().getTotal()) {

                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                } else {

                    // On a server-reported failure, mPage steps back so the same page is retried
                    // later. Both refresh and load-more are finished so the footer stops spinning.
                    if (mPage > 1) mPage--;
                    refreshLayout.finishRefresh(true);
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.setEnableLoadMore(false);
                }
            } else {
                // The outer code is not 1, so the server's message is shown, followed by the same
                // rollback as above.
                ToastUtil.showToast(getContext(), resultEntity.getMessage());
                if (mPage > 1) mPage--;
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(false);
                refreshLayout.setEnableLoadMore(false);
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            // Network or parsing errors get the same handling: hide loading, show the error text,
            // roll back the page and stop the footer.
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), e.getMessage());
            if (mPage > 1) mPage--;
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(false);
            refreshLayout.setEnableLoadMore(false);
        }
    };

    @OnClick(R.id.iv_back)
    public void onBackClicked() {

        finish();
    }

    @OnClick(R.id.rl_data)
    public void onViewClicked() {
        SendPingLunPop sendPop = new SendPingLunPop(getContext());
        // The popup posts a reply under the header comment, using its video id, father id and
        // author nickname.
        sendPop.setData(headData.getVideo_id(),headData.getFather_id(),headData.getNickname());
        sendPop.setCallBack(new SendPingLunPop.CallBack() {
            @Override
            public void sendSuccess() {
                 // After a reply is sent, the list reloads from page 1 and replaces mList, so the
                 // new reply appears in order.
                 mPage = 1;
                 showLoading();
                 getList();
            }
        });
        sendPop.showAtLocation(refreshLayout.getRootView(), Gravity.BOTTOM, 0, 0);
    }
}
