package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Following users: follow (type 1; the first follow gains the "follow" task's points) and unfollow (type 0).
 */
final class FollowCommands {

    private FollowCommands() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        server.on("push:follow", request -> {
            Store.User user = request.user();
            Store.User followed = store.users.get(request.require("follow_user_id"));
            if (followed == null) {
                throw new BackendServer.Fail("用户不存在");
            }
            if (followed == user) {
                throw new BackendServer.Fail("不能关注自己");
            }
            String follow = user.id + ">" + followed.id;
            if ("1".equals(request.require("type"))) {
                if (store.follows.add(follow)) {
                    store.addMessage(followed.id, "FOLLOW").fromUserId = user.id;
                    // the first follow does the "follow" task, gaining its points once
                    for (Store.Task task : store.tasks) {
                        if ("follow".equals(task.kind) && task.doneBy.add(user.id)) {
                            PointsCommands.gain(store, user, task.points, task.name);
                        }
                    }
                }
            } else {
                store.follows.remove(follow);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("fans_count", String.valueOf(store.fansCount(followed.id)));
            return row;
        });
    }
}
