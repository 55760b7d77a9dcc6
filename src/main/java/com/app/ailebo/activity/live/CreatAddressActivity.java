/*
 * Form screen that collects a receiver name, mobile and detailed address, checks them, and posts
 * them with the stored token to an add-address API. It extends the live base class for its
 * lifecycle only: its room id, live key, fan flag and message view are all null, and it never
 * calls showMessageView, so isMessageListInited stays false. When the result code is "1", it
 * returns the trimmed values as extras to the caller and finishes; otherwise it shows the server's
 * message. Its player callbacks do nothing.
 */
package com.app.ailebo.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.model.LiveRoomMessage;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.hx.widget.RoomMessagesView;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.AddAddressPostApi;
import com.dortania.netdata.responsedata.AddAddressMsgResponseData;

/**
 * 创建新地址
 */

public class CreatAddressActivity extends BaseSeeLiveActivity  implements PLOnPreparedListener, PLOnInfoListener, PLOnErrorListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.default_radio)
    RadioButton defaultRadio;
    @BindView(R.id.add_address)
    Button addAddress;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.detail_address)
    EditText detailAddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_address);
        // Binds after setContentView so the ids resolve; the annotated view fields are null before
        // this.
        ButterKnife.bind(this);
    }

    @Override
    protected String getRoomHXID() {
        return null;
    }

    @Override
    protected String getLivekey() {
        return null;
    }

    @Override
    protected String getFanFlag() {
        return null;
    }

    @Override
    protected void showUserInfo(LiveRoomMessage userInfo, String hxid, String phone) {

    }

    @Override
    protected RoomMessagesView getMessageView() {
        // Not dereferenced on this screen, because the base class reaches the view only once
        // isMessageListInited is true.
        return null;
    }



    @OnClick({R.id.iv_back, R.id.add_address,R.id.default_radio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.default_radio:
                // A click does nothing here; the checked state is read only when the address is
                // saved.
                break;
            case R.id.add_address:
                String name_check=username.getText().toString().trim();
                String mobile_check=mobile.getText().toString().trim();
                String detailAddress_check=detailAddress.getText().toString().trim();
                // Checks the trimmed text, so a name of only spaces counts as empty and stops the
                // request.
                if(name_check.length()==0||mobile_check.length()==0||detailAddress_check.length()==0){
                    ToastUtils.showLongToast(this,"信息不能为空");
                    return;
                }
                // Format check runs only after all three fields are non-empty.
                if(!isMobileNO(mobile_check)){
                    ToastUtils.showLongToast(this,"手机号码格式不正确");
                    return;
                }
                addAddress(name_check,mobile_check,detailAddress_check);
                break;
        }
    }

    @Override
    public void onPrepared(int i) {

    }

    HttpOnNextListener AddAddressListener = new HttpOnNextListener<BaseResultEntity<AddAddressMsgResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<AddAddressMsgResponseData> result) {
            // The code is compared as the string "1"; any other code shows the server's message
            // and keeps the form open.
            if(result.getResult().getCode().equals("1")){
                ToastUtils.showLongToast(CreatAddressActivity.this,"保存成功");
                Intent input=new Intent();
                // The extras carry the trimmed field text, matching the values sent.
                String name=username.getText().toString().trim();
                String mobiles=mobile.getText().toString().trim();
                String address=detailAddress.getText().toString().trim();
                input.putExtra("name",name);
                input.putExtra("mobile",mobiles);
                input.putExtra("address",address);
                input.setClass(CreatAddressActivity.this,LiveOrderActivity.class);
                // Result code 0 is the value of Activity.RESULT_CANCELED, so the caller has to
                // read the extras instead of testing for RESULT_OK.
                setResult(0,input);
                finish();
            }else {
                ToastUtils.showLongToast(CreatAddressActivity.this,result.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }
    };
    public void addAddress(String name,String mobile,String detailAddress) {
        // The response goes to AddAddressListener, which finishes the screen only on success.
        AddAddressPostApi postEntity = new AddAddressPostApi(AddAddressListener, this);
        // Area, province and city are fixed. isDefault follows the default_radio state.
        AddAddressPostApi.Params params = new AddAddressPostApi.Params.Builder()
                .receiveArea("辽宁省大连市")
                .province("辽宁省")
                .city("大连市")
                .isDefault(defaultRadio.isChecked())
                .receiveAddress(detailAddress)
                .receiveMobile(mobile)
                .receiveName(name)
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        // No progress indicator is shown during the request.
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/shop-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }
    private boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits starting with 1 and a second digit from 3 to 9; the other two
        // alternatives fall inside the first. For example "13912345678" passes, while
        // "12912345678" and the 10-digit "1391234567" fail.
        String telRegex = "^((1[3-9][0-9])|(15[^4\\D])|(18[05-9]))\\d{8}$";
        // Empty input returns false before matching; onViewClicked has already rejected empty
        // fields anyway.
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }

    @Override
    public void onInfo(int what, int extra, Object o) {

    }

    @Override
    public boolean onError(int errorCode, Object o) {
        return false;
    }
}
