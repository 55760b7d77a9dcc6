package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's info and page (userhome, otheruserhome), follows and fans lists (fanslist,
 * otherfanslist), fan groups (fans/...), the points tasks (task_list).
 */
final class PersonalCommands {
    private static final int PAGE_SIZE = 20;

    private PersonalCommands() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // the signed-in user's page: info, a page (from 1) of works (type 1) or liked videos (type 2)
        server.on("push:userhome", request -> {
            Store.User user = request.user();
            return homeRow(store, user, user, request);
        });

        // another user's page, as the viewer (the token's user, if any) sees it
        server.on("push:otheruserhome", request -> {
            Store.User viewer = store.userByToken(request.get("token"));
            return homeRow(store, viewer, user(store, request.require("other_user_id")), request);
        });

        // a page (from 1) of whom the signed-in user follows (type 1) or who follows the user (type 2)
        server.on("push:fanslist", request -> {
            Store.User user = request.user();
            return fansRow(store, user, user, request);
        });

        server.on("push:otherfanslist", request -> {
            Store.User viewer = store.userByToken(request.get("token"));
            return fansRow(store, viewer, user(store, request.require("other_user_id")), request);
        });

        // the fan groups a user joined: one row per anchor
        server.on("app-api/fans/fanszhubo/list", request -> {
            Store.User viewer = request.user();
            Store.User fan = user(store, request.require("fansId"));
            List<Map<String, Object>> all = new ArrayList<>();
            for (String member : store.fanGroups) {
                if (member.startsWith(fan.id + ">")) {
                    Store.User anchor = store.users.get(member.substring(member.indexOf('>') + 1));
                    all.add(0, groupRow(store, viewer, anchor, anchor, fan));
                }
            }
            return groupListRow(store, fan, all, request);
        });

        // the members of an anchor's fan group
        server.on("app-api/fans/zhubofans/list", request -> {
            Store.User viewer = request.user();
            Store.User anchor = user(store, request.require("zhuBoId"));
            List<Map<String, Object>> all = new ArrayList<>();
            for (String member : store.fanGroups) {
                if (member.endsWith(">" + anchor.id)) {
                    Store.User fan = store.users.get(member.substring(0, member.indexOf('>')));
                    all.add(0, groupRow(store, viewer, fan, anchor, fan));
                }
            }
            return groupListRow(store, anchor, all, request);
        });

        // a member leaves an anchor's fan group (or the anchor removes the member)
        server.on("app-api/fans/zhubofansdel", request -> {
            Store.User user = request.user();
            String anchorId = request.require("zhuBoId");
            String fanId = request.require("fansId");
            if (!user.id.equals(fanId) && !user.id.equals(anchorId)) {
                throw new BackendServer.Fail("无权操作");
            }
            if (!store.fanGroups.remove(fanId + ">" + anchorId)) {
                throw new BackendServer.Fail("不在该粉丝团中");
            }
            return null;
        });

        // the member count of an anchor's fan group (a string, shown as it comes)
        server.on("app-api/fans/zhubofanscount", request -> {
            request.user();
            return String.valueOf(fanGroupCount(store, user(store, request.require("zhuBoId")).id));
        });

        // the points tasks with the signed-in user's state
        server.on("push:task_list", request -> {
            Store.User user = request.user();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.Task task : store.tasks) {
                boolean done;
                if ("sign".equals(task.kind)) {
                    done = user.signDays.contains(HomeCommands.today());
                } else if ("follow".equals(task.kind)) {
                    done = store.followCount(user.id) > 0;
                } else {
                    done = task.doneBy.contains(user.id);
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("task_id", task.id);
                row.put("task_name", task.name);
                row.put("integral", String.valueOf(task.points));
                row.put("status", done ? "1" : "0");
                data.add(row);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("data", data);
            return row;
        });
    }

    private static Store.User user(Store store, String id) throws BackendServer.Fail {
        Store.User user = store.users.get(id);
        if (user == null) {
            throw new BackendServer.Fail("用户不存在");
        }
        return user;
    }

