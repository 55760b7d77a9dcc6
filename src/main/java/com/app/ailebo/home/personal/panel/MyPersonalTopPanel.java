/*
 * Profile header panel: it inflates its layout into itself, binds the child views with ButterKnife
 * and fills them from a UserInfoResponse passed to initData. initData compares the model's user_id
 * with SaveCache.getUserId() to choose between the edit block (own profile) and the follow button.
 * It then sets text, counts, gender, avatar and level badge, and wires click listeners that open
 * other activities. The follow button calls guanzhu, which posts a follow or unfollow request
 * through HttpManager. followListener then flips the fans_flag held in mModel and restyles the
 * button. The Context given to the constructor must be both a BaseActivity and an
 * RxAppCompatActivity, because guanzhu and followListener cast it to each.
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
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.app.ailebo.home.personal.view.activity.JiFenRenWuActivity;
import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.FollowPostApi;
import com.dortania.netdata.responsedata.FollowResponse;
import com.dortania.netdata.responsedata.UserInfoResponse;

public class MyPersonalTopPanel extends FrameLayout {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_add_attention)
    TextView ivAddAttention;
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
    @BindView(R.id.iv_upload)
    TextView ivUpload;
    @BindView(R.id.tv_creat_time)
    TextView tvCreatTime;
    /**
     * An ImageView; initData picks its background resource as the level badge.
     */
    @BindView(R.id.level_tv)
    ImageView levelTv;
    @BindView(R.id.personal_head_rela)
    RelativeLayout personalHeadRela;
    @BindView(R.id.personal_head_zuopin)
    TextView personalHeadZuopin;
    @BindView(R.id.personal_head_zuopin_lin)
    LinearLayout personalHeadZuopinLin;
    @BindView(R.id.gerenzhuye_lin)
    LinearLayout gerenzhuyeLin;
    @BindView(R.id.bianji_ziliao)
    TextView bianjiZiliao;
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
     * Holds the Unbinder that ButterKnife.bind returns, so that onViewRemoved can release the
     * bindings.
     */
    private Unbinder unbinder;
    /**
     * The constructor's Context, used to start activities and cast to BaseActivity and
     * RxAppCompatActivity for the loading dialog and the request lifecycle.
     */
    private Context context;

    /**
     * Only this XML-style constructor exists. inflate with attachToRoot true makes the layout a
     * child of this FrameLayout and returns the panel itself, so ButterKnife searches the whole
     * inflated tree.
     */
    public MyPersonalTopPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.include_my_personal_top, this, true);
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Keeps the two controls mutually exclusive: true shows the edit block and hides the follow
     * button, false does the reverse.
     */
    private void showMe(boolean isShowMe) {
        if (isShowMe) {
            personalHeadBianji.setVisibility(View.VISIBLE);
            ivAddAttention.setVisibility(View.GONE);
        } else {
            personalHeadBianji.setVisibility(View.GONE);
            ivAddAttention.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only toggles the edit block and leaves the follow button as it is. A call after initData
     * overrides the visibility that showMe chose.
     */
    public void isCanBianJi(boolean isCanBianJi) {
        if (isCanBianJi) {
            personalHeadBianji.setVisibility(View.VISIBLE);
        } else {
            personalHeadBianji.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        unbinder.unbind();
    }

    /**
     * Latest model passed to initData. The click handlers read user_id and fans_flag from it at
     * click time, and followListener writes fans_flag back into it.
     */
    private UserInfoResponse mModel;

    /**
     * A null model returns at once and leaves every view unchanged.
     */
    public void initData(final UserInfoResponse model) {
        if (model == null) {
            return;
        }
        mModel = model;
        // Own profile only when user_id is non-empty and equals the cached id. For example, "42"
        // against a cached "42" shows the edit block, while "42" against "7" shows the follow
        // button.
        if(!TextUtils.isEmpty(model.getUser_id())&&model.getUser_id().equals(SaveCache.getUserId())){
            showMe(true);
        }else{
            showMe(false);
        }
        // Nickname, signature and creation time are overwritten only when non-empty, so an empty
        // value leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(model.getNickname())) {
            tvName.setText(model.getNickname());
        }
        if (!TextUtils.isEmpty(model.getResume())) {
            tvSign.setText("个性签名:" + model.getResume());
        }
        if (!TextUtils.isEmpty(model.getCreate_time())) {
            tvCreatTime.setText("注册时间:" + model.getCreate_time());
        }
        // getSex() is dereferenced without a null check, so the model must carry a sex value. "0"
        // hides the gender row, "1" shows 男 with the nan icon, "2" shows 女 with the nv icon, and
        // any other value leaves the row as it was.
        if (model.getSex().equals("0")) {
            LiGender.setVisibility(View.GONE);
        } else {
            if (model.getSex().equals("1")) {
                LiGender.setVisibility(View.VISIBLE);
                TvGendercharacter.setText("男");
                Glide.with(getContext()).load(R.drawable.nan).error(R.drawable.nan).into(ImGendericon);
            } else if (model.getSex().equals("2")) {
                LiGender.setVisibility(View.VISIBLE);
                TvGendercharacter.setText("女");
                Glide.with(getContext()).load(R.drawable.nv).error(R.drawable.nv).into(ImGendericon);

            }
        }
        // Stores the works count in the application-wide static MyApp.mZuopin as well as in this
        // panel's counter.
        MyApp.mZuopin = model.getOwn_works_num();
        tv_fansgroup.setText(model.getFan_group_num());
        personalHeadGuanzhu.setText(model.getFollow_num());
        personalHeadFensi.setText(model.getFans_num());
        personalHeadZuopin.setText(model.getOwn_works_num());
        String headUrl = model.getIcon();
        if (!TextUtils.isEmpty(model.getAlb_id())) {
            tvId.setVisibility(View.GONE);
            tvId.setText("用户ID:" + model.getAlb_id());
        } else {
            tvId.setVisibility(View.GONE);
        }
        // The avatar is loaded only when the URL is non-empty. Glide falls back to the default
        // head drawable if the load fails.
        if (!TextUtils.isEmpty(headUrl)) {
            Glide.with(getContext()).load(headUrl).error(R.drawable.ic_personal_head_default).into(ivHead);
        }

        // Skipped when the list is null. Every entry whose rule_id equals ugrade sets the badge
        // from rule_id "1" to "11"; for example, ugrade "4" matches rule_id "4" and sets
        // dengjisan. With no match, or a rule_id outside that range, the badge keeps its previous
        // background.
        if (MyApp.mLevelList != null) {
            for (int i = 0; i < MyApp.mLevelList.size(); i++) {//等级判断
                if (MyApp.mLevelList.get(i).getRule_id().equals(model.getUgrade())) {
                    Log.e("等级ID", MyApp.mLevelList.get(i).getLevel() + "");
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
        // Expects a percentage string such as "80%": stripping "%" gives 80, which is below 100,
        // so the label reads 编辑资料 80%. "100%" gives the plain label. A remainder that is not an
        // integer makes Integer.valueOf throw NumberFormatException.
        if (Integer.valueOf(model.getInfo_completion().replace("%", "")) < 100) {
            bianjiZiliao.setText("编辑资料 " + model.getInfo_completion());
        } else {
            bianjiZiliao.setText("编辑资料");
        }

        // The listeners are set anew on each initData call. This one passes sex from the captured
        // model, whereas the later handlers read mModel.
        gerenzhuyeLin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("sex", model.getSex());
                intent.setClass(getContext(), HomePageActivity.class);
                getContext().startActivity(intent);
            }
        });
        // Opens FansGroupActivity for the shown user with type "1".
        ll_fansgroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 粉丝团
                 */
                Intent intent = new Intent();
                intent.putExtra("user_id", mModel.getUser_id());
                intent.putExtra("type", "1");
                intent.setClass(getContext(), FansGroupActivity.class);
                context.startActivity(intent);
            }
        });
        // The follow list and the fans list (further down) both open AttentionFansActivity and
        // differ by type: "1" here, "2" there. The fans list also passes both counts.
        personalHeadGuanzhuLin.setOnClickListener(new OnClickListener() {//关注
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("user_id", mModel.getUser_id());
                intent.putExtra("type", "1");
                intent.setClass(getContext(), AttentionFansActivity.class);
                context.startActivity(intent);
            }
        });

        // Opens HomePageActivity with no extras, unlike the header row above, which passes sex.
        personalHeadZuopinLin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), HomePageActivity.class);
                getContext().startActivity(intent);
            }
        });

        ivUpload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), JiFenRenWuActivity.class);
                context.startActivity(intent);
            }
        });

        personalHeadFensiLin.setOnClickListener(new OnClickListener() {//粉丝
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("user_id", mModel.getUser_id());
                intent.putExtra("type", "2");
                intent.putExtra("followNum", mModel.getFollow_num());
                intent.putExtra("fansNum", mModel.getFans_num());
                intent.setClass(getContext(), AttentionFansActivity.class);
                context.startActivity(intent);
            }
        });
        // Sets the initial button state from fans_flag: null or "0" gives red +关注, "1" gives gray
        // 已关注, "2" gives gray 相互关注. Any other value leaves the button's text and background
        // unchanged.
        if (model.getFans_flag() == null || model.getFans_flag().equals("0")) {//关注类型  0为未关注 1为已关注  2为相互关注
            ivAddAttention.setText("+关注");
            ivAddAttention.setBackgroundResource(R.drawable.radius4_red_soild_bg);
        } else if (model.getFans_flag().equals("1")) {
            ivAddAttention.setText("已关注");
            ivAddAttention.setBackgroundResource(R.drawable.radius4_gray_soild_bg);
        } else if (model.getFans_flag().equals("2")) {
            ivAddAttention.setText("相互关注");
            ivAddAttention.setBackgroundResource(R.drawable.radius4_gray_soild_bg);
        }
        // Reads mModel when clicked, so the handler sees flips already made by followListener.
        // Sends type 1 (follow) for null or "0" and type 0 (unfollow) for "1" or "2"; any other
        // flag sends nothing.
        ivAddAttention.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel.getFans_flag() == null || mModel.getFans_flag().equals("0")) {//关注类型  0为未关注 1为已关注  2为相互关注
                    guanzhu(1, mModel.getUser_id());
                } else if (mModel.getFans_flag().equals("2") || mModel.getFans_flag().equals("1")) {
                    guanzhu(0, mModel.getUser_id());
                }
            }
        });
    }

    /**
     * Shows the activity's loading indicator, then posts a "follow" command with the cached token,
     * the type and the target id. The request's own progress display is turned off because the
     * activity's loading indicator is used instead. The result arrives in followListener.
     */
    private void guanzhu(int type, String user_id) {//关注
        ((BaseActivity) context).showLoading();
        FollowPostApi postEntity = new FollowPostApi(followListener, (RxAppCompatActivity) context);
        FollowPostApi.Params params = new FollowPostApi.Params.Builder()
                .command("follow")
                .token(SaveCache.getToken())
                .type(type)
                .follow_user_id(user_id)
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * Hides loading on both success and error. A change counts as done only when the outer code is
     * 1 and the inner result code is "1". The flag then toggles: null or "0" becomes "1" (已关注),
     * and anything else, including "2", becomes "0" (+关注), so unfollowing a mutual follow returns
     * to the plain follow state. Other outcomes show a 关注失败 toast, and errors show the throwable's
     * message.
     */
    HttpOnNextListener<BaseResultEntity<FollowResponse>> followListener = new HttpOnNextListener<BaseResultEntity<FollowResponse>>() {//关注
        @Override
        public void onNext(BaseResultEntity<FollowResponse> result) {
            ((BaseActivity) context).hideLoading();
            if (result.getCode() == 1&&result.getResult().getCode().equals("1")) {
                if (mModel.getFans_flag() == null || mModel.getFans_flag().equals("0")) {//设已关注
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

        @Override
        public void onError(int e, Throwable throwable) {
            super.onError(e, throwable);
            ((BaseActivity) context).hideLoading();
            ToastUtil.showToast(getContext(), throwable.getMessage());
        }
    };
}
