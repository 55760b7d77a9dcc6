package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The follow tab's commands: the followed users' live rooms (followlist type 2) or videos (type 1),
 * and the followed users not live now (follownolive).
 */
final class AttentionCommands {

    private static final int PAGE_SIZE = 10;

    private AttentionCommands() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // a page (from 1) of the followed users' live rooms (type 2) or videos (type 1)
        server.on("push:followlist", request -> {
            Store.User user = request.user();
            String type = request.require("type");
            List<Map<String, Object>> all = new ArrayList<>();
            if ("2".equals(type)) {
                for (Store.Room room : store.rooms) {
                    if (room.live && store.isFollowing(user.id, room.userId)) {
                        all.add(HomeCommands.roomRow(store, room));
                    }
                }
            } else {
                for (Store.Video video : store.videos) {
                    if (store.isFollowing(user.id, video.userId)) {
                        all.add(HomeCommands.videoRow(store, video));
                    }
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("total", all.size());
            row.put("data", Commands.page(all, request.intOr("page", 1) - 1, PAGE_SIZE));
            return row;
        });

        // the followed users who have no live room now, in the order they were followed
        server.on("push:follownolive", request -> {
            Store.User user = request.user();
            List<Map<String, Object>> data = new ArrayList<>();
            for (String follow : store.follows) {
                if (!follow.startsWith(user.id + ">")) {
                    continue;
                }
                Store.User followed = store.users.get(follow.substring(follow.indexOf('>') + 1));
                if (followed != null && !isLive(store, followed.id)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("user_id", followed.id);
                    row.put("nickname", followed.nickname);
                    row.put("icon", followed.icon);
                    data.add(row);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("data", data);
            return row;
        });
    }

    private static boolean isLive(Store store, String userId) {
        for (Store.Room room : store.rooms) {
            if (room.live && userId.equals(room.userId)) {
                return true;
            }
        }
        return false;
    }
}
