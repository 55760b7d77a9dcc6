package backend;

import com.google.gson.Gson;
import com.hyphenate.chat.ChatServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * The live rooms' rewards, paid in coins (乐豆, {@link Store.User#coins}): the coin balance
 * (mine/totalInfo), the recharge templates and recharge orders (coin/template, coin/order: a WeChat
 * Pay request that WeChat never reports paid here, so the order stays unpaid and no coins come of
 * it), the gifts and giving one to a room's anchor (gift/template, gift/give: the giver pays the
 * gift's price, the anchor gets it, the room's chat says so), and the anchors' fan clubs
 * (live/zhuboFanInfo, live/fanJoin: joining costs the club's price, paid to the anchor; the members
 * are {@link Store#fanGroups}). The gifts and recharge templates are the stand-in's seeded lists;
 * each gift's picture and animation are served under files/reward/.
 */
final class RewardCommands {
    private static final Gson GSON = new Gson();

    /** A gift: its price in coins, its picture and animation (file names under files/). */
    static final class Gift {
        final String id;
        final String name;
        final int coinCnt;
        final String img;
        final String anim;

        Gift(String id, String name, int coinCnt, String img, String anim) {
            this.id = id;
            this.name = name;
            this.coinCnt = coinCnt;
            this.img = img;
            this.anim = anim;
        }
    }

    /** A recharge order: so many coins for so many yuan, unpaid until WeChat reports it paid. */
    static final class CoinOrder {
        String orderNo;
        String userId;
        String templateId;
        int coinCnt;
        String coinRmb;
        String prepayId;
    }

    /** The gifts and recharge templates offered (seeded), the recharge orders and the gifts given, newest first. */
    final List<Gift> gifts = new ArrayList<>();
    final List<Map<String, Object>> coinTemplates = new ArrayList<>();
    final List<CoinOrder> orders = new ArrayList<>();
    final List<Map<String, Object>> given = new ArrayList<>();
    /** What joining a fan club costs (seeded), and the animation a join plays. */
    final int fanClubPrice = 20;
    static final String FAN_ANIM = "reward/fan_join.gif";

    private RewardCommands() {
        gifts.add(new Gift("1", "玫瑰", 10, "reward/gift_1.png", "reward/gift_1.gif"));
        gifts.add(new Gift("2", "跑车", 100, "reward/gift_2.png", "reward/gift_2.gif"));
        gifts.add(new Gift("3", "火箭", 500, "reward/gift_3.png", "reward/gift_3.gif"));
        String[][] templates = {{"60", "6"}, {"300", "30"}, {"980", "98"}, {"1980", "198"}, {"3280", "328"}, {"6480", "648"}};
        for (int i = 0; i < templates.length; i++) {
            Map<String, Object> template = new LinkedHashMap<>();
            template.put("id", String.valueOf(i + 1));
            template.put("coinCnt", templates[i][0]);
            template.put("coinRmb", templates[i][1]);
            coinTemplates.add(template);
        }
    }

    static void register(BackendServer server) {
        Store store = server.store();
        RewardCommands rewards = new RewardCommands();
        Color[] colors = {new Color(0xE0245E), new Color(0xF5A623), new Color(0x4A90E2)};
        for (int i = 0; i < rewards.gifts.size(); i++) {
            Gift gift = rewards.gifts.get(i);
            store.files.put(gift.img, art(colors[i], 48, false));
            store.files.put(gift.anim, art(colors[i], 96, true));
        }
        store.files.put(FAN_ANIM, art(new Color(0xFF69B4), 96, true));

        // the user's coin balance
        server.on("reward-api/mine/totalInfo", refusing(request -> {
            Store.User user = request.user();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("totalCoin", String.valueOf(user.coins));
            return row;
        }));

        // the recharge templates: coins and their price in yuan
        server.on("reward-api/coin/template", refusing(request -> {
            request.user();
            return rewards.coinTemplates;
        }));

        // an order for a template, paid through WeChat: the pay request for the app to hand to WeChat
        server.on("reward-api/coin/order", refusing(request -> {
            Store.User user = request.user();
            if (!"WXPAY".equals(request.require("payType"))) {
                throw new BackendServer.Fail("不支持的支付方式");
            }
            Map<String, Object> template = rewards.coinTemplate(request.require("templateId"));
            CoinOrder order = new CoinOrder();
            order.orderNo = "C" + System.currentTimeMillis() + OrderCommands.random(4);
            order.userId = user.id;
            order.templateId = (String) template.get("id");
            order.coinCnt = Integer.parseInt((String) template.get("coinCnt"));
            order.coinRmb = (String) template.get("coinRmb");
            rewards.orders.add(0, order);
            return payRequest(store, order);
        }));

        // the gifts: name, price in coins, picture
        server.on("reward-api/gift/template", refusing(request -> {
            request.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Gift gift : rewards.gifts) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", gift.id);
                row.put("name", gift.name);
                row.put("coinCnt", String.valueOf(gift.coinCnt));
                row.put("img", server.baseUrl() + "/files/" + gift.img);
                rows.add(row);
            }
            return rows;
        }));

        // a gift to the anchor of a room: the giver pays its price, the anchor gets it; said in the room
        server.on("reward-api/gift/give", refusing(request -> {
            Store.User user = request.user();
            Store.Room room = anchorsRoom(store, request);
            Gift gift = rewards.gift(request.require("giftId"));
            Store.User anchor = store.users.get(room.userId);
            if (user.coins < gift.coinCnt) {
                throw new BackendServer.Fail("乐豆不足");
            }
            user.coins -= gift.coinCnt;
            anchor.coins += gift.coinCnt;
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("userId", user.id);
            record.put("zhuboId", anchor.id);
            record.put("liveKey", room.liveKey);
            record.put("giftId", gift.id);
            record.put("coinCnt", gift.coinCnt);
            rewards.given.add(0, record);
            ChatServer.get().sendText(user.phone, room.hxChatroomId, GSON.toJson(LiveCommands.chatLine(store, user, anchor.id, "gift", "送给主播 " + gift.name)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userName", user.nickname);
            data.put("userIcon", user.icon);
            data.put("giftName", gift.name);
            data.put("giftImage", server.baseUrl() + "/files/" + gift.img);
            data.put("animitionimg", server.baseUrl() + "/files/" + gift.anim);
            ChatServer.get().sendCmd(user.phone, room.hxChatroomId, GSON.toJson(event("chatroom_gift", data)));
            return null;
        }));

        // an anchor's fan club: how many joined and what joining costs
        server.on("app-api/live/zhuboFanInfo", refusing(request -> {
            request.user();
            Store.User anchor = store.users.get(request.require("zhuboId"));
            if (anchor == null) {
                throw new BackendServer.Fail("主播不存在");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("zhuboFansCnt", String.valueOf(fanCount(store, anchor.id)));
            row.put("joinCoin", String.valueOf(rewards.fanClubPrice));
            return row;
        }));

        // joining an anchor's fan club from the anchor's room, paying its price in coins
        server.on("app-api/live/fanJoin", refusing(request -> {
            Store.User user = request.user();
            String anchorId = request.require("zhuboId");
            Store.Room room = null;
            for (Store.Room r : store.rooms) {
                if (r.liveKey.equals(request.require("liveKey")) && r.userId.equals(anchorId)) {
                    room = r;
                }
            }
            if (room == null) {
                throw new BackendServer.Fail("直播间不存在");
            }
            if (anchorId.equals(user.id)) {
                throw new BackendServer.Fail("不能加入自己的粉丝团");
            }
            if (store.fanGroups.contains(user.id + ">" + anchorId)) {
                throw new BackendServer.Fail("您已是该主播粉丝团成员");
            }
            int price = rewards.fanClubPrice;
            if (user.coins < price) {
                throw new BackendServer.Fail("乐豆不足");
            }
            Store.User anchor = store.users.get(anchorId);
            user.coins -= price;
            anchor.coins += price;
            store.fanGroups.add(user.id + ">" + anchorId);
            ChatServer.get().sendText(user.phone, room.hxChatroomId, GSON.toJson(LiveCommands.chatLine(store, user, anchor.id, "fan", "加入了主播的粉丝团")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("fanUserId", user.id);
            data.put("imgUrl", server.baseUrl() + "/files/" + FAN_ANIM);
            ChatServer.get().sendCmd(user.phone, room.hxChatroomId, GSON.toJson(event("chatroom_fan", data)));
            return null;
        }));
    }

    private Gift gift(String id) throws BackendServer.Fail {
        for (Gift gift : gifts) {
            if (gift.id.equals(id)) {
                return gift;
            }
        }
        throw new BackendServer.Fail("礼物不存在");
    }

    private Map<String, Object> coinTemplate(String id) throws BackendServer.Fail {
        for (Map<String, Object> template : coinTemplates) {
            if (template.get("id").equals(id)) {
                return template;
            }
        }
        throw new BackendServer.Fail("充值模板不存在");
    }

    /**
     * The reward service (and the fan club's calls) refuses with the envelope's own code 0, which the
     * app reads (body().getCode() == 1 is success), and the reason in its message.
     */
    private static BackendServer.Handler refusing(BackendServer.Handler handler) {
        return request -> {
            try {
                return handler.handle(request);
            } catch (BackendServer.Fail fail) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("code", "0");
                result.put("message", fail.getMessage());
                Map<String, Object> envelope = new LinkedHashMap<>();
                envelope.put("code", 0);
                envelope.put("message", fail.getMessage());
                envelope.put("result", result);
                envelope.put("row", null);
                return new BackendServer.Raw(200, envelope);
            }
        };
    }

    /** The room of the chatroomId, whose anchor must be the zhuboId. */
    private static Store.Room anchorsRoom(Store store, BackendServer.Request request) throws BackendServer.Fail {
        String chatroomId = request.require("chatroomId");
        for (Store.Room room : store.rooms) {
            if (chatroomId.equals(room.hxChatroomId) && room.userId.equals(request.require("zhuboId"))) {
                return room;
            }
        }
        throw new BackendServer.Fail("直播间不存在");
    }

    private static int fanCount(Store store, String anchorId) {
        int n = 0;
        for (String member : store.fanGroups) {
            n += member.endsWith(">" + anchorId) ? 1 : 0;
        }
        return n;
    }

    /** A command to the room's screens: {"event": ..., "data": ...}. */
    private static Map<String, Object> event(String event, Object data) {
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("event", event);
        action.put("data", data);
        return action;
    }

    /** A WeChat Pay request for the order (as the app hands it to WeChat), signed with the merchant's key. */
    private static Map<String, Object> payRequest(Store store, CoinOrder order) throws BackendServer.Fail {
        order.prepayId = "wx" + System.currentTimeMillis() + OrderCommands.random(8);
        return OrderCommands.weChatPayRequest(store, order.prepayId);
    }

    /** Placeholder art: a disc of the colour, as a PNG picture or a one-second GIF animation. */
    private static byte[] art(Color color, int size, boolean gif) {
        BufferedImage image = new BufferedImage(size, size, gif ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        if (gif) {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, size, size);
        }
        g.setColor(color);
        g.fillOval(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!gif) {
                ImageIO.write(image, "png", out);
                return out.toByteArray();
            }
            ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
            IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), writer.getDefaultWriteParam());
            String format = meta.getNativeMetadataFormatName();
            IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
            IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
            control.setAttribute("disposalMethod", "none");
            control.setAttribute("userInputFlag", "FALSE");
            control.setAttribute("transparentColorFlag", "FALSE");
            control.setAttribute("delayTime", "100");
            control.setAttribute("transparentColorIndex", "0");
            root.appendChild(control);
            meta.setFromTree(format, root);
            try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
                writer.setOutput(stream);
                writer.write(new IIOImage(image, null, meta));
            }
            writer.dispose();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
