/*
 * Handles the shop's order and address requests against the in-memory store, and each handler
 * first resolves the calling user. Placing an order checks every JSON goods line for stock, the
 * per-user limit, price and coupon. Stock and coupon state change only after all lines pass and
 * the sent total matches. Orders are kept newest first. Payment answers are built locally and
 * signed with an MD5 over the WeChat APP-pay fields and the merchant key.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The backend stand-in's shop commands of orders and addresses: placing an order of goods in
 * stock (totals from the stored prices, the quantity, delivery and a coupon), the user's orders by
 * state, paying again, delivery addresses, pickup stores, the delivery price, usable coupons.
 * Paying answers a WeChat Pay request (prepay id and its signature); WeChat never reports paid
 * here, so an order stays unpaid until a test sets its state.
 */
final class OrderCommands {
    private static final SecureRandom RANDOM = new SecureRandom();

    private OrderCommands() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // the user's orders, newest first, of one state if given; pages from 0
        server.on("shop-api/shop/order/list", request -> {
            Store.User user = request.user();
            String state = request.get("orderState");
            List<Store.Order> matching = new ArrayList<>();
            for (Store.Order order : store.orders) {
                if (order.userId.equals(user.id) && (state == null || state.isEmpty() || state.equals(order.state))) {
                    matching.add(order);
                }
            }
            int size = Math.max(1, request.intOr("size", 10));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.Order order : Commands.page(matching, request.intOr("page", 0), size)) {
                data.add(orderRow(order, (matching.size() + size - 1) / size));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("data", data);
            return row;
        });

