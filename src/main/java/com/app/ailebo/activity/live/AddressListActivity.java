/*
 * Shows the signed-in user's saved delivery addresses for the account whose id arrives in the
 * "zbid" extra, and lets them pick one or go to create a new one. onCreate binds the views and
 * then calls customerAddressList, which posts a request to the shop API; userAddressListener
 * receives the reply, turns its rows into an array and installs a fresh AddressListAdapter.
 * Tapping a row puts the address id and text into this screen's result. The live-room hooks and
 * player callbacks required by BaseSeeLiveActivity and the three player listener interfaces return
 * null, false or do nothing here.
 */
package com.app.ailebo.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.BuildConfig;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.AddressListAdapter;
import com.app.ailebo.activity.live.model.LiveRoomMessage;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.hx.widget.RoomMessagesView;
import com.app.ailebo.util.LogUtilsnew;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetUserAdressListPostApi;
import com.dortania.netdata.responsedata.AddAddressMsgResponseData;

public class AddressListActivity extends BaseSeeLiveActivity implements PLOnPreparedListener, PLOnInfoListener, PLOnErrorListener {



    @BindView(R.id.address_list_view)
    ListView address_list_view;
    @BindView(R.id.add_address)
    Button add_address;

    /**
     * Viewed account id taken from the launching intent; customerAddressList converts it to an
     * Integer.
     */
    private String zbid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);

        // Must be read before customerAddressList runs, because the request builder parses this
        // value.
        zbid = getIntent().getStringExtra("zbid");

        customerAddressList();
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
    protected RoomMessagesView getMessageView() {
        return null;
    }

    @Override
    protected void showUserInfo(LiveRoomMessage userInfo, String hxid, String phone) {

    }

    @OnClick({R.id.iv_back, R.id.add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.add_address:
                Intent intent2 = new Intent();
                intent2.setClass(getContext(), CreatAddressActivity.class);
                // the new address goes back to the order form that asked for one
                intent2.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent2);
                // Finishing here lets the forwarded result reach this screen's own caller once the
                // create screen sets it.
                finish();
                break;
        }
    }

    /**
     * Handles the address-list reply; a code of "1" counts as success, and any other code shows
     * the server's message as a toast.
     */
    HttpOnNextListener userAddressListener = new HttpOnNextListener<BaseResultEntity<AddAddressMsgResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<AddAddressMsgResponseData> AddAddressResponseDataBaseResultEntity) {

            if (AddAddressResponseDataBaseResultEntity.getResult().getCode().equals("1")) {
                Gson gson = new Gson();
                try {
                    // getRow is written back to JSON and parsed again, so whatever shape it was
                    // decoded into becomes a typed array; a parse failure lands in the catch and
                    // shows a network-error toast.
                    AddAddressMsgResponseData[] list = gson.fromJson(gson.toJson(AddAddressResponseDataBaseResultEntity.getRow()), AddAddressMsgResponseData[].class);


                    // A new adapter is built for every reply, so a repeated request replaces the
                    // list rather than appending to it.
                    AddressListAdapter addressAdapter = new AddressListAdapter(list);

                    address_list_view.setAdapter(addressAdapter);

                    addressAdapter.setAddressClick(new AddressListAdapter.MsgClick() {
                        @Override
                        public void clickLister(String addressId, String receiveAddress) {
                            LogUtilsnew.e("addressId", "dsada");
                            Intent intent = new Intent();
                            intent.putExtra("addressId", addressId);
                            intent.putExtra("receiveAddress", receiveAddress);
                            intent.setClass(getContext(), LiveOrderActivity.class);

                            // Result code 0 carries the chosen addressId and receiveAddress to
                            // whichever activity receives this one's result; the screen stays
                            // open.
                            setResult(0, intent);


                        }

                    });


                } catch (Exception e) {
                    ToastUtils.showLongToast(AddressListActivity.this, "网络错误");
                }


            } else {
                ToastUtils.showLongToast(AddressListActivity.this, AddAddressResponseDataBaseResultEntity.getResult().getMessage());
            }

        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            LogUtilsnew.e("addressId", "失败");
        }
    };


    //判断手机号是否正确
    private boolean isMobileNO(String mobiles) {
        String telRegex = "^((1[3,5,7,8][0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";

        if (TextUtils.isEmpty(mobiles)) ;
        else
            return mobiles.matches(telRegex);
        return false;
    }


    @Override
    public void onPrepared(int i) {

    }

    @Override
    public void onInfo(int i, int i1, Object o) {

    }

    @Override
    public boolean onError(int i, Object o) {
        return false;
    }

    public void customerAddressList() {


        // The request reports back through userAddressListener, and the progress dialog is turned
        // off.
        GetUserAdressListPostApi postEntity = new GetUserAdressListPostApi(userAddressListener, this);
        GetUserAdressListPostApi.Params params = new GetUserAdressListPostApi.Params.Builder()
                .token(SaveCache.getToken())

                .vuserId(Integer.valueOf(zbid))
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        // Address calls go to the shop API host rather than the default API host.
        postEntity.setBaseUrl(BuildConfig.SHOP_API_HOST);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

}
