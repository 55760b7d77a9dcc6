/*
 * Fetches the invite data once, in onCreate, and fills the screen from it. getData posts
 * share_friends. On success, initData stores the response in mData, caches the live share URL, and
 * fills the header and both lists; each list is swapped for its placeholder when it has no rows.
 * The click handler reads mData for the copy, share and QR actions, so until the response arrives
 * only back works. Taps on tickets go through CommodityAdapter's listener to a QR popup.
 */
package com.app.ailebo.home.personal.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.util.ShareUtil;
import com.app.ailebo.base.view.CircleImageView;
import com.app.ailebo.base.view.MyListView;
import com.app.ailebo.home.personal.view.adapter.CommodityAdapter;
import com.app.ailebo.home.personal.view.adapter.ShareFriendHistroyAdapter;
import com.app.ailebo.home.personal.view.popwindow.HappyEggsQRPopWindow;
import com.bumptech.glide.Glide;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.ShareFriendsPostApi;
import com.dortania.netdata.responsedata.ShareFriendsResponse;

/**
 * 邀请好友: the user's invite code (to copy), how many friends it brought, the friends invited and
 * the goods tickets won by inviting (share_friends); the invite link is shared through WeChat (chat
 * or moments), QQ, or shown as a QR code. An unused ticket shows its QR code for the shop to scan.
 */
