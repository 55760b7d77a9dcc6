/*
 * Shows a conditions screen whose only enabled action depends on a checkbox. onCreate sets the
 * layout, binds the views and click handler with ButterKnife, and sets the title. Tapping the
 * xieyi view opens ZhuXiaoXieYiActivity.
 */
package com.app.ailebo.home.personal.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;

public class ZhuXiaoActivity extends BaseActivity {

	@BindView(R.id.check11)
	CheckBox check11;
	@BindView(R.id.next_btn)
	TextView nextBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu_xiao);
		// Binding has to come after setContentView so the @BindView lookups find check11 and
		// nextBtn in the inflated layout.
		ButterKnife.bind(this);
        getTitleBar().setTitle("注销条件");
        // The button's enabled state follows the checkbox on every change, so unchecking disables
        // it again.
        check11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				nextBtn.setEnabled(isChecked);
			}
		});
	}

	@OnClick({R.id.xieyi, R.id.next_btn, R.id.check1})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// The xieyi view starts ZhuXiaoXieYiActivity with an explicit intent, leaving this
			// screen beneath it on the back stack.
			case R.id.xieyi: {
				Intent intent = new Intent();
				intent.setClass(getContext(), ZhuXiaoXieYiActivity.class);
				startActivity(intent);
				break;
			}
		}
	}
}
