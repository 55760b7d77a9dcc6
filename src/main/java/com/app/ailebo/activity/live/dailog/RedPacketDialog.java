/*
 * Dialog for sending a red packet: the user enters an amount and a packet count, picks immediate
 * or five-minute validity, and taps send. onCreate inflates the layout, binds fields through
 * ButterKnife and selects the immediate option; onItemsClick then handles both option toggles and
 * the send action. On send, parsed input goes to the OnRedPacketCallBack set through
 * setOnRedPacketCallBack, and the dialog closes.
 */
package com.app.ailebo.activity.live.dailog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.math.BigDecimal;

public class RedPacketDialog extends AlertDialog {

    @BindView(R.id.hbEt)
    EditText hbEted;

    @BindView(R.id.hbEt2)
    EditText hbEted2;

    @BindView(R.id.redpacket_template_now_type2)
    ImageView redpacketTemplateNowTypeView2;

    @BindView(R.id.redpacket_template_minute_type2)
    ImageView redpacketTemplateMinuteTypeView1;

    /**
     * Set to 0 while the immediate option is selected and to 5 after the minute option; it is
     * passed to onOk as its first argument.
     */
    private int redpacketTemplateMinute;     //红包模板有效时间


    public interface OnRedPacketCallBack {
        void onOk(int minute, int coinCnt, BigDecimal consumeCnt);
    }

    public RedPacketDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packet_send);
        // Must follow setContentView, since the binding looks up views in the dialog window's
        // content.
        ButterKnife.bind(this);


        //红包模板  立即生效(第二种)
        redpacketTemplateNowTypeView2.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
        redpacketTemplateMinuteTypeView1.setBackgroundResource(R.drawable.redpacket_template_radio_no);
        redpacketTemplateMinute = 0;
    }

    @OnClick({R.id.redpacket_template_minute_type2, R.id.redpacket_template_typetext12, R.id.redpacket_template_now_type2, R.id.redpacket_template_typetext23, R.id.repacket_template_send_img})
    void onItemsClick(View view) {
        // Each text label falls through to the radio image beside it, so tapping either one
        // selects the same option and swaps the two radio backgrounds.
        switch (view.getId()) {

            case R.id.redpacket_template_typetext23:

            case R.id.redpacket_template_now_type2:
                redpacketTemplateNowTypeView2.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                redpacketTemplateMinuteTypeView1.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                redpacketTemplateMinute = 0;
                break;
            case R.id.redpacket_template_typetext12:

            case R.id.redpacket_template_minute_type2:
                redpacketTemplateMinuteTypeView1.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                redpacketTemplateNowTypeView2.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                redpacketTemplateMinute = 5;
                break;
            case R.id.repacket_template_send_img:
                String hbSharCoin = hbEted.getText().toString();
                String hbsharCoinCnt = hbEted2.getText().toString();

                // The amount field is checked before the count field, so with both empty only the
                // amount prompt appears.
                if (hbSharCoin.equals("")) {
                    ToastUtils.showLongToast(getContext(),"请输入乐豆数量！");

                } else {
                    if (hbsharCoinCnt.equals("")){
                        ToastUtils.showLongToast(getContext(),"请输入红包个数！");

                    }else {
                        // hbEt becomes consumeCnt and hbEt2 becomes coinCnt. Non-numeric text, or
                        // a value beyond int range, shows a toast and keeps the dialog open.
                        int consumeCnt;
                        int coinCnt;
                        try {
                            consumeCnt = Integer.parseInt(hbSharCoin);
                            coinCnt = Integer.parseInt(hbsharCoinCnt);
                        } catch (NumberFormatException e) {
                            ToastUtils.showLongToast(getContext(),"请输入正确的数字！");
                            break;
                        }
                        // Example: amount 100, count 10 and the minute option give onOk(5, 10,
                        // 100); dismiss runs even when no callback is set.
                        if (onRedPacketCallBack != null) {

                            onRedPacketCallBack.onOk(redpacketTemplateMinute,coinCnt, BigDecimal.valueOf(consumeCnt));
                        }
                        dismiss();
                    }
                }
                break;
        }
    }


    OnRedPacketCallBack onRedPacketCallBack;

    public void setOnRedPacketCallBack(OnRedPacketCallBack onRedPacketCallBack) {
        this.onRedPacketCallBack = onRedPacketCallBack;
    }
}
