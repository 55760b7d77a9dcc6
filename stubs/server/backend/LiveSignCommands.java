package backend;

import com.google.gson.Gson;
import com.hyphenate.chat.ChatServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sign-ins in live rooms, of the kind the anchor set when the live started (livestart: ONCE once,
 * TIME once every duration minutes, SERIE up to times, once every duration minutes, MANUAL once
 * each time the anchor or an assistant calls for it): what a viewer's sign-in stands at
 * (liveSignInfo), signing in (liveSign, the points go to the viewer's points and ledger), calling a
 * manual sign-in (toSign, told to the room's chat as the live_sign_info command).
 */
final class LiveSignCommands {
    private static final Gson GSON = new Gson();

    /** The sign-ins of one server: their times by "roomId|userId|kind", the manual calls by room. */
    private static final class Signs {
        final Map<String, List<Long>> times = new HashMap<>();
        /** Since when a viewer's wait for the next timed sign-in runs ("roomId|userId"). */
        final Map<String, Long> since = new HashMap<>();
        final Map<String, Integer> manualCalls = new HashMap<>();
        /** The manual call a viewer last signed in to ("roomId|userId"). */
        final Map<String, Integer> manualSigned = new HashMap<>();

        List<Long> of(Store.Room room, Store.User user, String kind) {
            String key = room.id + "|" + user.id + "|" + kind;
            List<Long> list = times.get(key);
            if (list == null) {
                list = new ArrayList<>();
                times.put(key, list);
            }
            return list;
        }
    }

    private LiveSignCommands() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        Signs signs = new Signs();

        // the room's sign-in (none: no row) and how many times the user signed in to it
        server.on("app-api/liveSignInfo", request -> {
            Store.User user = request.user();
            Store.Room room = roomById(store, request.require("liveId"));
            String kind = kind(room);
            if (kind.isEmpty()) {
                return null;
            }
            String key = room.id + "|" + user.id;
            if (!signs.since.containsKey(key)) {
                signs.since.put(key, System.currentTimeMillis());
            }
            return row(room, kind, signs.of(room, user, kind).size());
        });

        // the user signs in to the room: refused when the room's kind allows no sign-in now
        server.on("app-api/liveSign", request -> {
            Store.User user = request.user();
            Store.Room room = roomById(store, request.require("liveId"));
            String kind = kind(room);
            List<Long> mine = signs.of(room, user, kind);
            String key = room.id + "|" + user.id;
            long now = System.currentTimeMillis();
            long wait = number(room, "duration") * 60000L;
            Long since = signs.since.get(key);
            switch (kind) {
                case "ONCE":
                    if (!mine.isEmpty()) {
                        throw new BackendServer.Fail("您已签到");
                    }
                    break;
                case "SERIE":
                    if (mine.size() >= number(room, "times")) {
                        throw new BackendServer.Fail("连续签到已完成");
                    }
                    // then as TIME
                case "TIME":
                    if (since == null || now - since < wait) {
                        throw new BackendServer.Fail("签到时间未到");
                    }
                    break;
                case "MANUAL":
                    Integer call = signs.manualCalls.get(room.id);
                    if (call == null) {
                        throw new BackendServer.Fail("主播未发起签到");
                    }
                    if (call.equals(signs.manualSigned.get(key))) {
                        throw new BackendServer.Fail("您已签到");
                    }
                    signs.manualSigned.put(key, call);
                    break;
                default:
                    throw new BackendServer.Fail("直播间未开启签到");
            }
            mine.add(now);
            signs.since.put(key, now);
            int points = number(room, "liveSignAmount");
            PointsCommands.gain(store, user, points, "直播间签到");
            Map<String, Object> row = row(room, kind, mine.size());
            row.put("liveSignAmount", String.valueOf(points));
            return row;
        });

        // the anchor (or an assistant) calls a manual sign-in: the room's viewers may sign in once to it
        server.on("app-api/toSign", request -> {
            Store.User user = request.user();
            Store.Room room = null;
            String liveKey = request.require("liveKey");
            for (Store.Room each : store.rooms) {
                room = liveKey.equals(each.liveKey) ? each : room;
            }
            if (room == null) {
                throw new BackendServer.Fail("直播间不存在");
            }
            if (!room.userId.equals(user.id) && !room.assistants.contains(user.id)) {
                throw new BackendServer.Fail("没有权限");
            }
            if (!"MANUAL".equals(kind(room))) {
                throw new BackendServer.Fail("未开启手动签到");
            }
            Integer calls = signs.manualCalls.get(room.id);
            signs.manualCalls.put(room.id, calls == null ? 1 : calls + 1);
            Map<String, Object> action = new LinkedHashMap<>();
            action.put("event", "live_sign_info");
            ChatServer.get().sendCmd(user.phone, room.hxChatroomId, GSON.toJson(action));
            return null;
        });
    }

    private static Map<String, Object> row(Store.Room room, String kind, int signed) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("liveType", kind);
        row.put("signTotalTimes", signed);
        row.put("duration", number(room, "duration"));
        row.put("times", number(room, "times"));
        return row;
    }

    private static String kind(Store.Room room) {
        String kind = room.signIn.get("liveType");
        return kind == null ? "" : kind;
    }

    private static int number(Store.Room room, String name) {
        try {
            return Integer.parseInt(room.signIn.get(name));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Store.Room roomById(Store store, String id) throws BackendServer.Fail {
        for (Store.Room room : store.rooms) {
            if (id.equals(room.id)) {
                return room;
            }
        }
        throw new BackendServer.Fail("直播间不存在");
    }
}
