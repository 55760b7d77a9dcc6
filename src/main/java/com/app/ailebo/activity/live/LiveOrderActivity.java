/*
 * Builds and pays for a one-product order, from the intent's extras, and keeps the money in
 * BigDecimal. onCreate reads the price, stock and quantity, shows the express mode, then asks for
 * the default address. An address reaching showAddress triggers a delivery price request, and
 * every change to quantity, mode, coupon or delivery price goes through showTotal, which
 * recomputes total. Each network request has its own listener field, and the answers come back in
 * any order; each one updates the shared fields sum, coupon, deliveryPrice, addressId and total.
 * Paying checks the address or store, posts the order with the last computed total, and turns the
 * answer into a WeChat PayReq.
 */
package com.app.ailebo.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.wxapi.WechatPayUtil;
import com.bumptech.glide.Glide;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetCouponsListPostApi;
import com.dortania.netdata.postapi.GetDefaultAddressPostApi;
import com.dortania.netdata.postapi.GetDeliveryPricePostApi;
import com.dortania.netdata.postapi.GetOrderPostApi;
import com.dortania.netdata.postapi.GetUserAdressListPostApi;
import com.dortania.netdata.responsedata.AddAddressMsgResponseData;
import com.dortania.netdata.responsedata.AgainPayResponseData;
import com.dortania.netdata.responsedata.MyCouponsListResponseData;
import com.dortania.netdata.responsedata.model.CouponsModel;
import com.dortania.netdata.responsedata.model.OrderDetailListModel;
import com.dortania.netdata.responsedata.model.OrderRequestModel;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The order form of goods chosen in a live room: quantity within the stock, delivery to an address
 * or pickup at a store, a coupon, a remark, the total; paying places the order and hands its
 * payment to WeChat.
 */
public class LiveOrderActivity extends BaseActivity {
    /**
     * Only REQUEST_STORE is checked in onActivityResult; the two address results are told apart by
     * their extras.
     */
    private static final int REQUEST_STORE = 1;
    private static final int REQUEST_ADDRESS = 2;
    private static final int REQUEST_NEW_ADDRESS = 3;
    /**
     * The base URL given to every post request made by this screen.
     */
    private static final String SHOP_API = "https://shop.example/vn4.6/shop-api/";

