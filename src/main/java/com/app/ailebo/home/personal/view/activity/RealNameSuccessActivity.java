/*
 * A one-shot confirmation screen. onCreate fills in the title and the cached real name and then
 * posts the event. Both clickable views simply finish the screen.
 */
package com.app.ailebo.home.personal.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.personal.event.RealNameSuccessEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown once the real name is verified: the verified name; back or the button closes it. Tells the
 * screens that led here (RealNameSuccessEvent).
 */
public class RealNameSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_success);
        ButterKnife.bind(this);
        tvTitle.setText("实名认证");
        tvName.setText(SaveCache.getRealName());
        // Posted from onCreate, so it is posted again whenever the activity is recreated, for
        // example after a configuration change. Subscribers therefore have to tolerate receiving
        // it more than once.
        EventBus.getDefault().post(new RealNameSuccessEvent());
    }

    @OnClick({R.id.iv_back, R.id.btn_bottom})
    public void onViewClicked(View view) {
        finish();
    }
}
