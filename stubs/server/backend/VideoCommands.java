package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Short videos: a video's state for its viewer, likes, views, the comments with their replies (written by
 * MessageCommands' vcomment), publishing.
 */
final class VideoCommands {

    private static final int COMMENT_PAGE_SIZE = 10;

    private VideoCommands() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // a video's counts, and whether the viewer (if signed in) likes it, follows its author and subscribed to its reserved live
        server.on("push:videoinfo", request -> {
            Store.Video video = video(store, request.require("video_id"));
            Store.User viewer = store.userByToken(request.get("token"));
            Map<String, Object> row = praiseRow(video, viewer);
            row.put("comment_num", String.valueOf(comments(store, video.id).size()));
            row.put("fans_flag", viewer != null && store.isFollowing(viewer.id, video.userId) ? "1" : "0");
            row.put("href", video.href);
            Store.PreLive preLive = preLive(store, video.preliveId);
            if (preLive != null) {
                row.put("startTime", preLive.startTime);
                row.put("prelive_title", preLive.title);
                row.put("subscribeFlag", viewer != null && preLive.subscribers.contains(viewer.id));
            }
            return row;
        });

        // liking a video (type 1) counts once per user; taking the like back
        server.on("push:praise", request -> {
            Store.User user = request.user();
            if (!"1".equals(request.require("type"))) {
                throw new BackendServer.Fail("不支持的点赞类型");
            }
            Store.Video video = video(store, request.require("object_id"));
            if (video.likers.add(user.id)) {
                video.praise++;
                if (!user.id.equals(video.userId)) {
                    Store.Message message = store.addMessage(video.userId, "PRAISE");
                    message.fromUserId = user.id;
                    message.videoId = video.id;
                }
            }
            return praiseRow(video, user);
        });
        server.on("push:cancel_praise", request -> {
            Store.User user = request.user();
            Store.Video video = video(store, request.require("object_id"));
            if (video.likers.remove(user.id)) {
                video.praise--;
            }
            return praiseRow(video, user);
        });

        // a watched video: every view counts; the user's first watched video does the "video" task, gaining its points
        server.on("push:see_video", request -> {
            Store.User user = request.user();
            Store.Video video = video(store, request.require("video_id"));
            video.views++;
            video.viewers.add(user.id);
            int integral = 0;
            for (Store.Task task : store.tasks) {
                if ("video".equals(task.kind) && task.doneBy.add(user.id)) {
                    PointsCommands.gain(store, user, task.points, task.name);
                    integral += task.points;
                }
            }
            int count = 0;
            for (Store.Video v : store.videos) {
                count += v.viewers.contains(user.id) ? 1 : 0;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("count", String.valueOf(count));
            row.put("integral", String.valueOf(integral));
            return row;
        });

        // a page (from 1) of a video's comments, newest first, each followed by its replies (oldest first)
        server.on("push:commentlist", request -> {
            Store.Video video = video(store, request.require("video_id"));
            List<Store.Comment> all = comments(store, video.id);
            List<Store.Comment> heads = new ArrayList<>();
            for (Store.Comment comment : all) {
                if (comment.fatherId == null) {
                    heads.add(comment);
                }
            }
            List<List<Map<String, Object>>> data = new ArrayList<>();
            for (Store.Comment head : Commands.page(heads, request.intOr("page", 1) - 1, COMMENT_PAGE_SIZE)) {
                List<Map<String, Object>> group = new ArrayList<>();
                group.add(commentRow(store, head));
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (head.id.equals(all.get(i).fatherId)) {
                        group.add(commentRow(store, all.get(i)));
                    }
                }
                data.add(group);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("data", data);
            row.put("total", heads.size());
            return row;
        });

        // publishing a video: it is listed at once (unless secret); its file and cover go up under the keys and tokens answered
        server.on("push:sendvideo", request -> {
            Store.User user = request.user();
            String title = request.require("title_name").trim();
            if (title.isEmpty()) {
                throw new BackendServer.Fail("请输入视频标题");
            }
            Store.Video video = new Store.Video();
            video.id = store.newId();
            video.userId = user.id;
            video.title = title;
            video.columnId = request.require("column_id");
            video.areacode = user.areacode;
            video.secret = "1".equals(request.get("secret"));
            // linked to one of the author's reservations only when the request names it
            for (Store.PreLive preLive : store.preLives) {
                if (preLive.id.equals(request.get("preliveId")) && preLive.userId.equals(user.id)) {
                    video.preliveId = preLive.id;
                }
            }
            String videoName = "video_" + video.id + ".mp4";
            String coverName = "video_cover_" + video.id + ".jpg";
            video.videoUrl = CreateLiveCommands.fileUrl(server, videoName);
            video.coverUrl = CreateLiveCommands.fileUrl(server, coverName);
            store.videos.add(0, video);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("video_id", video.id);
            row.put("video_name", videoName);
            row.put("cover_name", coverName);
            row.put("update_cert", CreateLiveCommands.uploadCert(store, videoName));
            row.put("cover_cert", CreateLiveCommands.uploadCert(store, coverName));
            return row;
        });
    }

    private static Store.Video video(Store store, String id) throws BackendServer.Fail {
        for (Store.Video video : store.videos) {
            if (video.id.equals(id)) {
                return video;
            }
        }
        throw new BackendServer.Fail("视频不存在");
    }

    /** The video's comments and replies, newest first. */
    private static List<Store.Comment> comments(Store store, String videoId) {
        List<Store.Comment> comments = new ArrayList<>();
        for (Store.Comment comment : store.comments) {
            if (videoId.equals(comment.videoId)) {
                comments.add(comment);
            }
        }
        return comments;
    }

    private static Store.PreLive preLive(Store store, String id) {
        for (Store.PreLive preLive : store.preLives) {
            if (preLive.id.equals(id)) {
                return preLive;
            }
        }
        return null;
    }

    private static Map<String, Object> praiseRow(Store.Video video, Store.User viewer) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("praise_num", String.valueOf(video.praise));
        row.put("praise_flag", viewer != null && video.likers.contains(viewer.id) ? "1" : "0");
        return row;
    }

    private static Map<String, Object> commentRow(Store store, Store.Comment comment) {
        Store.User user = store.users.get(comment.userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", user.id);
        row.put("nickname", user.nickname);
        row.put("icon", user.icon);
        row.put("contents", comment.contents);
        row.put("create_time", comment.createTime);
        row.put("father_id", comment.fatherId == null ? comment.id : comment.fatherId);
        return row;
    }
}
