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
        AccountCommands.register(server);
        HomeCommands.register(server);
        FollowCommands.register(server);
        CreateLiveCommands.register(server);
        PointsCommands.register(server);
        WeChatCommands.register(server);
        SettingsCommands.register(server);
        AttentionCommands.register(server);
        MessageCommands.register(server);
        PersonalCommands.register(server);
        PersonalListCommands.register(server);
        VideoCommands.register(server);
        OrderCommands.register(server);
        LiveCommands.register(server);
        RewardCommands.register(server);
        LiveSignCommands.register(server);
        ShopCommands.register(server);
        RedPacketCommands.register(server);

        // the newest version of the app for the phone's system (os 1: Android)
        server.on("push:version", request -> {
            request.require("os");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("version", store.appVersion);
            row.put("is_pop", store.appVersionPop);
            row.put("download_url", store.appDownloadUrl);
            return row;
        });

        // the ads of one type (start: the start screen's, pop: the floating ones), of one category if given
        server.on("app-api/ads", request -> {
            String type = request.require("type");
            String category = request.get("category");
            List<Map<String, Object>> matching = new ArrayList<>();
            for (Map<String, Object> ad : store.ads) {
                if (type.equals(ad.get("type")) && (category == null || category.equals(ad.get("category")))) {
                    matching.add(ad);
                }
            }
            return matching;
        });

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
