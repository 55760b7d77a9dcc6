/*
 * Shows a finished live's length and its viewers. onCreate reads the minutes and the live key from
 * the launching intent, binds the list to an adapter over the people list, and posts one request
 * for the viewers. The response arrives in peopleListener, which swaps the shared list's contents
 * and tells the adapter to redraw, so the adapter must exist before the request goes out.
 */
package com.app.ailebo.activity.live;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.PeopleMoreListViewAdapter;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetLivePeopleMoreListPostApi;
import com.dortania.netdata.responsedata.LivePeopleListResponse;
import com.dortania.netdata.responsedata.model.LivePeopleListModel;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * A finished live's summary: how long it ran (minutes) and the viewers who came, opened from the
 * live's end screen with the live's key.
 */
public class ZhiBoScreenActivity extends BaseActivity {

    @BindView(R.id.zhibo_screen_minutes)
    TextView minutesView;
    @BindView(R.id.zhibo_screen_list)
    ListView listView;

    /**
     * Owned here and handed by reference to the adapter; it is refilled in place rather than
     * replaced, so the adapter keeps seeing the same list.
     */
    private final List<LivePeopleListModel> people = new ArrayList<>();
    private PeopleMoreListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibo_screen);
        // Must follow setContentView, since the bound views are looked up in the inflated layout.
        ButterKnife.bind(this);
        // A missing allMinute extra shows as 0.
        minutesView.setText("直播时长：" + getIntent().getIntExtra("allMinute", 0) + "分钟");
        adapter = new PeopleMoreListViewAdapter(this, people);
        listView.setAdapter(adapter);
        // Called last so the adapter that peopleListener notifies is already set.
        getPeople(getIntent().getStringExtra("live_key"));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    private void getPeople(String liveKey) {
        GetLivePeopleMoreListPostApi postEntity = new GetLivePeopleMoreListPostApi(peopleListener, this);
        // Asks for page 1 with a size of 2000, so up to 2000 viewers arrive in one response.
        GetLivePeopleMoreListPostApi.Params params = new GetLivePeopleMoreListPostApi.Params.Builder()
                .command("watchlivelist")
                .live_key(liveKey)
                .page("1")
                .size("2000")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/app-api/");
        HttpManager.getInstance().doHttpDeal(postEntity);
    }

    HttpOnNextListener peopleListener = new HttpOnNextListener<BaseResultEntity<LivePeopleListResponse>>() {
        @Override
        public void onNext(BaseResultEntity<LivePeopleListResponse> resultEntity) {
            // The outer code (the int 1) and the result code (the string "1") must both report
            // success, and the row data must be present; otherwise the server's message is toasted
            // and the list stays as it was.
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")
                    && resultEntity.getRow().getData() != null) {
                people.clear();
                people.addAll(resultEntity.getRow().getData());
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            // Only the base listener's error handling runs; the list is left unchanged.
            super.onError(code, e);
        }
    };
}
