/*
 * Shows a seven-day sign-in calendar built from a SignListResponse, with a sign-in button, a
 * running total and a rules link. Instances come only from Builder, which gathers the response,
 * callback and Context. onCreate then sets the layout, binds views with ButterKnife and calls
 * showData, so the response must be set before the dialog is shown. Taps on the button, the close
 * icon and the rules link all arrive at onViewClicked.
 */
package com.app.ailebo.home.index.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.H5CoinActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.index.event.SignInEvent;
import com.app.ailebo.util.LogUtilsnew;
import com.dortania.netdata.responsedata.SignListResponse;
import com.dortania.netdata.responsedata.model.SignListModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignInDialog extends AlertDialog {
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.iv_4)
    ImageView iv_4;
    @BindView(R.id.iv_5)
    ImageView iv_5;
    @BindView(R.id.iv_6)
    ImageView iv_6;
    @BindView(R.id.iv_7)
    ImageView iv_7;
    @BindView(R.id.btn_sign_in)
    Button btn_sign_in;
    @BindView(R.id.tv_sign_day)
    TextView tv_sign_day;
    /**
     * Read in showData and again when building the rules URL, so it must be non-null by the time
     * the dialog is shown.
     */
    private SignListResponse response;
    private OnOkCLickListener onOkCLickListener;
    private Context context;

    private SignInDialog(SignInDialog.Builder builder) {
        super(builder.context, R.style.common_dialog);
        this.context = builder.context;
        this.response = builder.response;
        this.onOkCLickListener = builder.callback;
    }

    /**
     * Each entry's order picks its slot, so order 1 styles iv_1 and so on up to 7, and only slot 7
     * is styled with isRedp true. An order outside 1 to 7 is skipped, a day with no entry keeps
     * the layout's default look, and a repeated order restyles the same slot with the later entry.
     */
    public void showData() {

        List<SignListModel> signList = response.getSignList();
        LogUtilsnew.e("签到数据",signList.toString());
        for (SignListModel model : signList) {
            if (model.getOrdery().equals(1)) {
                setIvBack(model, iv_1, false);
            }
            if (model.getOrdery().equals(2)) {
                setIvBack(model, iv_2, false);
            }
            if (model.getOrdery().equals(3)) {
                setIvBack(model, iv_3, false);
            }
            if (model.getOrdery().equals(4)) {
                setIvBack(model, iv_4, false);
            }
            if (model.getOrdery().equals(5)) {
                setIvBack(model, iv_5, false);
            }
            if (model.getOrdery().equals(6)) {
                setIvBack(model, iv_6, false);
            }
            if (model.getOrdery().equals(7)) {
                setIvBack(model, iv_7, true);
            }
        }

        // The button is enabled and given btn_sign only when the response allows a sign-in;
        // otherwise it is disabled and shows btn_signed.
        btn_sign_in.setEnabled(response.getCanSignFlag());
        if (response.getCanSignFlag()) {
            btn_sign_in.setBackgroundResource(R.drawable.btn_sign);
        } else {
            btn_sign_in.setBackgroundResource(R.drawable.btn_signed);
        }
        // Appending an empty string turns the total into text for setText.
        tv_sign_day.setText(response.getTotalSignTime()+"");
    }

    /**
     * Chooses one of four backgrounds from two flags: signed with isRedp gives sign_in_redp_sign,
     * signed without it gives sign_in_sign, unsigned with it gives sign_in_redp_no, and unsigned
     * without it gives sign_in_no.
     */
    private void setIvBack(SignListModel model, ImageView iv, Boolean isRedp) {
        if(model.getSignFlag()){
            if(isRedp){
                iv.setBackgroundResource(R.drawable.sign_in_redp_sign);
            }else {
                iv.setBackgroundResource(R.drawable.sign_in_sign);
            }
        }else {
            if(isRedp){
                iv.setBackgroundResource(R.drawable.sign_in_redp_no);
            }else {
                iv.setBackgroundResource(R.drawable.sign_in_no);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in);
        ButterKnife.bind(this);
        showData();
    }

    public interface OnOkCLickListener {
        void onClick();
    }

    public static class Builder {

        private OnOkCLickListener callback;
        private SignListResponse response;
        private Context context;

        public Builder setCallBack(OnOkCLickListener callBack) {
            this.callback = callBack;
            return this;
        }

        public Builder setData(SignListResponse response) {
            this.response = response;
            return this;
        }

        /**
         * The Context is taken here rather than by a setter, so build ends the chain; skipping
         * setData leaves response null, and showData dereferences it during onCreate.
         */
        public SignInDialog build(Context context) {
            this.context = context;
            return new SignInDialog(this);
        }

    }

    @OnClick({R.id.btn_sign_in ,R.id.iv_close,R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The dialog is dismissed and the callback runs only when a callback was set; the
            // SignInEvent is posted on the default EventBus in either case.
            case R.id.btn_sign_in:
                if (onOkCLickListener != null) {
                    dismiss();
                    onOkCLickListener.onClick();
                }
                EventBus.getDefault().post(new SignInEvent());
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_rule:
                // Opens the rules page in H5CoinActivity, passing the server's rule URL with the
                // cached token appended as a token query parameter under the extra key url.
                Intent h5intent2 = new Intent();
                String url2 = response.getRuleUrl()+"?token=" + SaveCache.getToken();
                h5intent2.putExtra("url", url2);
                h5intent2.setClass(getContext(), H5CoinActivity.class);
                context.startActivity(h5intent2);
                break;

        }
    }
}
