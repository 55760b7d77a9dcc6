/*
 * Robolectric tests for the live room's goods, run against the test server that `server` provides.
 * The setup seeds an anchor, a room and two specs of one product. The helpers log in by filling
 * SaveCache, enter the room as a viewer through a show_live request, and open the goods list by
 * tapping the bag until it fills. Direct HTTP posts stand in for the anchor's other phone. Every
 * asynchronous result is polled with Await.until, and each tap idles the main looper so that
 * posted work runs before the assertions.
 */
package com.app.ailebo.live;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.AnchorLiveActivity;
import com.app.ailebo.activity.live.GoodsDetailActivity;
import com.app.ailebo.activity.live.LiveOrderActivity;
import com.app.ailebo.activity.live.SeeLiveActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.webview.MyWebNoScollView;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.ChatServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import backend.Store;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods in the live room: the anchor's list and explaining, the viewers' card, spec picker and buying. */
public class LiveShopTest extends AppTest {
    private Store.User anchor;
    private Store.Room room;

    @Before
    public void liveRoomWithGoods() {
        // A duration scale of zero makes animators jump to their end values, so visibility checks
        // do not wait on animations.
        ValueAnimator.setDurationScale(0f);
        MyApp.getInstance().initSDK();
        anchor = server.store().addUser("13700000111", "pw123456");
        room = new Store.Room();
        room.id = server.store().newId();
        room.userId = anchor.id;
        room.title = "a live";
        room.liveKey = "key" + room.id;
        room.hxChatroomId = "room" + java.util.UUID.randomUUID(); // the chat service outlives the test
        server.store().rooms.add(room);
        // Two specs of product 101: unit 1011 is "1斤" at 30.00 with stock 3 and limit 0, and unit
        // 1012 is "2斤" at 55.00 with stock 2 and limit 2. The tests below read these exact prices,
        // stocks and their order back.
        goods("1011", "1斤", "30.00", 3, 0);
        goods("1012", "2斤", "55.00", 2, 2);
    }

    /**
     * Every row shares productId 101 and the anchor's id, so the anchor's list later counts both
     * specs as a single product row.
     */
    private void goods(String unitId, String spec, String price, int stock, int limit) {
        Store.Goods goods = new Store.Goods();
        goods.productId = "101";
        goods.unitId = unitId;
        goods.zhuboUserId = anchor.id;
        goods.name = "蓝莓";
        goods.spec = spec;
        goods.price = new BigDecimal(price);
        goods.stock = stock;
        goods.limit = limit;
        server.store().goods.add(goods);
    }

    /**
     * Puts the store's token and the user's fields into SaveCache, which is where the app reads
     * the session from.
     */
    private void logIn(Store.User user) {
        SaveCache.setToken(server.store().login(user));
        SaveCache.setIsLogin(true);
        SaveCache.setUserId(user.id);
        SaveCache.setPhone(user.phone);
        SaveCache.setNickname(user.nickname);
        SaveCache.setLevel("1");
    }

    /**
     * Idling the main looper after the click runs the handlers the click posted, so the next
     * assertion sees their effects.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The viewer enters as the home tab does: show_live, then the screen with its answer. */
    private SeeLiveActivity enter() throws Exception {
        room.startTime = System.currentTimeMillis();
        // A fresh viewer is logged in, so the token placed in the form below is the viewer's and
        // not the anchor's.
        logIn(server.store().addUser("13700000112", "pw123456"));
        FormBody form = new FormBody.Builder().add("command", "show_live").add("token", SaveCache.getToken())
                .add("live_id", room.id).add("password", "").build();
        JsonObject body = post("apis/push.php", form);
        // Only the "row" member of the answer is turned into the LiveRoomInfoData that the screen
        // expects as its "data" extra.
        LiveRoomInfoData data = new Gson().fromJson(body.get("row"), LiveRoomInfoData.class);
        Intent intent = new Intent().putExtra("live_id", room.id).putExtra("data", data);
        SeeLiveActivity activity = Robolectric.buildActivity(SeeLiveActivity.class, intent).setup().get();
        // An adapter on the chat list marks the screen as set up; callers rely on this before
        // tapping anything.
        Await.until(() -> ((RecyclerView) activity.findViewById(R.id.listview)).getAdapter() != null);
        return activity;
    }

