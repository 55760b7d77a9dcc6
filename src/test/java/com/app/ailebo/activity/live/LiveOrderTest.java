/*
 * Exercises LiveOrderActivity and the address and pickup screens it starts, against the backend
 * store reached through AppTest's server. seed() logs a buyer in through SaveCache and stocks one
 * goods item belonging to an anchor; open() builds the form with the extras the live room passes;
 * address() puts addresses straight into the store. A screen the form starts for a result is built
 * by hand from the intent the form recorded, found with started(), and its result is fed back with
 * returns(). Await.until polls for what the form does asynchronously, and assertions read the
 * store to see what the app sent.
 */
package com.app.ailebo.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.app.ailebo.testing.WeChat;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import backend.Store;

/** The order form opened from a live room: delivery or pickup, addresses, coupons, paying. */
public class LiveOrderTest extends AppTest {
    /**
     * The server's live data: tests change it to set up a case and read it back to check each
     * request's effect.
     */
    private Store store;
    private Store.User user;
    private Store.User anchor;
    private Store.Goods goods;

    @Before
    public void seed() {
        store = server.store();
        user = store.addUser("13800000001", "pw123456");
        anchor = store.addUser("13800000009", "pw123456");
        // The token comes from the store, so the form's requests are accepted as this user's.
        SaveCache.setToken(store.login(user));
        SaveCache.setIsLogin(true);
        SaveCache.setUserId(user.id);
        goods = new Store.Goods();
        goods.productId = "7";
        goods.unitId = "71";
        goods.zhuboUserId = anchor.id;
        goods.name = "蓝莓";
        goods.spec = "1000/件";
        // Price 30.00 and fan price 25.00: a form opened with fanFlag "1" charges the fan price,
        // and one opened with "0" charges the normal price.
        goods.price = new BigDecimal("30.00");
        goods.fanPrice = new BigDecimal("25.00");
        // Stock 5 lets the first test buy 3 and expect 2 left afterwards.
        goods.stock = 5;
        store.goods.add(goods);
    }

    /** The form as the viewer's room starts it with the chosen goods. */
    private LiveOrderActivity open(String sum, String fanFlag) {
        // sum is the starting quantity. Prices and stock go in as strings fixed here, so lowering
        // goods.stock after open() changes only what the server checks, not what the form knows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveOrderActivity.class)
                .putExtra("tv", "1000/件").putExtra("sum", sum).putExtra("price", "30.00")
                .putExtra("goods_title", goods.name).putExtra("stock_sum", String.valueOf(goods.stock))
                .putExtra("hidden_price", "30.00").putExtra("goods_imgs", goods.imgUrl)
                .putExtra("goodsId", goods.productId).putExtra("zhiboUserIds", anchor.id)
                .putExtra("unitId", goods.unitId).putExtra("fanPrice", "25.00").putExtra("fanFlag", fanFlag)
                .putExtra("zhibojian_id", "room-key").putExtra("live_id", "12");
        // setup() runs the form through resume, so its first requests (address, delivery price)
        // are already under way when it returns.
        return Robolectric.buildActivity(LiveOrderActivity.class, intent).setup().get();
    }

