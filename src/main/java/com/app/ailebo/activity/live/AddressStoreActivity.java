/*
 * Lists the stores the user can choose as a pickup or delivery point and returns the chosen one to
 * the screen that started it. onCreate sends the store-list request and then sets up the
 * RecyclerView with an empty AddressStoreAdapter. When the reply arrives, AdressListListener
 * copies each returned record into an AddressStoreModel, hands the list to that adapter and
 * registers this activity as its click listener. The raw reply array is kept in addressLists so
 * that myOnclick can look up the tapped row by position and finish with result code 1.
 */
package com.app.ailebo.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.BuildConfig;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.AddressStoreAdapter;
import com.app.ailebo.activity.live.model.AddressStoreModel;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.util.LogUtilsnew;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetAdressListPostApi;
import com.dortania.netdata.responsedata.GetAdressListResponseData;

import java.util.ArrayList;
import java.util.List;

public class AddressStoreActivity extends BaseActivity implements RaisClickLinster {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.view_address_store)
    RecyclerView viewAddressStore;

    /**
     * Used only by initData; the network path builds its own local list instead.
     */
    private List<AddressStoreModel> addressListModel = new ArrayList<>();
    /**
     * Reply rows in server order; myOnclick indexes into it, so row positions in the adapter must
     * match this array's order.
     */
    private  GetAdressListResponseData[] addressLists;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_store);
        ButterKnife.bind(this);

        // The listener reads the adapter that initView installs, so the reply has to arrive after
        // initView has run.
        getAddressList();

        initView();

    }

    private void initView() {
        // A grid with a span count of 1 lays items out as a single vertical column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        viewAddressStore.setLayoutManager(manager);
        AddressStoreAdapter adapter = new AddressStoreAdapter(this);
        // Up to 10 off-screen item views are kept before being recycled.
        viewAddressStore.setItemViewCacheSize(10);
        viewAddressStore.setAdapter(adapter);
    }

    /**
     * Fills the adapter with two fixed sample stores; both carry store id "1", so a pick would not
     * tell them apart.
     */
    private void initData() {
        AddressStoreAdapter adapter = ((AddressStoreAdapter) viewAddressStore.getAdapter());
        List<AddressStoreModel> list = new ArrayList<>();
        AddressStoreModel addressStoreModel = new AddressStoreModel();
        addressStoreModel.setStoreName("沙河口");
        addressStoreModel.setStoreMobile("123");
        addressStoreModel.setStoreArea("沙河口");
        addressStoreModel.setStoreAddress("沙河口");
        addressStoreModel.setProvince("沙河口");
        addressStoreModel.setCity("沙河口");
        addressStoreModel.setRegion("沙河口");
        addressStoreModel.setLocationArea("沙河口");
        addressStoreModel.setLocationX("沙河口");
        addressStoreModel.setLocationY("沙河口");
        addressStoreModel.setStoreAddressId("1");

        AddressStoreModel addressStoreModel2 = new AddressStoreModel();
        addressStoreModel2.setStoreName("西岗");
        addressStoreModel2.setStoreMobile("123");
        addressStoreModel2.setStoreArea("西岗");
        addressStoreModel2.setStoreAddress("西岗");
        addressStoreModel2.setProvince("西岗");
        addressStoreModel2.setCity("西岗");
        addressStoreModel2.setRegion("西岗");
        addressStoreModel2.setLocationArea("西岗");
        addressStoreModel2.setLocationX("西岗");
        addressStoreModel2.setLocationY("西岗");
        addressStoreModel2.setStoreAddressId("1");

        list.add(addressStoreModel);
        list.add(addressStoreModel2);

        adapter.setList(list);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Sends only the token; the reply is delivered to AdressListListener, without a progress
     * dialog, from the shop API host.
     */
    public void getAddressList(){
        GetAdressListPostApi postEntity = new GetAdressListPostApi(AdressListListener, this);
        GetAdressListPostApi.Params params = new GetAdressListPostApi.Params.Builder()
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl(BuildConfig.SHOP_API_HOST);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    HttpOnNextListener AdressListListener=new HttpOnNextListener<BaseResultEntity<GetAdressListResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<GetAdressListResponseData> getAdressListResponseDataBaseResultEntity) {
            // Only code "1" is treated as success; any other code shows the server message and
            // logs a failure.
            if (getAdressListResponseDataBaseResultEntity.getResult().getCode().equals("1")){
                Gson gson = new Gson();
                AddressStoreModel addressStoreModel;
                List<AddressStoreModel> list = new ArrayList<>();
                // getRow is re-serialised and parsed into a typed array, replacing addressLists on
                // every successful reply.
                addressLists = gson.fromJson(gson.toJson(getAdressListResponseDataBaseResultEntity.getRow()), GetAdressListResponseData[].class);
                AddressStoreAdapter adapter = ((AddressStoreAdapter) viewAddressStore.getAdapter());
                for(int i=0; i<addressLists.length; i++){
                    // The listener is set inside the loop, so an empty reply leaves no click
                    // listener registered, but there are then no rows to tap.
                    adapter.setRaisClickLinster(AddressStoreActivity.this);
                    // Each field is copied one to one, so list index i always mirrors
                    // addressLists[i]; tapping the third row reads addressLists[2].
                    addressStoreModel = new AddressStoreModel();
                    addressStoreModel.setStoreName(addressLists[i].getStoreName());
                    addressStoreModel.setStoreMobile(addressLists[i].getStoreMobile());
                    addressStoreModel.setStoreArea(addressLists[i].getStoreArea());
                    addressStoreModel.setStoreAddress(addressLists[i].getStoreAddress());
                    addressStoreModel.setProvince(addressLists[i].getProvince());
                    addressStoreModel.setCity(addressLists[i].getCity());
                    addressStoreModel.setRegion(addressLists[i].getRegion());
                    addressStoreModel.setLocationArea(addressLists[i].getLocationArea());
                    addressStoreModel.setLocationX(addressLists[i].getLocationX());
                    addressStoreModel.setLocationY(addressLists[i].getLocationY());
                    addressStoreModel.setStoreAddressId(addressLists[i].getStoreAddressId());
                    list.add(addressStoreModel);
                }
                adapter.setList(list);

            }else{
                ToastUtils.showLongToast(getContext(),getAdressListResponseDataBaseResultEntity.getResult().getMessage());
                LogUtilsnew.e("fail","失败");
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            LogUtilsnew.e("fail","失败");
        }
    };

    @Override
    public void myOnclick(View view,int position) {
        Intent intent2 = new Intent();
        intent2.putExtra("address", addressLists[position].getStoreName());
        intent2.putExtra("storeAddressId",addressLists[position].getStoreAddressId());
        intent2.setClass(this, LiveOrderActivity.class);
        // Result code 1 carries the store name under "address" and its id under "storeAddressId";
        // the address list screen returns 0 instead.
        setResult(1, intent2);
        finish();
    }
}
