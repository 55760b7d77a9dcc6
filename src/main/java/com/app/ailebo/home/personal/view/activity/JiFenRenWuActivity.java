/*
 * Loads the user's points tasks once, in onCreate, and lists them. onCreate attaches the static
 * RenWuAdapter to the RecyclerView and then calls getRenWu, which posts the task_list command with
 * the cached token. renWuListener receives the reply. On success it replaces the adapter's list
 * and refreshes it; otherwise it toasts the server message. Until a successful reply arrives, the
 * adapter's list is null and no rows are shown.
 */
package com.app.ailebo.home.personal.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dortania.netdata.postapi.JiFenRenWuPostApi;
import com.dortania.netdata.responsedata.JiFenRenWuResponse;
import com.dortania.netdata.responsedata.model.JiFenRenWuModel;

import java.util.List;

/**
 * The points tasks (task_list): each task with the points it gives and whether it is done.
 */
public class JiFenRenWuActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;

    /**
     * Created before onCreate runs, so the RecyclerView and the listener share this one instance;
     * only renWuListener ever gives it a list.
     */
    private final RenWuAdapter adapter = new RenWuAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_renwu);
        ButterKnife.bind(this);
        tvTitle.setText("积分任务");
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        rcyList.setAdapter(adapter);
        getRenWu();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void getRenWu() {
        // showLoading is paired with hideLoading in both onNext and onError, so the spinner clears
        // however the request ends. The library's own progress display is switched off below, so
        // only one indicator appears.
        showLoading();
        JiFenRenWuPostApi postEntity = new JiFenRenWuPostApi(renWuListener, this);
        JiFenRenWuPostApi.Params params = new JiFenRenWuPostApi.Params.Builder()
                .command("task_list")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/apis/");
        HttpManager.getInstance().doHttpDeal(postEntity);
    }

    /**
     * A field initializer, so the listener exists before onCreate passes it to the post API.
     * Success needs both the outer code 1 and the inner result code "1". Any other combination
     * toasts the inner result message.
     */
    HttpOnNextListener renWuListener = new HttpOnNextListener<BaseResultEntity<JiFenRenWuResponse>>() {
        @Override
        public void onNext(BaseResultEntity<JiFenRenWuResponse> resultEntity) {
            hideLoading();
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                // Replaces the whole list instead of merging into it, so a repeated load shows
                // only the newest rows.
                adapter.list = resultEntity.getRow().getData();
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };

    /** A task a row: its name, its points, its state. */
    static class RenWuAdapter extends RecyclerView.Adapter<RenWuAdapter.ViewHolder> {
        List<JiFenRenWuModel> list;

        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_integral)
            TextView tvIntegral;
            @BindView(R.id.tv_status)
            TextView tvStatus;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jifen_renwu, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            JiFenRenWuModel task = list.get(position);
            // A task counts as done only when its status is exactly "1". A null or any other value
            // is shown as not done, on the red background.
            boolean done = "1".equals(task.getStatus());
            holder.tvName.setText(task.getTask_name());
            // For example, an integral of 10 is shown as "+10积分".
            holder.tvIntegral.setText("+" + task.getIntegral() + "积分");
            holder.tvStatus.setText(done ? "已完成" : "未完成");
            holder.tvStatus.setBackgroundResource(done ? R.drawable.radius4_gray_soild_bg : R.drawable.radius4_red_soild_bg);
        }

        @Override
        public int getItemCount() {
            // The list is null until the first successful load, so the RecyclerView shows nothing
            // in the meantime instead of binding rows.
            return list == null ? 0 : list.size();
        }
    }
}