    private Store.Address address(String name) {
        Store.Address address = new Store.Address();
        address.id = store.newId();
        address.userId = user.id;
        address.receiveName = name;
        address.receiveMobile = "13912345678";
        address.receiveArea = "辽宁省大连市";
        address.receiveAddress = name + "家";
        // Only the first address added becomes the default, e.g. 张三 in a test that adds 张三 and
        // then 李四.
        address.isDefault = store.addresses.isEmpty();
        store.addresses.add(address);
        return address;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted before the caller asserts on it.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ShadowActivity.IntentForResult started(Activity activity, Class<?> screen) {
        // Pops the next start-for-result from the form and checks that it targets the expected
        // screen.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** The screen started for a result ends: its result goes back to the form. */
    private static void returns(Activity form, ShadowActivity.IntentForResult started, Activity screen) {
        // The screen must already have finished itself; its result code and data are then passed
        // to the form as its activity result.
        assertTrue(screen.isFinishing());
        shadowOf(form).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void anOrderDeliveredWithACouponIsPlacedAndItsPaymentHandedToWeChat() throws Exception {
        WeChat.install();
        Store.Address home = address("张三");
        Store.Coupon coupon = new Store.Coupon();
        coupon.id = "c1";
        coupon.userId = user.id;
        coupon.name = "满50减5";
        coupon.amount = new BigDecimal("5");
        coupon.fullAmount = new BigDecimal("50");
        store.coupons.add(coupon);
        // Quantity 1 with fanFlag "1", so the fan price applies.
        LiveOrderActivity form = open("1", "1");
        // the fan price, the default address and its delivery price
        Await.until(() -> text(form, R.id.tv_totalamont).equals("￥35.00"));
        assertEquals("￥25.00", text(form, R.id.order_price));
        assertEquals("张三", text(form, R.id.username));

        // Two taps take the quantity from 1 to 3: 3 × 25 + 10 = 85.
        click(form, R.id.order_jia);
        click(form, R.id.order_jia);
        assertEquals("3", text(form, R.id.order_sum));
        assertEquals("￥85.00", text(form, R.id.tv_totalamont));

        // The coupon takes 5 off a total of at least 50; the goods alone come to 75, so it
        // qualifies.
        click(form, R.id.ll_goupons);
        ListView coupons = form.findViewById(R.id.lv_couponslist);
        Await.until(() -> form.findViewById(R.id.rl_couponslistview).isShown() && coupons.getCount() == 1);
        // The row is inflated fresh from the adapter because the list may not have laid out its
        // children yet.
        coupons.performItemClick(coupons.getAdapter().getView(0, null, coupons), 0, 0);
        assertEquals("-￥5.00", text(form, R.id.tv_order_coupons_price));
        // The choice shows in the coupon panel first and reaches the order only once confirmed,
        // which also hides the panel.
        click(form, R.id.btn_coupons_sure);
        assertEquals(View.GONE, form.findViewById(R.id.rl_couponslistview).getVisibility());
        assertEquals("-￥5.00", text(form, R.id.tv_coupons_price));
        // 85 − 5 = 80.
        assertEquals("￥80.00", text(form, R.id.price));

        ((EditText) form.findViewById(R.id.et_remak)).setText("下午送");
        click(form, R.id.sure_pay);
        PayReq[] request = new PayReq[1];
        // A one-element array lets the lambda keep the request it took.
        Await.until(() -> (request[0] = WeChat.takePayRequest()) != null);
        assertTrue(form.isFinishing());
        Store.Order order = store.orders.get(0);
        assertEquals(order.prepayIds.get(0), request[0].prepayId);
        // State "100" is the one the order list shows as 待支付, so the order is still unpaid while
        // WeChat handles payment.
        assertEquals("100", order.state);
        assertEquals(0, new BigDecimal("80").compareTo(order.totalPrice));
        assertEquals(home.id, order.addressId);
        assertEquals("下午送", order.remark);
        assertEquals(3, order.details.get(0).buyCnt);
        // Stock is taken off when the order is placed: 5 − 3 = 2.
        assertEquals(2, goods.stock);
        assertEquals("2", coupon.state);
    }

    @Test
    public void anOrderWithoutAnAddressOrAboveTheStockIsRefused() throws Exception {
        // Stock 2 with quantity 2 leaves no room for the plus button.
        goods.stock = 2;
        LiveOrderActivity form = open("2", "0");
        // With no address in the store, the form offers to create one.
        Await.until(() -> text(form, R.id.creat_address).equals("新建收货地址"));
        click(form, R.id.order_jia);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(form, R.id.order_sum));
        click(form, R.id.sure_pay);
        // Paying without an address is refused before anything is sent.
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());

        address("张三");
        // A fresh form, so it loads the new default address: 2 × 30 + 10 = 70 with fanFlag "0".
        LiveOrderActivity again = open("2", "0");
        Await.until(() -> text(again, R.id.tv_totalamont).equals("￥70.00"));
        // The form still believes stock is 5, so only the server's check can refuse this order;
        // afterwards the store has no order and its stock is unchanged.
        goods.stock = 1; // another viewer bought one meanwhile
        click(again, R.id.sure_pay);
        Await.until(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store.orders.isEmpty());
        assertEquals(1, goods.stock);
    }

    @Test
    public void aNewAddressOrOnePickedFromTheListGoesToTheForm() throws Exception {
        // With no address stored, creat_address starts CreatAddressActivity directly rather than
        // the list.
        LiveOrderActivity form = open("1", "0");
        Await.until(() -> text(form, R.id.creat_address).equals("新建收货地址"));
        click(form, R.id.creat_address);
        ShadowActivity.IntentForResult create = started(form, CreatAddressActivity.class);
        CreatAddressActivity creating = Robolectric.buildActivity(CreatAddressActivity.class, create.intent).setup().get();
        ((EditText) creating.findViewById(R.id.username)).setText("张三");
        ((EditText) creating.findViewById(R.id.mobile)).setText("12345678901");
        ((EditText) creating.findViewById(R.id.detail_address)).setText("中山路1号");
        click(creating, R.id.add_address);
        // The first of two malformed numbers; both are refused with the same toast.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // Clears the toast record, so the next assertion cannot pass on the toast left by the
        // first try.
        ShadowToast.reset();
        ((EditText) creating.findViewById(R.id.mobile)).setText("1,912345678");
        click(creating, R.id.add_address);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) creating.findViewById(R.id.mobile)).setText("19912345678");
        click(creating, R.id.add_address);
        Await.until(creating::isFinishing);
        // The first address saved becomes the default, since the store had none before.
        assertTrue(store.addresses.get(0).isDefault);
        returns(form, create, creating);
        // The form takes the returned address and recomputes its total: 30 + 10 = 40.
        Await.until(() -> text(form, R.id.username).equals("张三") && text(form, R.id.tv_totalamont).equals("￥40.00"));
        assertEquals("辽宁省大连市中山路1号", text(form, R.id.address));