    private static Map<String, Object> homeRow(Store store, Store.User viewer, Store.User user, BackendServer.Request request) {
        List<Map<String, Object>> works = new ArrayList<>();
        List<Map<String, Object>> likes = new ArrayList<>();
        for (Store.Video video : store.videos) {
            if (video.userId.equals(user.id)) {
                works.add(HomeCommands.videoRow(store, video));
            }
            if (video.likers.contains(user.id)) {
                likes.add(HomeCommands.videoRow(store, video));
            }
        }
        List<Map<String, Object>> list = "2".equals(request.get("type")) ? likes : works;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_info", userInfo(store, viewer, user, works.size()));
        row.put("data", Commands.page(list, request.intOr("page", 1) - 1, PAGE_SIZE));
        row.put("total", list.size());
        row.put("works_num", works.size());
        row.put("like_num", likes.size());
        return row;
    }

    private static Map<String, Object> userInfo(Store store, Store.User viewer, Store.User user, int works) {
        int filled = (user.nickname.isEmpty() ? 0 : 1) + (user.icon.isEmpty() ? 0 : 1)
                + (user.resume.isEmpty() ? 0 : 1) + ("0".equals(user.sex) ? 0 : 1);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", user.id);
        row.put("nickname", user.nickname);
        row.put("icon", user.icon);
        row.put("resume", user.resume);
        row.put("sex", user.sex);
        row.put("alb_id", user.id);
        row.put("ugrade", user.rule);
        row.put("own_works_num", String.valueOf(works));
        row.put("follow_num", String.valueOf(store.followCount(user.id)));
        row.put("fans_num", String.valueOf(store.fansCount(user.id)));
        row.put("fan_group_num", String.valueOf(fanGroupCount(store, user.id)));
        row.put("fans_flag", fansFlag(store, viewer, user));
        row.put("int_value", String.valueOf(user.points));
        row.put("exp_value", String.valueOf(user.exp));
        row.put("create_time", user.createTime);
        row.put("info_completion", filled * 25 + "%");
        return row;
    }

    /** The viewer's follow state towards the user: 0 none, 1 following, 2 following each other. */
    private static String fansFlag(Store store, Store.User viewer, Store.User user) {
        if (viewer == null || !store.isFollowing(viewer.id, user.id)) {
            return "0";
        }
        return store.isFollowing(user.id, viewer.id) ? "2" : "1";
    }

    private static Map<String, Object> fansRow(Store store, Store.User viewer, Store.User user, BackendServer.Request request) {
        boolean fans = "2".equals(request.get("type"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (String follow : store.follows) {
            String follower = follow.substring(0, follow.indexOf('>'));
            String followed = follow.substring(follow.indexOf('>') + 1);
            String other = fans ? (followed.equals(user.id) ? follower : null) : (follower.equals(user.id) ? followed : null);
            if (other != null) {
                Store.User shown = store.users.get(other);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", shown.id);
                row.put("nickname", shown.nickname);
                row.put("icon", shown.icon);
                row.put("resume", shown.resume);
                row.put("fans_flag", fansFlag(store, viewer, shown));
                all.add(0, row);
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("data", Commands.page(all, request.intOr("page", 1) - 1, PAGE_SIZE));
        row.put("total", all.size());
        row.put("fans_count", store.fansCount(user.id));
        row.put("follow_count", store.followCount(user.id));
        return row;
    }

    private static Map<String, Object> groupRow(Store store, Store.User viewer, Store.User shown, Store.User anchor, Store.User fan) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", shown.id);
        row.put("nickname", shown.nickname);
        row.put("icon", shown.icon);
        row.put("zhuBoId", anchor.id);
        row.put("fansId", fan.id);
        row.put("fansFlag", fansFlag(store, viewer, shown));
        return row;
    }

    /** A page of a fan-group list with the user's group size (fans_count) and groups joined (follow_count). */
    private static Map<String, Object> groupListRow(Store store, Store.User user, List<Map<String, Object>> all, BackendServer.Request request) {
        int joined = 0;
        for (String member : store.fanGroups) {
            joined += member.startsWith(user.id + ">") ? 1 : 0;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("data", Commands.page(all, request.intOr("page", 1) - 1, PAGE_SIZE));
        row.put("total", all.size());
        row.put("fans_count", fanGroupCount(store, user.id));
        row.put("follow_count", joined);
        return row;
    }

    private static int fanGroupCount(Store store, String anchorId) {
        int n = 0;
        for (String member : store.fanGroups) {
            n += member.endsWith(">" + anchorId) ? 1 : 0;
        }
        return n;
    }
}
