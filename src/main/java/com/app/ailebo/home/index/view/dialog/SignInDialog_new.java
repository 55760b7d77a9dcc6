/*
 * Shows a ten-day sign-in calendar from a SignListResponse. Each day is a LinearLayout slot with a
 * day label and a points label, and these reflect whether that day is signed and whether it
 * carries the special flag. Like the seven-day dialog, it is created only through Builder;
 * onCreate sets the layout, binds views with ButterKnife and calls showData, so the response must
 * be set before the dialog is shown. The sign-in button, close icon and rules link all go through
 * onViewClicked.
 */
package com.app.ailebo.home.index.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.H5CoinActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.index.event.SignInEvent;
import com.dortania.netdata.responsedata.SignListResponse;
import com.dortania.netdata.responsedata.model.SignListModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignInDialog_new extends AlertDialog {
    /**
     * Day slots 1 to 10; each index lines up with the tv and tvSz fields of the same number, and
     * showData relies on that pairing.
     */
    @BindView(R.id.iv_1)
    LinearLayout iv_1;
    @BindView(R.id.iv_2)
    LinearLayout iv_2;
    @BindView(R.id.iv_3)
    LinearLayout iv_3;
    @BindView(R.id.iv_4)
    LinearLayout iv_4;
    @BindView(R.id.iv_5)
    LinearLayout iv_5;
    @BindView(R.id.iv_6)
    LinearLayout iv_6;
    @BindView(R.id.iv_7)
    LinearLayout iv_7;
    @BindView(R.id.iv_8)
    LinearLayout iv8;
    @BindView(R.id.iv_9)
    LinearLayout iv9;
    @BindView(R.id.iv_10)
    LinearLayout iv10;
    @BindView(R.id.btn_sign_in)
    Button btn_sign_in;
    @BindView(R.id.tv_sign_day)
    TextView tv_sign_day;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.tv_7)
    TextView tv7;
    @BindView(R.id.tv_8)
    TextView tv8;
    @BindView(R.id.tv_9)
    TextView tv9;
    @BindView(R.id.tv_10)
    TextView tv10;

    /**
     * Points labels, one per day, each filled with "x" followed by that day's point value.
     */
    @BindView(R.id.tv_sz_1)
    TextView tvSz1;
    @BindView(R.id.tv_sz_2)
    TextView tvSz2;
    @BindView(R.id.tv_sz_3)
    TextView tvSz3;
    @BindView(R.id.tv_sz_4)
    TextView tvSz4;
    @BindView(R.id.tv_sz_5)
    TextView tvSz5;
    @BindView(R.id.tv_sz_6)
    TextView tvSz6;
    @BindView(R.id.tv_sz_7)
    TextView tvSz7;
    @BindView(R.id.tv_sz_8)
    TextView tvSz8;
    @BindView(R.id.tv_sz_9)
    TextView tvSz9;
    @BindView(R.id.tv_sz_10)
    TextView tvSz10;
    private SignListResponse response;
    private OnOkCLickListener onOkCLickListener;
    /**
     * Supplies the Resources for the text colors in setIvBack and starts the rules activity.
     */
    private Context context;

    private SignInDialog_new(Builder builder) {
        super(builder.context, R.style.common_dialog);
        this.context = builder.context;
        this.response = builder.response;
        this.onOkCLickListener = builder.callback;
    }

    /**
     * Each entry is matched by order to the slot, day label and points label of the same number,
     * from 1 to 10. Orders outside that range are skipped, a slot with no entry keeps its layout
     * defaults, and a duplicate order restyles the same slot with the later entry. Every entry
     * needs a non-null order and a non-null special flag, since methods are called on both.
     */
    public void showData() {

        List<SignListModel> signList = response.getSignList();
        for (int i = 0; i < signList.size(); i++) {
            if (signList.get(i).getOrdery().equals(1)) {
                // For an entry with order 1, sign flag true, special flag "1" and points "5", this
                // sets iv_1 to sign_in_sign_new_jiaquan, tvSz1 to "x5", tv1 to white and tvSz1 to
                // text_FF4E00.
                setIvBack(signList.get(i).getSignFlag(), iv_1, false, tv1, tvSz1, signList.get(i).getOrdery(), signList.get(i).getSignPoint(),signList.get(i).getSpecialFlag());
            }
            if (signList.get(i).getOrdery().equals(2)) {
                setIvBack(signList.get(i).getSignFlag(), iv_2, false, tv2, tvSz2, signList.get(i).getOrdery(), signList.get(i).getSignPoint(),signList.get(i).getSpecialFlag());
            }
            if (signList.get(i).getOrdery().equals(3)) {
                setIvBack(signList.get(i).getSignFlag(), iv_3, false, tv3, tvSz3, signList.get(i).getOrdery(), signList.get(i).getSignPoint(),signList.get(i).getSpecialFlag());
            }
            if (signList.get(i).getOrdery().equals(4)) {
                setIvBack(signList.get(i).getSignFlag(), iv_4, false, tv4, tvSz4, signList.get(i).getOrdery(), signList.get(i).getSignPoint(),signList.get(i).getSpecialFlag());
            }
            if (signList.get(i).getOrdery().equals(5)) {
                setIvBack(signList.get(i).getSignFlag(), iv_5, false, tv5, tvSz5, signList.get(i).getOrdery(), signList.get(i).getSignPoint(),signList.get(i).getSpecialFlag());
            }
            if (signList.get(i).getOrdery().equals(6)) {
                setIvBack(signList.get(i).getSignFlag(), iv_6, false, tv6, tvSz6, signList.get(i).getOrdery(), signList.get(i).getSignPoint(),signList.get(i).getSpecialFlag());
            }
            if (signList.get(i).getOrdery().equals(7)) {
                setIvBack(signList.get(i).getSignFlag(), iv_7, false, tv7, tvSz7, signList.get(i).getOrdery(), signList.get(i).getSignPoint(),signList.get(i).getSpecialFlag());
            }
            if (signList.get(i).getOrdery().equals(8)) {
                setIvBack(signList.get(i).getSignFlag(), iv8, false, tv8, tvSz8, signList.get(i).getOrdery(), signList.get(i).getSignPoint(),signList.get(i).getSpecialFlag());
            }
            if (signList.get(i).getOrdery().equals(9)) {
                setIvBack(signList.get(i).getSignFlag(), iv9, false, tv9, tvSz9, signList.get(i).getOrdery(), signList.get(i).getSignPoint(),signList.get(i).getSpecialFlag());
            }
            if (signList.get(i).getOrdery().equals(10)) {
                setIvBack(signList.get(i).getSignFlag(), iv10, false, tv10, tvSz10, signList.get(i).getOrdery(), signList.get(i).getSignPoint(),signList.get(i).getSpecialFlag());
            }
        }

        // Enablement and background both follow getCanSignFlag: the button gets btn_sign_new when
        // a sign-in is allowed, and is disabled with btn_signed_new otherwise.
        btn_sign_in.setEnabled(response.getCanSignFlag());
        if (response.getCanSignFlag()) {
            btn_sign_in.setBackgroundResource(R.drawable.btn_sign_new);
        } else {
            btn_sign_in.setBackgroundResource(R.drawable.btn_signed_new);
        }
        tv_sign_day.setText(response.getTotalSignTime() + "");
    }

    /**
     * model is the day's signed flag, and signFlag receives the entry's special flag. Signed days
     * get a highlighted background and recolored labels, while unsigned days keep the label colors
     * from the layout. Only the special flag "1" switches to the jiaquan variants, and any other
     * value takes the plain drawable. In the isRedp branches, the points label and colors are left
     * untouched.
     */
    private void setIvBack(boolean model, LinearLayout iv, Boolean isRedp, TextView tvnumber, TextView tv_integral, int Location, String integral,String signFlag) {
        if (model) {
            if (isRedp) {
                iv.setBackgroundResource(R.drawable.sign_in_redp_sign);
            } else {
                if(signFlag.equals("1")){
                    iv.setBackgroundResource(R.drawable.sign_in_sign_new_jiaquan);
                }else {
                    iv.setBackgroundResource(R.drawable.sign_in_sign_new);
                }
                // integral is appended as it is, so a null point value shows as "xnull".
                tv_integral.setText("x" + integral);
                tvnumber.setTextColor(context.getResources().getColor(R.color.white));
                tv_integral.setTextColor(context.getResources().getColor(R.color.text_FF4E00));
            }
        } else {
            if (isRedp) {
                iv.setBackgroundResource(R.drawable.sign_in_redp_no);
            } else {
                tv_integral.setText("x" + integral);
                if(signFlag.equals("1")){
                    iv.setBackgroundResource(R.drawable.jiaquan_weiqiandao);
                }else {
                    iv.setBackgroundResource(R.drawable.weiqiandao_xiaoditu);
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in_new);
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
         * Takes the Context last, so build ends the chain; the dialog copies the callback,
         * response and Context from this Builder.
         */
        public SignInDialog_new build(Context context) {
            this.context = context;
            return new SignInDialog_new(this);
        }

    }

    @OnClick({R.id.btn_sign_in, R.id.iv_close, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Dismiss and callback run only when a callback was set, with the dismiss first; the
            // SignInEvent is posted to the default EventBus in either case.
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
                // Builds the rules page URL by appending the cached token as a token query
                // parameter, then opens it in H5CoinActivity through the Builder's Context.
                Intent h5intent2 = new Intent();
                String url2 = response.getRuleUrl() + "?token=" + SaveCache.getToken();
                h5intent2.putExtra("url", url2);
                h5intent2.setClass(getContext(), H5CoinActivity.class);
                context.startActivity(h5intent2);
                break;

        }
    }
}