    @BindView(R.id.go_rais)
    TextView goRais;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.order_jia)
    TextView orderJia;
    @BindView(R.id.order_jian)
    TextView orderJian;
    @BindView(R.id.order_stock)
    TextView orderStock;
    @BindView(R.id.order_sum)
    TextView orderSum;
    @BindView(R.id.choose_sum)
    TextView chooseSum;
    @BindView(R.id.creat_address)
    Button creatAddress;
    @BindView(R.id.goods_title)
    TextView goodsTitle;
    @BindView(R.id.sure_pay)
    Button surePay;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.order_hidden_price)
    TextView order_hidden_price;
    @BindView(R.id.order_img)
    ImageView order_img;
    @BindView(R.id.order_express)
    CheckBox order_express;
    @BindView(R.id.order_raising)
    CheckBox order_raising;
    @BindView(R.id.self_raising)
    TextView selfRaising;
    @BindView(R.id.rais_hidden)
    RelativeLayout rais_hidden;
    @BindView(R.id.showAdd)
    RelativeLayout showAdd;
    @BindView(R.id.wxpay)
    TextView wxpay;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.storeAddressId)
    TextView storeAddressId;
    @BindView(R.id.productId)
    TextView productId;
    @BindView(R.id.tv_usecoupons)
    TextView tv_usecoupons;
    @BindView(R.id.tv_unusecoupons)
    TextView tv_unusecoupons;
    @BindView(R.id.rl_couponslistview)
    RelativeLayout rl_couponslistview;
    @BindView(R.id.ll_couponsbg)
    LinearLayout ll_couponsbg;
    @BindView(R.id.lv_couponslist)
    ListView lv_couponslist;
    @BindView(R.id.tv_coupons_price)
    TextView tv_coupons_price;
    @BindView(R.id.tv_order_coupons_msg)
    TextView tv_order_coupons_msg;
    @BindView(R.id.tv_order_coupons_price)
    TextView tv_order_coupons_price;
    @BindView(R.id.btn_coupons_sure)
    Button btn_coupons_sure;
    @BindView(R.id.tv_totalamont)
    TextView tv_totalamont;
    @BindView(R.id.et_remak)
    EditText et_remak;
    @BindView(R.id.tv_spare)
    TextView tv_spare;
    @BindView(R.id.ll_coupons_price)
    LinearLayout ll_coupons_price;
    @BindView(R.id.lv_coupons_empty)
    LinearLayout lv_coupons_empty;
    @BindView(R.id.tv_coupons_price_msg)
    TextView tv_coupons_price_msg;

    /**
     * Created in onCreate and used by orderListener to hand the PayReq to WeChat.
     */
    private IWXAPI api;
    private String unitId;
    private String zhiboUserId;
    /**
     * The upper bound that the plus button keeps sum within; the minus button keeps sum at 1 or
     * more.
     */
    private int stock;
    private int sum;
    private BigDecimal unitPrice;
    /**
     * Zero until deliveryPriceListener answers, and counted only while express is checked.
     */
    private BigDecimal deliveryPrice = BigDecimal.ZERO;
    /** The chosen delivery address (null: none yet), and the one a picker returned to look up. */
    private String addressId;
    /**
     * Only one of pickedAddressId and newAddress is set by onActivityResult: an id from the list
     * picker, or the returned form data of a new address, which is matched by its fields.
     */
    private String pickedAddressId;
    private Intent newAddress;
    private List<CouponsModel> coupons = new ArrayList<>();
    /**
     * The applied coupon, or null for none; showTotal clears it when the goods amount falls below
     * its threshold.
     */
    private CouponsModel coupon;
    /**
     * Null until the first showTotal, which chooseExpress in onCreate runs; sureOrder sends it
     * unchanged.
     */
    private BigDecimal total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_order);
        ButterKnife.bind(this);
        api = WechatPayUtil.createPay(this);
        unitId = extra("unitId");
        zhiboUserId = extra("zhiboUserIds");
        goodsTitle.setText(extra("goods_title"));
        tv_spare.setText(extra("tv"));
        productId.setText(extra("goodsId"));
        String fanPrice = extra("fanPrice");
        // The fan price is used only when fanFlag is "1" and fanPrice is positive. Example:
        // fanFlag "1" with fanPrice "9.9" gives a unit price of 9.9; fanPrice "0" or "" falls back
        // to the price extra.
        boolean fan = "1".equals(extra("fanFlag")) && fanPrice.length() > 0 && new BigDecimal(fanPrice).signum() > 0;
        unitPrice = new BigDecimal(fan ? fanPrice : extra("price"));
        orderPrice.setText("￥" + unitPrice.toPlainString());
        // This plain number, without the currency sign, is what sureOrder sends as productPrice.
        order_hidden_price.setText(unitPrice.toPlainString());
        stock = Integer.parseInt(extra("stock_sum"));
        orderStock.setText("库存" + stock + "件");
        // Raised to at least 1, but not limited to stock here; only the plus button checks stock.
        sum = Math.max(1, Integer.parseInt(extra("sum")));
        Glide.with(this).load(extra("goods_imgs")).asBitmap().into(order_img);
        // Runs showTotal, so total is set before any address or delivery price arrives.
        chooseExpress(true);
        getDefaultAddress();
    }

    private String extra(String name) {
        // String extras are read too, since String is a CharSequence; a missing extra becomes "".
        CharSequence value = getIntent().getCharSequenceExtra(name);
        return value == null ? "" : value.toString();
    }

    @OnClick({R.id.go_rais, R.id.iv_back, R.id.order_jia, R.id.order_jian, R.id.creat_address, R.id.sure_pay,
            R.id.order_express, R.id.order_raising, R.id.tv_usecoupons, R.id.tv_unusecoupons, R.id.btn_coupons_sure,
            R.id.close_coupons_list, R.id.ll_goupons})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.order_jia:
                // At the stock limit sum stays and a toast shows; showTotal runs either way.
                if (sum < stock) {
                    sum++;
                } else {
                    ToastUtil.showToast(getContext(), "库存不足");
                }
                showTotal();
                break;
            case R.id.order_jian:
                if (sum > 1) {
                    sum--;
                } else {
                    ToastUtil.showToast(getContext(), "至少购买1件");
                }
                showTotal();
                break;
            case R.id.order_express:
                chooseExpress(true);
                break;
            case R.id.order_raising:
                chooseExpress(false);
                break;
            case R.id.creat_address:
                // With no address known yet (no default address, or it hasn't loaded), the
                // new-address form opens; otherwise the address list opens for this anchor.
                if (addressId == null) {
                    startActivityForResult(new Intent(getContext(), CreatAddressActivity.class), REQUEST_NEW_ADDRESS);
                } else {
                    Intent intent = new Intent(getContext(), AddressListActivity.class);
                    intent.putExtra("zbid", zhiboUserId);
                    startActivityForResult(intent, REQUEST_ADDRESS);
                }
                break;
            case R.id.go_rais:
                startActivityForResult(new Intent(getContext(), AddressStoreActivity.class), REQUEST_STORE);
                break;
            case R.id.ll_goupons:
                getCoupons();
                break;
            case R.id.close_coupons_list:
                rl_couponslistview.setVisibility(View.GONE);
                break;
            case R.id.tv_usecoupons:
                showCouponList(true);
                break;
            case R.id.tv_unusecoupons:
                lv_couponslist.clearChoices();
                showCouponList(false);
                break;
            case R.id.btn_coupons_sure:
                int checked = lv_couponslist.getCheckedItemPosition();
                // A coupon is taken only when the list is showing and a valid row is checked; on
                // the "don't use" tab the list is hidden, so this yields null.
                coupon = lv_couponslist.getVisibility() == View.VISIBLE && checked >= 0 && checked < coupons.size() ? coupons.get(checked) : null;
                rl_couponslistview.setVisibility(View.GONE);
                showTotal();
                break;
            case R.id.sure_pay:
                sureOrder();
                break;
        }
    }

    /** Delivery to an address (true) or pickup at a store. */
    private void chooseExpress(boolean express) {
        // The two checkboxes act as a pair: express shows the address panel, and pickup shows the
        // store panel.
        order_express.setChecked(express);
        order_raising.setChecked(!express);
        showAdd.setVisibility(express ? View.VISIBLE : View.GONE);
        rais_hidden.setVisibility(express ? View.GONE : View.VISIBLE);
        showTotal();
    }

    private BigDecimal goodsAmount() {
        // Example: a unit price of 19.90 with sum 3 gives 59.70.
        return unitPrice.multiply(new BigDecimal(sum));
    }

    private void showTotal() {
        BigDecimal goods = goodsAmount();
        // Example: a coupon needing 100 with goods of 59.70 is cleared, and it stays cleared if
        // the quantity later rises again.
        if (coupon != null && goods.compareTo(new BigDecimal(coupon.getFullAmount())) < 0) {
            coupon = null;
        }
        // The discount is capped at the goods amount. Example: goods 59.70, a coupon of 10 off and
        // express delivery of 8 give 57.70; with a coupon of 80 off, the total is just the
        // delivery price.
        BigDecimal off = coupon == null ? BigDecimal.ZERO : goods.min(new BigDecimal(coupon.getCouponAmount()));
        BigDecimal delivery = order_express.isChecked() ? deliveryPrice : BigDecimal.ZERO;
        total = goods.subtract(off).add(delivery);
        orderSum.setText(String.valueOf(sum));
        chooseSum.setText("共" + sum + "件");
        // The express label shows the delivery price even while pickup is chosen.
        order_express.setText("快递  运费￥" + deliveryPrice.toPlainString());
        tv_coupons_price_msg.setText(coupon == null ? "不使用" : coupon.getCouponName());
        ll_coupons_price.setVisibility(coupon == null ? View.GONE : View.VISIBLE);
        tv_coupons_price.setText("-￥" + off.toPlainString());
        tv_totalamont.setText("￥" + total.toPlainString());
        price.setText("￥" + total.toPlainString());
    }

    private void showAddress(AddAddressMsgResponseData data) {
        // A null answer resets the screen to no address, so the address button then opens the
        // new-address form and no delivery price is requested.
        addressId = data == null ? null : data.getAddressId();
        username.setText(data == null ? "" : data.getReceiveName());
        mobile.setText(data == null ? "" : data.getReceiveMobile());
        address.setText(data == null ? "请添加收货地址" : data.getReceiveArea() + data.getReceiveAddress());
        creatAddress.setText(data == null ? "新建收货地址" : "更换地址");
        if (addressId != null) {
            // The delivery price depends on the address and the product, so each new address
            // fetches it again.
            getDeliveryPrice();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without data changes nothing.
        if (data == null) {
            return;
        }
        // A store result needs both the request code and storeAddressId; address results are
        // recognised by addressId (from the list) or mobile (from the new form).
        if (requestCode == REQUEST_STORE && data.hasExtra("storeAddressId")) {
            selfRaising.setText(data.getStringExtra("address"));
            storeAddressId.setText(data.getStringExtra("storeAddressId"));
        } else if (data.hasExtra("addressId")) {
            pickedAddressId = data.getStringExtra("addressId");
            newAddress = null;
            // Both address paths reload the user's whole address list and pick the match from it,
            // so showAddress always gets the server's record with its id.
            getAddressList();
        } else if (data.hasExtra("mobile")) {
            pickedAddressId = null;
            newAddress = data;
            getAddressList();
        }
    }

    private void sureOrder() {
        boolean express = order_express.isChecked();
        // Express needs a delivery address, and pickup needs a store id set by the store picker.
        if (express && addressId == null) {
            ToastUtil.showToast(getContext(), "请添加收货地址");
            return;
        }
        if (!express && storeAddressId.getText().length() == 0) {
            ToastUtil.showToast(getContext(), "请选择自提门店");
            return;
        }
        OrderDetailListModel detail = new OrderDetailListModel();
        detail.setProductId(productId.getText().toString());
        detail.setUnitId(unitId);
        detail.setBuyCnt(String.valueOf(sum));
        detail.setProductPrice(order_hidden_price.getText().toString());
        detail.setCouponId(coupon == null ? null : coupon.getCouponId());
        OrderRequestModel order = new OrderRequestModel();
        // For pickup, the address field carries the store id.
        order.setAddressId(express ? addressId : storeAddressId.getText().toString());
        order.setClientIp("192.168.0.1");
        // Matches showTotal, which also leaves out delivery unless express is checked, so the
        // total and this field agree.
        order.setDeliveryPrice((express ? deliveryPrice : BigDecimal.ZERO).toPlainString());
        order.setDeliveryState(express ? "1" : "0");
        order.setOrderDetailList(Collections.singletonList(detail));
        order.setPayType("WXPAY");
        order.setToken(SaveCache.getToken());
        // The total as showTotal last computed it; it is not recomputed here.
        order.setTotalPrice(total.toPlainString());
        order.setZhuboId(zhiboUserId);
        order.setRemark(et_remak.getText().toString().trim());
        order.setLiveId(extra("live_id"));
        // Disabled until orderListener answers, in either onNext or onError, so the order can't be
        // placed twice while the request runs.
        surePay.setEnabled(false);
        GetOrderPostApi postEntity = new GetOrderPostApi(orderListener, this);
        postEntity.setOrderRequestModel(order);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl(SHOP_API);
        HttpManager.getInstance().doHttpDeal(postEntity);
    }

    private void getDefaultAddress() {
        GetDefaultAddressPostApi postEntity = new GetDefaultAddressPostApi(defaultAddressListener, this);
        postEntity.setBuild(new GetDefaultAddressPostApi.Params.Builder().token(SaveCache.getToken()).build());
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl(SHOP_API);
        HttpManager.getInstance().doHttpDeal(postEntity);
    }

    /** The user's addresses, to show the one a picker returned. */
    private void getAddressList() {
        GetUserAdressListPostApi postEntity = new GetUserAdressListPostApi(addressListListener, this);
        postEntity.setBuild(new GetUserAdressListPostApi.Params.Builder().token(SaveCache.getToken())
                .vuserId(Integer.valueOf(zhiboUserId)).build());
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl(SHOP_API);
        HttpManager.getInstance().doHttpDeal(postEntity);
    }

    private void getDeliveryPrice() {
        GetDeliveryPricePostApi postEntity = new GetDeliveryPricePostApi(deliveryPriceListener, this);
        postEntity.setBuild(new GetDeliveryPricePostApi.Params.Builder().token(SaveCache.getToken())
                .addressId(addressId).productId(productId.getText().toString()).build());
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl(SHOP_API);
        HttpManager.getInstance().doHttpDeal(postEntity);
    }

    private void getCoupons() {
        GetCouponsListPostApi postEntity = new GetCouponsListPostApi(couponsListener, this);
        postEntity.setBuild(new GetCouponsListPostApi.Params.Builder().token(SaveCache.getToken())
                .productId(productId.getText().toString()).totalPrice(goodsAmount().toPlainString()).build());
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl(SHOP_API);
        HttpManager.getInstance().doHttpDeal(postEntity);
    }

    private void showCouponList(boolean use) {
        // "Use" with no coupons shows the empty panel; "don't use" hides both panels, which makes
        // btn_coupons_sure pick no coupon.
        lv_couponslist.setVisibility(use && !coupons.isEmpty() ? View.VISIBLE : View.GONE);
        lv_coupons_empty.setVisibility(use && coupons.isEmpty() ? View.VISIBLE : View.GONE);
        tv_usecoupons.setSelected(use);
        tv_unusecoupons.setSelected(!use);
        showCheckedCoupon();
    }

    private void showCheckedCoupon() {
        int checked = lv_couponslist.getCheckedItemPosition();
        // Uses the same test as btn_coupons_sure, so the preview shows exactly what confirming
        // will apply, with the same cap at the goods amount.
        boolean chosen = lv_couponslist.getVisibility() == View.VISIBLE && checked >= 0 && checked < coupons.size();
        tv_order_coupons_msg.setText(chosen ? "已选：" + coupons.get(checked).getCouponName() : "不使用优惠券");
        tv_order_coupons_price.setText(chosen ? "-￥" + goodsAmount().min(new BigDecimal(coupons.get(checked).getCouponAmount())).toPlainString() : "");
    }

    HttpOnNextListener defaultAddressListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity result) {
            if (result.getResult().getCode().equals("1")) {
                Gson gson = new Gson();
                // The untyped row is turned to JSON and back to read it as an address; a null row
                // resets to no address.
                showAddress(result.getRow() == null ? null : gson.fromJson(gson.toJson(result.getRow()), AddAddressMsgResponseData.class));
            } else {
                ToastUtil.showToast(getContext(), result.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }
    };

    HttpOnNextListener addressListListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity result) {
            if (result.getResult().getCode().equals("1")) {
                Gson gson = new Gson();
                AddAddressMsgResponseData[] list = gson.fromJson(gson.toJson(result.getRow()), AddAddressMsgResponseData[].class);
                AddAddressMsgResponseData found = null;
                for (AddAddressMsgResponseData data : list) {
                    // An id from the list picker is matched by id alone; a new address is matched
                    // by its trimmed name, mobile and address.
                    boolean picked = pickedAddressId != null ? pickedAddressId.equals(data.getAddressId())
                            : newAddress != null && data.getReceiveName().equals(newAddress.getStringExtra("name").trim())
                            && data.getReceiveMobile().equals(newAddress.getStringExtra("mobile").trim())
                            && data.getReceiveAddress().equals(newAddress.getStringExtra("address").trim());
                    // the newest of those that match
                    found = picked ? data : found;
                }
                // With no match, the current address and delivery price stay as they were.
                if (found != null) {
                    showAddress(found);
                }
            } else {
                ToastUtil.showToast(getContext(), result.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }
    };

    HttpOnNextListener deliveryPriceListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity result) {
            if (result.getResult().getCode().equals("1")) {
                // The row is read through its string form, e.g. a row of 8.0 becomes 8.0, and the
                // total is recomputed with it.
                deliveryPrice = new BigDecimal(String.valueOf(result.getRow()));
                showTotal();
            } else {
                ToastUtil.showToast(getContext(), result.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }
    };

    HttpOnNextListener couponsListener = new HttpOnNextListener<BaseResultEntity<MyCouponsListResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<MyCouponsListResponseData> result) {
            if (result.getResult().getCode().equals("1")) {
                // Replaces the list from any earlier opening; each row shows the name, threshold,
                // amount off and end time.
                coupons = result.getRow().getData();
                List<String> names = new ArrayList<>();
                for (CouponsModel model : coupons) {
                    names.add(model.getCouponName() + "  满" + model.getFullAmount() + "减" + model.getCouponAmount() + "  " + model.getEndTime() + "到期");
                }
                lv_couponslist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                lv_couponslist.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
                lv_couponslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        showCheckedCoupon();
                    }
                });
                // Re-checks the applied coupon if the new list holds it, by CouponsModel's equals,
                // so reopening keeps the selection.
                if (coupon != null && coupons.contains(coupon)) {
                    lv_couponslist.setItemChecked(coupons.indexOf(coupon), true);
                }
                // Brought to the front and opened on the "use" tab.
                rl_couponslistview.setVisibility(View.VISIBLE);
                rl_couponslistview.bringToFront();
                showCouponList(true);
            } else {
                ToastUtil.showToast(getContext(), result.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }
    };

    HttpOnNextListener orderListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity result) {
            // Re-enabled on every answer, so after a refused order the user can try again.
            surePay.setEnabled(true);
            if (result.getResult().getCode().equals("1")) {
                Gson gson = new Gson();
                AgainPayResponseData pay = gson.fromJson(gson.toJson(result.getRow()), AgainPayResponseData.class);
                PayReq request = new PayReq();
                request.appId = pay.getAppid();
                request.partnerId = pay.getPartnerid();
                request.prepayId = pay.getPrepayid();
                request.packageValue = pay.getPkg();
                request.nonceStr = pay.getNoncestr();
                request.timeStamp = pay.getTimestamp();
                // The response's fields are copied one for one into the request, with the sign
                // upper-cased.
                request.sign = pay.getSign().toUpperCase();
                // True means the request was handed to the WeChat app; the screen then closes
                // without waiting for the payment's result. False shows a toast and the screen
                // stays open.
                if (api.sendReq(request)) {
                    finish();
                } else {
                    ToastUtil.showToast(getContext(), "支付失败");
                }
            } else {
                ToastUtil.showToast(getContext(), result.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            // Re-enabled after a network error as well, so the pay button is never left disabled.
            surePay.setEnabled(true);
        }
    };
}
