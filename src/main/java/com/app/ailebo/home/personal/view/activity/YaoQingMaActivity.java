/*
 * Lets the user type an invite code and claim it with a fill_invite request, closing the screen
 * when the server accepts it. onCreate binds the views and makes the status bar see-through. The
 * claim button rejects an empty field before calling setMa. setMa shows the loading view, and each
 * branch of the listener hides it and shows a toast with the outcome.
 */
package com.app.ailebo.home.personal.view.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.dortania.netdata.postapi.YaoQingMaPostApi;

public class YaoQingMaActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.yaoqingma_edit)
    EditText yaoqingmaEdit;
    @BindView(R.id.lingqu_btn)
    TextView lingquBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yao_qing_ma);
        ButterKnife.bind(this);
        hideActivityStateTab();
    }

    /**
     * On API 19 and above the status bar is made translucent or transparent, so the layout draws beneath it.
     */
    protected void hideActivityStateTab() {
        // On API 19 up to 20 only the translucent flag is available. The system then draws a
        // tinted bar over the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The translucent flag would override the color set below, so it is cleared before the
            // transparent color is applied.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // Lays the content out under the status bar while keeping the insets stable, so the
            // layout does not jump when the bar changes.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @OnClick({R.id.back_btn, R.id.lingqu_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.lingqu_btn:
                // Only zero-length text is rejected. A code of spaces passes and is sent
                // unchanged.
                if (TextUtils.isEmpty(yaoqingmaEdit.getText().toString())){
                    ToastUtil.showToast(getContext(),"请输入邀请码");
                }else {
                    setMa();
                }
                break;
        }
    }

    private void setMa(){
        showLoading();
        YaoQingMaPostApi postEntity = new YaoQingMaPostApi(listener,this);
        // The code is read from the field again when the request is sent, with no trimming.
        YaoQingMaPostApi.Params params = new YaoQingMaPostApi.Params.Builder()
                .command("fill_invite")
                .token(SaveCache.getToken())
                .invite_code(yaoqingmaEdit.getText().toString())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.service.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    HttpOnNextListener  listener = new HttpOnNextListener<BaseResultEntity>() {

        @Override
        public void onNext(BaseResultEntity resultEntity) {
            hideLoading();
            // Outer code 1 means the call succeeded. The screen closes only when the result code
            // is also "1". Otherwise the message from the level that failed is shown.
            if (resultEntity.getCode()==1){
                if (resultEntity.getResult().getCode().equals("1")){
                    ToastUtil.showToast(getContext(),"领取成功");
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
