/*
 * Covers the two order screens: HomeMyOrderNewActivity, which shows one OrderListMainFragment tab
 * per order state, and HomeMyOrderActivity, a single list with a pay-again button. login() seeds a
 * logged-in user and one goods item; order() builds a one-line order and puts it first in the
 * store's list. tab() finds a tab's RecyclerView by the fragment's custom_id state code, and row()
 * scrolls so that a holder exists for a position. Tests wait with Await.until for the lists to
 * fill, then check rows, paging, the payment broadcast and paying again.
 */
package com.app.ailebo.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.personal.view.fragment.OrderListMainFragment;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.app.ailebo.testing.WeChat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;

import backend.Store;

/** My orders: the order centre's tabs, the order list from the messages, paying again. */
public class MyOrdersTest extends AppTest {
    private Store.User user;
    private Store.Goods goods;

    @Before
    public void login() {
        user = server.store().addUser("13800000001", "pw123456");
        SaveCache.setToken(server.store().login(user));
        SaveCache.setIsLogin(true);
        SaveCache.setUserId(user.id);
        goods = new Store.Goods();
        goods.productId = "7";
        goods.unitId = "71";
        goods.name = "蓝莓";
        goods.price = new BigDecimal("29.90");
        goods.stock = 100;
        server.store().goods.add(goods);
    }

    private Store.Order order(Store.User buyer, String state) {
        Store.Order order = new Store.Order();
        order.id = server.store().newId();
        // The id suffix keeps each order number distinct.
        order.orderNo = "20240101120000" + order.id;
        order.userId = buyer.id;
        order.state = state;
        order.deliveryState = "1";
        order.deliveryPrice = new BigDecimal("10.00");
        // 39.90 is the goods price of 29.90 plus 10.00 delivery.
        order.totalPrice = new BigDecimal("39.90");
        order.remark = "";
        order.time = "2024-01-01 12:00:00";
        Store.OrderDetail detail = new Store.OrderDetail();
        detail.goods = goods;
        detail.buyCnt = 1;
        detail.price = goods.price;
        detail.totalPrice = goods.price;
        order.details.add(detail);
        // Inserted at index 0, so store.orders.get(0) is always the most recent order created.
        server.store().orders.add(0, order);
        return order;
    }

    private RecyclerView tab(HomeMyOrderNewActivity activity, String orderState) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Casts every fragment, so any fragment that is not an OrderListMainFragment throws
            // ClassCastException.
            OrderListMainFragment tab = (OrderListMainFragment) fragment;
            if (orderState.equals(tab.custom_id)) {
                return tab.getView().findViewById(R.id.rcy_video);
            }
        }
        throw new AssertionError("no tab " + orderState);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and idling make the RecyclerView lay out the row; without that,
        // findViewHolderForAdapterPosition can return null for off-screen positions.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theTabsListTheOrdersByStatePageByPage() throws Exception {
        // Another buyer's unpaid order, which must not be counted in this user's tabs.
        order(server.store().addUser("13800000002", "pw123456"), "100");
        Store.Order paid = order(user, "205");
        // 11 unpaid orders: the first page shows 10 and loading more brings the 11th.
        for (int i = 0; i < 11; i++) {
            order(user, "100");
        }
        HomeMyOrderNewActivity activity = Robolectric.buildActivity(HomeMyOrderNewActivity.class,
                new Intent().putExtra("currentType", 1)).setup().get();
        RecyclerView unpaid = tab(activity, "100");
        Await.until(() -> unpaid.getAdapter().getItemCount() == 10);
        View first = row(unpaid, 0);
        assertEquals("待支付", text(first, R.id.orderState));
        assertEquals("蓝莓", text(first, R.id.goods_title));
        assertEquals("￥39.90", text(first, R.id.totalPrice));
        assertEquals(View.VISIBLE, first.findViewById(R.id.daizf).getVisibility());
        ((SmartRefreshLayout) unpaid.getParent()).autoLoadMore();
        Await.until(() -> unpaid.getAdapter().getItemCount() == 11);

        ((com.app.ailebo.base.view.tablayout.SlidingTabLayout) activity.findViewById(R.id.video_tabs)).setCurrentTab(2);
        // After the tab switch, the "205" tab's list is loaded.
        RecyclerView toSend = tab(activity, "205");
        Await.until(() -> toSend.getAdapter().getItemCount() == 1);
        assertEquals("已支付待发货", text(row(toSend, 0), R.id.orderState));
        assertEquals(paid.orderNo, text(row(toSend, 0), R.id.order_no));

        // paid (a test's own call: WeChat never reports it here), then the payment broadcast
        server.store().orders.get(0).state = "205";
        // The action is the package name followed by "rechargeSuccess", the broadcast both order
        // screens listen for.
        activity.sendBroadcast(new Intent(activity.getPackageName() + "rechargeSuccess"));
        Await.until(() -> toSend.getAdapter().getItemCount() == 2 && unpaid.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aClosedOrderScreenNoLongerTakesThePaymentBroadcast() {
        // Each screen is built and destroyed; if either left its receiver registered, the check
        // below would find one.
        Robolectric.buildActivity(HomeMyOrderActivity.class, new Intent()).setup().destroy();
        Robolectric.buildActivity(HomeMyOrderNewActivity.class, new Intent().putExtra("currentType", 1)).setup().destroy();
        Intent paid = new Intent(RuntimeEnvironment.getApplication().getPackageName() + "rechargeSuccess");
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(paid));
    }

    @Test
    public void payingAgainHandsANewPaymentRequestToWeChatAndTheOrderStaysUnpaid() throws Exception {
        WeChat.install();
        Store.Order order = order(user, "100");
        HomeMyOrderActivity activity = Robolectric.buildActivity(HomeMyOrderActivity.class, new Intent()).setup().get();
        ListView list = activity.findViewById(R.id.order_list);
        Await.until(() -> list.getAdapter() != null && list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.hurry_pay).performClick();

        PayReq[] request = new PayReq[1];
        Await.until(() -> (request[0] = WeChat.takePayRequest()) != null);
        // Paying again records one new prepay id on the order, and the request handed to WeChat
        // carries that id.
        assertEquals(1, order.prepayIds.size());
        assertEquals(order.prepayIds.get(0), request[0].prepayId);
        assertEquals("Sign=WXPay", request[0].packageValue);
        // the list is loaded again and still says unpaid
        Await.until(() -> list.getChildCount() == 1);
        // Nothing reports the payment, so the reloaded list still shows the order as unpaid with
        // its pay button.
        assertEquals("100", order.state);
        assertEquals("待支付", text(list.getChildAt(0), R.id.orderState));
        assertTrue(list.getChildAt(0).findViewById(R.id.hurry_pay).isShown());
    }
}
