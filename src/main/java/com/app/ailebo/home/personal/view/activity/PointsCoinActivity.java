/*
 * Lets the user convert points into coins. On creation it fetches the user's point balance and
 * exchange ratio, works out the largest whole number of coins they can afford, and enables the
 * confirm button. A confirm click checks the entered count against that maximum, computes the
 * points it would cost, and opens a confirmation dialog. Only that dialog's right button posts the
 * exchange request. When the exchange succeeds, its listener fetches the balance again and clears
 * the input, so the balance, the maximum and the hint are refreshed. The fields pointcoinEntity,
 * coin and dintegralval carry state between these steps.
 */
package com.app.ailebo.home.personal.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.BaseDialog;
import com.app.ailebo.base.view.BaseWidthDialog;
import com.app.ailebo.base.view.PointsCoinDialog;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetPointcoinPostApi;
import com.dortania.netdata.postapi.GetPointexChangeCoinPostApi;
import com.dortania.netdata.responsedata.PointcoinResponse;

public class PointsCoinActivity extends BaseActivity {
    @BindView(R.id.tv_points)
    TextView tv_points;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    /**
     * Latest balance response, holding the point total and the ratio. Assigned only by
     * getPointcoinListListener and read when the point cost of an exchange is computed.
     */
    PointcoinResponse pointcoinEntity;
    /**
     * Largest whole number of coins the user can afford. It is the point total divided by the
     * ratio with integer division, and it stays 0 until a fetch succeeds.
     */
    int coin = 0;
    /**
     * Points the pending exchange will spend. It is written just before the confirm dialog opens
     * and read later by getGetPointexChangeCoin, so the request sends the amount from the most
     * recently shown dialog.
     */
    int dintegralval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_coin);
        ButterKnife.bind(this);
        getTitleBar().setTitle("积分兑换乐豆");
        getTitleBar().getTv_right().setTextColor(Color.BLACK);
        // The right-hand title action shows a one-button dialog with the exchange rules; both of
        // its callbacks are empty.
        getTitleBar().setRightText("兑换说明", v -> {
            new BaseWidthDialog.Builder()
                    .setTitle("兑换说明")
                    .setSubTitle("1. " + "100" + "积分可兑换1个乐豆;\n\n2. 只能兑换整数的乐豆数")
                    .setCallBack(new BaseDialog.OnClickCallBack() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                        }
                    }).isOneButton(true).setLeftButton("知道了")
                    .build(PointsCoinActivity.this.getContext())
                    .show();
        });
        // Balance fetch; the confirm button's enabled state and the coin limit come from its
        // response.
        getPointcoin();
    }

    @OnClick({R.id.btn_ok, R.id.tv_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Empty input stops here with a prompt, and no dialog opens.
                if (editContent.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "请输入要兑换的乐豆数量");
                } else {
                    int num;
                    // Parsing fails for text that is not an integer or is outside int range. That
                    // case shows the same "maximum" toast, and break leaves the switch without a
                    // dialog.
                    try {
                        num = Integer.parseInt(editContent.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast(this, "您最多可兑换" + coin + "个乐豆");
                        break;
                    }
                    // Example: 250 points at a ratio of 100 gives coin = 2, so entering 3 shows
                    // the limit toast and entering 2 continues.
                    if (num > coin) {
                        ToastUtil.showToast(this, "您最多可兑换" + coin + "个乐豆");
                    } else {
                        // Cost in points of the requested coins; for example, 2 coins at a ratio
                        // of 100 gives 200.
                        dintegralval = num * pointcoinEntity.getPointExchangeCoinRatio();
                        new PointsCoinDialog.Builder()
                                .setTitle("兑换后可获得")
                                .setCoin(num)
                                .setSubTitle("使用我的积分：" + dintegralval + "积分")
                                .setCallBack(new PointsCoinDialog.OnClickCallBack() {
                                    @Override
                                    public void onLeftClick() {

                                    }

                                    @Override
                                    public void onRightClick() {
                                        // Only this button sends the request, which uses the
                                        // dintegralval computed just above.
                                        getGetPointexChangeCoin();
                                    }
                                })
                                .setLeftButton("取消")
                                .setRightButton("兑换")
                                .build(getContext())
                                .show();
                    }
                }
                break;
            case R.id.tv_all:
                // Fills the input with the current maximum, which is 0 before any successful
                // fetch.
                editContent.setText("" + coin);
                break;
        }
    }

    /**
     * 积分兑换乐豆
     */
    HttpOnNextListener getGetPointexChangeCoinListener = new HttpOnNextListener<BaseResultEntity<PointcoinResponse>>() {
        @Override
        public void onNext(BaseResultEntity<PointcoinResponse> resultEntity) {
            // An outer code of 1 means the call went through, and an inner result code "1" means
            // the exchange succeeded. Any other outer code produces no message.
            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    // Fetches the balance again so the shown points, coin limit and hint reflect
                    // the points just spent.
                    getPointcoin();
                    editContent.setText("");
                    ToastUtil.showToast(PointsCoinActivity.this, "兑换成功");
                } else {
                    ToastUtil.showToast(PointsCoinActivity.this, "兑换失败");
                }
            }
        }

        /**
         * 错误时回调
         */
        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            ToastUtil.showToast(PointsCoinActivity.this, "兑换失败");
        }
    };

    /**
     * 获取用户积分乐豆
     */
    HttpOnNextListener getPointcoinListListener = new HttpOnNextListener<BaseResultEntity<PointcoinResponse>>() {
        @Override
        public void onNext(BaseResultEntity<PointcoinResponse> resultEntity) {
            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    pointcoinEntity = resultEntity.getRow();
                    if (pointcoinEntity != null) {
                        tv_points.setText("当前积分：" + pointcoinEntity.getIntegralVal());
                        // Integer division drops the remainder, so 250 points at a ratio of 100
                        // gives 2 coins.
                        int t = pointcoinEntity.getIntegralVal() / pointcoinEntity.getPointExchangeCoinRatio();
                        coin = t;
                        editContent.setHint("最多可兑换" + t + "乐豆");
                        btn_ok.setEnabled(true);
                    } else {
                        // A successful reply without a row disables confirming.
                        btn_ok.setEnabled(false);
                    }
                }
            }
        }

        /**
         * 错误时回调
         */
        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }
    };


    /**
     * 积分兑换乐豆
     */
    private void getGetPointexChangeCoin() {
        // The request carries the token and the point amount as a string. The framework's progress
        // display is turned off.
        GetPointexChangeCoinPostApi postEntity = new GetPointexChangeCoinPostApi(getGetPointexChangeCoinListener, this);
        GetPointexChangeCoinPostApi.Params params = new GetPointexChangeCoinPostApi.Params.Builder()
                .command("watchlivelist")
                .token(SaveCache.getToken())
                .exchangePoint(dintegralval + "")
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * 获取用户积分乐豆
     */
    private void getPointcoin() {
        // Same request pattern as the exchange call, but with no amount; the reply arrives in
        // getPointcoinListListener.
        GetPointcoinPostApi postEntity = new GetPointcoinPostApi(getPointcoinListListener, this);
        GetPointcoinPostApi.Params params = new GetPointcoinPostApi.Params.Builder()
                .command("watchlivelist")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }
}