        // places an order (JSON body), tells its buyer by an ORDER message and answers the WeChat payment request for it
        server.on("shop-api/shop/order", request -> {
            Store.User user = request.user();
            String deliveryState = request.require("deliveryState");
            String addressId = request.get("addressId");
            if ("1".equals(deliveryState) ? address(store, user, addressId) == null : pickupStore(store, addressId) == null) {
                throw new BackendServer.Fail("1".equals(deliveryState) ? "请添加收货地址" : "请选择自提门店");
            }
            JsonArray lines = JsonParser.parseString(request.require("orderDetailList")).getAsJsonArray();
            if (lines.size() == 0) {
                throw new BackendServer.Fail("请选择商品");
            }
            Store.Order order = new Store.Order();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement element : lines) {
                Store.OrderDetail detail = detail(store, user, element.getAsJsonObject(), order.details);
                order.details.add(detail);
                total = total.add(detail.totalPrice).subtract(detail.couponUsedAmount);
            }
            order.deliveryPrice = "1".equals(deliveryState) ? store.deliveryPrice : BigDecimal.ZERO;
            total = total.add(order.deliveryPrice);
            String sent = request.get("totalPrice");
            if (sent != null && new BigDecimal(sent).compareTo(total) != 0) {
                throw new BackendServer.Fail("订单金额已变动，请重新下单");
            }
            for (Store.OrderDetail detail : order.details) {
                detail.goods.stock -= detail.buyCnt;
                for (Store.Coupon coupon : store.coupons) {
                    if (coupon.id.equals(detail.couponId)) {
                        coupon.state = "2";
                    }
                }
            }
            order.id = store.newId();
            order.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            order.orderNo = order.time.replaceAll("\\D", "") + order.id;
            order.userId = user.id;
            order.zhuboId = request.get("zhuboId");
            order.liveId = request.get("liveId");
            order.deliveryState = deliveryState;
            order.addressId = addressId;
            order.totalPrice = total;
            order.remark = request.get("remark") == null ? "" : request.get("remark");
            store.orders.add(0, order);
            Store.Message message = store.addMessage(user.id, "ORDER");
            message.title = "订单已提交";
            message.content = "您的订单" + order.orderNo + "已提交，待支付" + money(order.totalPrice) + "元";
            return payRequest(store, order);
        });

        // a new WeChat payment request for an unpaid order of the user
        server.on("shop-api/shop/order/orderrepay", request -> {
            Store.User user = request.user();
            String orderNo = request.require("orderNo");
            for (Store.Order order : store.orders) {
                if (order.orderNo.equals(orderNo) && order.userId.equals(user.id)) {
                    if (!"100".equals(order.state)) {
                        throw new BackendServer.Fail("订单已支付");
                    }
                    return payRequest(store, order);
                }
            }
            throw new BackendServer.Fail("订单不存在");
        });

        // the user's delivery addresses, in the order saved
        server.on("shop-api/shop/address/customerAddressList", request -> {
            Store.User user = request.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Address address : store.addresses) {
                if (address.userId.equals(user.id)) {
                    rows.add(addressRow(address));
                }
            }
            return rows;
        });

        // the user's default delivery address, or none
        server.on("shop-api/shop/address/getDefaultCustomerAddress", request -> {
            Store.User user = request.user();
            for (Store.Address address : store.addresses) {
                if (address.userId.equals(user.id) && address.isDefault) {
                    return addressRow(address);
                }
            }
            return null;
        });

        // saves a delivery address of the user; the first one, or one asked so, is the default
        server.on("shop-api/shop/address/saveCustomerAddressList", request -> {
            Store.User user = request.user();
            Store.Address address = new Store.Address();
            address.receiveName = request.require("receiveName");
            address.receiveMobile = request.require("receiveMobile");
            address.receiveAddress = request.require("receiveAddress");
            if (!address.receiveMobile.matches("1\\d{10}")) {
                throw new BackendServer.Fail("手机号码格式不正确");
            }
            address.receiveArea = request.get("receiveArea") == null ? "" : request.get("receiveArea");
            address.province = request.get("province");
            address.city = request.get("city");
            boolean first = true;
            for (Store.Address other : store.addresses) {
                first &= !other.userId.equals(user.id);
            }
            address.isDefault = first || "true".equals(request.get("isDefault"));
            for (Store.Address other : store.addresses) {
                if (address.isDefault && other.userId.equals(user.id)) {
                    other.isDefault = false;
                }
            }
            address.id = store.newId();
            address.userId = user.id;
            store.addresses.add(address);
            return addressRow(address);
        });

        // the stores where goods can be picked up
        server.on("shop-api/shop/address/storeAddressList", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.PickupStore pickup : store.pickupStores) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("storeAddressId", pickup.id);
                row.put("storeName", pickup.name);
                row.put("storeMobile", pickup.mobile);
                row.put("storeArea", pickup.area);
                row.put("storeAddress", pickup.address);
                row.put("province", pickup.province);
                row.put("city", pickup.city);
                row.put("region", pickup.region);
                row.put("locationArea", pickup.area);
                row.put("locationX", pickup.locationX);
                row.put("locationY", pickup.locationY);
                rows.add(row);
            }
            return rows;
        });

        // what delivering to one of the user's addresses costs
        server.on("shop-api/shop/address/deliveryPrice", request -> {
            Store.User user = request.user();
            if (address(store, user, request.require("addressId")) == null) {
                throw new BackendServer.Fail("地址不存在");
            }
            return money(store.deliveryPrice);
        });

        // the user's unused coupons that goods of the product worth totalPrice can use
        server.on("shop-api/shop/coupon/user/productList", request -> {
            Store.User user = request.user();
            String productId = request.get("productId");
            String amount = request.get("totalPrice");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.Coupon coupon : store.coupons) {
                if (usable(coupon, user, productId, amount == null ? null : new BigDecimal(amount))) {
                    data.add(couponRow(coupon));
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("data", data);
            return row;
        });
    }

    /** One goods line of a new order, checked against the goods' stock, limit, price and the coupon. */
    private static Store.OrderDetail detail(Store store, Store.User user, JsonObject line, List<Store.OrderDetail> before)
            throws BackendServer.Fail {
        Store.Goods goods = null;
        for (Store.Goods each : store.goods) {
            if (each.productId.equals(text(line, "productId")) && each.unitId.equals(text(line, "unitId"))) {
                goods = each;
            }
        }
        if (goods == null) {
            throw new BackendServer.Fail("商品不存在");
        }
        Store.OrderDetail detail = new Store.OrderDetail();
        detail.goods = goods;
        detail.buyCnt = Integer.parseInt(text(line, "buyCnt"));
        if (detail.buyCnt < 1) {
            throw new BackendServer.Fail("请选择购买数量");
        }
        int ordered = detail.buyCnt;
        for (Store.OrderDetail earlier : before) {
            ordered += earlier.goods == goods ? earlier.buyCnt : 0;
        }
        if (ordered > goods.stock) {
            throw new BackendServer.Fail("库存不足");
        }
        for (Store.Order order : store.orders) {
            for (Store.OrderDetail earlier : order.details) {
                ordered += order.userId.equals(user.id) && earlier.goods == goods ? earlier.buyCnt : 0;
            }
        }
        if (goods.limit > 0 && ordered > goods.limit) {
            throw new BackendServer.Fail("每人限购" + goods.limit + "件");
        }
        BigDecimal price = new BigDecimal(text(line, "productPrice"));
        if (price.compareTo(goods.price) != 0 && (goods.fanPrice.signum() <= 0 || price.compareTo(goods.fanPrice) != 0)) {
            throw new BackendServer.Fail("商品价格已变动，请重新下单");
        }
        detail.price = price;
        detail.totalPrice = price.multiply(new BigDecimal(detail.buyCnt));
        detail.couponId = text(line, "couponId");
        if (detail.couponId != null) {
            Store.Coupon coupon = null;
            for (Store.Coupon each : store.coupons) {
                coupon = each.id.equals(detail.couponId) ? each : coupon;
            }
            if (coupon == null || !usable(coupon, user, goods.productId, detail.totalPrice)) {
                throw new BackendServer.Fail("优惠券不可用");
            }
            detail.couponUsedAmount = coupon.amount.min(detail.totalPrice);
        }
        return detail;
    }

    private static boolean usable(Store.Coupon coupon, Store.User user, String productId, BigDecimal amount) {
        return coupon.userId.equals(user.id) && "1".equals(coupon.state)
                && (coupon.productId == null || coupon.productId.equals(productId))
                && (amount == null || amount.compareTo(coupon.fullAmount) >= 0);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Store.Address address(Store store, Store.User user, String id) {
        for (Store.Address address : store.addresses) {
            if (address.id.equals(id) && address.userId.equals(user.id)) {
                return address;
            }
        }
        return null;
    }

    private static Store.PickupStore pickupStore(Store store, String id) {
        for (Store.PickupStore pickup : store.pickupStores) {
            if (pickup.id.equals(id)) {
                return pickup;
            }
        }
        return null;
    }

    /** A WeChat Pay request for the order (as the app hands it to WeChat), kept on the order. */
    private static Map<String, Object> payRequest(Store store, Store.Order order) throws BackendServer.Fail {
        // WeChat Pay normally issues a prepay id from its unified-order call, but this one is made
        // here from the current milliseconds and 16 random hex digits, and no request goes to
        // WeChat, so WeChat does not know the id.
        String prepayId = "wx" + System.currentTimeMillis() + random(8);
        Map<String, Object> row = weChatPayRequest(store, prepayId);
        row.put("orderNo", order.orderNo);
        order.prepayIds.add(prepayId);
        return row;
    }

    /** A WeChat Pay request for a prepay id, signed with the merchant's key (orders and coin orders). */
    static Map<String, Object> weChatPayRequest(Store store, String prepayId) throws BackendServer.Fail {
        Map<String, Object> row = new LinkedHashMap<>();
        String nonce = random(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String signed = "appid=" + store.weChatAppId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + store.weChatMerchantId + "&prepayid=" + prepayId + "&timestamp=" + timestamp + "&key=" + store.weChatPayKey;
        row.put("appid", store.weChatAppId);
        row.put("partnerid", store.weChatMerchantId);
        row.put("prepayid", prepayId);
        row.put("pkg", "Sign=WXPay");
        row.put("noncestr", nonce);
        row.put("timestamp", timestamp);
        row.put("sign", md5(signed));
        return row;
    }

    private static Map<String, Object> orderRow(Store.Order order, int totalPages) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("orderId", order.id);
        row.put("orderNo", order.orderNo);
        row.put("orderState", order.state);
        row.put("orderTime", order.time);
        row.put("deliveryState", order.deliveryState);
        row.put("deliveryPrice", money(order.deliveryPrice));
        row.put("orderTotalPrice", money(order.totalPrice));
        row.put("remark", order.remark);
        row.put("presellFlag", order.details.get(0).goods.presellFlag);
        row.put("totalPages", totalPages);
        List<Map<String, Object>> details = new ArrayList<>();
        for (Store.OrderDetail detail : order.details) {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("productName", detail.goods.name);
            line.put("buyCnt", String.valueOf(detail.buyCnt));
            line.put("totalPrice", money(detail.totalPrice));
            line.put("couponUsedAmount", money(detail.couponUsedAmount));
            line.put("imageUrl", detail.goods.imgUrl);
            details.add(line);
        }
        row.put("orderDetailList", details);
        return row;
    }

    private static Map<String, Object> addressRow(Store.Address address) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("addressId", address.id);
        row.put("receiveName", address.receiveName);
        row.put("receiveMobile", address.receiveMobile);
        row.put("receiveArea", address.receiveArea);
        row.put("province", address.province);
        row.put("city", address.city);
        row.put("receiveAddress", address.receiveAddress);
        row.put("isDefault", address.isDefault);
        return row;
    }

    /** A coupon as the coupon lists show it. */
    static Map<String, Object> couponRow(Store.Coupon coupon) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("couponId", coupon.id);
        row.put("couponName", coupon.name);
        row.put("couponAmount", money(coupon.amount));
        row.put("fullAmount", money(coupon.fullAmount));
        row.put("endTime", coupon.endTime);
        return row;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String random(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static String md5(String text) throws BackendServer.Fail {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new BackendServer.Fail(e.getMessage());
        }
    }
}
