package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The home tab's commands: columns, the video and live lists, entering a room, reservations
 * (pre-lives), opening a room, unread counts, search and the daily check-in.
 */
final class HomeCommands {

    private static final int PAGE_SIZE = 10;

    private HomeCommands() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // the columns of the video list (type 1) or the live list (type 2)
        server.on("push:getcolumn", request -> {
            String type = request.require("type");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.Column column : store.columns) {
                if (type.equals(column.type)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("name", column.name);
                    row.put("custom_id", column.customId);
                    data.add(row);
                }
            }
            return one("data", data);
        });

        // a page (from 1) of a column's videos: V1 all (recommended), V2 those of the viewer's area
        server.on("push:broadcastlist", request -> {
            String column = request.require("column_id");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Store.Video video : store.videos) {
                if (!video.secret && inColumn(column, video.columnId, video.areacode, request.get("areacode"))) {
                    all.add(videoRow(store, video));
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("total", all.size());
            row.put("data", Commands.page(all, request.intOr("page", 1) - 1, PAGE_SIZE));
            return row;
        });

        // a page (from 1) of a column's reservations (first) and live rooms
        server.on("push:livelist", request -> {
            Store.User user = request.user();
            String column = request.require("column_id");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Store.PreLive preLive : store.preLives) {
                if (inColumn(column, preLive.columnId, preLive.areacode, request.get("areacode"))) {
                    all.add(preLiveRow(store, preLive, user));
                }
            }
            for (Store.Room room : store.rooms) {
                if (room.live && inColumn(column, room.columnId, room.areacode, request.get("areacode"))) {
                    all.add(roomRow(store, room));
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("data", Commands.page(all, request.intOr("page", 1) - 1, PAGE_SIZE));
            row.put("total", all.size());
            return row;
        });

        // entering a room: refused when it has ended, its password is wrong or it needs the location
        server.on("push:show_live", request -> {
            Store.User viewer = request.user();
            Store.Room room = room(store, request.require("live_id"));
            if (room == null || !room.live) {
                throw new BackendServer.Fail("直播已结束");
            }
            if (!room.password.isEmpty() && !room.password.equals(request.get("password"))) {
                throw new BackendServer.Fail("直播间密码错误");
            }
            if (room.locationRequired) {
                throw new BackendServer.Fail("5", "该直播间需要开启定位");
            }
            LiveCommands.enter(room, viewer);
            Store.User anchor = store.users.get(room.userId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", room.id);
            data.put("live_key", room.liveKey);
            data.put("hx_chatroom_id", room.hxChatroomId);
            data.put("user_id", room.userId);
            data.put("nickname", anchor.nickname);
            data.put("icon", anchor.icon);
            data.put("password", room.password);
            data.put("cover_url", room.coverUrl);
            data.put("title_name", room.title);
            data.put("landscape_flag", room.landscapeFlag);
            data.put("hls_url", server.baseUrl() + "/live/" + room.liveKey + ".m3u8");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", anchor.id);
            row.put("user_nickname", anchor.nickname);
            row.put("user_icon", anchor.icon);
            row.put("fans_flag", store.isFollowing(viewer.id, anchor.id) ? "1" : "0");
            row.put("data", data);
            return row;
        });

        // subscribing to and unsubscribing from another user's reservation
        server.on("app-api/orderPrelive", request -> {
            Store.User user = request.user();
            Store.PreLive preLive = preLive(store, request.require("preliveId"));
            if (user.id.equals(preLive.userId)) {
                throw new BackendServer.Fail("不能订阅自己的预约");
            }
            preLive.subscribers.add(user.id);
            return null;
        });
        server.on("app-api/cancelPrelive", request -> {
            Store.User user = request.user();
            preLive(store, request.require("preliveId")).subscribers.remove(user.id);
            return null;
        });

        // the owner's reservation: removing it, reading its setup
        server.on("app-api/rmPrelive", request -> {
            store.preLives.remove(ownPreLive(store, request));
            return null;
        });
        server.on("app-api/getPrelive", request -> {
            Store.PreLive preLive = ownPreLive(store, request);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", preLive.id);
            row.put("title", preLive.title);
            row.put("coverUrl", preLive.coverUrl);
            row.put("password", preLive.password);
            row.put("isSign", preLive.password.isEmpty() ? "0" : "1");
            row.put("columnId", preLive.columnId);
            row.put("columnName", preLive.columnName);
            row.put("rule", preLive.rule);
            row.put("ruleName", preLive.ruleName);
            row.put("startTime", preLive.startTime);
            row.put("areacode", preLive.areacode);
            row.put("locationCode", preLive.locationCode);
            row.put("locationLabel", preLive.locationLabel);
            return row;
        });

        // opening a live room (a reservation's, which it then replaces): its stream and chat room
        server.on("push:createliveroom", request -> {
            Store.User user = request.user();
            String preliveId = request.get("preliveId");
            if (preliveId != null && !preliveId.isEmpty()) {
                Store.PreLive preLive = preLive(store, preliveId);
                if (!user.id.equals(preLive.userId)) {
                    throw new BackendServer.Fail("不是你的预约");
                }
                store.preLives.remove(preLive);
            }
            Store.Room room = new Store.Room();
            room.id = store.newId();
            room.userId = user.id;
            room.title = request.require("title_name");
            room.liveKey = UUID.randomUUID().toString().replace("-", "");
            String coverName = "cover_" + room.liveKey + ".jpg";
            // a reservation's cover, else the one uploaded under cover_name
            room.coverUrl = valueOr(request.get("coverUrl"), CreateLiveCommands.fileUrl(server, coverName));
            room.password = valueOr(request.get("room_password"), "");
            room.columnId = request.get("column_id");
            room.areacode = valueOr(request.get("areacode"), "");
            room.clientIp = request.get("clientIp");
            room.rule = valueOr(request.get("rule"), "");
            room.ruleName = valueOr(request.get("ruleName"), "");
            room.locationCode = valueOr(request.get("locationCode"), "");
            room.locationLabel = valueOr(request.get("locationLabel"), "");
            room.landscapeFlag = valueOr(request.get("landscapeFlag"), "0");
            room.hxChatroomId = "room" + room.id;
            store.rooms.add(0, room);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("live_url", "rtmp://127.0.0.1/live/" + room.liveKey);
            row.put("hx_chatroom_id", room.hxChatroomId);
            row.put("live_key", room.liveKey);
            // the room's certificate: its cover and the voice mode's background go up with it
            row.put("update_cert", CreateLiveCommands.uploadCert(store, null));
            row.put("cover_name", coverName);
            return row;
        });

        // the user's unread messages, by kind and in all
        server.on("push:message_num", request -> {
            Store.User user = request.user();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("praise_count", store.unread(user.id, "PRAISE"));
            row.put("vcomment_count", store.unread(user.id, "COMMENT"));
            row.put("sysCnt", store.unread(user.id, "SYSTEM"));
            row.put("followCnt", store.unread(user.id, "FOLLOW"));
            row.put("total", store.unread(user.id, null));
            return row;
        });

        // live rooms and videos whose title or anchor's name holds the keyword
        server.on("push:search", request -> {
            String keyword = request.require("keyword");
            List<Map<String, Object>> live = new ArrayList<>();
            for (Store.Room room : store.rooms) {
                if (room.live && matches(keyword, room.title, store.users.get(room.userId))) {
                    live.add(roomRow(store, room));
                }
            }
            List<Map<String, Object>> video = new ArrayList<>();
            for (Store.Video v : store.videos) {
                if (!v.secret && matches(keyword, v.title, store.users.get(v.userId))) {
                    video.add(videoRow(store, v));
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("live", live);
            row.put("video", video);
            return row;
        });

        // the daily check-in: the ten days of the streak, which of them are done, whether today is
        server.on("app-api/signList", request -> {
            Store.User user = request.user();
            int done = streak(user, today()) % 10;
            boolean signedToday = user.signDays.contains(today());
            if (signedToday && done == 0) {
                done = 10;
            }
            List<Map<String, Object>> days = new ArrayList<>();
            for (int day = 1; day <= 10; day++) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("ordery", day);
                entry.put("signFlag", day <= done);
                entry.put("signPoint", String.valueOf(store.signPoints[day - 1]));
                entry.put("specialFlag", store.signBonusDays.contains(day) ? "1" : "0");
                days.add(entry);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("signList", days);
            row.put("canSignFlag", !signedToday);
            row.put("totalSignTime", String.valueOf(user.signDays.size()));
            row.put("ruleUrl", store.signRuleUrl);
            return row;
        });
        server.on("app-api/sign", request -> {
            Store.User user = request.user();
            String today = today();
            if (user.signDays.contains(today)) {
                throw new BackendServer.Fail("今天已经签到过了");
            }
            int day = streak(user, today) % 10 + 1;
            user.signDays.add(today);
            int point = store.signPoints[day - 1];
            PointsCommands.gain(store, user, point, "签到");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("specialFlag", store.signBonusDays.contains(day) ? 1 : 0);
            row.put("point", point);
            return row;
        });
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(key, value);
        return row;
    }

    private static String valueOr(String value, String fallback) {
        return value == null ? fallback : value;
    }

    private static boolean inColumn(String column, String columnId, String areacode, String viewerArea) {
        if ("V1".equals(column)) {
            return true;
        }
        if ("V2".equals(column)) {
            return areacode.equals(viewerArea);
        }
        return column.equals(columnId);
    }

    private static boolean matches(String keyword, String title, Store.User anchor) {
        return (title != null && title.contains(keyword)) || (anchor != null && anchor.nickname.contains(keyword));
    }

    static Map<String, Object> roomRow(Store store, Store.Room room) {
        Store.User anchor = store.users.get(room.userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("live_id", room.id);
        row.put("is_sign", room.password.isEmpty() ? "0" : "1");
        row.put("cover_url", room.coverUrl);
        row.put("user_id", room.userId);
        row.put("nickname", anchor.nickname);
        row.put("user_icon", anchor.icon);
        row.put("title_name", room.title);
        row.put("rtmp_url", "rtmp://127.0.0.1/live/" + room.liveKey);
        row.put("praise_num", String.valueOf(room.praise));
        row.put("adsFlag", false);
        row.put("preFlag", false);
        row.put("subscribeFlag", false);
        return row;
    }

    private static Map<String, Object> preLiveRow(Store store, Store.PreLive preLive, Store.User viewer) {
        Store.User anchor = store.users.get(preLive.userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("live_id", "");
        row.put("is_sign", preLive.password.isEmpty() ? "0" : "1");
        row.put("cover_url", preLive.coverUrl);
        row.put("user_id", preLive.userId);
        row.put("nickname", anchor.nickname);
        row.put("user_icon", anchor.icon);
        row.put("title_name", preLive.title);
        row.put("praise_num", "0");
        row.put("adsFlag", false);
        row.put("preFlag", true);
        row.put("preLiveId", preLive.id);
        row.put("startTime", preLive.startTime);
        row.put("subscribeFlag", preLive.subscribers.contains(viewer.id));
        return row;
    }

    static Map<String, Object> videoRow(Store store, Store.Video video) {
        Store.User author = store.users.get(video.userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("video_id", video.id);
        row.put("cover_url", video.coverUrl);
        row.put("video_url", video.videoUrl);
        row.put("user_id", video.userId);
        row.put("user_nickname", author.nickname);
        row.put("user_icon", author.icon);
        row.put("title_name", video.title);
        row.put("praise_num", String.valueOf(video.praise));
        row.put("adsFlag", video.ads);
        row.put("prelive_id", video.preliveId);
        row.put("prev_status", video.preliveId == null ? "0" : "1");
        return row;
    }

    private static Store.Room room(Store store, String id) {
        for (Store.Room room : store.rooms) {
            if (room.id.equals(id)) {
                return room;
            }
        }
        return null;
    }

    private static Store.PreLive preLive(Store store, String id) throws BackendServer.Fail {
        for (Store.PreLive preLive : store.preLives) {
            if (preLive.id.equals(id)) {
                return preLive;
            }
        }
        throw new BackendServer.Fail("预约不存在");
    }

    private static Store.PreLive ownPreLive(Store store, BackendServer.Request request) throws BackendServer.Fail {
        Store.User user = request.user();
        Store.PreLive preLive = preLive(store, request.require("preliveId"));
        if (!user.id.equals(preLive.userId)) {
            throw new BackendServer.Fail("不是你的预约");
        }
        return preLive;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** The days checked in one after another up to today (or yesterday, when today isn't yet). */
    private static int streak(Store.User user, String today) {
        int count = 0;
        long day = new Date().getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (!user.signDays.contains(today)) {
            day -= 86400000L;
        }
        while (user.signDays.contains(format.format(new Date(day)))) {
            count++;
            day -= 86400000L;
        }
        return count;
    }
}
