/*
 * Fills a profile header from a UserInfoResponse and wires its follow, fan and fan-group actions.
 * ButterKnife binds the inflated layout's views in the constructor. initData then keeps the model
 * in mModel, sends a request for the fan-group count, and sets name, signature, gender row,
 * counts, avatar and level badge from the model. The click listeners and both network callbacks
 * read mModel when they run, and the follow callback rewrites its fans flag so the button can
 * toggle back and forth. The hosting Context must be both a BaseActivity and an
 * RxAppCompatActivity, since the requests and the loading calls cast it to those types.
 */
package com.app.ailebo.home.personal.panel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.CircleImageView;
import com.app.ailebo.home.personal.view.activity.AttentionFansActivity;
import com.app.ailebo.home.personal.view.activity.FansGroupActivity;
import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.FollowPostApi;
import com.dortania.netdata.postapi.GetZhubofanscountPostApi;
import com.dortania.netdata.responsedata.FollowResponse;
import com.dortania.netdata.responsedata.UserInfoResponse;

/**
 * Created through the two-argument constructor, the only one it declares. initData must run before
 * any click or request callback fires, since they all read mModel.
 */
public class PersonalTopPanel extends FrameLayout {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.personal_head_right_arrow)
    ImageView personalHeadRightArrow;
    @BindView(R.id.iv_add_attention)
    TextView ivAddAttention;
    @BindView(R.id.level_tv)
    ImageView levelTv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.chenghao_tv)
    TextView ivLevel;
    @BindView(R.id.ll_personal_message)
    LinearLayout llPersonalMessage;
    @BindView(R.id.personal_head_bianji)
    LinearLayout personalHeadBianji;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.personal_head_guanzhu)
    TextView personalHeadGuanzhu;
    @BindView(R.id.personal_head_fensi)
    TextView personalHeadFensi;
    @BindView(R.id.personal_head_guanzhu_lin)
    LinearLayout personalHeadGuanzhuLin;
    @BindView(R.id.personal_head_fensi_lin)
    LinearLayout personalHeadFensiLin;

    @BindView(R.id.personal_head_rela)
    RelativeLayout personalHeadRela;
    @BindView(R.id.tv_fansgroup)
    TextView tv_fansgroup;
    @BindView(R.id.ll_fansgroup)
    LinearLayout ll_fansgroup;
    @BindView(R.id.ImGendericon)
    ImageView ImGendericon;
    @BindView(R.id.TvGendercharacter)
    TextView TvGendercharacter;
    @BindView(R.id.Li_Gender)
    LinearLayout LiGender;


    /**
     * Kept from the constructor; it is cast to BaseActivity or RxAppCompatActivity for loading and
     * requests, and it starts the detail activities.
     */
    private Context context;
    /**
     * Returned by ButterKnife.bind and released in onViewRemoved; after that every bound view
     * field is null.
     */
    private Unbinder unbinder;
    @BindView(R.id.personal_head_zuopin)
    TextView personalHeadZuopin;

    /**
     * Inflates include_personal_top with this panel as the attached root, then binds the annotated
     * fields against that view; a missing id or a wrong view type makes the bind throw.
     */
    public PersonalTopPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.include_personal_top, this, true);
        unbinder = ButterKnife.bind(this, view);

    }

    /**
     * On the user's own profile it shows the arrow and edit row and hides the follow button; on
     * anyone else's profile it does the reverse.
     */
    private void showMe(boolean show) {
        if (show) {
            personalHeadRightArrow.setVisibility(VISIBLE);
            personalHeadBianji.setVisibility(VISIBLE);
            ivAddAttention.setVisibility(GONE);
        } else {
            personalHeadRightArrow.setVisibility(GONE);
            personalHeadBianji.setVisibility(GONE);
            ivAddAttention.setVisibility(VISIBLE);
        }
    }

    /**
     * Switches only the arrow and edit row and leaves the follow button alone; a later initData
     * overrides it through showMe.
     */
    public void isCanBianJi(boolean isCanBianJi) {
        if (isCanBianJi) {
            personalHeadBianji.setVisibility(View.VISIBLE);
            personalHeadRightArrow.setVisibility(View.VISIBLE);
        } else {
            personalHeadBianji.setVisibility(View.GONE);
            personalHeadRightArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Last model passed to initData; the listeners below read it, and followListener changes its
     * fans flag.
     */
    private UserInfoResponse mModel;

    /**
     * A null model returns at once and leaves the panel as it was. ZuoPinCount is shown as given,
     * so 12 becomes the text 12.
     */
    public void initData(UserInfoResponse model, int ZuoPinCount) {
        if (model == null) {
            return;
        }
        mModel = model;
        // Must come after mModel is set, because the request takes the streamer id from mModel.
        getZhubofanscount();
        // An empty user id always counts as someone else; only an exact match with the cached id
        // shows the owner controls.
        if (!TextUtils.isEmpty(model.getUser_id()) && model.getUser_id().equals(SaveCache.getUserId())) {
            showMe(true);
        } else {
            showMe(false);
        }
        // An empty nickname or resume leaves the previous text in place rather than clearing it.
        if (!TextUtils.isEmpty(model.getNickname())) {
            tvName.setText(model.getNickname());
        }
        if (!TextUtils.isEmpty(model.getResume())) {
            tvSign.setText("个性签名:" + model.getResume());
        }
        // Sex 0 hides the gender row; 1 and 2 show it with the 男 or 女 label and the matching
        // drawable, which is also the error image; any other value leaves the row as it was.
        if (model.getSex().equals("0")) {
            LiGender.setVisibility(GONE);
        } else if (model.getSex().equals("1")) {
            LiGender.setVisibility(VISIBLE);
            TvGendercharacter.setText("男");
            Glide.with(getContext()).load(R.drawable.nan).error(R.drawable.nan).into(ImGendericon);
        } else if (model.getSex().equals("2")) {
            LiGender.setVisibility(VISIBLE);
            TvGendercharacter.setText("女");
            Glide.with(getContext()).load(R.drawable.nv).error(R.drawable.nv).into(ImGendericon);
        }
        personalHeadZuopin.setText(ZuoPinCount + "");
        // Follow and fan counts are server strings passed straight to setText.
        personalHeadGuanzhu.setText(model.getFollow_num());
        personalHeadFensi.setText(model.getFans_num());
        final String headUrl = model.getIcon();
        if (!TextUtils.isEmpty(model.getAlb_id())) {
            tvId.setVisibility(View.GONE);
            tvId.setText("用户ID:" + model.getAlb_id());
        } else {
            tvId.setVisibility(View.GONE);
        }
        // Without an icon URL the avatar keeps whatever it showed before.
        if (!TextUtils.isEmpty(headUrl)) {
            Glide.with(getContext()).load(headUrl).error(R.drawable.ic_personal_head_default).into(ivHead);
        }
        // Scans the app-wide level list for the entry whose rule_id equals the user's ugrade, then
        // picks the badge drawable from that rule_id, with ids 1 to 11 each mapped to one
        // drawable. A null list, no match or an id outside 1 to 11 leaves the badge unchanged.
        // Example: ugrade 3 matches rule_id 3 and sets dengjier.
        if (MyApp.mLevelList != null) {
            for (int i = 0; i < MyApp.mLevelList.size(); i++) {
                if (MyApp.mLevelList.get(i).getRule_id().equals(model.getUgrade())) {
                    Log.e("等级ID", MyApp.mLevelList.get(i).getRule_id() + "");
                    if (MyApp.mLevelList.get(i).getRule_id().equals("1")) {
                        levelTv.setBackgroundResource(R.drawable.dengjiling);
                    } else if (MyApp.mLevelList.get(i).getRule_id().equals("2")) {
                        levelTv.setBackgroundResource(R.drawable.dengjiyi);
                    } else if (MyApp.mLevelList.get(i).getRule_id().equals("3")) {
                        levelTv.setBackgroundResource(R.drawable.dengjier);
                    } else if (MyApp.mLevelList.get(i).getRule_id().equals("4")) {
                        levelTv.setBackgroundResource(R.drawable.dengjisan);
                    } else if (MyApp.mLevelList.get(i).getRule_id().equals("5")) {
                        levelTv.setBackgroundResource(R.drawable.dengjisi);
                    } else if (MyApp.mLevelList.get(i).getRule_id().equals("6")) {
                        levelTv.setBackgroundResource(R.drawable.dengjiwu);
                    } else if (MyApp.mLevelList.get(i).getRule_id().equals("7")) {
                        levelTv.setBackgroundResource(R.drawable.dengjiliu);
                    } else if (MyApp.mLevelList.get(i).getRule_id().equals("8")) {
                        levelTv.setBackgroundResource(R.drawable.dengjiqi);
                    } else if (MyApp.mLevelList.get(i).getRule_id().equals("9")) {
                        levelTv.setBackgroundResource(R.drawable.dengjiba);
                    } else if (MyApp.mLevelList.get(i).getRule_id().equals("10")) {
                        levelTv.setBackgroundResource(R.drawable.dengjijiu);
                    } else if (MyApp.mLevelList.get(i).getRule_id().equals("11")) {
                        levelTv.setBackgroundResource(R.drawable.dengjishi);
                    }
                }

            }
        }
        // Both count rows open AttentionFansActivity for this user, type 1 from the follow row and
        // type 2 from the fan row; the user id is read from mModel at click time.
        personalHeadGuanzhuLin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("user_id", mModel.getUser_id());
                intent.putExtra("type", "1");
                intent.setClass(getContext(), AttentionFansActivity.class);
                context.startActivity(intent);
            }


        });

        personalHeadFensiLin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("user_id", mModel.getUser_id());
                intent.putExtra("type", "2");
                intent.setClass(getContext(), AttentionFansActivity.class);
                context.startActivity(intent);
            }
        });
        // The button follows fans_flag: null or 0 gives the red follow label, 1 and 2 give gray
        // labels, and any other value keeps the previous look.
        if (model.getFans_flag() == null || model.getFans_flag().equals("0")) {//关注状态
            ivAddAttention.setText("+关注");
            ivAddAttention.setBackgroundResource(R.drawable.radius4_red_soild_bg);
        } else if (model.getFans_flag().equals("1")) {//已关注
            ivAddAttention.setText("已关注");
            ivAddAttention.setBackgroundResource(R.drawable.radius4_gray_soild_bg);
        } else if (model.getFans_flag().equals("2")) {//互相关注
            ivAddAttention.setText("相互关注");
            ivAddAttention.setBackgroundResource(R.drawable.radius4_gray_soild_bg);
        }
        // The fan-group row opens FansGroupActivity for the same user with type 1.
        ll_fansgroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("user_id", mModel.getUser_id());
                intent.putExtra("type", "1");
                intent.setClass(getContext(), FansGroupActivity.class);
                context.startActivity(intent);
            }


        });
        // A flag of null or 0 sends type 1 to follow, 1 or 2 sends type 0 to undo, and any other
        // flag sends nothing.
        ivAddAttention.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel.getFans_flag() == null || mModel.getFans_flag().equals("0")) {
                    guanzhu(1, mModel.getUser_id());
                } else if (mModel.getFans_flag().equals("2") || mModel.getFans_flag().equals("1")) {
                    guanzhu(0, mModel.getUser_id());

                }

            }
        });
    }

    /**
     * Shows the fan-group count only when the outer code is 1 and the inner result code is "1";
     * otherwise the old text stays. Errors are passed to the base listener only.
     */
    HttpOnNextListener getZhubofanscountListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity resultEntity) {
            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    tv_fansgroup.setText(resultEntity.getRow() + "");
                }


            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }
    };

    /**
     * Posts the watchlivelist command with the cached token and mModel's user id, without a
     * progress dialog; the reply lands in getZhubofanscountListener.
     */
    private void getZhubofanscount() {
        GetZhubofanscountPostApi postEntity = new GetZhubofanscountPostApi(getZhubofanscountListener, (RxAppCompatActivity) context);
        GetZhubofanscountPostApi.Params params = new GetZhubofanscountPostApi.Params.Builder().command("watchlivelist").token(SaveCache.getToken()).zhuBoId(mModel.getUser_id()).build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * Hides the loading that guanzhu started. On success it flips the local flag instead of
     * reloading the profile: null or 0 becomes 1, anything else becomes 0. Example: after a
     * successful unfollow from flag 2, the flag is 0 and the button shows the red follow label. A
     * failed reply shows a toast and keeps the flag.
     */
    HttpOnNextListener followListener = new HttpOnNextListener<BaseResultEntity<FollowResponse>>() {
        @Override
        public void onNext(BaseResultEntity<FollowResponse> resultEntity) {
            ((BaseActivity) context).hideLoading();
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                if (mModel.getFans_flag() == null || mModel.getFans_flag().equals("0")) {
                    mModel.setFans_flag("1");
                    ivAddAttention.setText("已关注");
                    ivAddAttention.setBackgroundResource(R.drawable.radius4_gray_soild_bg);
                } else {
                    mModel.setFans_flag("0");
                    ivAddAttention.setText("+关注");
                    ivAddAttention.setBackgroundResource(R.drawable.radius4_red_soild_bg);
                }
            } else {
                ToastUtil.showToast(getContext(), "关注失败");
            }
        }

        // Errors also hide the loading and toast the exception message; the flag and the button
        // stay as they were.
        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            ((BaseActivity) context).hideLoading();
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };

    /**
     * type 1 follows and type 0 unfollows userId, as chosen by the click listener. Loading is
     * shown here, and followListener hides it on either outcome.
     */
    private void guanzhu(int type, String userId) {
        ((BaseActivity) context).showLoading();
        FollowPostApi postEntity = new FollowPostApi(followListener, (RxAppCompatActivity) context);
        FollowPostApi.Params params = new FollowPostApi.Params.Builder().command("follow").token(SaveCache.getToken()).type(type).follow_user_id(userId).build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * Runs whenever a child view is removed and clears all bound fields. The binding accepts one
     * unbind only, so the views must not be used afterward.
     */
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        unbinder.unbind();

    }

}
