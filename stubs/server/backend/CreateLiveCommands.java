package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Creating a live room: the area tree (live/areaJson), reserving a live and changing the reservation
 * (addPrelive, updPrelive), and the upload of a cover (Qiniu's form upload) under the certificate
 * those hand out for it; createliveroom (HomeCommands) hands out the room's certificate, which allows
 * any key (the cover, the voice mode's background). The viewer levels (rulelist) are PointsCommands'.
 */
final class CreateLiveCommands {

    private CreateLiveCommands() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // the provinces, cities and districts a room can be placed in (none: the app uses its own)
        server.on("app-api/live/areaJson", request -> {
            request.user();
            return store.areaTree;
        });

        // reserving a live, and changing one's own reservation; each hands out a certificate for its cover
        server.on("app-api/addPrelive", request -> {
            Store.User user = request.user();
            Store.PreLive preLive = new Store.PreLive();
            preLive.id = store.newId();
            preLive.userId = user.id;
            fill(store, preLive, request);
            store.preLives.add(0, preLive);
            return reservation(server, preLive);
        });
        server.on("app-api/updPrelive", request -> {
            Store.User user = request.user();
            String id = request.require("id");
            for (Store.PreLive preLive : store.preLives) {
                if (preLive.id.equals(id)) {
                    if (!user.id.equals(preLive.userId)) {
                        throw new BackendServer.Fail("不是你的预约");
                    }
                    fill(store, preLive, request);
                    return reservation(server, preLive);
                }
            }
            throw new BackendServer.Fail("预约不存在");
        });

        // Qiniu's form upload: the file is stored under the key its certificate was handed out for, or any key
        // (a room's certificate)
        server.on("qiniu:upload", request -> {
            String scope = store.uploadTokens.get(request.get("token"));
            String key = request.get("key");
            byte[] file = request.files.get("file");
            if (scope == null) {
                return new BackendServer.Raw(401, error("bad token"));
            }
            if (!scope.isEmpty() && !scope.equals(key)) {
                return new BackendServer.Raw(403, error("key doesn't match with scope"));
            }
            if (file == null || file.length == 0) {
                return new BackendServer.Raw(400, error("file is empty"));
            }
            store.files.put(key, file);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("key", key);
            row.put("hash", sha1(file));
            return new BackendServer.Raw(200, row);
        });
    }

    /**
     * A new upload certificate for one file key, or for any key of the bucket (null: a room's certificate), in
     * Qiniu's upload token form "access key:signature:policy".
     */
    static String uploadCert(Store store, String key) {
        String policy = "{\"scope\":\"covers" + (key == null ? "" : ":" + key) + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String token = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        store.uploadTokens.put(token, key == null ? "" : key);
        return token;
    }

    /** Where the file stored under the key is served. */
    static String fileUrl(BackendServer server, String key) {
        return server.baseUrl() + "/files/" + key;
    }

    private static void fill(Store store, Store.PreLive preLive, BackendServer.Request request) throws BackendServer.Fail {
        preLive.title = request.require("title");
        try {
            SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            preLive.startTime = minutes.format(minutes.parse(request.require("startTime")));
        } catch (ParseException e) {
            throw new BackendServer.Fail("请选择预约时间");
        }
        preLive.columnId = request.require("columnId");
        preLive.columnName = "";
        for (Store.Column column : store.columns) {
            if (preLive.columnId.equals(column.customId)) {
                preLive.columnName = column.name;
            }
        }
        preLive.password = valueOr(request.get("password"));
        preLive.rule = valueOr(request.get("rule"));
        preLive.ruleName = valueOr(request.get("ruleName"));
        preLive.areacode = valueOr(request.get("areacode"));
        preLive.locationCode = valueOr(request.get("locationCode"));
        preLive.locationLabel = valueOr(request.get("locationLabel"));
    }

    /** The reservation as the app reads it back, with a new key and certificate for its cover. */
    private static Map<String, Object> reservation(BackendServer server, Store.PreLive preLive) {
        String coverName = "cover_prelive_" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        preLive.coverUrl = fileUrl(server, coverName);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("title", preLive.title);
        row.put("startTime", preLive.startTime);
        row.put("cover_name", coverName);
        row.put("update_cert", uploadCert(server.store(), coverName));
        return row;
    }

    private static String valueOr(String value) {
        return value == null ? "" : value;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("error", message);
        return row;
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
