/*
 * Shows one page of the video tab: a two-column grid of videos for the column given by custom_id,
 * with pull-to-refresh, paged load-more and a floating ad image. The host sets custom_id and name
 * before the page is shown; onLazyLoad and refresh both call autoRefresh, whose onRefresh resets
 * mPage to 1 and calls getLiveRooms. getLiveRooms requests the ad through getAdsData and then the
 * video page. liveRoomsListener replaces or extends mList, updates allSize and the load-more
 * switch, then hands changeData() to the adapter, while getAdsDataListener fills iv_drag on its
 * own.
 */
package com.app.ailebo.home.index.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.H5CoinActivity;
import com.app.ailebo.activity.live.view.EditTextDialog;
import com.app.ailebo.activity.video.VideoPlayerActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.GridSpacingItemDecoration;
import com.app.ailebo.base.view.BaseVideoFragment;
import com.app.ailebo.home.index.view.adapter.VideoListAdapter;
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
import com.dortania.common.util.ButtonUtils;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetAdsPostApi;
import com.dortania.netdata.postapi.VideoRoomsPostApi;
import com.dortania.netdata.responsedata.AdsResourcesResponse;
import com.dortania.netdata.responsedata.VideoRoomsResponse;
import com.dortania.netdata.responsedata.model.VideoLstModel;
import com.dortania.netdata.responsedata.model.VideoRoomsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoMainFragment extends BaseVideoFragment {

    @BindView(R.id.rcy_video)
    RecyclerView rcy_video;
    @BindView(R.id.video_refreshLayout)
    SmartRefreshLayout videoRefreshLayout;
    @BindView(R.id.video_refresh_head)
    MaterialHeader videoRefreshHead;
    @BindView(R.id.video_refresh_foot)
    ClassicsFooter videoRefreshFoot;
    @BindView(R.id.iv_drag)
    DragView iv_drag;
    private VideoListAdapter mVideoListAdapter = null;
    private List<VideoRoomsModel> mList;

    /**
     * 1-based page number sent with each request; load-more raises it before the request, and
     * failed load-mores step it back so the next attempt asks for the same page.
     */
    private int mPage = 1;
    private Unbinder unbinder;
    /**
     * Total count reported by the server, or 0 when absent; load-more stays enabled only while
     * fewer items than this are loaded.
     */
    private int allSize;


    private EditTextDialog mPwdDialog;
    /**
     * Layout params of iv_drag captured when the view is created and reapplied in onResume.
     */
    private ViewGroup.LayoutParams dragViewParam;

    /**
     * Ad records keyed by custom_id, rebuilt empty each time the view is created.
     */
    private Map<String, AdsResourcesResponse> asdMap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        asdMap = new HashMap<>();
        // Clears the lazy-loaded flag each time the view is created or recreated.
        setLazyLoaded(false);
        dragViewParam = iv_drag.getLayoutParams();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView installs the refresh and load-more listeners, which the autoRefresh calls in
        // onLazyLoad and refresh depend on to fetch anything.
        initView();
    }


    /**
     * 广告栏数据
     */
    private void getAdsData() {
        // Maps the column id to an ad category keyword; an id with no case keeps the initial
        // value. A null custom_id throws NullPointerException in the switch, which getLiveRooms
        // catches.
        String category = "";
        switch (custom_id) {
            case "-1":
                category = "tuijian";
                break;
            case "-2":
                category = "tongcheng";
                break;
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
        }
        // The response goes to getAdsDataListener; as with the video request, the host must be an
        // RxAppCompatActivity for the cast to succeed.
        GetAdsPostApi postEntity = new GetAdsPostApi(getAdsDataListener, (RxAppCompatActivity) getActivity());
        GetAdsPostApi.Params params = new GetAdsPostApi.Params.Builder()
                .command("watchlivelist")
                .category(category)
                .type("pop")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    private void initView() {
        videoRefreshFoot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));
        // Lets the footer follow the content once no more data is flagged.
        videoRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        videoRefreshLayout.setEnableLoadMore(true);

        videoRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh always starts over at page 1, and liveRoomsListener then
                // replaces mList rather than appending.
                mPage = 1;
                getLiveRooms();
            }
        });
        videoRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raises the page before requesting it; liveRoomsListener and onError lower it
                // again when a load-more fails.
                mPage++;
                getLiveRooms();
            }
        });

        mVideoListAdapter = new VideoListAdapter(getActivity());
        mVideoListAdapter.setType(2);
        rcy_video.setItemViewCacheSize(8);

        rcy_video.setItemViewCacheSize(8);

        // Two columns with vertical scrolling.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        //设置RecyclerView布局
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rcy_video.setLayoutManager(manager);

        rcy_video.addItemDecoration(new GridSpacingItemDecoration(2, 25, true));
        rcy_video.setAdapter(mVideoListAdapter);

        mVideoListAdapter.setRecyclerItemClickListener(new VideoListAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // isFastDoubleClick filters out a second tap in quick succession, so only one
                // player opens.
                if (!ButtonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), VideoPlayerActivity.class);
                    // Passes the whole raw list plus the paging state held here; position indexes
                    // mList directly because changeData keeps one entry per room in the same
                    // order. The cast needs mList to be a Serializable list implementation.
                    intent.putExtra("video_info", (Serializable) mList);
                    intent.putExtra("page", mPage);
                    intent.putExtra("position", position);
                    intent.putExtra("custom_id", custom_id);
                    intent.putExtra("type", "1");
                    intent.putExtra("all_size", allSize);
                    intent.putExtra("is_show_renwu", true);
                    getContext().startActivity(intent);
                }

            }
        });

    }


    @Override
    public void onLazyLoad() {
        Logger.d("加载" + name);
        // videoRefreshLayout is null before ButterKnife binds the views and after unbind, so the
        // lazy load is skipped then.
        if (videoRefreshLayout != null) {
            videoRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the params captured in onCreateView to iv_drag, which also requests a new
        // layout pass.
        iv_drag.setLayoutParams(dragViewParam);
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
        unbinder.unbind();

    }

    public void getLiveRooms() {
        try {
            // Each page request also re-requests the ad, so a load-more fetches it again too.
            getAdsData();
            VideoRoomsPostApi postEntity = new VideoRoomsPostApi(liveRoomsListener, (RxAppCompatActivity) getContext());
            VideoRoomsPostApi.Params params;
            // The fixed tabs use column ids V1 and V2, and every other page sends its own
            // custom_id; only column_id differs among the three branches.
            if (custom_id.equals("-1")) {
                params = new VideoRoomsPostApi.Params.Builder()
                        .command("broadcastlist")
                        .token(SaveCache.getToken())
                        .page(mPage + "")
                        .areacode(SaveCache.getAreacode())
                        .column_id("V1")
                        .build();
            } else if (custom_id.equals("-2")) {
                params = new VideoRoomsPostApi.Params.Builder()
                        .command("broadcastlist")
                        .token(SaveCache.getToken())
                        .page(mPage + "")
                        .areacode(SaveCache.getAreacode())
                        .column_id("V2")
                        .build();
            } else {
                params = new VideoRoomsPostApi.Params.Builder()
                        .command("broadcastlist")
                        .token(SaveCache.getToken())
                        .page(mPage + "")
                        .areacode(SaveCache.getAreacode())
                        .column_id(custom_id)
                        .build();
            }
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/apis/");

            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);

        } catch (Exception e) {
            // Any exception while building or sending the request, including one from a null
            // custom_id, ends in this toast.
            ToastUtils.showLongToast(getContext(), "网络异常");
        }
    }


    HttpOnNextListener<BaseResultEntity<VideoRoomsResponse>> liveRoomsListener = new HttpOnNextListener<BaseResultEntity<VideoRoomsResponse>>() {
        @Override
        public void onNext(BaseResultEntity<VideoRoomsResponse> resultEntity) {
            // A reply that arrives after onDestroyView finds the views unbound and is dropped.
            if (videoRefreshLayout == null) {
                return;
            }
            // Success needs both the envelope code 1 and the result code "1".
            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    if (resultEntity.getRow() != null) {
                        if (resultEntity.getRow().getTotal() != null) {
                            allSize = resultEntity.getRow().getTotal();
                        } else {
                            allSize = 0;
                        }
                        // Page 1 replaces the list; later pages append, but only when both the
                        // current list and the new list exist.
                        if (mPage == 1) {
                            videoRefreshLayout.finishRefresh(true);
                            mList = resultEntity.getRow().getData();
                        } else {
                            List<VideoRoomsModel> list = resultEntity.getRow().getData();
                            if (mList != null && list != null) {
                                mList.addAll(list);
                            }
                            videoRefreshLayout.finishLoadMore(true);
                        }
                        int listCount;
                        if (mList == null) {
                            listCount = 0;
                        } else {
                            listCount = mList.size();
                        }
                        // Example: with allSize 45 and 40 items loaded, load-more stays on; once
                        // 45 or more are loaded it turns off. With allSize 0 it turns off after
                        // any reply.
                        if (listCount >= allSize) {
                            videoRefreshLayout.setEnableLoadMore(false);
                        } else {
                            videoRefreshLayout.setEnableLoadMore(true);
                        }

                        // The adapter always receives the whole converted list, not just the new
                        // page.
                        mVideoListAdapter.setList(changeData());
                    } else {
                        // Row missing: fail the pending refresh or load-more and, for a load-more,
                        // undo the page increment.
                        if (mPage == 1) {
                            videoRefreshLayout.finishRefresh(false);
                        } else {
                            videoRefreshLayout.finishLoadMore(false);
                            mPage--;
                        }
                    }
                } else {
                    if (mPage == 1) {
                        videoRefreshLayout.finishRefresh(false);
                    } else {
                        videoRefreshLayout.finishLoadMore(false);
                    }
                    // On a failed result code, load-more is turned off and the server's message is
                    // shown.
                    videoRefreshLayout.setEnableLoadMore(false);
                    ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
                }
            } else {
                // An envelope code other than 1 gets the same handling as a missing row.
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
            if (videoRefreshLayout != null) {
                if (mPage == 1) {
                    videoRefreshLayout.finishRefresh(false);
                } else {
                    videoRefreshLayout.finishLoadMore(false);
                }
            }
            // This guard keeps mPage from ever dropping below 1.
            if (mPage > 1) {
                mPage--;
            }
        }
    };

    /*
     * 广告栏数据
     * */
    HttpOnNextListener<BaseResultEntity<List<AdsResourcesResponse>>> getAdsDataListener = new HttpOnNextListener<BaseResultEntity<List<AdsResourcesResponse>>>() {
        @Override
        public void onNext(final BaseResultEntity<List<AdsResourcesResponse>> resultEntity) {
            int code = resultEntity.getCode();
            // Only a successful reply changes iv_drag: with a non-empty row the first ad is shown,
            // otherwise iv_drag is hidden, and a non-1 envelope code leaves it as it was. A
            // NullPointerException anywhere in this handling is swallowed, leaving the ad view as
            // far as it got.
            try {
                if (code == 1) {
                    if (resultEntity.getResult().getCode().equals("1")
                            && resultEntity.getRow() != null && resultEntity.getRow().size() > 0) {
                        // Only the first ad is used, loaded into iv_drag with a placeholder shown
                        // until the image arrives.
                        Glide.with(VideoMainFragment.this.getActivity()).load(resultEntity.getRow().get(0).getPic01Img()).placeholder(R.drawable.img_load_bg).into(iv_drag);
                        asdMap.put(custom_id, resultEntity.getRow().get(0));
                        iv_drag.setVisibility(View.VISIBLE);
                        iv_drag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A null or empty href makes the click do nothing; otherwise the
                                // token is appended with '&', so href is expected to already carry
                                // a query string.
                                if (resultEntity.getRow().get(0).getHref() != null && !resultEntity.getRow().get(0).getHref().equals("")) {
                                    Intent h5Intent = new Intent();
                                    String url = resultEntity.getRow().get(0).getHref() + "&token=" + SaveCache.getToken();
                                    h5Intent.putExtra("url", url);
                                    h5Intent.setClass(getContext(), H5CoinActivity.class);
                                    startActivity(h5Intent);
                                }
                            }
                        });

                    } else {
                        iv_drag.setVisibility(View.GONE);
                    }
                }
            } catch (NullPointerException e) {

            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }
    };

    /**
     * Converts each VideoRoomsModel into the VideoLstModel the adapter shows, in the same order,
     * and a null mList gives an empty list. is_sign is fixed at "-1", and hot_num takes
     * praise_num.
     */
    private List<VideoLstModel> changeData() {
        List<VideoLstModel> rooms = new ArrayList<VideoLstModel>();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                VideoLstModel model = new VideoLstModel();
                model.setCover_url(mList.get(i).getCover_url());
                model.setUser_id(mList.get(i).getUser_id());
                model.setNickname(mList.get(i).getUser_nickname());
                model.setTitle(mList.get(i).getTitle_name());
                model.setVideo_id(mList.get(i).getVideo_id());
                model.setVideo_url(mList.get(i).getVideo_url());
                model.setIs_sign("-1");
                model.setHot_num(mList.get(i).getPraise_num());
                model.setPreLiveId(mList.get(i).getPrelive_id());
                model.setPrev_status(mList.get(i).getPrev_status());
                model.setAdsFlag(mList.get(i).getAdsFlag());
                model.setUser_icon(mList.get(i).getUser_icon());
                rooms.add(model);
            }
        }
        return rooms;
    }
}
