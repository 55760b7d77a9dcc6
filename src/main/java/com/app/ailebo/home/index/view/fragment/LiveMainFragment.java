/*
 * Shows a paged two-column grid of live rooms for the channel in the inherited custom_id, and
 * sends taps either into a room or into actions on reserved (pre-live) broadcasts. Pull-to-refresh
 * and load-more set mPage and call getLiveRooms. liveRoomsListener replaces or extends mList,
 * switches load-more on or off against the server total, and hands the adapter a parallel list
 * built by changeData. A tap on a room calls getLiveInfo, which records mliveId and opens the
 * viewer from liveRoomInfoListener. A reserved broadcast can be cancelled, edited, subscribed to,
 * or started, where liveNow chains to openRoom and then goLiveActivity. While the fragment is
 * resumed, a Timer rebinds the grid once a second, and onPause stops it.
 */
package com.app.ailebo.home.index.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.AnchorLiveActivity;
import com.app.ailebo.activity.live.H5CoinActivity;
import com.app.ailebo.activity.live.NewLiveRoomActivity;
import com.app.ailebo.activity.live.SeeLiveActivity;
import com.app.ailebo.activity.live.util.GetIp;
import com.app.ailebo.activity.live.view.EditTextDialog;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.GridSpacingItemDecoration;
import com.app.ailebo.base.view.BaseDialog;
import com.app.ailebo.base.view.BaseVideoFragment;
import com.app.ailebo.home.index.view.adapter.VideoListAdapter_new;
import com.app.ailebo.home.index.view.dialog.PreLiveOperateDialog;
import com.app.ailebo.login.view.activity.LoginWithCodeActivity;
import com.app.ailebo.util.LogUtilsnew;
import com.app.ailebo.view.drag.DragView;
import com.bumptech.glide.Glide;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.CancelPreLivePostApi;
import com.dortania.netdata.postapi.CancelSubscribePreLivePostApi;
import com.dortania.netdata.postapi.GetAdsPostApi;
import com.dortania.netdata.postapi.GetLiveUrlPostApi;
import com.dortania.netdata.postapi.GetPreLiveApi;
import com.dortania.netdata.postapi.LiveRoomInfoPostApi;
import com.dortania.netdata.postapi.LiveRoomsPostApi;
import com.dortania.netdata.postapi.SubscribePreLivePostApi;
import com.dortania.netdata.responsedata.AdsResourcesResponse;
import com.dortania.netdata.responsedata.GetPreLiveResponseData;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import com.dortania.netdata.responsedata.LiveRoomsResponse;
import com.dortania.netdata.responsedata.LiveUrlResponseData;
import com.dortania.netdata.responsedata.model.LiveRoomsModel;
import com.dortania.netdata.responsedata.model.VideoLstModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Fragment for one live channel. It reloads from page 1 on lazy load, on every resume and, after
 * the first successful load, each time it becomes visible.
 */
public class LiveMainFragment extends BaseVideoFragment {



    /**
     * Two-column vertical grid whose rows come from mVideoListAdapter.
     */
    @BindView(R.id.rcy_video)
    RecyclerView rcy_video;


    /**
     * Drives both flows: its refresh callback reloads page 1 and its load-more callback fetches
     * the next page.
     */
    @BindView(R.id.video_refreshLayout)
    SmartRefreshLayout videoRefreshLayout;
    /**
     * Draggable image that shows a pop-up ad. It is made visible only when an ad row arrives and
     * hidden when the ad result is empty or not successful.
     */
    @BindView(R.id.iv_drag)
    DragView iv_drag;
    @BindView(R.id.video_refresh_head)
    MaterialHeader videoRefreshHead;
    @BindView(R.id.video_refresh_foot)
    ClassicsFooter videoRefreshFoot;


    /**
     * Set in onCreateView and released in onDestroyView. After unbinding, ButterKnife nulls the
     * bound view fields, which is why the network callbacks test videoRefreshLayout for null.
     */
    private Unbinder unbinder;
    /**
     * Holds VideoLstModel copies made by changeData, not mList itself.
     */
    private VideoListAdapter_new mVideoListAdapter = null;
    /**
     * Raw rooms from the server, in the same order as the adapter rows, so an adapter position can
     * index this list directly. It is null before the first load and after a first page that comes
     * back with a non-success result.
     */
    private List<LiveRoomsModel> mList;
    /**
     * Kept as a field so the dialog's own callbacks can dismiss it. A new dialog replaces it on
     * every tap of a password room.
     */
    private EditTextDialog mPwdDialog;