    /**
     * Builds the address as base URL + "/vn4.6/" + path, reads the whole body as a string and
     * parses it as a JSON object. A new client is used for every call.
     */
    private JsonObject post(String path, FormBody form) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/vn4.6/" + path)
                .post(form).build()).execute().body().string();
        return new Gson().fromJson(body, JsonObject.class);
    }

    /** The anchor, on another phone, explains the product (or, without one, stops). */
    private void anchorExplains(String productId) throws Exception {
        // The anchor's token comes straight from the store, because SaveCache may hold the
        // viewer's session in the same test.
        FormBody.Builder form = new FormBody.Builder().add("token", server.store().login(anchor))
                .add("hxChatroomId", room.hxChatroomId);
        // With no productId the parameter is left out, and the request then stops the explaining.
        if (productId != null) {
            form.add("productId", productId);
        }
        assertEquals("1", post("shop-api/shop/item/toExplain", form.build()).getAsJsonObject("result").get("code").getAsString());
    }

    /** The goods list opened from the shopping bag, its rows laid out. */
    private static ListView openGoods(android.app.Activity activity) throws Exception {
        ListView list = activity.findViewById(R.id.anchor_live_shop_list_view);
        // Clearing the adapter first means the wait below only ends on an adapter set by this
        // opening, not one left over from an earlier open.
        list.setAdapter(null);
        // a tap before the room knows the user's rights lists nothing: tap again
        Await.until(() -> {
            if (list.getAdapter() == null) {
                click(activity.findViewById(R.id.shop_package));
                Thread.sleep(100);
            }
            return list.getAdapter() != null;
        });
        // populateItems lays out the rows, so getChildAt(0) returns a row instead of null.
        shadowOf(list).populateItems();
        return list;
    }

    /** The viewer picks the product in the list: the spec picker opens. */
    private static void choose(SeeLiveActivity activity) throws Exception {
        ListView list = openGoods(activity);
        click(list.getChildAt(0).findViewById(R.id.go_buy));
        Await.until(() -> ((GridView) activity.findViewById(R.id.grid_view)).getAdapter() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_choose).getVisibility());
    }

    @Test
    public void theAnchorExplainsAProductAndStops() throws Exception {
        logIn(anchor);
        Intent intent = new Intent().putExtra("live_url", "rtmp://127.0.0.1/live/" + room.liveKey)
                .putExtra("room_id", room.hxChatroomId).putExtra("live_key", room.liveKey)
                .putExtra("update_cert", "cert").putExtra("hs", "竖屏").putExtra("roomPassword", "");
        AnchorLiveActivity activity = Robolectric.buildActivity(AnchorLiveActivity.class, intent).setup().get();
        // live (once the stream reports its bitrate, start, count down): the anchor is in the room's chat
        Await.until(() -> {
            // Each poll advances the looper clock by one second, which lets the timed stream
            // callbacks fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !text(activity, R.id.KBns_Internet_room_speed).isEmpty();
        });
        click(activity.findViewById(R.id.live_start_btn));
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return "直播中".equals(text(activity, R.id.live_room_state));
        });
        // The membership check confirms the anchor joined the room's chat before any goods are
        // explained.
        Await.until(() -> ChatServer.get().members(room.hxChatroomId).contains(anchor.phone));

        ListView list = openGoods(activity);
        // One row, although two goods rows exist: both share productId 101.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("蓝莓", ((TextView) list.getChildAt(0).findViewById(R.id.goods_title)).getText().toString());
        Button explain = list.getChildAt(0).findViewById(R.id.go_buy);
        assertEquals("去讲解", explain.getText().toString());
        click(explain);
        Await.until(() -> activity.findViewById(R.id.explain).getVisibility() == View.VISIBLE);
        // The card shows the first spec's price, 30.00, with the currency sign in front.
        assertEquals("￥30.00", text(activity, R.id.explain_goods_price));

        // the list now marks it as explained; stopping hides the card
        list = openGoods(activity);
        explain = list.getChildAt(0).findViewById(R.id.go_buy);
        assertEquals("取消讲解", explain.getText().toString());
        click(explain);
        // a list the server answers before the stop has reached it shows the card again: the lists are
        // opened once the server has stopped
        FormBody goods = new FormBody.Builder().add("token", server.store().login(anchor)).add("vuserId", anchor.id).build();
        // Polls until no item in the server's answer reports zhiboState "1".
        Await.until(() -> !post("shop-api/shop/item/itemList", goods).toString().contains("\"zhiboState\":\"1\""));
        // the card hides before the stop is sent: wait for the list that the server answers
        Await.until(() -> "去讲解".equals(((Button) openGoods(activity).getChildAt(0).findViewById(R.id.go_buy)).getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.explain).getVisibility());
    }

    @Test
    public void theViewerSeesTheExplainedProductAndOpensItsPage() throws Exception {
        SeeLiveActivity activity = enter();
        anchorExplains("101");
        Await.until(() -> activity.findViewById(R.id.explain).getVisibility() == View.VISIBLE);
        assertEquals("￥30.00", text(activity, R.id.explain_goods_price));

        click(activity.findViewById(R.id.explain_goods_img));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), page.getComponent().getClassName());
        // The page is for the first spec, unit 1011.
        assertTrue(page.getStringExtra("url").endsWith("&unitId=1011"));
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, page).setup().get();
        MyWebNoScollView web = detail.findViewById(R.id.agreement_webview);
        // The detail screen loads exactly the address it was given in the intent.
        assertEquals(page.getStringExtra("url"), shadowOf(web.getWebView()).getLastLoadedUrl());
        // from the list too; the page's address carries the session, so it goes over https
        click(openGoods(activity).getChildAt(0).findViewById(R.id.goods_img));
        Intent listed = shadowOf(activity).getNextStartedActivity();
        assertTrue(listed.getStringExtra("url").startsWith("https://") && listed.getStringExtra("url").endsWith("&unitId=1011"));

        // Passing null sends the stop, and the viewer's card must then hide.
        anchorExplains(null);
        Await.until(() -> activity.findViewById(R.id.explain).getVisibility() == View.GONE);
    }

    @Test
    public void theViewerChoosesASpecAndQuantityAndGoesToTheOrder() throws Exception {
        SeeLiveActivity activity = enter();
        choose(activity);
        GridView specs = activity.findViewById(R.id.grid_view);
        // The specs keep the order in which they were added, so item 0 is "1斤".
        assertEquals("1斤", ((com.app.ailebo.activity.live.model.GoodsChoose) specs.getAdapter().getItem(0)).getSpecName());
        // Position 1 selects the second spec, unit 1012, which costs 55.00 and has stock 2.
        specs.performItemClick(null, 1, 1);
        assertEquals("55.00", text(activity, R.id.goods_price));
        assertEquals("2", text(activity, R.id.stock_sum));
        // One tap raises the count from its start to 2, which equals that spec's stock of 2.
        click(activity.findViewById(R.id.jia_sum));
        assertEquals("2", text(activity, R.id.sum));

        click(activity.findViewById(R.id.sub_goods));
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order carries the chosen unit, 1012, and the product id, which is read as a
        // CharSequence extra.
        assertEquals("1012", order.getStringExtra("unitId"));
        assertEquals("101", order.getCharSequenceExtra("goodsId").toString());
        LiveOrderActivity form = Robolectric.buildActivity(LiveOrderActivity.class, order).setup().get();
        assertEquals("蓝莓", text(form, R.id.goods_title));
        // The order form shows the stock of the chosen spec, 2.
        assertEquals("库存2件", text(form, R.id.order_stock));
    }

    @Test
    public void choosingMoreThanTheStockIsRefused() throws Exception {
        SeeLiveActivity activity = enter();
        choose(activity);
        // Without a selection the first spec applies, so its stock of 3 is shown.
        assertEquals("3", text(activity, R.id.stock_sum));
        click(activity.findViewById(R.id.jia_sum));
        click(activity.findViewById(R.id.jia_sum));
        // Two taps reach 3, the full stock.
        assertEquals("3", text(activity, R.id.sum));
        // A third tap is refused with the low-stock toast, and the count stays at 3.
        click(activity.findViewById(R.id.jia_sum));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(activity, R.id.sum));
    }
}
