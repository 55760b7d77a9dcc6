/*
 * Collects a name and an ID number for real-name verification. Two text watchers each keep an
 * emptiness flag for their field and enable the submit button only when both fields hold text. A
 * key listener limits the ID field to digits and X/x. Submitting shows a loading state and posts
 * the name, ID and token. On success the verified flag and the name are saved to SaveCache, the
 * success screen opens and this screen finishes; on failure a toast shows the server message or
 * the error message.
 */
package com.app.ailebo.home.personal.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.login.view.activity.XieYiActivity;
import com.dortania.common.baseview.MyCleanEditText;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.RealNamePostApi;
import com.dortania.netdata.responsedata.RealNameResponseData;

public class RealNameActivity extends BaseActivity {
    @BindView(R.id.edit_name)
    MyCleanEditText edit_name;
    @BindView(R.id.edit_id)
    MyCleanEditText edit_id;
    @BindView(R.id.btn_bottom)
    Button btn_real_name;
    @BindView(R.id.tv_xy)
    TextView tv_xy;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Both fields start out treated as empty, so the watchers enable the button only after each
     * field has received text.
     */
    private boolean idIsEmpty = true;
    private boolean nameIsEmpty = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        tv_title.setText("实名认证");
        btn_real_name.setText("同意协议并认证");
        String str = "已阅读并同意《用户协议及隐私条款》";
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        // The span runs from index 6, the opening bracket, up to but not including the last
        // character. It colors the bracketed agreement title blue and leaves the final closing
        // bracket uncolored.
        spannable.setSpan(new ForegroundColorSpan(Color.BLUE),
                6, str.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_xy.setText(spannable);

    }

    private void initListener() {
        edit_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each watcher updates only its own flag but checks both, so clearing either field
                // disables the button again.
                idIsEmpty = TextUtils.isEmpty(editable);
                if (idIsEmpty || nameIsEmpty) {
                    btn_real_name.setEnabled(false);
                } else {
                    btn_real_name.setEnabled(true);
                }
            }
        });
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                nameIsEmpty = TextUtils.isEmpty(editable);
                if (idIsEmpty || nameIsEmpty) {
                    btn_real_name.setEnabled(false);
                } else {
                    btn_real_name.setEnabled(true);
                }
            }
        });
        //身份证号只允许输入数字和X/x
        edit_id.setKeyListener(new NumberKeyListener() {
            @NonNull
            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'X', 'x'};
            }

            @Override
            public int getInputType() {

                return InputType.TYPE_CLASS_PHONE;
            }
        });

    }

    @OnClick({R.id.btn_bottom, R.id.iv_back, R.id.tv_xy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bottom:
                // The button is reachable only when both fields are non-empty. Nothing here checks
                // the ID's length or format before sending.
                realName();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_xy:
                // Opens the agreement screen and passes it the title to show.
                Intent intent = new Intent();
                intent.putExtra("title", "用户协议与隐私条款");
                intent.setClass(getContext(), XieYiActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 实名认证
     */
    HttpOnNextListener realNameListener = new HttpOnNextListener<BaseResultEntity<RealNameResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<RealNameResponseData> resultEntity) {
            // Clears the loading state that realName showed; the error path clears it as well.
            hideLoading();
            // Result code "1" means verified. Any other code shows the server's message. A null
            // result only hides the loading state.
            if (resultEntity.getResult() != null && resultEntity.getResult().getCode().equals("1")) {
                SaveCache.setIsShiMing("1");
                // Reads the name field again at this point and saves it, then moves to the success
                // screen.
                initData();
            } else if (resultEntity.getResult() != null) {
                ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(),e.getMessage());
        }
    };

    private void initData() {
        SaveCache.setRealName(edit_name.getText().toString());
        Intent intent = new Intent();
        intent.setClass(this, RealNameSuccessActivity.class);
        startActivity(intent);
        // Finishing keeps this form out of the back stack behind the success screen.
        finish();
    }

    /**
     * 实名验证
     */
    private void realName() {
        String name = edit_name.getText().toString();
        String id = edit_id.getText().toString();
        // Loading is shown before the request is built, and both listener callbacks hide it.
        showLoading();
        RealNamePostApi postEntity = new RealNamePostApi(realNameListener, this);
        RealNamePostApi.Params params = new RealNamePostApi.Params.Builder()
                .command("real_name")
                .token(SaveCache.getToken())
                .user_name(name)
                .user_card_id(id)
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        // The token comes from SaveCache, so verification is tied to the logged-in session.
        postEntity.setBaseUrl("https://api.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }
}