    /**
     * Live id of the most recent getLiveInfo request. The shared liveRoomInfoListener reads it to
     * tell the viewer which room to open.
     */
    private String mliveId;
    private ViewGroup.LayoutParams dragViewParam;

    /**
     * One-based page number. A refresh resets it to 1, load-more raises it before the request, and
     * a failed load-more lowers it again so the same page is asked for next time.
     */
    private int mPage = 1;
    /**
     * Becomes true after the first page result with result code "1" and stays true. Visibility
     * reloads in setUserVisibleHint depend on it.
     */
    private boolean isFirst = false;
    /**
     * Replaced in every onResume, because a java.util.Timer that has been cancelled cannot
     * schedule new tasks.
     */
    Timer timer = new Timer();
    private LocationManager lm;
    /**
     * Client IP filled in by the background lookup started in initView and sent as clientIp by
     * openRoom. Until that lookup finishes it holds null.
     */
    private String mIp;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_main, container, false);
        // Binding has to come before initView, because initView calls methods on the @BindView
        // fields at once.
        unbinder = ButterKnife.bind(this, view);
        initView();

        setLazyLoaded(false);

        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {

        // The IP lookup runs on its own thread, so onCreateView returns without waiting for it.
        // mIp is written whenever the lookup returns.
        new Thread(new Runnable() {
            @Override
            public void run() {//开启线程
                mIp = GetIp.getNetIp();//调用工具类获取IP方法
                LogUtilsnew.e("ip---",mIp);
            }
        }).start();

        videoRefreshFoot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));

        videoRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);//指定没有数据时是否固定Footer在列表底部

        videoRefreshLayout.setEnableLoadMore(true);
        // A refresh always restarts at page 1, so liveRoomsListener replaces mList instead of
        // appending to it.
        videoRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                getLiveRooms();
            }
        });
        // Example: while page 2 is shown, load-more sets mPage to 3. If that request fails,
        // liveRoomsListener puts mPage back to 2, and the next load-more asks for page 3 again.
        videoRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPage++;
                getLiveRooms();
            }
        });

        mVideoListAdapter = new VideoListAdapter_new(getActivity());
        mVideoListAdapter.setType(1);
        rcy_video.setItemViewCacheSize(8);

        // Two spans give two cards per row. The item decoration is given the same span count of 2.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);

        rcy_video.setLayoutManager(manager);
        rcy_video.addItemDecoration(new GridSpacingItemDecoration(2, 25, true));


        rcy_video.setAdapter(mVideoListAdapter);

        // The adapter position is used as an index into mList. That only works while changeData
        // keeps both lists the same length and order.
        mVideoListAdapter.setRecyclerItemClickListener(new VideoListAdapter_new.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // ArrayIndexOutOfBoundsException is a subclass of IndexOutOfBoundsException. A
                // list lookup with a stale position therefore skips the inner handler and lands in
                // the outer one, and both handlers show the same refresh-the-list toast.
                try {
                    try {
                        try {
                            // Reserved broadcasts do nothing on a plain tap; their actions arrive
                            // through OnReserveOperateListener. Any exception thrown by this check
                            // is swallowed, so the tap goes on to the login check.
                            if (mList.get(position).isPreFlag()) {
                                return;
                            }
                        } catch (Exception ignored) {
                        }

                        // A user who is neither logged in nor a visitor is sent to the code-login
                        // screen instead of into the room.
                        if (!SaveCache.isIsLogin() && !SaveCache.getIsVisitor()) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), LoginWithCodeActivity.class);
                            getContext().startActivity(intent);


                        }else {
                            // An is_sign of "1" marks a password-protected room. The password
                            // typed into the dialog is passed to getLiveInfo, and every other
                            // value enters with an empty password.
                            if (mList.get(position).getIs_sign().equals("1")) {

                                mPwdDialog = new EditTextDialog.Builder()
                                        .setTitle("输入直播间密码")
                                        .setCallBack(new EditTextDialog.OnClickCallBack() {
                                            @Override
                                            public void onLeftClick() {
                                                mPwdDialog.dismiss();
                                            }

                                            @Override
                                            public void onRightClick(String content) {
                                                mPwdDialog.dismiss();
                                                // position is captured as final, so the right button
                                                // resolves the live id from mList only when it is
                                                // pressed, not when the dialog opens.
                                                getLiveInfo(mList.get(position).getLive_id(), content);
                                            }
                                        }).build(getContext());
                                mPwdDialog.show();
                            } else {
                                getLiveInfo(mList.get(position).getLive_id(), "");
                            }

                        }

                    } catch (ArrayIndexOutOfBoundsException e) {
                        Toast.makeText(getActivity(), "请刷新直播列表", Toast.LENGTH_SHORT).show();
                    }
                } catch (IndexOutOfBoundsException ee) {
                    Toast.makeText(getActivity(), "请刷新直播列表", Toast.LENGTH_SHORT).show();
                }

            }

        });
        // Routes the two buttons on reserved-broadcast cards: the operate button opens the action
        // dialog, and the subscribe button toggles the subscription.
        mVideoListAdapter.setOnReserveOperateListener(new VideoListAdapter_new.OnReserveOperateListener() {
            @Override
            public void onOperateClick(VideoLstModel model, View view) {
                onPreLiveOperateClick(model, view);
            }

            @Override
            public void onSubscribeClick(final VideoLstModel model, final int position) {
                operateSubscribe(model, position);
            }
        });
    }
    /**
     * 获取首页弹窗广告资源
     */
    private void getAdsData() {
        // Maps the inherited custom_id to an ad category. For example "-1" gives "tuijian" and "7"
        // gives "meishi". An id not listed leaves category as the empty string, and the request is
        // sent anyway.
        String category = "";
        switch (custom_id) {
            case "2":
                category = "xingqu";
                break;
            case "3":
                category = "daziran";
                break;
            case "4":
                category = "fengjing";
                break;
            case "5":
                category = "jiankang";
                break;
            case "6":
                category = "gaoxiao";
                break;
            case "7":
                category = "meishi";
                break;
            case "8":
                category = "mingyan";
                break;
            case "9":
                category = "mengchong";
                break;
            case "10":
                category = "rizhi";
                break;
            case "-2":
                category = "tongcheng";
                break;
            case "-1":
                category = "tuijian";
                break;
            default:
                break;
        }
        GetAdsPostApi postEntity = new GetAdsPostApi(getAdsDataListener, (RxAppCompatActivity) getActivity());
        // Asks for ads of type "pop" under the "watchlivelist" command, for the category chosen
        // above, using the saved token.
        GetAdsPostApi.Params params = new GetAdsPostApi.Params.Builder().command("watchlivelist").category(category).type("pop").token(SaveCache.getToken()).build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.liveapp.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * Keyed by custom_id. onNext stores there the first ad row received for each channel.
     */
    private Map<String,AdsResourcesResponse> asdMap;
    //获取首页弹窗广告资源
    HttpOnNextListener getAdsDataListener = new HttpOnNextListener<BaseResultEntity<List<AdsResourcesResponse>>>() {
        @Override
        public void onNext(final BaseResultEntity<List<AdsResourcesResponse>> resultEntity) {
            // Two layers are checked. getCode() == 1 is the outer envelope, and a result code of
            // "1" plus at least one row is the business success. Only the first row is shown. If
            // the outer code is not 1, the drag view keeps its current state.
            if (resultEntity.getCode()==1) {
                if (resultEntity.getResult().getCode().equals("1") && resultEntity.getRow()!=null && resultEntity.getRow().size()>0) {
                        Glide.with(getActivity()).load(resultEntity.getRow().get(0).getPic01Img()).placeholder(R.drawable.img_load_bg).into(iv_drag);
                        asdMap.put(custom_id,resultEntity.getRow().get(0));
                        iv_drag.setVisibility(View.VISIBLE);
                        iv_drag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The token is joined with "&", so an href ending in "?id=1"
                                // becomes "?id=1&token=<token>". An href that is null or empty
                                // makes the click do nothing.
                                if (resultEntity.getRow().get(0).getHref()!=null && !resultEntity.getRow().get(0).getHref().equals(""))
                                {
                                    Intent h5Intent = new Intent();
                                    String url = resultEntity.getRow().get(0).getHref() + "&token="+ SaveCache.getToken();
                                    h5Intent.putExtra("url", url);
                                    h5Intent.setClass(getContext(), H5CoinActivity.class);
                                    startActivity(h5Intent);
                                }

                            }
                        });
                }
                else {
                    iv_drag.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        timer = new Timer();
        // TimerTask runs on the timer's own thread, so the adapter is notified through
        // runOnUiThread. The task first runs after 1000 ms and then every 1000 ms, and it skips a
        // tick whenever the fragment has no activity.
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (mVideoListAdapter != null) {
                            mVideoListAdapter.notifyDataSetChanged();
                        }

                    });
                }
            }

        }, 1000, 1000);
        // Every resume reloads page 1 through autoRefresh, so results from another screen, such as
        // a new subscription, appear when the user comes back.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume. Cancelling stops the rebinding while the fragment is not in the
        // foreground, and the next resume builds a new Timer.
        if (timer != null) {
            timer.cancel();
        }
    }



    /**
     * Action sheet for a reserved broadcast. Each button dismisses the dialog before it starts its
     * cancel, edit or start-now flow.
     */
    private void onPreLiveOperateClick(final VideoLstModel model, View view) {
        PreLiveOperateDialog dialog = new PreLiveOperateDialog(getActivity());
        dialog.setOnClickListener(new PreLiveOperateDialog.OnClickListener() {
            @Override
            public void onCancelClick(AlertDialog dialog) {
                dialog.dismiss();
                cancelReserve(model);
            }

            @Override
            public void onEditClick(AlertDialog dialog) {
                dialog.dismiss();
                editReserve(model);
            }

            @Override
            public void onLiveNowClick(AlertDialog dialog) {
                dialog.dismiss();
                liveNow(model);
            }
        });
        dialog.show();
    }

    /**
     * Picks the request from the model's current subscribe flag: subscribed models get the
     * cancel-subscription call and the rest get the subscribe call. On success, refresh reloads
     * page 1, so the new flag comes from the server and the local model is not edited.
     */
    private void operateSubscribe(final VideoLstModel model, final int position) {
        BaseApi api;


        if (model.isSubscribeFlag()) {
            showLoading("正在取消...");
            CancelSubscribePreLivePostApi postEntity = new CancelSubscribePreLivePostApi(new HttpOnNextListener<BaseResultEntity>() {
                @Override
                public void onNext(BaseResultEntity res) {
                    hideLoading();
                    if (res.getCode() == 1) {
                        // Reloading from page 1 drops any extra pages that were loaded, and the
                        // grid comes back at its first page.
                        refresh();

                    } else {
                        hideLoading();
                        Logger.e("取消预约直播失败:" + res.getResult().getMessage());
                        ToastUtil.showToast(getContext(), res.getResult().getMessage());
                    }
                }
                @Override
                public void onError(int code, Throwable e) {
                    super.onError(code, e);
                    hideLoading();
                    Logger.e("取消预约直播失败:" + e.getMessage());
                    ToastUtil.showToast(getContext(), e.getMessage());
                }
            }, (RxAppCompatActivity) getActivity());

            // The reserved broadcast is identified only by the token and the model's preLiveId.
            CancelSubscribePreLivePostApi.Params.Builder params = new CancelSubscribePreLivePostApi.Params.Builder();
            params.token(SaveCache.getToken()).preliveId(model.getPreLiveId());
            postEntity.setBuild(params.build());
            api = postEntity;
        } else {
            showLoading("正在订阅...");
            SubscribePreLivePostApi postEntity = new SubscribePreLivePostApi(new HttpOnNextListener<BaseResultEntity>() {
                @Override
                public void onNext(BaseResultEntity res) {     hideLoading();
                    if (res.getCode() == 1) {
                        refresh();

                    } else {
                        hideLoading();
                        Logger.e("取消预约直播失败:" + res.getResult().getMessage());
                        ToastUtil.showToast(getContext(), res.getResult().getMessage());
                    }                }

                @Override
                public void onError(int code, Throwable e) {
                    super.onError(code, e);
                    hideLoading();
                    Logger.e("取消预约直播失败:" + e.getMessage());
                    ToastUtil.showToast(getContext(), e.getMessage());
                }
            }, (RxAppCompatActivity) getActivity());

            SubscribePreLivePostApi.Params.Builder params = new SubscribePreLivePostApi.Params.Builder();
            params.token(SaveCache.getToken()).preliveId(model.getPreLiveId());
            postEntity.setBuild(params.build());
            api = postEntity;
        }
        // Settings shared by both branches, applied through the common BaseApi type before the
        // call is sent.
        api.setShowProgress(false);
        api.setBaseUrl("https://api.liveapp.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(api);
    }

    /**
     * 取消预约直播
     */
    private void cancelReserve(final VideoLstModel model) {
        // Nothing happens for a null model; no dialog is shown.
        if (model == null) {
            return;
        }

        // Only the right button goes on to deletePreLive. The left button's callback does nothing.
        BaseDialog baseDialog = new BaseDialog.Builder().setTitle("是否取消预约？").setCallBack(new BaseDialog.OnClickCallBack() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                deletePreLive(model);
            }
        }).build(getContext());
        baseDialog.show();
    }

    private void deletePreLive(final VideoLstModel model) {
        // On success the card is removed locally and the list is not reloaded. On failure the
        // server message is logged and shown.
        CancelPreLivePostApi postEntity = new CancelPreLivePostApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity res) {     hideLoading();
                if (res.getCode() == 1) {
                                   // Removal relies on the adapter's list holding this same model.
                                   // The entry at the same index leaves mList too, since item
                                   // clicks index mList by adapter position.
                                   int index = mVideoListAdapter.getList().indexOf(model);
                                   if (index >= 0) {
                                       mVideoListAdapter.getList().remove(index);
                                       mList.remove(index);
                                   }
                                     mVideoListAdapter.notifyDataSetChanged();
                } else {
                    hideLoading();
                    Logger.e("取消预约直播失败:" + res.getResult().getMessage());
                    ToastUtil.showToast(getContext(), res.getResult().getMessage());
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                Logger.e("取消预约直播失败:" + e.getMessage());
                ToastUtil.showToast(getContext(), e.getMessage());
            }
        }, (RxAppCompatActivity) getActivity());

        // The cancel request, like the other reserved-broadcast calls, needs only the token and
        // the preLiveId.
        CancelPreLivePostApi.Params.Builder params = new CancelPreLivePostApi.Params.Builder();
        params.token(SaveCache.getToken()).preliveId(model.getPreLiveId());
        postEntity.setBuild(params.build());
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.liveapp.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * 编辑预约直播
     */
    private void editReserve(final VideoLstModel model) {
        if (model == null) {
            return;
        }
        // Fetches the full record of the reserved broadcast, then opens NewLiveRoomActivity in
        // edit mode with that record as the editData extra.
        GetPreLiveApi getPreLiveApi = new GetPreLiveApi(new HttpOnNextListener<BaseResultEntity<GetPreLiveResponseData>>() {
            @Override
            public void onNext(BaseResultEntity<GetPreLiveResponseData> res) {
                hideLoading();
                // A null row stops the edit with a toast, before the result code is looked at.
                if (res.getRow() == null) {
                    ToastUtil.showToast(getContext(), "暂时不能编辑");
                    return;
                }
                if (res.getResult().getCode().equals("1")) {
                    // getActivity() returns null once the fragment is detached, so a late response
                    // is dropped instead of starting an activity.
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), NewLiveRoomActivity.class);
                    intent.putExtra("isEditPreLive", true);
                    intent.putExtra("editData", res.getRow());
                    startActivity(intent);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                Logger.e("创建直播间失败:" + e.getMessage());
                ToastUtil.showToast(getContext(), e.getMessage());
            }
        }, (RxAppCompatActivity) getActivity());

        GetPreLiveApi.Params.Builder params = new GetPreLiveApi.Params.Builder();
        params.token(SaveCache.getToken()).preliveId(model.getPreLiveId());
        getPreLiveApi.setBuild(params.build());
        getPreLiveApi.setShowProgress(true);
        getPreLiveApi.setBaseUrl("https://api.liveapp.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(getPreLiveApi);
    }

    /**
     * 开启预约直播
     */
    private void liveNow(final VideoLstModel model) {
        if (model == null) {
            return;
        }
        // Loads the reserved record again so that openRoom gets its current title, area, column,
        // location, password and rule. Any result code other than "1" is ignored without a
        // message.
        GetPreLiveApi getPreLiveApi = new GetPreLiveApi(new HttpOnNextListener<BaseResultEntity<GetPreLiveResponseData>>() {
            @Override
            public void onNext(BaseResultEntity<GetPreLiveResponseData> res) {
                hideLoading();
                if (res.getResult().getCode().equals("1")) {
                    Log.e("查询预约直播", res.getRow().toString());
                    openRoom(res.getRow().getCoverUrl(),model.getPreLiveId(),res.getRow());
                }
            }
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                Logger.e("创建直播间失败:" + e.getMessage());
                ToastUtil.showToast(getContext(), e.getMessage());
            }
        }, (RxAppCompatActivity) getActivity());

        GetPreLiveApi.Params.Builder params = new GetPreLiveApi.Params.Builder();
        params.token(SaveCache.getToken()).preliveId(model.getPreLiveId());
        getPreLiveApi.setBuild(params.build());
        getPreLiveApi.setShowProgress(true);
        getPreLiveApi.setBaseUrl("https://api.liveapp.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(getPreLiveApi);
    }

    //开启直播间
    private void openRoom(String coverUrl,String preLiveId,GetPreLiveResponseData row) {
        // Creates the real live room from the reserved record, using the "createliveroom" command
        // and a different base URL from the reserved-broadcast calls. On success it goes straight
        // to the streaming screen.
        showLoading("正在开启直播");
        GetLiveUrlPostApi postEntity = new GetLiveUrlPostApi(new HttpOnNextListener<BaseResultEntity<LiveUrlResponseData>>() {
            @Override
            public void onNext(BaseResultEntity<LiveUrlResponseData> liveUrlResponseDataBaseResultEntity) {
                hideLoading();
                if (liveUrlResponseDataBaseResultEntity.getResult().getCode().equals("1")) {
                    Logger.e("推流地址:" + liveUrlResponseDataBaseResultEntity.getRow().getLive_url());
                    // The push URL, chat room id, live key and update_cert from the response are
                    // passed on to the streaming activity, together with the preLiveId.
                    goLiveActivity(liveUrlResponseDataBaseResultEntity.getRow().getLive_url(), liveUrlResponseDataBaseResultEntity.getRow().getHx_chatroom_id(),
                            liveUrlResponseDataBaseResultEntity.getRow().getLive_key(),liveUrlResponseDataBaseResultEntity.getRow().getUpdate_cert(),preLiveId);
                } else {
                    Logger.e("创建直播间失败:" + liveUrlResponseDataBaseResultEntity.getResult().getMessage());
                    ToastUtil.showToast(getContext(), liveUrlResponseDataBaseResultEntity.getResult().getMessage());
                }
            }
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                Logger.e("创建直播间失败:" + e.getMessage());
                ToastUtil.showToast(getContext(), e.getMessage());
            }
        }, (RxAppCompatActivity) getActivity());

        GetLiveUrlPostApi.Params.Builder params = new GetLiveUrlPostApi.Params.Builder();
        // clientIp is whatever mIp holds at this moment, which is null if the IP lookup started in
        // initView has not finished yet.
        params.command("createliveroom").token(SaveCache.getToken()).title_name(row.getTitle())
                .areacode(row.getAreacode()).column_id(row.getColumnId()).preliveId(preLiveId).coverUrl(coverUrl).clientIp(mIp)
                .locationCode(row.getLocationCode())
                .locationLabel(row.getLocationLabel());
        // TextUtils.isEmpty treats null and "" alike, so a missing password or rule is always sent
        // as "" and never left unset. A null password, for example, is sent as "".
        if (!TextUtils.isEmpty(row.getPassword())) {
            params.room_password(row.getPassword());
        } else {
            params.room_password("");
        }
        if (!TextUtils.isEmpty(row.getRule())) {
            params.rule(row.getRule());
        } else {
            params.rule("");
        }
        postEntity.setBuild(params.build());
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.liveapp.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    //跳转至推流页面
    private void goLiveActivity(String url,String roomId,String roomKey,String update_cert,String preliveId) {
        // All inputs to the anchor streaming screen travel as string extras, plus the "hs" value
        // read from SaveCache at launch time.
        Intent intent = new Intent();
        intent.setClass(getContext(), AnchorLiveActivity.class);
        intent.putExtra("live_url", url);
        intent.putExtra("room_id", roomId);
        intent.putExtra("live_key", roomKey);
        intent.putExtra("update_cert", update_cert);
        intent.putExtra("preliveId", preliveId);
        intent.putExtra("hs", SaveCache.geths());

        startActivity(intent);
    }

    @Override
    public void onLazyLoad() {
        Logger.d("加载" + name);
        if (videoRefreshLayout != null) {
            videoRefreshLayout.autoRefresh();
        }
    }



    @Override
    public void refresh() {
        if (videoRefreshLayout != null) {
            videoRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("销毁" + name);
        // After this the bound fields are null. Responses that arrive later see videoRefreshLayout
        // as null and are dropped by liveRoomsListener.
        unbinder.unbind();
    }


    /**
     * mliveId is set before the request, because the shared liveRoomInfoListener needs it to start
     * the viewer. The host context is cast to RxAppCompatActivity for the request's lifecycle
     * binding.
     */
    public void getLiveInfo(String liveId, String pwd) {
        mliveId = liveId;
        showLoading("正在进入直播间");
        LiveRoomInfoPostApi postEntity = new LiveRoomInfoPostApi(liveRoomInfoListener, (RxAppCompatActivity) getContext());
        LiveRoomInfoPostApi.Params params = new LiveRoomInfoPostApi.Params.Builder().command("show_live").token(SaveCache.getToken()).live_id(liveId).password(pwd).build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.liveapp.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * Same value as PackageManager.PERMISSION_GRANTED, which is 0. It is compared with the result
     * of ContextCompat.checkSelfPermission.
     */
    private static final int PERMISSION_GRANTED = 0;
    /**
     * Request code 103 matches the PermissionGen.needPermission call in liveRoomInfoListener.
     * Nothing is done when the permission is granted.
     */
    @PermissionSuccess(requestCode = 103)
    public void dingwei() {

    }
    @PermissionFail(requestCode = 103)
    public void dingweiFail() {//未开启定位权限
        // The toast is posted through a Handler on the current thread's looper instead of being
        // shown inside the failure callback.
        new Handler().post(() -> ToastUtil.showToast(getActivity(), "请去设置里开启定位，否则会影响部分功能！"));
    }

    /**
     * A success code opens SeeLiveActivity with mliveId and the room data. Result code "5" is
     * treated as a location requirement. Any other failure shows the server's message.
     */
    HttpOnNextListener liveRoomInfoListener = new HttpOnNextListener<BaseResultEntity<LiveRoomInfoData>>() {
        @Override
        public void onNext(BaseResultEntity<LiveRoomInfoData> resultEntity) {
            hideLoading();
            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    Intent intent = new Intent(getActivity(), SeeLiveActivity.class);
                    intent.putExtra("live_id", mliveId);
                    intent.putExtra("data", resultEntity.getRow());
                    startActivity(intent);
                } else {
                    if (resultEntity.getResult().getCode().equals("5")) {
                        lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                        boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        // With GPS on, the location permissions are requested under code 103.
                        // Permission requests are asynchronous, so the check right after reflects
                        // the state from before the user answers. With GPS off, the location
                        // settings screen opens under request code 200.
                        if (ok) {
                            PermissionGen.needPermission((Activity) getContext(), 103,
                                    new String[]{
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                                            Manifest.permission.ACCESS_WIFI_STATE,
                                            Manifest.permission.ACCESS_NETWORK_STATE
                                    }
                            );
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {
                                ToastUtil.showToast(getContext(),resultEntity.getResult().getMessage());
                            }

                        } else {
                            Toast.makeText(getActivity(), "系统检测到未开启GPS定位服务", Toast.LENGTH_SHORT).show();
                            Intent intent1 = new Intent();
                            intent1.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent1, 200);
                        }
                    } else {
                        ToastUtil.showToast(getContext(),resultEntity.getResult().getMessage());
                    }
                }
            } else {
                // When the outer envelope fails, the envelope's own message is shown instead of
                // the result message.
                ToastUtil.showToast(getContext(), resultEntity.getMessage());
            }

        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), "进入直播间失败");
        }
    };


    /**
     * Sends page mPage with the saved areacode. column_id is "V1" when custom_id is "-1", "V2"
     * when it is "-2", and custom_id itself otherwise, so "5" is sent as "5". Any exception while
     * building or sending, such as a null custom_id or a host that is not an RxAppCompatActivity,
     * ends in a network-error toast.
     */
    public void getLiveRooms() {
        try {
            LiveRoomsPostApi postEntity = new LiveRoomsPostApi(liveRoomsListener, (RxAppCompatActivity) getContext());
            LiveRoomsPostApi.Params params;
            if (custom_id.equals("-1")) {
                params = new LiveRoomsPostApi.Params.Builder().command("livelist").token(SaveCache.getToken()).page(mPage + "").areacode(SaveCache.getAreacode()).column_id("V1").build();
            } else if (custom_id.equals("-2")) {
                params = new LiveRoomsPostApi.Params.Builder().command("livelist").token(SaveCache.getToken()).page(mPage + "").areacode(SaveCache.getAreacode()).column_id("V2").build();
            } else {
                params = new LiveRoomsPostApi.Params.Builder().command("livelist").token(SaveCache.getToken()).page(mPage + "").areacode(SaveCache.getAreacode()).column_id(custom_id).build();
            }
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://api.liveapp.example/vn4.6/apis/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        } catch (Exception e) {
            ToastUtils.showShortToast(getContext(), "网络异常");
        }

    }


    HttpOnNextListener liveRoomsListener = new HttpOnNextListener<BaseResultEntity<LiveRoomsResponse>>() {
        @Override
        public void onNext(BaseResultEntity<LiveRoomsResponse> resultEntity) {
            // No bound view means onDestroyView already ran, so the response is dropped without
            // touching the list.
            if (videoRefreshLayout == null) {
                return;
            }
            if (resultEntity.getCode() == 1) {

                if (resultEntity.getResult().getCode().equals("1")) {
                    isFirst = true;
                    if (mPage == 1) {

                        if (videoRefreshLayout != null) {
                            videoRefreshLayout.finishRefresh(true);
                        }

                        // Page 1 replaces the whole list with the rows returned.
                        mList = resultEntity.getRow().getData();
                    } else {
                        List<LiveRoomsModel> list = resultEntity.getRow().getData();
                        // Later pages are appended, so mList grows in page order and stays lined
                        // up with the adapter rows.
                        mList.addAll(list);
                        videoRefreshLayout.finishLoadMore(true);
                    }

                    // Load-more stays on only while fewer rows are held than the server total. For
                    // example, with a total of 45, 20 or 40 held rows keep it on and 45 turns it
                    // off.
                    if (mList.size() >= resultEntity.getRow().getTotal()) {
                        videoRefreshLayout.setEnableLoadMore(false);
                    } else {
                        videoRefreshLayout.setEnableLoadMore(true);
                    }
                    // The adapter gets a freshly built list covering every row in mList, not just
                    // the new page.
                    mVideoListAdapter.setList(changeData());
                } else {
                    // When the result code is not "1", a first page clears both lists, while a
                    // later page only ends the load-more. In both cases load-more is switched off
                    // and mPage is not lowered, so nothing more is fetched until a refresh.
                    if (mPage == 1) {
                        if (videoRefreshLayout != null) {
                            videoRefreshLayout.finishRefresh(false);
                        }

                        mList = null;
                        mVideoListAdapter.setList(null);
                    } else {
                        videoRefreshLayout.finishLoadMore(false);

                    }

                    videoRefreshLayout.setEnableLoadMore(false);

                }
            } else {
                // When the outer envelope fails, a later page is rolled back so the next load-more
                // asks for the same page. Page 1 stays at 1.
                if (mPage == 1) {
                    videoRefreshLayout.finishRefresh(false);
                } else {
                    videoRefreshLayout.finishLoadMore(false);
                    mPage--;
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);

            // A transport error ends whichever animation is running. mPage is lowered only above
            // 1, so it never falls below the first page.
            if (mPage == 1) {
                if (videoRefreshLayout != null) {
                    videoRefreshLayout.finishRefresh(false);
                }

            } else {
                if (videoRefreshLayout != null) {
                    videoRefreshLayout.finishLoadMore(false);
                }
            }
            if (mPage > 1) {
                mPage--;
            }
        }
    };

    /**
     * Builds one VideoLstModel per LiveRoomsModel in the same order, renaming fields as it goes:
     * title_name to title, live_id to video_id, rtmp_url to video_url and praise_num to hot_num. A
     * null mList gives an empty list, never null.
     */
    private List<VideoLstModel> changeData() {
        List<VideoLstModel> rooms = new ArrayList<>();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                VideoLstModel model = new VideoLstModel();
                model.setCover_url(mList.get(i).getCover_url());
                model.setUser_id(mList.get(i).getUser_id());
                model.setNickname(mList.get(i).getNickname());
                model.setTitle(mList.get(i).getTitle_name());
                model.setVideo_id(mList.get(i).getLive_id());
                model.setVideo_url(mList.get(i).getRtmp_url());
                model.setIs_sign(mList.get(i).getIs_sign());
                model.setHot_num(mList.get(i).getPraise_num());
                model.setPreFlag(mList.get(i).isPreFlag());
                model.setPreLiveId(mList.get(i).getPreLiveId());
                model.setStartTime(mList.get(i).getStartTime());
                model.setSubscribeFlag(mList.get(i).isSubscribeFlag());
                model.setAdsFlag(mList.get(i).getAdsFlag());
                model.setUser_icon(mList.get(i).getUser_icon());


                rooms.add(model);
            }
        }
        return rooms;
    }
    /**
     * Called on both showing and hiding. After the first successful load, becoming visible
     * reloads from page 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("刷新", "1111111111111111111111111");
        if (isFirst && isVisibleToUser) {
            refresh();
        }
    }
}
