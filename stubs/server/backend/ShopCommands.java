package backend;

import com.google.gson.Gson;
import com.hyphenate.chat.ChatServer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods of live rooms ({@link Store#goods}, one per spec of a product, by anchor): an anchor's
 * goods list (itemList, one row a product), a product's specs with price, fan price, stock and
 * limit (toItemSelect), and the product the anchor (or an assistant) explains in a room now
 * (toExplain; without a productId the explaining ends), told to the room's chat as the explain /
 * explain_end command the viewers' rooms read.
 */
final class ShopCommands {
    private static final Gson GSON = new Gson();

    private ShopCommands() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        // the product explained now, by the room's chat room id
        Map<String, String> explained = new HashMap<>();

        // the anchor's goods, a product a row (its first spec), pages from 0
        server.on("shop-api/shop/item/itemList", request -> {
            Store.User user = request.user();
            String anchorId = request.require("vuserId");
            List<Store.Goods> products = new ArrayList<>();
            for (Store.Goods goods : store.goods) {
                if (goods.zhuboUserId.equals(anchorId) && first(store, anchorId, goods.productId) == goods) {
                    products.add(goods);
                }
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.Goods goods : Commands.page(products, request.intOr("page", 0), Math.max(1, request.intOr("size", 10)))) {
                boolean explaining = false;
                for (Store.Room room : store.rooms) {
                    explaining |= room.userId.equals(anchorId) && room.stopTime == 0
                            && goods.productId.equals(explained.get(room.hxChatroomId));
                }
                boolean ordered = false;
                for (Store.Order order : store.orders) {
                    for (Store.OrderDetail detail : order.details) {
                        ordered |= order.userId.equals(user.id) && detail.goods.productId.equals(goods.productId);
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("productId", goods.productId);
                row.put("unitId", goods.unitId);
                row.put("zhuboUserId", goods.zhuboUserId);
                row.put("name", goods.name);
                row.put("imgUrl", goods.imgUrl);
                row.put("spec", goods.spec);
                row.put("priceShow", money(goods.price));
                row.put("priceZhibo", money(goods.price));
                row.put("fanPrice", goods.fanPrice.signum() > 0 ? money(goods.fanPrice) : "0");
                row.put("stockCnt", String.valueOf(goods.stock));
                row.put("limitNum", String.valueOf(goods.limit));
                row.put("presellFlag", goods.presellFlag);
                row.put("hasOrdered", String.valueOf(ordered));
                row.put("zhiboState", explaining ? "1" : "0");
                data.add(row);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("data", data);
            return row;
        });

        // a product's specs: price, fan price, stock, limit
        server.on("shop-api/shop/item/toItemSelect", request -> {
            request.user();
            String anchorId = request.require("vuserId");
            String productId = request.require("productId");
            List<Map<String, Object>> specs = new ArrayList<>();
            for (Store.Goods goods : store.goods) {
                if (goods.zhuboUserId.equals(anchorId) && goods.productId.equals(productId)) {
                    Map<String, Object> spec = new LinkedHashMap<>();
                    spec.put("unitId", goods.unitId);
                    spec.put("spec", goods.spec);
                    spec.put("priceZhibo", money(goods.price));
                    spec.put("fanPrice", goods.fanPrice.signum() > 0 ? money(goods.fanPrice) : "0");
                    spec.put("stockCnt", String.valueOf(goods.stock));
                    spec.put("limitNum", String.valueOf(goods.limit));
                    spec.put("presellFlag", goods.presellFlag);
                    spec.put("pic01Img", goods.imgUrl);
                    specs.add(spec);
                }
            }
            if (specs.isEmpty()) {
                throw new BackendServer.Fail("商品不存在");
            }
            return specs;
        });

        // the anchor or an assistant explains one of the anchor's products in the room, or (no productId) stops
        server.on("shop-api/shop/item/toExplain", request -> {
            Store.User user = request.user();
            String chatroomId = request.require("hxChatroomId");
            Store.Room room = null;
            for (Store.Room each : store.rooms) {
                room = chatroomId.equals(each.hxChatroomId) ? each : room;
            }
            if (room == null) {
                throw new BackendServer.Fail("直播间不存在");
            }
            if (!room.userId.equals(user.id) && !room.assistants.contains(user.id)) {
                throw new BackendServer.Fail("没有权限");
            }
            String productId = request.get("productId");
            Map<String, Object> action = new LinkedHashMap<>();
            if (productId == null || productId.isEmpty()) {
                explained.remove(chatroomId);
                action.put("event", "explain_end");
            } else {
                Store.Goods goods = first(store, room.userId, productId);
                if (goods == null) {
                    throw new BackendServer.Fail("商品不存在");
                }
                explained.put(chatroomId, productId);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("img", goods.imgUrl);
                data.put("price", money(goods.price));
                data.put("productId", goods.productId);
                data.put("unitId", goods.unitId);
                action.put("event", "explain");
                action.put("data", data);
            }
            ChatServer.get().sendCmd(user.phone, chatroomId, GSON.toJson(action));
            return null;
        });
    }

    /** The first spec of the anchor's product, or null. */
    private static Store.Goods first(Store store, String anchorId, String productId) {
        for (Store.Goods goods : store.goods) {
            if (goods.zhuboUserId.equals(anchorId) && goods.productId.equals(productId)) {
                return goods;
            }
        }
        return null;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
