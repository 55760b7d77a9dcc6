/*
 * Runs a keyword search and lists the live rooms found first, then the videos found, in one
 * RecyclerView. A non-empty trimmed keyword sends a search request, and its reply replaces mRooms
 * and mVideos and refreshes the adapter, which reads both lists directly. Tapping a room may first
 * ask for a password, then requests that room's info and opens the live screen with it. Tapping a
 * video opens the player with the whole video list and the tapped index. mliveId carries the room
 * id from getLiveInfo to the reply listener.
 */
package com.app.ailebo.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.SeeLiveActivity;
import com.app.ailebo.activity.live.view.EditTextDialog;
import com.app.ailebo.activity.video.VideoPlayerActivity;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.LiveRoomInfoPostApi;
import com.dortania.netdata.postapi.SearchPostApi;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import com.dortania.netdata.responsedata.SearchResponse;
import com.dortania.netdata.responsedata.model.LiveRoomsModel;
import com.dortania.netdata.responsedata.model.VideoRoomsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索: a keyword finds live rooms and short videos; a room found is entered, a video found is played.
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rcy_search)
    RecyclerView rcySearch;
    @BindView(R.id.tv_search_empty)
    TextView tvSearchEmpty;

    /**
     * The adapter reads these lists directly: rooms fill positions 0 to mRooms.size() - 1 and
     * videos follow, so both are replaced before notifyDataSetChanged.
     */
    private List<LiveRoomsModel> mRooms = new ArrayList<>();
    private List<VideoRoomsModel> mVideos = new ArrayList<>();
    private final SearchAdapter mAdapter = new SearchAdapter();
    /**
     * Held in a field so that the dialog's own callbacks can dismiss it.
     */
    private EditTextDialog mPwdDialog;
    /**
     * Set just before each room-info request and read when its reply arrives, so a second request
     * sent before the first reply replaces it.
     */
    private String mliveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        rcySearch.setLayoutManager(new LinearLayoutManager(this));
        rcySearch.setAdapter(mAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Trimmed so that a keyword of spaces counts as empty and shows the toast instead
                // of searching.
                String keyword = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.showToast(this, "请输入搜索内容");
                } else {
                    search(keyword);
                }
                break;
        }
    }

    private void search(String keyword) {
        SearchPostApi postEntity = new SearchPostApi(searchListener, this);
        SearchPostApi.Params params = new SearchPostApi.Params.Builder()
                .command("search")
                .token(SaveCache.getToken())
                .keyword(keyword)
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(true);
        postEntity.setBaseUrl("https://api.liveapp.example/vn4.6/apis/");
        HttpManager.getInstance().doHttpDeal(postEntity);
    }

    HttpOnNextListener<BaseResultEntity<SearchResponse>> searchListener = new HttpOnNextListener<BaseResultEntity<SearchResponse>>() {
        @Override
        public void onNext(BaseResultEntity<SearchResponse> resultEntity) {
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                SearchResponse row = resultEntity.getRow();
                // A null list from the server becomes an empty one, so getItemCount, binding and
                // clicks never have to check for null.
                mRooms = row.getLive() == null ? new ArrayList<>() : row.getLive();
                mVideos = row.getVideo() == null ? new ArrayList<>() : row.getVideo();
                mAdapter.notifyDataSetChanged();
                // The empty hint shows only when the new results have 0 rooms and 0 videos.
                tvSearchEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            } else {
                ToastUtil.showToast(SearchActivity.this, resultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            ToastUtil.showToast(SearchActivity.this, e.getMessage());
        }
    };

    private void onRoomClick(final LiveRoomsModel room) {
        // Rooms with is_sign "1" need a password, and the dialog's right button sends the typed
        // text; every other room is requested with an empty password.
        if ("1".equals(room.getIs_sign())) {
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
                            // The dialog is dismissed before the request, and the room is the one
                            // captured when the dialog was built.
                            getLiveInfo(room.getLive_id(), content);
                        }
                    }).build(this);
            mPwdDialog.show();
        } else {
            getLiveInfo(room.getLive_id(), "");
        }
    }

    private void getLiveInfo(String liveId, String pwd) {
        mliveId = liveId;
        LiveRoomInfoPostApi postEntity = new LiveRoomInfoPostApi(liveRoomInfoListener, this);
        // show_live returns the room info that the live screen receives as its "data" extra.
        LiveRoomInfoPostApi.Params params = new LiveRoomInfoPostApi.Params.Builder().command("show_live").token(SaveCache.getToken()).live_id(liveId).password(pwd).build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(true);
        postEntity.setBaseUrl("https://api.liveapp.example/vn4.6/apis/");
        HttpManager.getInstance().doHttpDeal(postEntity);
    }

    HttpOnNextListener<BaseResultEntity<LiveRoomInfoData>> liveRoomInfoListener = new HttpOnNextListener<BaseResultEntity<LiveRoomInfoData>>() {
        @Override
        public void onNext(BaseResultEntity<LiveRoomInfoData> resultEntity) {
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                Intent intent = new Intent(SearchActivity.this, SeeLiveActivity.class);
                // The id comes from mliveId because the reply itself is not read for it here.
                intent.putExtra("live_id", mliveId);
                intent.putExtra("data", resultEntity.getRow());
                startActivity(intent);
            } else {
                ToastUtil.showToast(SearchActivity.this, resultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            // Any failure to fetch the room shows one fixed message instead of the exception text.
            ToastUtil.showToast(SearchActivity.this, "进入直播间失败");
        }
    };

    private void onVideoClick(int position) {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        // The player gets the whole video list with the tapped index, page 1 and the list size;
        // the cast requires the list object to be Serializable.
        intent.putExtra("video_info", (Serializable) mVideos);
        intent.putExtra("page", 1);
        intent.putExtra("position", position);
        intent.putExtra("all_size", mVideos.size());
        startActivity(intent);
    }

    /** The rooms found, then the videos found: a kind, a title and the anchor's name each. */
    class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvKind, tvTitle, tvUser;

            ViewHolder(View itemView) {
                super(itemView);
                tvKind = itemView.findViewById(R.id.tv_search_kind);
                tvTitle = itemView.findViewById(R.id.tv_search_title);
                tvUser = itemView.findViewById(R.id.tv_search_user);
                // With 2 rooms and 3 videos, position 1 opens room 1 and position 4 opens video 4
                // - 2 = 2; NO_POSITION, reported while the item is not laid out, does nothing.
                itemView.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && position < mRooms.size()) {
                        onRoomClick(mRooms.get(position));
                    } else if (position != RecyclerView.NO_POSITION) {
                        onVideoClick(position - mRooms.size());
                    }
                });
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The same split as the click handler: below mRooms.size() a room, otherwise a video
            // at position - mRooms.size().
            if (position < mRooms.size()) {
                LiveRoomsModel room = mRooms.get(position);
                holder.tvKind.setText("直播");
                holder.tvTitle.setText(room.getTitle_name());
                holder.tvUser.setText(room.getNickname());
            } else {
                VideoRoomsModel video = mVideos.get(position - mRooms.size());
                holder.tvKind.setText("视频");
                holder.tvTitle.setText(video.getTitle_name());
                holder.tvUser.setText(video.getUser_nickname());
            }
        }

        @Override
        public int getItemCount() {
            // One row per room and per video, so 0 rooms and 0 videos give an empty list.
            return mRooms.size() + mVideos.size();
        }
    }
}
