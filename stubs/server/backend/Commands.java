package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The commands the backend stand-in answers, each doing its work over the store.
 */
final class Commands {

    private Commands() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // happy eggs (prizes): page from 1, 20 a page, optionally only those of one flag
        server.on("push:game", request -> {
            Store.User user = request.user();
            String flag = request.get("flag");
            List<Map<String, Object>> matching = new ArrayList<>();
            for (Map<String, Object> egg : user.happyEggs) {
                if (flag == null || flag.equals(egg.get("flag"))) {
                    matching.add(egg);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("data", page(matching, request.intOr("page", 1) - 1, 20));
            row.put("total", String.valueOf(matching.size()));
            return row;
        });

        // the range of points that a live-room sign-in gives
        server.on("app-api/live/liveInfo", request -> {
            request.user();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("signMinPoint", store.signMinPoint);
            row.put("signMaxPoint", store.signMaxPoint);
            return row;
        });
    }

    /** One page (from 0) of a list. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