public class ShareFriendAcitivty extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_friend_count)
    TextView tvFriendCount;
    @BindView(R.id.ll_personal_message)
    LinearLayout llPersonalMessage;
    @BindView(R.id.yaoqingma_tv)
    TextView yaoqingmaTv;
    @BindView(R.id.copy_btn)
    TextView copyBtn;
    @BindView(R.id.share_qq)
    LinearLayout shareQq;
    @BindView(R.id.share_wx)
    LinearLayout shareWx;
    @BindView(R.id.share_pyq)
    LinearLayout sharePyq;
    @BindView(R.id.histroy_list)
    MyListView histroyList;
    @BindView(R.id.share_friend_scroll)
    ScrollView shareFriendScroll;
    @BindView(R.id.shangpin_list)
    ListView shangpinList;
    @BindView(R.id.Li_shangpinduihuanjuan)
    LinearLayout LiShangpinduihuanjuan;
    @BindView(R.id.Li_yaoqing)
    LinearLayout LiYaoqing;
    @BindView(R.id.Li_zhanwushangpin)
    LinearLayout LiZhanwushangpin;
    @BindView(R.id.Li_yaoqinghaoyou)
    LinearLayout LiYaoqinghaoyou;
    @BindView(R.id.Tv_shangpin_neme)
    TextView TvShangpinNeme;
    @BindView(R.id.Tv_yaoqing_neme)
    TextView TvYaoqingNeme;
    @BindView(R.id.Im_back)
    ImageView ImBack;

    private ShareFriendHistroyAdapter histroyAdapter;
    private CommodityAdapter commodityAdapter;
    /**
     * Null until the first successful response. onViewClicked uses this as its readiness check.
     */
    private ShareFriendsResponse mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_friend);
        ButterKnife.bind(this);
        histroyAdapter = new ShareFriendHistroyAdapter(this);
        histroyList.setAdapter(histroyAdapter);
        commodityAdapter = new CommodityAdapter(this);
        // A type of "1" marks a used ticket, which only gets a toast. Any other type, null
        // included, passes the ticket id to HappyEggsQRPopWindow, centred over the scroll view.
        commodityAdapter.setOnItemClickListener(new CommodityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id, String type) {
                if ("1".equals(type)) {
                    ToastUtil.showToast(getContext(), "该券已使用");
                } else {
                    new HappyEggsQRPopWindow(getContext(), id).showAtLocation(shareFriendScroll, Gravity.CENTER, 0, 0);
                }
            }
        });
        shangpinList.setAdapter(commodityAdapter);
        getData();
    }

    private void getData() {
        showLoading();
        ShareFriendsPostApi postEntity = new ShareFriendsPostApi(listener, this);
        ShareFriendsPostApi.Params params = new ShareFriendsPostApi.Params.Builder()
                .command("share_friends")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.service.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    HttpOnNextListener listener = new HttpOnNextListener<BaseResultEntity<ShareFriendsResponse>>() {

        @Override
        public void onNext(BaseResultEntity<ShareFriendsResponse> resultEntity) {
            hideLoading();
            // The same two-level check as the other requests: the outer code must be 1 and the
            // inner result code must be "1" before anything is shown.
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                initData(resultEntity.getRow());
            } else {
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

    private void initData(ShareFriendsResponse data) {
        mData = data;
        // Stores live_share_url in SaveCache. The share buttons on this screen use share_url
        // instead.
        SaveCache.setmShareUrl(data.getLive_share_url());
        tvName.setText(data.getNickname());
        tvId.setText("ID:" + data.getAlb_id());
        tvFriendCount.setText("已邀请" + data.getInv_num() + "位好友");
        yaoqingmaTv.setText(data.getSelf_inv());
        if (!TextUtils.isEmpty(data.getIcon())) {
            Glide.with(this).load(data.getIcon()).into(ivHead);
        }
        // A null list and an empty list are treated alike: the history list hides and the
        // LiYaoqinghaoyou placeholder shows. setData still receives the value exactly as returned.
        boolean noFriends = data.getInv_data() == null || data.getInv_data().isEmpty();
        // The heading takes its count from total in the response, not from the size of inv_data;
        // for example, a total of 12 gives 邀请记录（12）.
        TvYaoqingNeme.setText("邀请记录（" + data.getTotal() + "）");
        histroyList.setVisibility(noFriends ? View.GONE : View.VISIBLE);
        LiYaoqinghaoyou.setVisibility(noFriends ? View.VISIBLE : View.GONE);
        histroyAdapter.setData(data.getInv_data());
        // Tickets follow the same rule as invitations: null or empty hides shangpinList and shows
        // the LiZhanwushangpin placeholder.
        boolean noTickets = data.getInvUserTickets() == null || data.getInvUserTickets().isEmpty();
        TvShangpinNeme.setText("商品兑换券");
        shangpinList.setVisibility(noTickets ? View.GONE : View.VISIBLE);
        LiZhanwushangpin.setVisibility(noTickets ? View.VISIBLE : View.GONE);
        commodityAdapter.setData(data.getInvUserTickets());
        commodityAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.back_btn, R.id.copy_btn, R.id.share_qq, R.id.share_wx, R.id.share_pyq, R.id.share_qr})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_btn) {
            finish();
            return;
        }
        if (mData == null) {
            return;
        }
        // The WeChat, moments and QQ shares all use this title and description. For example,
        // nickname "A" and code "X1" give "A邀请你一起来看直播" and "注册时填写我的邀请码：X1".
        String title = mData.getNickname() + "邀请你一起来看直播";
        String desc = "注册时填写我的邀请码：" + mData.getSelf_inv();
        switch (view.getId()) {
            case R.id.copy_btn:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("invite_code", mData.getSelf_inv()));
                ToastUtil.showToast(getContext(), "邀请码已复制");
                break;
            case R.id.share_wx:
                // The WeChat and moments shares take the app icon as a Bitmap thumbnail, while the
                // QQ share is given the avatar URL instead.
                new ShareUtil().shareLinkToWx(mData.getShare_url(), title, desc, thumb());
                break;
            case R.id.share_pyq:
                new ShareUtil().shareLinkToPYQ(mData.getShare_url(), title, desc, thumb());
                break;
            case R.id.share_qq:
                new ShareUtil().shareQQ(getContext(), mData.getShare_url(), title, desc, mData.getIcon());
                break;
            case R.id.share_qr:
                // The QR popup here is given the share URL, whereas ticket taps give it a ticket
                // id.
                new HappyEggsQRPopWindow(getContext(), mData.getShare_url()).showAtLocation(shareFriendScroll, Gravity.CENTER, 0, 0);
                break;
        }
    }

    /**
     * Decodes the bundled icon resource again on every share tap; the result is not kept.
     */
    private Bitmap thumb() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.icon);
    }
}
