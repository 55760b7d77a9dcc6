package backend;

import com.google.gson.Gson;
import com.hyphenate.chat.ChatServer;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Red packets in the live rooms (reward-api/redPacket/...): the templates offered, sending one into
 * a chat room (its coins leave the sender's balance; the amount is split over the count, the shares
 * as even as whole coins allow; it opens at once or 5 minutes later), the room's packets still to be
 * taken, taking a share (once per user; none after the last share; the taker's coins rise), who took
 * how much, and the packets a user sent in a room. The room hears of a new packet and of an emptied
 * one by command messages (events redpacket_plus, redpacket_minus) through the chat service. The
 * coin balance (mine/totalInfo) is RewardCommands'. The reward services read a refusal by the
 * envelope's code, so refusals here answer code 0.
 */
public final class RedPacketCommands {
    private static final Gson GSON = new Gson();
    private static final Map<Store, RedPacketCommands> BY_STORE = new WeakHashMap<>();

    /** A template: how many may take (consumeCnt) and the coins (coinCnt). */
    final List<Map<String, String>> templates = new ArrayList<>();
    /** Every packet sent, oldest first. */
    final List<Packet> packets = new ArrayList<>();
    private long nextId = 1;

    /** A packet sent into a chat room, its shares still to take and who took what (user id to coins). */
    public static final class Packet {
        public long id;
        public String chatroomId;
        public Store.User sender;
        public int amount;
        public String multipleFlag;
        public long beginMillis;
        public String beginTime;
        public final List<Integer> shares = new ArrayList<>();
        public final Map<String, Integer> takers = new LinkedHashMap<>();
    }

    private RedPacketCommands() {
        templates.add(template(10, 100));
        templates.add(template(20, 500));
        templates.add(template(50, 1000));
    }

    /** The red packets of the server whose store this is. */
    public static synchronized RedPacketCommands of(Store store) {
        return BY_STORE.get(store);
    }

    /** The packets sent into a chat room, oldest first. */
    public List<Packet> packets(String chatroomId) {
        List<Packet> inRoom = new ArrayList<>();
        for (Packet packet : packets) {
            if (packet.chatroomId.equals(chatroomId)) {
                inRoom.add(packet);
            }
        }
        return inRoom;
    }

    static void register(BackendServer server) {
        Store store = server.store();
        RedPacketCommands red = new RedPacketCommands();
        synchronized (RedPacketCommands.class) {
            BY_STORE.put(store, red);
        }

        server.on("reward-api/redPacket/template", request -> {
            request.user();
            return red.templates;
        });

        // count packets sharing consumeCnt coins, opening in minute (0 or 5) minutes
        server.on("reward-api/redPacket/give", request -> {
            Store.User user = request.user();
            String chatroomId = request.require("chatroomId");
            if (!roomExists(store, chatroomId)) {
                return refuse("直播间不存在");
            }
            int count = request.intOr("count", 0);
            int amount;
            try {
                amount = new BigDecimal(request.require("consumeCnt")).intValueExact();
            } catch (ArithmeticException | NumberFormatException e) {
                return refuse("红包金额为整数");
            }
            if (count < 1 || amount < count) {
                return refuse("每个红包至少1乐豆");
            }
            if (user.coins < amount) {
                return refuse("乐豆不足");
            }
            user.coins -= amount;
            Packet packet = new Packet();
            packet.id = red.nextId++;
            packet.chatroomId = chatroomId;
            packet.sender = user;
            packet.amount = amount;
            packet.multipleFlag = request.intOr("multipleFlag", 0) == 1 ? "1" : "0";
            packet.beginMillis = System.currentTimeMillis() + request.intOr("minute", 0) * 60000L;
            packet.beginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(packet.beginMillis));
            for (int i = 0; i < count; i++) {
                packet.shares.add(amount / count + (i < amount % count ? 1 : 0));
            }
            red.packets.add(packet);
            ChatServer.get().sendCmd(user.phone, chatroomId, event("redpacket_plus", packet));
            return row(packet);
        });

        // the room's packets that still hold shares and that the user hasn't taken from
        server.on("reward-api/redPacket/canTakeList", request -> {
            Store.User user = request.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Packet packet : red.packets(request.require("chatroomId"))) {
                if (!packet.shares.isEmpty() && !packet.takers.containsKey(user.id)) {
                    rows.add(row(packet));
                }
            }
            return rows;
        });

        // one share of the packet: once per user, once it has opened, while shares are left
        server.on("reward-api/redPacket/take", request -> {
            Store.User user = request.user();
            Packet packet = red.packet(request.require("redpacketId"));
            if (packet == null) {
                return refuse("红包不存在");
            }
            if (packet.takers.containsKey(user.id)) {
                return refuse("已经抢过这个红包了");
            }
            if (System.currentTimeMillis() < packet.beginMillis) {
                return refuse("红包还没开始");
            }
            if (packet.shares.isEmpty()) {
                return refuse("红包已经抢完了");
            }
            int coins = packet.shares.remove(0);
            packet.takers.put(user.id, coins);
            user.coins += coins;
            if (packet.shares.isEmpty()) {
                ChatServer.get().sendCmd(packet.sender.phone, packet.chatroomId, event("redpacket_minus", packet));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("coinCnt", String.valueOf(coins));
            return row;
        });

        // who took from the packet and how much, a page (from 0) at a time
        server.on("reward-api/redPacket/list", request -> {
            request.user();
            Packet packet = red.packet(request.require("redpacketId"));
            if (packet == null) {
                return refuse("红包不存在");
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map.Entry<String, Integer> take : packet.takers.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userName", store.users.get(take.getKey()).nickname);
                row.put("coinCnt", String.valueOf(take.getValue()));
                data.add(row);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("data", Commands.page(data, request.intOr("page", 0), Math.max(1, request.intOr("size", 20))));
            return row;
        });

        // the packets the user sent into the room, newest first
        server.on("reward-api/redPacket/sendList", request -> {
            Store.User user = request.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Packet packet : red.packets(request.require("chatroomId"))) {
                if (packet.sender == user) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("redpacketId", String.valueOf(packet.id));
                    rows.add(0, row);
                }
            }
            return rows;
        });
    }

    private Packet packet(String id) {
        for (Packet packet : packets) {
            if (String.valueOf(packet.id).equals(id)) {
                return packet;
            }
        }
        return null;
    }

    private static boolean roomExists(Store store, String chatroomId) {
        for (Store.Room room : store.rooms) {
            if (chatroomId.equals(room.hxChatroomId)) {
                return true;
            }
        }
        return false;
    }

    /** A packet as the rooms read it (RedPacketCanTakeResponse). */
    private static Map<String, Object> row(Packet packet) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("redpacketId", packet.id);
        row.put("sendPacketUserIcon", packet.sender.icon);
        row.put("sendPacketUserName", packet.sender.nickname);
        row.put("coinCnt", String.valueOf(packet.amount));
        row.put("beginTime", packet.beginTime);
        row.put("multipleFlag", packet.multipleFlag);
        row.put("redpacketStatus", "0");
        return row;
    }

    /** The command message the rooms act on: {"event": ..., "data": the packet}. */
    private static String event(String event, Packet packet) {
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("event", event);
        action.put("data", row(packet));
        return GSON.toJson(action);
    }

    private static Map<String, String> template(int people, int coins) {
        Map<String, String> template = new LinkedHashMap<>();
        template.put("consumeCnt", String.valueOf(people));
        template.put("coinCnt", String.valueOf(coins));
        return template;
    }

    /** A refusal in the reward services' envelope: code 0, its message in the result. */
    private static BackendServer.Raw refuse(String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", "0");
        result.put("message", message);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", 0);
        envelope.put("message", message);
        envelope.put("result", result);
        envelope.put("row", null);
        return new BackendServer.Raw(200, envelope);
    }
}
