/*
 * Builds a ViewPager of VideoPlayerFragment pages from the video list carried in the intent and
 * jumps to the tapped entry. The adapter reads mList directly, so appending to that list and
 * calling notifyDataSetChanged is how new pages appear. Selecting one of the last two pages calls
 * loadMore, whose request and reply handler share the loading flag, the page counter and the size
 * ceiling, so at most one request runs at a time.
 */
package com.app.ailebo.activity.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.app.ailebo.R;
import com.app.ailebo.activity.video.fragment.VideoPlayerFragment;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.VideoRoomsPostApi;
import com.dortania.netdata.responsedata.VideoRoomsResponse;
import com.dortania.netdata.responsedata.model.VideoRoomsModel;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Pages through the videos of the list it was opened from (video_info, from position), one
 * VideoPlayerFragment each. Opened from a column of the home list (type "1"), it loads the column's
 * next page (page, custom_id) as the last videos come up, until all_size are there.
 */
public class VideoPlayerActivity extends BaseActivity {

    @BindView(R.id.video_player_pager)
    ViewPager videoPlayerPager;

    /**
     * The single source for the adapter's count and items. Only the reply handler grows it.
     */
    private List<VideoRoomsModel> mList;
    private int mPage;
    private String customId;
    private String type;
    /**
     * The ceiling for paging. It defaults to the initial list size, so without an "all_size" extra
     * mList.size() >= allSize already holds and loadMore never sends a request.
     */
    private int allSize;
    private boolean isShowRenwu;
    /**
     * True while a page request is out. It is cleared in both onNext and onError.
     */
    private boolean loading;
    private FragmentStatePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        // Copying into a new ArrayList gives a list that later addAll calls can grow.
        mList = new ArrayList<>((List<VideoRoomsModel>) getIntent().getSerializableExtra("video_info"));
        // The last page already loaded; loadMore asks for mPage + 1.
        mPage = getIntent().getIntExtra("page", 1);
        customId = getIntent().getStringExtra("custom_id");
        type = getIntent().getStringExtra("type");
        allSize = getIntent().getIntExtra("all_size", mList.size());
        isShowRenwu = getIntent().getBooleanExtra("is_show_renwu", false);

        // Fragments are created on demand for each position from mList, each with the same task
        // flag.
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return VideoPlayerFragment.newInstance(mList.get(position), isShowRenwu);
            }

            @Override
            public int getCount() {
                return mList.size();
            }
        };
        videoPlayerPager.setAdapter(adapter);
        videoPlayerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: with 10 videos, selecting position 8 or 9 calls loadMore.
                if (position >= mList.size() - 2) {
                    loadMore();
                }
            }
        });
        videoPlayerPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }

    @OnClick(R.id.video_player_back)
    public void onViewClicked() {
        finish();
    }

    /** The next page of the home column the videos came from. */
    private void loadMore() {
        // Requests go out only for list type "1" with a column id, only below the ceiling and only
        // when no request is pending.
        if (loading || !"1".equals(type) || customId == null || mList.size() >= allSize) {
            return;
        }
        loading = true;
        VideoRoomsPostApi postEntity = new VideoRoomsPostApi(loadMoreListener, this);
        // Column ids "-1" and "-2" are sent as "V1" and "V2"; any other id is sent as is.
        postEntity.setBuild(new VideoRoomsPostApi.Params.Builder()
                .command("broadcastlist")
                .token(SaveCache.getToken())
                .page(mPage + 1 + "")
                .areacode(SaveCache.getAreacode())
                .column_id(customId.equals("-1") ? "V1" : customId.equals("-2") ? "V2" : customId)
                .build());
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager.getInstance().doHttpDeal(postEntity);
    }

    HttpOnNextListener<BaseResultEntity<VideoRoomsResponse>> loadMoreListener = new HttpOnNextListener<BaseResultEntity<VideoRoomsResponse>>() {
        @Override
        public void onNext(BaseResultEntity<VideoRoomsResponse> resultEntity) {
            // Cleared first, so even a rejected reply lets the next page change try again.
            loading = false;
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")
                    && resultEntity.getRow() != null && resultEntity.getRow().getData() != null) {
                // The page advances only on success, so a failed page is requested again.
                mPage++;
                if (resultEntity.getRow().getTotal() != null) {
                    allSize = resultEntity.getRow().getTotal();
                }
                // An empty page pins the ceiling to the current size, which stops paging even if
                // the total says more. Example: total 50, 30 held, empty data gives allSize 30.
                if (resultEntity.getRow().getData().isEmpty()) {
                    allSize = mList.size();
                }
                mList.addAll(resultEntity.getRow().getData());
                // This makes getCount report the new size, so the pager can scroll onto the added
                // videos.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            // Without this reset, one failed request would block paging for good.
            loading = false;
        }
    };
}
