package backend;

import com.google.gson.Gson;
import com.hyphenate.chat.ChatServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The live rooms while they are live: the anchor starts and stops the live and sets its mode,
 * rooms are polled for their state (not started, live, ended, banned), viewers come and leave, like,
 * report, and are muted or put out by the anchor or an assistant; the chat's quick replies. What
 * the server says in a room's chat goes through the chat service ({@link ChatServer}).
 */
final class LiveCommands {
    private static final Gson GSON = new Gson();

    private LiveCommands() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // the anchor's live starts (after its countdown), with the sign-in the anchor set
        server.on("push:livestart", request -> {
            Store.Room room = ownRoom(store, request);
            if (room.banned) {
                throw new BackendServer.Fail("3", "直播被禁止");
            }
            room.live = true;
            room.startTime = System.currentTimeMillis();
            room.stopTime = 0;
            room.signIn.put("liveType", valueOr(request.get("liveType"), ""));
            room.signIn.put("liveSignAmount", valueOr(request.get("liveSignAmount"), "0"));
            room.signIn.put("duration", valueOr(request.get("duration"), "0"));
            room.signIn.put("times", valueOr(request.get("times"), "0"));
            return null;
        });

        // video ("1") or voice with a background picture ("2", the picture's file name)
        server.on("push:live_mode", request -> {
            Store.Room room = ownRoom(store, request);
            String type = request.require("type");
            if (!type.equals("1") && !type.equals("2")) {
                throw new BackendServer.Fail("直播类型错误");
            }
            room.mode = type;
            room.imageUrl = valueOr(request.get("image_url"), "");
            return null;
        });

