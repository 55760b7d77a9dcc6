package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Messages (the message centre's notices, likes, comments and replies, read flags) and comments on
 * videos: vcomment stores a comment or a reply and tells the video's owner or the comment's writer.
 */
final class MessageCommands {

    /** The kinds listed on their own pages, not among the message centre's notices. */
    private static final List<String> OWN_PAGES = Arrays.asList("PRAISE", "COMMENT", "FOLLOW");

    private MessageCommands() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // the user's notices, or those of one type: page from 1, 20 a page
        server.on("app-api/message", request -> {
            Store.User user = request.user();
            String type = request.get("type");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Message message : store.messages) {
                boolean listed = type == null || type.isEmpty() ? !OWN_PAGES.contains(message.type) : type.equals(message.type);
                if (listed && message.userId.equals(user.id)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("messageExtId", message.id);
                    row.put("type", message.type);
                    row.put("readFlag", message.read ? "1" : "0");
                    row.put("title", message.title);
                    row.put("content", message.content);
                    row.put("link", message.link);
                    row.put("createTime", message.createTime);
                    rows.add(row);
                }
            }
            return pageRow(rows, request, "totalElements");
        });

        // one of the user's messages read
        server.on("app-api/message/read", request -> {
            Store.User user = request.user();
            String id = request.require("msgExtId");
            for (Store.Message message : store.messages) {
                if (message.id.equals(id) && message.userId.equals(user.id)) {
                    message.read = true;
                    return null;
                }
            }
            throw new BackendServer.Fail("消息不存在");
        });

        // all the user's messages of one type read
        server.on("app-api/message/readType", request -> {
            Store.User user = request.user();
            String type = request.require("type");
            for (Store.Message message : store.messages) {
                if (message.userId.equals(user.id) && type.equals(message.type)) {
                    message.read = true;
                }
            }
            return null;
        });

        // who liked which of the user's videos
        server.on("push:get_praise_message", request -> {
            Store.User user = request.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Message message : store.messages) {
                if (message.userId.equals(user.id) && "PRAISE".equals(message.type)) {
                    Map<String, Object> row = writerRow(store, message.fromUserId);
                    row.put("create_time", message.createTime);
                    putVideo(store, row, message.videoId);
                    rows.add(row);
                }
            }
            return pageRow(rows, request, "total");
        });

        // the comments on the user's videos and the replies to the user's comments
        server.on("push:get_comment_first_message", request -> {
            Store.User user = request.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Message message : store.messages) {
                Store.Comment comment = comment(store, message.commentId);
                if (message.userId.equals(user.id) && "COMMENT".equals(message.type) && comment != null) {
                    rows.add(commentRow(store, comment));
                }
            }
            return pageRow(rows, request, null);
        });

        // the replies under a comment, oldest first
        server.on("push:get_comment_sec_message", request -> {
            request.user();
            Store.Comment father = comment(store, request.require("father_id"));
            if (father == null) {
                throw new BackendServer.Fail("评论不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = store.comments.size() - 1; i >= 0; i--) {
                if (father.id.equals(store.comments.get(i).fatherId)) {
                    rows.add(commentRow(store, store.comments.get(i)));
                }
            }
            return pageRow(rows, request, "total");
        });

        // a comment on a video, or a reply under a comment (father_id); the video's owner or the
        // comment's writer gets a message
        server.on("push:vcomment", request -> {
            Store.User user = request.user();
            String contents = request.require("contents");
            String videoId = request.require("video_id");
            Store.Video video = null;
            for (Store.Video v : store.videos) {
                video = v.id.equals(videoId) ? v : video;
            }
            if (video == null) {
                throw new BackendServer.Fail("视频不存在");
            }
            String fatherId = request.get("father_id");
            Store.Comment father = null;
            if (fatherId != null && !fatherId.isEmpty() && !"0".equals(fatherId)) {
                father = comment(store, fatherId);
                if (father == null || !father.videoId.equals(videoId)) {
                    throw new BackendServer.Fail("评论不存在");
                }
            }
            Store.Comment comment = new Store.Comment();
            comment.id = store.newId();
            comment.videoId = videoId;
            comment.userId = user.id;
            // replies stay one level deep, under the first comment of the thread
            comment.fatherId = father == null ? null : father.fatherId != null ? father.fatherId : father.id;
            comment.contents = contents;
            comment.createTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date());
            store.comments.add(0, comment);
            String to = father == null ? video.userId : father.userId;
            if (!user.id.equals(to)) {
                Store.Message message = store.addMessage(to, "COMMENT");
                message.fromUserId = user.id;
                message.videoId = videoId;
                message.commentId = comment.id;
                message.content = contents;
            }
            return null;
        });
    }

    private static Store.Comment comment(Store store, String id) {
        for (Store.Comment comment : store.comments) {
            if (comment.id.equals(id)) {
                return comment;
            }
        }
        return null;
    }

    private static Map<String, Object> writerRow(Store store, String userId) {
        Store.User writer = store.users.get(userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", userId);
        row.put("nickname", writer == null ? "" : writer.nickname);
        row.put("icon", writer == null ? "" : writer.icon);
        return row;
    }

    private static void putVideo(Store store, Map<String, Object> row, String videoId) {
        row.put("video_id", videoId);
        for (Store.Video video : store.videos) {
            if (video.id.equals(videoId)) {
                row.put("cover_url", video.coverUrl);
            }
        }
    }

    /** A comment as the message pages show it; father_id names its thread's first comment. */
    private static Map<String, Object> commentRow(Store store, Store.Comment comment) {
        Map<String, Object> row = writerRow(store, comment.userId);
        row.put("father_id", comment.fatherId == null ? comment.id : comment.fatherId);
        row.put("contents", comment.contents);
        row.put("create_time", comment.createTime);
        putVideo(store, row, comment.videoId);
        return row;
    }

    /** One page (from 1, 20 a page) as data, with the count of all rows under the given key. */
    private static Map<String, Object> pageRow(List<Map<String, Object>> rows, BackendServer.Request request, String totalKey) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("data", Commands.page(rows, request.intOr("page", 1) - 1, 20));
        if (totalKey != null) {
            row.put(totalKey, rows.size());
        }
        return row;
    }
}
