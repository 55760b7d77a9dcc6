/*
 * Shows a paged fan-group list in a SmartRefreshLayout, where pull-to-refresh resets mPage to 1
 * and load-more advances it before getLstData sends a request. The inherited type chooses the
 * request: "1" asks GetFansZhuboListPostApi with userId as fansId, and any other value asks
 * GetZhuboFansListPostApi with userId as zhuBoId. getFansListListener passes successful pages to
 * initListData, which rebuilds or extends mList, hands it to the adapter and posts an
 * AttentionFansEvent with the fan and follow counts. Follow toggles and leaving a group are
 * separate requests whose success listeners reset mPage to 1 and reload. mPage is shared by all
 * listeners and is stepped back whenever a later page fails.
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
import com.app.ailebo.base.view.BaseDialog;
import com.app.ailebo.base.view.BaseWidthDialog;
import com.app.ailebo.home.personal.event.AttentionFansEvent;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.app.ailebo.home.personal.view.adapter.FansGroupListAdapter;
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
import com.dortania.netdata.postapi.FollowPostApi;
import com.dortania.netdata.postapi.GetFansZhuboListPostApi;
import com.dortania.netdata.postapi.GetZhuboFansDelPostApi;
import com.dortania.netdata.postapi.GetZhuboFansListPostApi;
import com.dortania.netdata.responsedata.FansZhuboListResponse;
import com.dortania.netdata.responsedata.FollowResponse;
import com.dortania.netdata.responsedata.model.FansZhuboLstModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FansGroupFragment extends BaseFansFragment {

    /**
     * Set in onCreateView and released in onDestroyView. ButterKnife's unbind nulls the bound view
     * fields, which is why the list listener checks refreshLayout for null before using it.
     */
    private Unbinder unbinder;
    @BindView(R.id.refresh_head)
    MaterialHeader refreshHead;
    @BindView(R.id.refresh_foot)
    ClassicsFooter refreshFoot;
    @BindView(R.id.rcy_list)
    RecyclerView rcy_list;
    private FansGroupListAdapter adapter_list;
    /**
     * Null until the first page arrives. Page 1 replaces it with the response list and later pages
     * append to it, while follow and item clicks index into it by adapter position.
     */
    private List<FansZhuboLstModel> mList;
    // 加载界面
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    // 页号
    private int mPage = 1;
    private boolean isRefresh = false;
    // 当前点击退出
    private int clickPosition=-1;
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
        // initView has to run after onCreateView has bound the views, because it configures
        // refreshLayout, refreshFoot and rcy_list directly.
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        refreshFoot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1, so initListData replaces mList instead of
                // appending to it.
                mPage=1;
                isRefresh=true;
                getLstData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, and every failure path steps it back so
                // the same page is requested again. For example, on page 2 load-more moves to 3;
                // if that fails it returns to 2, and the next load-more asks for 3 again.
                mPage++;
                getLstData();
            }
        });
        LinearLayoutManager manager=new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_list.setLayoutManager(manager);
        // The spacing value 15 is passed as is, with no dp conversion.
        LinearSpacesItemDecoration spacesItemDecoration=new LinearSpacesItemDecoration(15);
        rcy_list.addItemDecoration(spacesItemDecoration);
        adapter_list=new FansGroupListAdapter(getActivity());
        rcy_list.setAdapter(adapter_list);
        adapter_list.setOnItemClickListener(new FansGroupListAdapter.OnItemClickListener() {
            @Override
            public void guanzhu(boolean guanzhu, int position) {
                // The flag is passed on to follow, which sends request type 1 for true and 0 for
                // false.
                follow(guanzhu, position);
            }

            @Override
            public void onItemClick(FansZhuboLstModel model,int position) {
                Intent intent=new Intent();
                intent.setClass(getContext(), HomePageActivity.class);
                // The user id is read from mList at the clicked position, not from the model
                // argument, so mList must still match what the adapter shows.
                intent.putExtra("user_id",mList.get(position).getUserId());
                getContext().startActivity(intent);
            }

            @Override
            public void exit(FansZhuboLstModel model, int position) {
                // Leaving a group needs confirmation: the left button does nothing, and only the
                // right button sends the request.
                new BaseWidthDialog.Builder()
                        .setTitle("确定要退出该粉丝团吗？")
                        .setCallBack(new BaseDialog.OnClickCallBack() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                GetZhuboFansDelPostApi postEntity =new GetZhuboFansDelPostApi(getZhuboFansDelListener,(RxAppCompatActivity) getActivity());
                                // The clicked entry's user id goes in as zhuBoId, and the
                                // signed-in user's id from SaveCache goes in as fansId, whatever
                                // userId this list was opened for.
                                GetZhuboFansDelPostApi.Params params = new GetZhuboFansDelPostApi.Params.Builder()
                                        .command("fanslist")
                                        .zhuBoId(model.getUserId())
                                        .fansId(SaveCache.getUserId())
                                        .token(SaveCache.getToken())
                                        .build();
                                postEntity.setBuild(params);
                                postEntity.setShowProgress(false);
                                postEntity.setBaseUrl("https://live.example/vn4.6/app-api/");
                                HttpManager manager = HttpManager.getInstance();
                                // The result reaches getZhuboFansDelListener, which reloads from
                                // page 1 when the call succeeds.
                                manager.doHttpDeal(postEntity);
                            }
                        })
                        .setLeftButton("取消")
                        .setRightButton("确定")
                        .build(getActivity())
                        .show();
            }
        });
    }

    /**
     * 初始化数据
     * @param data
     */
    private void initListData(FansZhuboListResponse data) {
        if(data!=null){
            // mPage is 1 for a pull-to-refresh and also for the reloads after follow or exit, so
            // all of these replace the list instead of appending.
            if(mPage==1){
                refreshLayout.finishRefresh(true);
                mList=data.getData();
            }else{
                // Appending depends on an earlier page-1 response having set mList.
                mList.addAll(data.getData());
                refreshLayout.finishLoadMore(true);
            }
            // Load-more is turned off once the loaded count reaches the total or a page comes back
            // empty. For example, with a total of 45, load-more stays on at 40 items and turns off at 45.
            if(mList.size()>=data.getTotal() || data.getData().isEmpty()){
                refreshLayout.setEnableLoadMore(false);
            }else {
                refreshLayout.setEnableLoadMore(true);
            }
            // The whole list goes to the adapter after every page, not only the new items.
            adapter_list.setList(mList);
            // The counts from every successful page are posted on the default EventBus, so any
            // subscriber showing fan and follow totals is updated on each load.
            AttentionFansEvent event=new AttentionFansEvent();
            event.setFansNumber(data.getFans_count());
            event.setFollowNumber(data.getFollow_count());
            EventBus.getDefault().post(event);
        }
    }

    private void getLstData() {

        // Only the first page shows the loading view; later pages rely on the footer indicator.
        if(mPage==1){
            showLoading();
        }
        // An empty userId falls back to the signed-in user's id from SaveCache. The fallback is
        // stored, so later pages use it too.
        if (TextUtils.isEmpty(userId)){
            userId = SaveCache.getUserId();
        }
        // type is read with equals, so it must be set before the first load.
        if(type.equals("1")){
            GetFansZhuboListPostApi postEntity =new GetFansZhuboListPostApi(getFansListListener,(RxAppCompatActivity) getActivity());
            // The page number is sent as a decimal string, for example "3" for the third page.
            // Both branches report to getFansListListener, so their responses are handled the same
            // way.
            GetFansZhuboListPostApi.Params params = new GetFansZhuboListPostApi.Params.Builder()
                    .command("fanslist")
                    .fansId(userId)
                    .token(SaveCache.getToken())
                    .page(mPage+"")
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/app-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }else {
            GetZhuboFansListPostApi postEntity =new GetZhuboFansListPostApi(getFansListListener,(RxAppCompatActivity) getActivity());
            GetZhuboFansListPostApi.Params params = new GetZhuboFansListPostApi.Params.Builder()
                    .command("fanslist")
                    .zhuBoId(userId)
                    .token(SaveCache.getToken())
                    .page(mPage+"")
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/app-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }
    }
    private void follow(boolean isGuanZhu,int position) {
        /**
         * 取关或关注
         */
        showLoading();
        int type;
        // The boolean becomes the request type: true sends 1 and false sends 0.
        if(isGuanZhu){
            type=1;
        }else {
            type=0;
        }
        FollowPostApi postEntity =new FollowPostApi(followListener, (RxAppCompatActivity) getActivity());
        FollowPostApi.Params params = new FollowPostApi.Params.Builder()
                .command("follow")
                .token(SaveCache.getToken())
                .type(type)
                .follow_user_id(mList.get(position).getUserId())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        // This request goes to the apis/ base path, while the list and exit requests use app-api/.
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }
    @Override
    public void refresh() {
    }

    @Override
    public void onLazyLoad() {
        // The first load happens here, not in onCreateView. It starts at whatever mPage holds,
        // which is 1 on a fresh fragment.
        getLstData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the view fields are null, and late list responses are caught by the
        // refreshLayout null checks in getFansListListener.
        unbinder.unbind();
    }

    HttpOnNextListener getZhuboFansDelListener=new HttpOnNextListener<BaseResultEntity>() {

        @Override
        public void onNext(BaseResultEntity resultEntity) {
            // Success needs both an outer code of 1 and an inner result code of "1". An outer code
            // other than 1 is dropped without a toast.
            if(resultEntity.getCode()==1){
                if(resultEntity.getResult().getCode().equals("1")){
                    ToastUtil.showToast(getActivity(),"退出粉丝团成功");
                    // Reloading from page 1 removes the group that was left from the list.
                    mPage=1;
                    isRefresh=true;
                    getLstData();
                }else {
                    ToastUtil.showToast(getActivity(),resultEntity.getMessage());
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);

        }
    };
    /**
     * 粉丝或者关注列表
     */
    HttpOnNextListener getFansListListener=new HttpOnNextListener<BaseResultEntity<FansZhuboListResponse>>() {
        @Override
        public void onNext(BaseResultEntity<FansZhuboListResponse> resultEntity) {
            // The loading view is hidden first, so it is cleared on every outcome, including a
            // destroyed view.
            hideLoading();
            // A null refreshLayout means onDestroyView has run. Only the page step is undone, and
            // nothing else is touched.
            if(refreshLayout==null){
                if(mPage>1)
                    mPage--;
                return;
            }
            // The two error branches differ. An inner failure (outer code 1, inner code not "1")
            // also turns load-more off and shows the inner message. An outer failure leaves
            // load-more as it was and shows the outer message.
            if(resultEntity.getCode()==1){
                if(resultEntity.getResult().getCode().equals("1")){
                    initListData(resultEntity.getRow());
                }else {
                    // 访问失败
                    if(mPage==1){
                        refreshLayout.finishRefresh(false);
                    }else{
                        refreshLayout.finishLoadMore(false);
                    }
                    refreshLayout.setEnableLoadMore(false);
                    // Only pages above 1 are rolled back, so mPage never drops below 1.
                    if(mPage>1)
                        mPage--;
                    ToastUtil.showToast(getContext(),resultEntity.getResult().getMessage());
                }
            }else {
                if(mPage==1){
                    refreshLayout.finishRefresh(false);
                }else{
                    refreshLayout.finishLoadMore(false);
                }
                if(mPage>1)
                    mPage--;
                ToastUtil.showToast(getContext(),resultEntity.getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), e.getMessage());
            // The header is finished for page 1 and the footer for later pages; both are skipped
            // once the view is destroyed.
            if(refreshLayout!=null && mPage==1){
                refreshLayout.finishRefresh(false);
            }else if(refreshLayout!=null){
                refreshLayout.finishLoadMore(false);
            }
            if(mPage>1)
                mPage--;
        }

    };

    HttpOnNextListener followListener = new HttpOnNextListener<BaseResultEntity<FollowResponse>>() {

        @Override
        public void onNext(BaseResultEntity<FollowResponse> resultEntity) {
            // On success the list reloads from page 1 so the follow state comes back from the
            // server. Loading stays visible because getLstData shows it again and
            // getFansListListener hides it.
            if(resultEntity.getCode()==1 && resultEntity.getResult().getCode().equals("1")){
                mPage=1;
                getLstData();
            }else {
                hideLoading();
                ToastUtil.showToast(getContext(),resultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), e.getMessage());
        }

    };
}
