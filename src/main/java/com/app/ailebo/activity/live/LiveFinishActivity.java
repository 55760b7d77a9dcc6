/*
 * End-of-broadcast summary screen. onCreate reads live_key, time and count from the launching
 * intent, shows time, count and the cached head image, then makes the status bar transparent with
 * dark icons. One button returns to HomeActivity; the other opens ZhiBoScreenActivity with
 * live_key and an allMinute of 0.
 */
package com.app.ailebo.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.HomeActivity;
import com.facebook.drawee.view.SimpleDraweeView;

public class LiveFinishActivity extends BaseActivity {

    @BindView(R.id.finish_head)
    SimpleDraweeView finishHead;
    @BindView(R.id.finish_title)
    TextView finishTitle;
    @BindView(R.id.finish_people)
    TextView finishPeople;
    @BindView(R.id.finish_people_list)
    TextView finishPeopleList;
    @BindView(R.id.finish_time)
    TextView finishTime;
    @BindView(R.id.finish_content)
    LinearLayout finishContent;
    @BindView(R.id.finish_home)
    TextView finishHome;

    /**
     * Each comes from a string extra, so each is null when the launcher leaves that extra out;
     * live_key is only kept to pass on.
     */
    private String live_key;
    private String time;
    private String count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_finish);
        ButterKnife.bind(this);

        live_key = getIntent().getStringExtra("live_key");
        time = getIntent().getStringExtra("time");
        count = getIntent().getStringExtra("count");


        finishTime.setText(time);
        finishPeople.setText(count);
        // Uri.parse throws NullPointerException on null, so a head URL must be cached before this
        // screen opens.
        finishHead.setImageURI(Uri.parse(SaveCache.getHead_url()));

        initState();
    }


    /**
     * 设置状态栏沉浸
     * 不置灰
     */
    private void initState() {
        // On 4.4 only the translucent flag is used; on 5.0 and later the window draws its own bar
        // background, made transparent, and the layout flags let content extend under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//判断当前版本是否是4.4以上
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //判断当前版本是否是5.0以上
            Window window = getWindow();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(option);
        }
        // Runs on every version; on 6.0 and later it replaces the visibility flags set just above.
        setStatusBarLightMode(this, true);
    }

    /**
     * 设置状态栏
     *
     * @param activity 需要配置的页面
     * @param dark     是否设置为黑色状态栏
     */
    public void setStatusBarLightMode(Activity activity, boolean dark) {
        // setSystemUiVisibility replaces all flags, so the dark case keeps layout-fullscreen but
        // drops layout-stable; below 6.0 neither branch changes anything.
        if (dark) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    @OnClick({R.id.finish_home, R.id.finish_people_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish_home:
                Intent intent = new Intent();
                intent.setClass(getContext(), HomeActivity.class);
                startActivity(intent);

                break;
            case R.id.finish_people_list:
                Intent intent1 = new Intent();
                intent1.setClass(getContext(), ZhiBoScreenActivity.class);
                intent1.putExtra("live_key", live_key);
                // allMinute is sent as an int, so the receiving screen must read it as an int
                // extra.
                intent1.putExtra("allMinute", 0);
                startActivity(intent1);

                break;
        }

    }
}