        // With an address now stored, the same button opens the address list, passing the anchor's
        // id as "zbid".
        address("李四");
        click(form, R.id.creat_address);
        ShadowActivity.IntentForResult pick = started(form, AddressListActivity.class);
        assertEquals(anchor.id, pick.intent.getStringExtra("zbid"));
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, pick.intent).setup().get();
        ListView rows = list.findViewById(R.id.address_list_view);
        Await.until(() -> rows.getAdapter() != null && rows.getCount() == 2);
        // Rows are built from the adapter, so the test does not depend on the list's layout;
        // clicking the second row selects 李四, and the back press then ends the list with that
        // choice as its result.
        View second = rows.getAdapter().getView(1, null, rows);
        second.performClick();
        list.onBackPressed();
        returns(form, pick, list);
        Await.until(() -> text(form, R.id.username).equals("李四"));
        assertEquals("辽宁省大连市李四家", text(form, R.id.address));

        // adding from the list: the new address goes to the form, not to the list
        click(form, R.id.creat_address);
        // Built straight from the recorded intent, because this list is never handed back to the
        // form.
        AddressListActivity list2 = Robolectric.buildActivity(AddressListActivity.class, started(form, AddressListActivity.class).intent).setup().get();
        click(list2, R.id.add_address);
        Intent adding = shadowOf(list2).getNextStartedActivity();
        assertEquals(CreatAddressActivity.class.getName(), adding.getComponent().getClassName());
        // With FLAG_ACTIVITY_FORWARD_RESULT the new address's result goes to the form while the
        // list finishes.
        assertTrue((adding.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(list2.isFinishing());
    }

    @Test
    public void goodsPickedUpAtAStoreAreOrderedWithoutDelivery() throws Exception {
        // Two stores, so picking row 1 shows that the chosen one, 西岗店, and not simply the first is
        // used.
        for (String name : new String[]{"沙河口店", "西岗店"}) {
            Store.PickupStore pickup = new Store.PickupStore();
            pickup.id = store.newId();
            pickup.name = name;
            pickup.address = name + "地址";
            store.pickupStores.add(pickup);
        }
        LiveOrderActivity form = open("1", "0");
        // Pickup hides the delivery address and shows the store row, and paying then requires a
        // store.
        click(form, R.id.order_raising);
        assertEquals(View.GONE, form.findViewById(R.id.showAdd).getVisibility());
        assertTrue(form.findViewById(R.id.rais_hidden).isShown());
        click(form, R.id.sure_pay);
        assertEquals("请选择自提门店", ShadowToast.getTextOfLatestToast());

        click(form, R.id.go_rais);
        ShadowActivity.IntentForResult choose = started(form, AddressStoreActivity.class);
        AddressStoreActivity stores = Robolectric.buildActivity(AddressStoreActivity.class, choose.intent).setup().get();
        RecyclerView rows = stores.findViewById(R.id.view_address_store);
        // Waits for both items and both laid-out child views, since the click goes to a child
        // view.
        Await.until(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        rows.getChildAt(1).performClick();
        returns(form, choose, stores);
        assertEquals("西岗店", text(form, R.id.self_raising));

        click(form, R.id.sure_pay);
        Await.until(() -> !store.orders.isEmpty());
        Store.Order order = store.orders.get(0);
        // A pickup order has delivery state "0", carries the pickup store's id in addressId, and
        // costs 30 with no delivery charge.
        assertEquals("0", order.deliveryState);
        assertEquals(store.pickupStores.get(1).id, order.addressId);
        assertEquals(0, new BigDecimal("30").compareTo(order.totalPrice));
    }

    @Test
    public void thePayButtonWaitsForTheAnswerToTheOrderItSent() throws Exception {
        address("张三");
        LiveOrderActivity form = open("2", "0");
        // 2 × 30 + 10 = 70 confirms the address and delivery price have loaded.
        Await.until(() -> text(form, R.id.tv_totalamont).equals("￥70.00"));
        goods.stock = 1;
        // No looper idling here, so the button is checked while the order request is still
        // pending; after the refusal it is enabled again.
        form.findViewById(R.id.sure_pay).performClick();
        assertFalse(form.findViewById(R.id.sure_pay).isEnabled());
        Await.until(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.findViewById(R.id.sure_pay).isEnabled());
    }

    @Test
    public void anAddressAddedAsTheDefaultBecomesIt() throws Exception {
        Store.Address old = address("张三");
        LiveOrderActivity form = open("1", "0");
        Await.until(() -> text(form, R.id.username).equals("张三"));
        click(form, R.id.creat_address);
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, started(form, AddressListActivity.class).intent).setup().get();
        click(list, R.id.add_address);
        // The list's add button starts CreatAddressActivity as a plain start, so it is taken from
        // the ordinary started-activity queue.
        CreatAddressActivity creating = Robolectric.buildActivity(CreatAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) creating.findViewById(R.id.username)).setText("李四");
        ((EditText) creating.findViewById(R.id.mobile)).setText("13912345678");
        ((EditText) creating.findViewById(R.id.detail_address)).setText("中山路2号");
        // Ticking the default box makes the new address the default and clears the flag on the old
        // one.
        click(creating, R.id.default_radio);
        click(creating, R.id.add_address);
        Await.until(creating::isFinishing);
        assertTrue(store.addresses.get(1).isDefault);
        assertFalse(old.isDefault);
    }
}
