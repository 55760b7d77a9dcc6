/*
 * Starts a WeChat authorization so the user can link a WeChat account before a withdrawal. The
 * extras it receives (money, type, change_id) are passed on unchanged. Each time the activity
 * resumes it checks the cached open id. Once an id is present, it forwards those extras to
 * TiXianActivity and finishes itself. Because onResume also runs after onCreate, a user who
 * already has a cached open id passes straight through.
 */
package com.app.ailebo.home.personal.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.wxapi.Judge_vx_login;
import com.app.ailebo.wxapi.WeChatUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.dortania.common.util.ToastUtil;

public class BindWxActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.bind_btn)
    TextView bindBtn;
    /**
     * Held only to be forwarded to TiXianActivity. The value falls back to 0f when the "money"
     * extra is missing.
     */
    Float money;
    String type,changeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wx_acitivyt);
        ButterKnife.bind(this);
        money = getIntent().getFloatExtra("money", 0f);
        type = getIntent().getStringExtra("type");
        changeId = getIntent().getStringExtra("change_id");
    }

    @OnClick({R.id.back_btn, R.id.bind_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.bind_btn:
                // Judge_vx_login.login_vx is set to 1 before the authorization request is sent.
                Judge_vx_login.login_vx = 1;
                loginWx();
                break;
        }
    }

    private void loginWx() {
        // If WeChat is not installed, a toast is shown and no request is sent.
        if (!WeChatUtil.isWeixinAvilible(getContext())) {
            ToastUtil.showToast(getContext(), "您的微信尚未安装，无法支付。请安装后重试");
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            // The request asks for the "snsapi_userinfo" scope and is sent through the shared
            // MyApp.api instance.
            req.scope = "snsapi_userinfo";
            MyApp.api.sendReq(req);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the user returns from WeChat, the open id is expected to be in SaveCache. An empty
        // value keeps the user on this screen.
        if (!TextUtils.isEmpty(SaveCache.getOpenId())) {
            Intent intent = new Intent();
            intent.putExtra("money", money);
            intent.putExtra("type", type);
            intent.putExtra("change_id", changeId);
            intent.setClass(getContext(), TiXianActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
