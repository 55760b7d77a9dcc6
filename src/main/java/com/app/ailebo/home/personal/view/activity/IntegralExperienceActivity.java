/*
 * Shows either a points or an experience summary, chosen by the "type" extra. It displays the
 * current value from a UserInfoResponse passed as the "userInfo" extra, plus the matching rule
 * texts. In experience mode it also lists every level with its required experience from the
 * app-wide MyApp.mLevelList. When that list is still null, it fetches the list with the "rulelist"
 * command and runs initView again once the data arrives.
 */
package com.app.ailebo.home.personal.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetLevelListPostApi;
import com.dortania.netdata.responsedata.GetLevelListResponse;
import com.dortania.netdata.responsedata.UserInfoResponse;

public class IntegralExperienceActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_value_notice)
    TextView tvValueNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.ll_experience)
    LinearLayout llExperience;
    @BindView(R.id.level_tv)
    TextView levelTv;
    /**
     * Starts as "" and is replaced by the extra. Any value other than "integral", including a
     * missing one, gives experience mode.
     */
    private String type = "";
    private Intent intent;
    /**
     * Null when the "userInfo" extra is absent. The value and rule texts are then left unset, and
     * in experience mode the experience section is not made visible.
     */
    UserInfoResponse response;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_experience);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Also called again from levelListener, so it re-reads the intent and re-applies every text
     * each time it runs.
     */
    private void initView() {
        intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            response = (UserInfoResponse) intent.getSerializableExtra("userInfo");
        }
        // Points mode has no level table. Only the experience branch builds levelTv.
        if ("integral".equals(type)) {
            tvTitle.setText("积分");
            tvRight.setText(R.string.personal_integral_record);
            if (response != null) {
                String value = response.getInt_value();
                setText(value, tvValue);
                tvValueNotice.setText(R.string.personal_integral_current);
                tvNotice.setText(R.string.personal_integral_rule);
                tvDescription.setText(R.string.personal_integral_rule_details);
            }
        } else {
            tvTitle.setText("经验值");
            tvRight.setText(R.string.personal_experience_record);
            if (response != null) {
                String value = response.getExp_value();
                setText(value, tvValue);
                tvValueNotice.setText(R.string.personal_experience_current);
                tvNotice.setText(R.string.personal_experience_rule);
                tvDescription.setText(R.string.personal_experience_rule_details);
                // The experience section is made visible only when user info is present.
                llExperience.setVisibility(View.VISIBLE);
            }
            // The level table is built even without "userInfo", using MyApp.mLevelList. A null
            // list is loaded (rulelist) and the table built again; an empty list gives empty text.
            if (MyApp.mLevelList == null) {
                getLevelList();
            }
            StringBuffer sb = new StringBuffer();
            if (MyApp.mLevelList != null) {
                for (int i = 0; i < MyApp.mLevelList.size(); i++) {
                    String name;
                    // Pads two-character names with eight spaces and three-character names with
                    // four, so the values line up. Other lengths are not padded.
                    if (MyApp.mLevelList.get(i).getName().length() == 2) {
                        name = MyApp.mLevelList.get(i).getName() + "        ";
                    } else if (MyApp.mLevelList.get(i).getName().length() == 3) {
                        name = MyApp.mLevelList.get(i).getName() + "    ";
                    } else {
                        name = MyApp.mLevelList.get(i).getName();
                    }

                    // For example, a two-character name gives the name, eight spaces, eleven more
                    // spaces, "经验值:", the level's value and a newline.
                    sb.append(name + "           " + "经验值:" + MyApp.mLevelList.get(i).getExp_value() + "\n");

                }
            }
            levelTv.setText(sb.toString());
        }
    }

    /**
     * Sends the "rulelist" request with the saved token and no progress dialog. The reply arrives
     * asynchronously in levelListener.
     */
    private void getLevelList() {
        GetLevelListPostApi postEntity = new GetLevelListPostApi(levelListener, this);
        GetLevelListPostApi.Params params = new GetLevelListPostApi.Params.Builder().command("rulelist")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/apis/");
        HttpManager.getInstance().doHttpDeal(postEntity);
    }

    HttpOnNextListener levelListener = new HttpOnNextListener<BaseResultEntity<GetLevelListResponse>>() {
        @Override
        public void onNext(BaseResultEntity<GetLevelListResponse> resultEntity) {
            // Success needs the outer code 1, the result code "1" and non-null data. Any other
            // reply leaves MyApp.mLevelList null and the table empty.
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")
                    && resultEntity.getRow().getData() != null) {
                // Stored in the static MyApp field, so later openings of this screen in the same
                // process skip the request.
                MyApp.mLevelList = resultEntity.getRow().getData();
                // The list is no longer null, so this second pass builds the table without sending
                // another request.
                initView();
            }
        }
    };

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Passes the same type on, so the record list opens in the same mode.
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.setClass(this, IntegralExperienceLstActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
