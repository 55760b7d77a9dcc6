/*
 * Submits an application request for the logged-in user and reports the outcome. Tapping the
 * bottom button shows a loading indicator and posts an "applylive" command with the cached token
 * through HttpManager. The response listener hides the indicator, then either shows a success
 * dialog or toasts the server's message. Dismissing the success dialog stores the flag through
 * SaveCache.setIsZhuBo and opens HomeActivity.
 */
package com.app.ailebo.home.personal.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.home.personal.view.dialog.ApplyForSuccessDialog;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.ApplyZhuBoPostApi;

public class ApplyForActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_bottom)
    Button btnBottom;

    /**
     * Created only after a successful response, so it stays null until the server accepts the
     * application.
     */
    private ApplyForSuccessDialog dialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Enables the bottom button explicitly so the user can send the request as soon as the screen
     * opens.
     */
    private void initView() {
        tvTitle.setText(R.string.personal_apply);
        btnBottom.setText(R.string.personal_apply_go);
        btnBottom.setEnabled(true);
    }

    @OnClick({R.id.iv_back, R.id.btn_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_bottom:
                applySuccess();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the request on every tap of the bottom button. The reply arrives asynchronously in
     * getFansListListener, which must call hideLoading to clear the indicator shown here.
     */
    private void applySuccess() {
        showLoading("申请中....");
        ApplyZhuBoPostApi postEntity = new ApplyZhuBoPostApi(getFansListListener, this);
        ApplyZhuBoPostApi.Params params = new ApplyZhuBoPostApi.Params.Builder()
                .command("applylive")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        // The built-in progress display is turned off because showLoading above already shows this
        // screen's own indicator.
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * Field initializers run while the activity is being constructed, so this listener already
     * exists when applySuccess passes it to the request.
     */
    HttpOnNextListener getFansListListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(final BaseResultEntity resultEntity) {
            hideLoading();
            // Success needs two checks: the numeric envelope code must be 1, then the result's
            // string code must equal "1". Otherwise the toast shows the result message for the
            // inner failure, or the envelope message for the outer one.
            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    dialog = new ApplyForSuccessDialog(getContext());
                    // The cached flag is set and HomeActivity is started when the dialog is
                    // dismissed, not when it is shown, so the user sees the dialog first. This
                    // activity is not finished here.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            SaveCache.setIsZhuBo("1");
                            Intent intent = new Intent(getContext(), HomeActivity.class);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
                }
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

    /**
     * Back closes the screen directly and consumes the key; every other key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
