/*
 * Turns points into cash and passes the cash on to the withdrawal flow. Tapping tixian_btn with a
 * non-empty field calls tixian, which posts change_branch with the token and the typed points as
 * text. tixianListener then opens the next screen with the cash amount, type "1" and the change
 * id, and finishes this one. The back button just closes the screen.
 */
package com.app.ailebo.home.personal.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.JiFenTiXianPostApi;
import com.dortania.netdata.responsedata.JiFenTiXianResponse;

/**
 * Cashing points out: the points entered become cash (change_branch), which TiXianActivity then
 * takes out to WeChat, by way of BindWxActivity while no WeChat account is bound.
 */
public class JiFenTiXianActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.edit_jifen)
    EditText editJifen;
    @BindView(R.id.tixian_btn)
    TextView tixianBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_fen_ti_xian);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back_btn, R.id.tixian_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tixian_btn:
                // Only emptiness is checked here. No check of format or range happens on this
                // side, and the text is sent exactly as typed.
                if (TextUtils.isEmpty(editJifen.getText().toString())) {
                    ToastUtil.showToast(getContext(), "请输入要提现的积分");
                } else {
                    tixian();
                }
                break;
        }
    }

    private void tixian() {
        showLoading();
        JiFenTiXianPostApi postEntity = new JiFenTiXianPostApi(tixianListener, this);
        JiFenTiXianPostApi.Params params = new JiFenTiXianPostApi.Params.Builder()
                .command("change_branch")
                .token(SaveCache.getToken())
                .integral(editJifen.getText().toString())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * The reply has three outcomes. If both codes are 1, the flow moves on. If the outer code is 1
     * but the inner code fails, the inner result message is shown. Any other outer code shows the
     * outer message.
     */
    HttpOnNextListener tixianListener = new HttpOnNextListener<BaseResultEntity<JiFenTiXianResponse>>() {
        @Override
        public void onNext(BaseResultEntity<JiFenTiXianResponse> resultEntity) {
            hideLoading();
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                // the cash goes on to WeChat as TiXianActivity takes it out (type 1: from points)
                Intent intent = new Intent();
                // The cash string is parsed to a float; for example, "12.5" becomes 12.5f. A
                // non-numeric or null cash value throws here instead of opening the next screen.
                intent.putExtra("money", Float.parseFloat(resultEntity.getRow().getCash()));
                intent.putExtra("type", "1");
                intent.putExtra("change_id", resultEntity.getRow().getChange_id());
                // With no cached openId, the user is sent to bind WeChat first, and BindWxActivity
                // receives the same three extras. Otherwise the user goes straight to
                // TiXianActivity.
                intent.setClass(getContext(), TextUtils.isEmpty(SaveCache.getOpenId()) ? BindWxActivity.class : TiXianActivity.class);
                startActivity(intent);
                // Finishing this screen means pressing back from the next screen does not return
                // to a form whose points have already been converted.
                finish();
            } else if (resultEntity.getCode() == 1) {
                ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
            } else {
                ToastUtil.showToast(getContext(), resultEntity.getMessage());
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
