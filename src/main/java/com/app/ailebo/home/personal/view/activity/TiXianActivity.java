/*
 * Shows a withdrawal screen for an amount passed in the launching intent and sends a take_money
 * request when the withdraw button is tapped. onCreate reads the money, type and change_id extras
 * into fields, and tixian sends them. A loading indicator is shown before the request, and each
 * branch of tixianListener hides it. On success the screen posts a TiXianSuccessEvent and closes.
 */
package com.app.ailebo.home.personal.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.personal.event.TiXianSuccessEvent;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.TiXianPostApi;

import org.greenrobot.eventbus.EventBus;

public class TiXianActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.tixian_btn)
    TextView tixianBtn;

    Float money;
    String type,changeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian);
        ButterKnife.bind(this);
        // A missing extra yields 0, so the screen shows "¥0.0" and would send "0.0".
        money = getIntent().getFloatExtra("money",0);
        type = getIntent().getStringExtra("type");
        changeId = getIntent().getStringExtra("change_id");
        nameTv.setText("微信账户："+ SaveCache.getWxUserName());
        // Float concatenation always shows a decimal part, so 10 appears as "¥10.0" and 12.5 as
        // "¥12.5".
        moneyTv.setText("¥"+money);
    }

    @OnClick({R.id.back_btn, R.id.tixian_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tixian_btn:
                tixian();
                break;
        }
    }

    private void tixian(){
        showLoading();
        TiXianPostApi postEntity = new TiXianPostApi(tixianListener,this);
        // cash is the Float turned into text the same way, so 10 is sent as "10.0". branch_flag
        // and change_id are passed as they came in the intent and may be null.
        TiXianPostApi.Params params = new TiXianPostApi.Params.Builder()
                .command("take_money")
                .token(SaveCache.getToken())
                .branch_flag(type)
                .cash(money+"")
                .change_id(changeId)
                .openid(SaveCache.getOpenId())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.service.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * Initialized with the activity instance, before onCreate runs, so it already exists when
     * tixian passes it to the request.
     */
    HttpOnNextListener tixianListener  = new HttpOnNextListener<BaseResultEntity>() {

        @Override
        public void onNext(BaseResultEntity resultEntity) {
            hideLoading();
            // The outer code 1 means the call itself succeeded. The withdrawal only counts as
            // accepted when the result code is also "1". Each failure level shows its own message.
            if (resultEntity.getCode()==1){
                if (resultEntity.getResult().getCode().equals("1")){
                    ToastUtil.showToast(getContext(),"提现成功");
                    // Posted before finish so that classes registered on the default bus are told
                    // of the withdrawal while this screen closes.
                    EventBus.getDefault().post(new TiXianSuccessEvent());
                    finish();
                }else {
                    ToastUtil.showToast(getContext(),resultEntity.getResult().getMessage());
                }
            }else {
                ToastUtil.showToast(getContext(),resultEntity.getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(),e.getMessage());
        }
    };
}