        // what a share of the room shows: its cover, title, anchor and counts
        server.on("app-api/h5info", request -> {
            request.user();
            Store.Room room = roomByKey(store, request.require("liveId"));
            Store.User anchor = store.users.get(room.userId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", Integer.valueOf(room.id));
            row.put("liveFlag", room.startTime != 0 && room.stopTime == 0 && !room.banned);
            row.put("liveHlsUrl", server.baseUrl() + "/live/" + room.liveKey + ".m3u8");
            row.put("liveImg", room.coverUrl);
            row.put("title", room.title);
            row.put("roomId", room.hxChatroomId);
            row.put("totalPeople", String.valueOf(room.allViewers.size()));
            row.put("totalPraise", String.valueOf(room.praise));
            row.put("userImg", anchor.icon);
            row.put("userName", anchor.nickname);
            return row;
        });

        // the room's state: result code 0 not started, 1 live (its mode), 2 ended, 3 banned
        server.on("push:livepolling", request -> {
            Store.Room room = roomByKey(store, request.require("live_key"));
            if (room.banned) {
                throw new BackendServer.Fail("3", "直播被禁止");
            }
            if (room.stopTime != 0) {
                throw new BackendServer.Fail("2", "直播已结束");
            }
            if (room.startTime == 0) {
                throw new BackendServer.Fail("0", "直播未开始");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", room.mode);
            row.put("image_url", room.imageUrl.isEmpty() ? "" : server.baseUrl() + "/files/" + room.imageUrl);
            return row;
        });

        // the anchor ends the live: how long it ran and how many came; a live that ran joins the anchor's records
        server.on("push:livestop", request -> {
            Store.Room room = ownRoom(store, request);
            boolean ran = room.startTime != 0 && room.stopTime == 0;
            room.live = false;
            room.stopTime = System.currentTimeMillis();
            room.viewers.clear();
            long seconds = room.startTime == 0 ? 0 : (room.stopTime - room.startTime) / 1000;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("play_time", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            row.put("pcount", String.valueOf(room.allViewers.size()));
            if (ran) {
                Map<String, Object> record = new LinkedHashMap<>(row);
                record.put("title_name", room.title);
                record.put("cover_url", room.coverUrl);
                record.put("start_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(room.startTime)));
                store.users.get(room.userId).liveRecords.add(0, record);
            }
            return row;
        });

        // a viewer leaves the room
        server.on("push:leave_live", request -> {
            Store.User user = request.user();
            Store.Room room = roomById(store, request.require("live_id"));
            room.viewers.remove(user.id);
            return null;
        });

        // the viewers now in the room (its top row) and their count
        server.on("push:watchlivelist", request -> {
            request.user();
            Store.Room room = roomByKey(store, request.require("live_key"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("data", viewerRows(store, new ArrayList<>(room.viewers)));
            row.put("pcount", String.valueOf(room.viewers.size()));
            return row;
        });

        // the full list of the viewers now in the room (once it ended, all who came), a page (from 1) at a time
        server.on("app-api/live/userList", request -> {
            request.user();
            Store.Room room = roomByKey(store, request.require("live_key"));
            List<String> all = new ArrayList<>(room.stopTime != 0 ? room.allViewers : room.viewers);
            List<String> page = Commands.page(all, request.intOr("page", 1) - 1, Math.max(1, request.intOr("size", 20)));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("data", viewerRows(store, page));
            row.put("pcount", String.valueOf(all.size()));
            return row;
        });

        // mutes: whether a user is muted; muting and lifting it (the anchor or an assistant)
        server.on("app-api/grant/silenceCheck", request -> {
            request.user();
            Store.Room room = roomByKey(store, request.require("liveKey"));
            return room.muted.contains(request.require("silenceUserId"));
        });
        server.on("app-api/grant/silenceRoom", request -> {
            Store.Room room = managedRoom(store, request);
            Store.User target = user(store, request.require("silenceUserId"));
            room.muted.add(target.id);
            ChatServer.get().mute(room.hxChatroomId, target.phone);
            return null;
        });
        server.on("app-api/grant/cancelSilenceRoom", request -> {
            Store.Room room = managedRoom(store, request);
            Store.User target = user(store, request.require("silenceUserId"));
            room.muted.remove(target.id);
            ChatServer.get().unmute(room.hxChatroomId, target.phone);
            return null;
        });

        // putting a viewer out of the room: not back in while the live lasts
        server.on("app-api/grant/kickRoom", request -> {
            Store.Room room = managedRoom(store, request);
            Store.User target = user(store, request.require("kickUserId"));
            if (target.id.equals(room.userId)) {
                throw new BackendServer.Fail("不能踢出主播");
            }
            room.kicked.add(target.id);
            room.viewers.remove(target.id);
            ChatServer.get().kick(room.hxChatroomId, target.phone);
            return null;
        });

        // what the user may do in the room
        server.on("app-api/grant/resources", request -> {
            Store.User user = request.user();
            Store.Room room = roomByKey(store, request.require("liveKey"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("assistantFlag", room.assistants.contains(user.id));
            row.put("fanFlag", String.valueOf(store.fanGroups.contains(user.id + ">" + room.userId)));
            row.put("showRealUserFlag", room.userId.equals(user.id) || room.assistants.contains(user.id));
            return row;
        });

        // the owner's reservation goes live (it gives way to the room) and is stopped
        server.on("app-api/startPrelive", request -> {
            store.preLives.remove(ownPreLive(store, request));
            return null;
        });
        server.on("app-api/stopPrelive", request -> {
            store.preLives.remove(ownPreLive(store, request));
            return null;
        });

        // likes: of a live room (type 2, by its key) or of a video (type 1, by its id)
        // a room's likes (type 2); a video's (type 1) stay with the video commands
        BackendServer.Handler videoPraise = server.handler("push:praise");
        server.on("push:praise", request -> {
            request.user();
            if (!"2".equals(request.require("type"))) {
                return videoPraise.handle(request);
            }
            Store.Room room = roomByKey(store, request.require("object_id"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("praise_num", String.valueOf(++room.praise));
            return row;
        });
        server.on("app-api/praise/count", request -> roomByKey(store, request.require("liveKey")).praise);

        // likes and shares said in the room's chat by the server
        server.on("app-api/hx/parise", request -> announce(store, request, "praise", "点赞了主播"));
        server.on("app-api/hx/share", request -> announce(store, request, "share", "分享了直播间"));

        // reports: the reasons, and a report of a room or video
        server.on("push:tipoff_type", request -> {
            request.user();
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = 0; i < store.tipoffReasons.size(); i++) {
                Map<String, Object> reason = new LinkedHashMap<>();
                reason.put("id", String.valueOf(i + 1));
                reason.put("tipoff_type", String.valueOf(i + 1));
                reason.put("tipoff_name", store.tipoffReasons.get(i));
                data.add(reason);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("data", data);
            return row;
        });
        server.on("push:tipoff", request -> {
            Store.User user = request.user();
            int reason = request.intOr("tipoff_type", 0);
            if (reason < 1 || reason > store.tipoffReasons.size()) {
                throw new BackendServer.Fail("请选择举报内容");
            }
            Map<String, String> report = new LinkedHashMap<>();
            report.put("user_id", user.id);
            report.put("source_id", request.require("source_id"));
            report.put("type", valueOr(request.get("type"), ""));
            report.put("tipoff_type", String.valueOf(reason));
            store.reports.add(report);
            return null;
        });

        // the chat's quick replies: list, add and remove (the anchor or an assistant; the room hears live_msg_template), say one
        server.on("app-api/live/listMsgTemplate", request -> {
            request.user();
            return roomByKey(store, request.require("liveKey")).templates;
        });
        server.on("app-api/live/addMsgTemplate", request -> {
            Store.Room room = managedRoom(store, request);
            Map<String, String> template = new LinkedHashMap<>();
            template.put("msgTemplateId", store.newId());
            template.put("content", request.require("msg"));
            room.templates.add(template);
            templatesChanged(request, room);
            return room.templates;
        });
        server.on("app-api/live/removeMsgTemplate", request -> {
            Store.Room room = managedRoom(store, request);
            room.templates.remove(template(room, request.require("templateId")));
            templatesChanged(request, room);
            return null;
        });
        server.on("app-api/live/sendLiveTemplateMsg", request -> {
            Store.User user = request.user();
            Store.Room room = roomByKey(store, request.require("liveKey"));
            if (room.muted.contains(user.id)) {
                throw new BackendServer.Fail("您已被禁言");
            }
            Map<String, String> template = template(room, request.require("liveMsgTemplateId"));
            ChatServer.get().sendText(user.phone, room.hxChatroomId, GSON.toJson(chatLine(store, user, room.userId, "1", template.get("content"))));
            return null;
        });
    }

    /** The room's viewers refresh their quick replies on the command live_msg_template. */
    private static void templatesChanged(BackendServer.Request request, Store.Room room) throws BackendServer.Fail {
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("event", "live_msg_template");
        ChatServer.get().sendCmd(request.user().phone, room.hxChatroomId, GSON.toJson(action));
    }

    /** A viewer enters the room (show_live): refused when put out of it. */
    static void enter(Store.Room room, Store.User user) throws BackendServer.Fail {
        if (room.kicked.contains(user.id)) {
            throw new BackendServer.Fail("您已被移出该直播间");
        }
        if (!user.id.equals(room.userId)) {
            room.viewers.add(user.id);
            room.allViewers.add(user.id);
        }
    }

    private static Object announce(Store store, BackendServer.Request request, String type, String text) throws BackendServer.Fail {
        Store.User user = request.user();
        String chatroomId = request.require("chatroomId");
        Store.Room room = null;
        for (Store.Room r : store.rooms) {
            if (chatroomId.equals(r.hxChatroomId)) {
                room = r;
            }
        }
        if (room == null || !room.userId.equals(request.require("zhuboId"))) {
            throw new BackendServer.Fail("直播间不存在");
        }
        ChatServer.get().sendText(user.phone, chatroomId, GSON.toJson(chatLine(store, user, room.userId, type, text)));
        return null;
    }

    /** A line of the room's chat as the app writes it (LiveRoomMessage), with the sender's fan mark. */
    static Map<String, Object> chatLine(Store store, Store.User user, String anchorId, String type, String text) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("nickname", user.nickname);
        line.put("head_url", user.icon);
        line.put("level", "1");
        line.put("msg", text);
        line.put("isHost", 0);
        line.put("type", type);
        line.put("user_id", user.id);
        line.put("assistantFlag", false);
        line.put("fanFlag", store.fanGroups.contains(user.id + ">" + anchorId) ? "1" : "0");
        return line;
    }

    private static List<Map<String, Object>> viewerRows(Store store, List<String> ids) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : ids) {
            Store.User viewer = store.users.get(id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", viewer.id);
            row.put("userId", viewer.id);
            row.put("nickname", viewer.nickname);
            row.put("icon", viewer.icon);
            row.put("userIcon", viewer.icon);
            row.put("hx_uuid", viewer.phone);
            row.put("phone", viewer.phone);
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, String> template(Store.Room room, String id) throws BackendServer.Fail {
        for (Map<String, String> template : room.templates) {
            if (template.get("msgTemplateId").equals(id)) {
                return template;
            }
        }
        throw new BackendServer.Fail("快捷回复不存在");
    }

    private static Store.Room roomByKey(Store store, String liveKey) throws BackendServer.Fail {
        for (Store.Room room : store.rooms) {
            if (liveKey.equals(room.liveKey)) {
                return room;
            }
        }
        throw new BackendServer.Fail("直播间不存在");
    }

    private static Store.Room roomById(Store store, String id) throws BackendServer.Fail {
        for (Store.Room room : store.rooms) {
            if (id.equals(room.id)) {
                return room;
            }
        }
        throw new BackendServer.Fail("直播间不存在");
    }

    /** The room of the live_key, which must be the user's own. */
    private static Store.Room ownRoom(Store store, BackendServer.Request request) throws BackendServer.Fail {
        Store.User user = request.user();
        Store.Room room = roomByKey(store, request.require("live_key"));
        if (!room.userId.equals(user.id)) {
            throw new BackendServer.Fail("不是你的直播间");
        }
        return room;
    }

    /** The room of the liveKey, which the user must own or assist in. */
    private static Store.Room managedRoom(Store store, BackendServer.Request request) throws BackendServer.Fail {
        Store.User user = request.user();
        Store.Room room = roomByKey(store, request.require("liveKey"));
        if (!room.userId.equals(user.id) && !room.assistants.contains(user.id)) {
            throw new BackendServer.Fail("没有权限");
        }
        return room;
    }

    private static Store.PreLive ownPreLive(Store store, BackendServer.Request request) throws BackendServer.Fail {
        Store.User user = request.user();
        String id = request.require("preliveId");
        for (Store.PreLive preLive : store.preLives) {
            if (preLive.id.equals(id)) {
                if (!preLive.userId.equals(user.id)) {
                    throw new BackendServer.Fail("不是你的预约");
                }
                return preLive;
            }
        }
        throw new BackendServer.Fail("预约不存在");
    }

    private static Store.User user(Store store, String id) throws BackendServer.Fail {
        Store.User user = store.users.get(id);
        if (user == null) {
            throw new BackendServer.Fail("用户不存在");
        }
        return user;
    }

    private static String valueOr(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }
}
