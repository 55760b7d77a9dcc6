/*
 * Lists fans or followed users one page at a time in a pull-to-refresh RecyclerView, and lets each
 * row follow or unfollow its user or open that user's home page. onLazyLoad, pull-down and pull-up
 * all go through getLstData, which picks a request from userId and sends the page held in mPage.
 * The list callback merges the reply into mList through initListData, and a failed request rolls
 * mPage back. A successful follow or unfollow reloads the list from page 1. Every successful list
 * load posts an AttentionFansEvent carrying the fan and follow counts.
 */
package com.app.ailebo.home.personal.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.LinearSpacesItemDecoration;
import com.app.ailebo.home.personal.event.AttentionFansEvent;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.app.ailebo.home.personal.view.adapter.AttentionFansLstAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.AttentionFansLstPostApi;
import com.dortania.netdata.postapi.FollowPostApi;
import com.dortania.netdata.postapi.OtherAttentionFansLstPostApi;
import com.dortania.netdata.responsedata.AttentionFansListResponse;
import com.dortania.netdata.responsedata.FollowResponse;
import com.dortania.netdata.responsedata.model.AttentionFansLstModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AttentionFansFragment extends BaseFansFragment {
    @BindView(R.id.refresh_head)
    MaterialHeader refreshHead;
    @BindView(R.id.rcy_list)
    RecyclerView rcy_list;
    @BindView(R.id.refresh_foot)
    ClassicsFooter refreshFoot;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private Unbinder unbinder;
    /**
     * This is the page number sent with the next list request. It starts at 1; pull-down resets
     * it, pull-up advances it, and a failed load-more steps it back.
     */
    private int mPage = 1;
    private AttentionFansLstAdapter adapter_list;
    private boolean isRefresh = false;
    private int clickPosition = -1;
    /**
     * These are the rows given to the adapter. Page 1 replaces them and later pages are appended.
     * Row clicks and follow requests read them by position.
     */
    private List<AttentionFansLstModel> mList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attention_fans, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView relies on the views bound in onCreateView, which runs before this callback.
        initView();
    }


    private void initView() {
        refreshFoot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));
        // With this setting, the footer stays attached below the last row once load-more is
        // switched off.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down always starts again at page 1, so initListData replaces mList instead
                // of appending to it.
                mPage = 1;
                isRefresh = true;
                getLstData();
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request is sent. On failure the listeners step it
                // back: for example, page 2 becomes 3 and returns to 2, so the next pull asks for
                // page 3 again.
                mPage++;
                getLstData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {

            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_list.setLayoutManager(manager);
        LinearSpacesItemDecoration spacesItemDecoration = new LinearSpacesItemDecoration(15);
        rcy_list.addItemDecoration(spacesItemDecoration);

        adapter_list = new AttentionFansLstAdapter(getActivity());

        rcy_list.setAdapter(adapter_list);
        adapter_list.setOnItemClickListener(new AttentionFansLstAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AttentionFansLstModel model, int position) {
                Intent intent = new Intent();
                intent.setClass(getContext(), HomePageActivity.class);
                // The user_id extra is read from mList at the tapped position.
                intent.putExtra("user_id",mList.get(position).getUser_id());
                getContext().startActivity(intent);
            }

            @Override
            public void guanzhu(boolean guanzhu, int position) {
                // follow sends type 1 when the flag is true and 0 when it is false.
                follow(guanzhu, position);
            }
        });
    }

    private void initListData(AttentionFansListResponse data) {
        // Once onDestroyView has unbound the views, refreshLayout is null and a late reply is
        // dropped here.
        if (data != null && refreshLayout != null) {
            // On page 1 the server's rows become the whole list. Later pages are appended, so the
            // reply for page 3 lands after the rows of pages 1 and 2.
            if (mPage == 1) {
                refreshLayout.finishRefresh(true);
                mList = data.getData();
            } else {
                mList.addAll(data.getData());
                refreshLayout.finishLoadMore(true);
            }
            // Load-more stops once the loaded count reaches the server total, e.g. 20 rows of 20.
            // Any other count keeps it on.
            if (mList.size() >= data.getTotal()) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
            // The adapter receives the merged list only after the load-more state has been set
            // from the total.
            adapter_list.setList(mList);
            AttentionFansEvent event = new AttentionFansEvent();
            event.setFansNumber(data.getFans_count());
            event.setFollowNumber(data.getFollow_count());
            // The counts are posted after every successful refresh or load-more, so subscribers
            // always get the totals from the latest reply.
            EventBus.getDefault().post(event);
        }

    }

    HttpOnNextListener getFansListListener = new HttpOnNextListener<BaseResultEntity<AttentionFansListResponse>>() {

        @Override
        public void onNext(BaseResultEntity<AttentionFansListResponse> resultEntity) {
            // The loading view is hidden for every reply. This includes the reload after a follow
            // request, which leaves the loading view showing.
            hideLoading();
            // Success needs both levels: an envelope code of 1 and a result code of "1". Only then
            // is the data merged.
            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    initListData(resultEntity.getRow());
                } else {
                    // Whichever animation started this request, refresh or load-more, is closed as
                    // failed.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh(false);
                    } else {
                        refreshLayout.finishLoadMore(false);
                    }
                    // After a rejected request, load-more stays off until a later successful load
                    // turns it back on in initListData.
                    refreshLayout.setEnableLoadMore(false);
                    // Page 1 is never rolled back, so mPage never drops below 1.
                    if (mPage > 1) {
                        mPage--;
                    }
                    ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
                }
            } else {
                // An envelope failure closes the animation and rolls back the page like a
                // rejection does, but it shows no message and leaves load-more as it was.
                if (mPage == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
                if (mPage > 1) {
                    mPage--;
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            // A transport error shows the exception's message, then closes the animation and rolls
            // back the page in the same way.
            ToastUtil.showToast(getContext(), e.getMessage());
            if (mPage == 1) {
                refreshLayout.finishRefresh(false);
            } else {
                refreshLayout.finishLoadMore(false);
            }
            if (mPage > 1) {
                mPage--;
            }
        }
    };
    HttpOnNextListener followListener = new HttpOnNextListener<BaseResultEntity<FollowResponse>>() {
        @Override
        public void onNext(BaseResultEntity<FollowResponse> resultEntity) {

            // On success the whole list is reloaded from page 1 so the row's follow state comes
            // from the server. The loading view stays up until the list reply hides it.
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                mPage = 1;
                getLstData();
            } else {
                // On failure nothing else will hide the loading view, so it is hidden here along
                // with showing the server's message.
                hideLoading();
                ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };

    @Override
    public void onLazyLoad() {
        // The first list load waits for the base fragment's lazy-load callback and does not run
        // while the view is being created.
        getLstData();
    }


    private void getLstData() {
        // Only page-1 loads show the loading view; a load-more relies on the footer animation
        // instead.
        if (mPage == 1) {
            showLoading();
        }
        // An empty userId, or one equal to the signed-in user's id, asks for the user's own list
        // with command fanslist. Any other id asks for that user's list with otherfanslist and
        // other_user_id. In every case type and the current page are sent as they stand.
        if (TextUtils.isEmpty(userId)) {
            AttentionFansLstPostApi postEntity = new AttentionFansLstPostApi(getFansListListener, (RxAppCompatActivity) getActivity());
            AttentionFansLstPostApi.Params params = new AttentionFansLstPostApi.Params.Builder()
                    .command("fanslist")
                    .token(SaveCache.getToken())
                    .page(mPage)
                    .type(type)
                    .build();
            postEntity.setBuild(params);
            // The request's own progress display is turned off because this fragment shows its own
            // loading view or refresh animation.
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        } else if (userId.equals(SaveCache.getUserId())){
            AttentionFansLstPostApi postEntity = new AttentionFansLstPostApi(getFansListListener, (RxAppCompatActivity) getActivity());
            AttentionFansLstPostApi.Params params = new AttentionFansLstPostApi.Params.Builder()
                    .command("fanslist")
                    .token(SaveCache.getToken())
                    .page(mPage)
                    .type(type)
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);

        }else {
            OtherAttentionFansLstPostApi postEntity = new OtherAttentionFansLstPostApi(getFansListListener, (RxAppCompatActivity) getActivity());
            OtherAttentionFansLstPostApi.Params params = new OtherAttentionFansLstPostApi.Params.Builder()
                    .command("otherfanslist")
                    .token(SaveCache.getToken())
                    .page(mPage)
                    .other_user_id(userId)
                    .type(type)
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);

        }
    }

    private void follow(boolean isGuanZhu, int position) {
        // The loading view shown here is hidden by followListener on failure, or by the list reply
        // after a success.
        showLoading();
        int type = isGuanZhu ? 1 : 0;
        FollowPostApi postEntity = new FollowPostApi(followListener, (RxAppCompatActivity) getActivity());
        FollowPostApi.Params params = new FollowPostApi.Params.Builder()
                .command("follow")
                .token(SaveCache.getToken())
                .type(type)
                .follow_user_id(mList.get(position).getUser_id())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which leaves view fields such as refreshLayout null
        // for any callback that arrives later.
        unbinder.unbind();
    }

}
