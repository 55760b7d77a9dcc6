/*
 * Shows the user's contact friends in a paged list with pull-to-refresh and load-more, and lets
 * the user follow or unfollow someone from a row. mPage is shared state. Refresh sets it to 1,
 * load-more increments it, getList sends it, and the failure paths step it back. Page 1 replaces
 * mList and later pages are appended to it. A successful follow does not patch the row; it reloads
 * from page 1, so the loading indicator stays up until the list response arrives.
 */
package com.app.ailebo.home.personal.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.LinearSpacesItemDecoration;
import com.app.ailebo.home.personal.view.adapter.TongXunluLIstAdapter;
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
import com.dortania.netdata.postapi.FollowPostApi;
import com.dortania.netdata.postapi.TongXunLuListPostApi;
import com.dortania.netdata.responsedata.FollowResponse;
import com.dortania.netdata.responsedata.TongXunluListResponse;
import com.dortania.netdata.responsedata.model.TongXunLuModel;

import java.util.List;

public class TongXunLuActivity extends BaseActivity {

    @BindView(R.id.refresh_foot)
    ClassicsFooter refreshFoot;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refresh_head)
    MaterialHeader refreshHead;
    @BindView(R.id.title)
    TextView title;

    /**
     * 1-based page number. The list callbacks use mPage == 1 to decide whether to finish a refresh
     * or a load-more.
     */
    private  int  mPage =1;
    private TongXunluLIstAdapter adapter_list;
    /**
     * Null until page 1 loads successfully. After that it is the response's own list, which later
     * pages are appended to.
     */
    private List<TongXunLuModel> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_xun_lu);
        ButterKnife.bind(this);
        getTitleBar().setTitle("通讯录好友");
        initView();
        mPage=1;
        // The first request runs without a pull gesture, so the loading view covers it.
        // getFansListListener hides it on every path.
        showLoading();
        getList();
    }

    private void initView(){
        refreshFoot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request and decremented on failure, so a later load-more
                // asks for the same page again.
                mPage++;
                getList();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyList.setLayoutManager(manager);
        // Adds spacing of 15 between rows.
        LinearSpacesItemDecoration spacesItemDecoration = new LinearSpacesItemDecoration(15);
        rcyList.addItemDecoration(spacesItemDecoration);
        adapter_list = new TongXunluLIstAdapter(this);
        rcyList.setAdapter(adapter_list);
        adapter_list.setOnItemClickListener(new TongXunluLIstAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TongXunLuModel model, int position) {
                Intent intent = new Intent();
                intent.setClass(getContext(), HomePageActivity.class);
                // Looks up the user by position in mList rather than using the model passed in.
                // The two match because initListData gives mList itself to the adapter.
                intent.putExtra("user_id", mList.get(position).getUser_id());
                getContext().startActivity(intent);
            }

            @Override
            public void guanzhu(TongXunLuModel model, int position) {
                if (model != null) {
                    follow(model,position);
                }
            }
        });

    }

    private void follow(TongXunLuModel model ,int position) {
        showLoading();
        int type ;
        // A fans_flag of "1" or "2" sends type 0, and any other value sends type 1. For example,
        // "0" gives type 1. fans_flag must not be null.
        if (model.getFans_flag().equals("1") || model.getFans_flag().equals("2")) {
            type = 0;
        } else {
            type = 1;
        }
        FollowPostApi postEntity = new FollowPostApi(followListener, this);
        // As in onItemClick, the target user comes from mList at the row position.
        FollowPostApi.Params params = new FollowPostApi.Params.Builder()
                .command("follow")
                .token(SaveCache.getToken())
                .type(type)
                .follow_user_id(mList.get(position).getUser_id())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.service.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    HttpOnNextListener followListener = new HttpOnNextListener<BaseResultEntity<FollowResponse>>() {

        @Override
        public void onNext(BaseResultEntity<FollowResponse> resultEntity) {
            // On success nothing is hidden here. getList runs again from page 1, and its listener
            // hides the loading view and redraws the rows with the updated follow state.
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                mPage = 1;
                getList();
            } else {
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

    private void getList(){
        TongXunLuListPostApi postEntity = new TongXunLuListPostApi(getFansListListener,this);
        TongXunLuListPostApi.Params params = new TongXunLuListPostApi.Params.Builder()
                .command("contactsfriend")
                .token(SaveCache.getToken())
                .page(mPage)
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.service.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }
    HttpOnNextListener getFansListListener =new HttpOnNextListener<BaseResultEntity<TongXunluListResponse>>(){
        @Override
        public void onNext(BaseResultEntity<TongXunluListResponse> resultEntity) {
            hideLoading();
            // The title is updated whenever a row object comes back with code 1, even if the
            // result code then marks the call as failed.
            if (resultEntity.getCode() == 1 && resultEntity.getRow()!=null) {
                title.setText("已有"+resultEntity.getRow().getTotal()+"位好友加入爱乐播");
            }
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
               initListData(resultEntity.getRow());
            } else {
               // Stops whichever indicator is active, judged by mPage, and marks it as failed.
               if (mPage==1){
                    refreshLayout.finishRefresh(false);
                }else {
                    refreshLayout.finishLoadMore(false);
                }
               // Load-more stays off after a failure until a later success in initListData turns
               // it back on.
               refreshLayout.setEnableLoadMore(false);
               // Undoes the increment from onLoadMore, but never goes below page 1.
               if (mPage>1){
                   mPage--;
               }
               ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            if (mPage==1){
                refreshLayout.finishRefresh(false);
            }else {
                refreshLayout.finishLoadMore(false);
            }
            refreshLayout.setEnableLoadMore(false);
            if (mPage>1){
                mPage--;
            }
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };


    /**
     * A null row leaves the list, the adapter and the refresh indicators unchanged.
     */
    private void initListData(TongXunluListResponse data) {
        if (data != null) {
            if (mPage==1){
                refreshLayout.finishRefresh(true);
                mList = data.getData();
            }else {
                // mList must already be set. Load-more is only turned on by a successful page 1,
                // so it is.
                mList.addAll(data.getData());
                refreshLayout.finishLoadMore(true);
            }
            // Load more stays on until the loaded count reaches total. For example, two
            // pages of 20 with a total of 40 turn it off.
            if (mList.size()>=data.getTotal()){
                refreshLayout.setEnableLoadMore(false);
            }else{
                refreshLayout.setEnableLoadMore(true);
            }
            // The same list reference is given to the adapter each time, so the adapter and the
            // click handlers always read the same rows.
            adapter_list.setList(mList);
        }
    }
}
