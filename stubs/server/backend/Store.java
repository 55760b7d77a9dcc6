package backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The backend stand-in's in-memory data. Each command reads and changes it; a test may seed it or
 * read it through the same members.
 */
public class Store {

    public static class User {
        public final String id;
        public String phone;
        public String password;
        public String nickname;
        public String icon = "";
        public String areacode = "86";
        /** The user's level, whether the real name is checked ("1") and whether the user may go live ("1"). */
        public String rule = "1";
        public String isRealName = "0";
        public String liveFlag = "0";
        /** The user's prizes (happy eggs), newest first. */
        public final List<Map<String, Object>> happyEggs = new ArrayList<>();
        /** Unread messages by kind (praise, comment, system, follow). */
        public final Map<String, Integer> unread = new LinkedHashMap<>();
        /** The days (yyyy-MM-dd) the user checked in, oldest first, and the points gained. */
        public final List<String> signDays = new ArrayList<>();
        public int points;

        User(String id) {
            this.id = id;
        }
    }

    /** The newest app version offered by the version command; is_pop "1" prompts the update. */
    public String appVersion = "1.5.2";
    public String appVersionPop = "0";
    public String appDownloadUrl = "";
    /** Ads: each with type (start, pop), category, pic01Img, href, duration. */
    public final List<Map<String, Object>> ads = new ArrayList<>();
    /** Files served under files/NAME (downloads such as a new version). */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** The range of points a live-room sign-in gives. */
    public int signMinPoint = 1;
    public int signMaxPoint = 10;
    /** The numbers random/num gave out; an SMS code is sent only with one of them. */
    public final Set<String> randomCodes = new HashSet<>();
    /** The SMS codes sent, by type and phone ("1:13800000000"; type 1 login, 2 register, 3 new password). */
    public final Map<String, String> verifyCodes = new LinkedHashMap<>();
    private int nextUserId = 10001;

    /** A column of the home lists: type 1 videos, 2 live rooms. */
    public static class Column {
        public String type;
        public String name;
        public String customId;
    }

    /** A live room; live while its anchor streams. A password makes it a password room. */
    public static class Room {
        public String id;
        public String userId;
        public String title;
        public String coverUrl = "";
        public String password = "";
        public String columnId;
        public String areacode = "";
        public String clientIp;
        public String liveKey;
        public String hxChatroomId;
        public int praise;
        public boolean live = true;
        /** The live's state (LiveCommands): started and stopped times (ms, 0 until then), banned. */
        public long startTime;
        public long stopTime;
        public boolean banned;
        /** "1" video, "2" voice with a background picture. */
        public String mode = "1";
        public String imageUrl = "";
        /** The sign-in the anchor set when the live started: kind, points, minutes, times. */
        public final Map<String, String> signIn = new LinkedHashMap<>();
        /** Viewers now in the room, and all who came, by user id in order of coming. */
        public final Set<String> viewers = new java.util.LinkedHashSet<>();
        public final Set<String> allViewers = new java.util.LinkedHashSet<>();
        public final Set<String> muted = new java.util.LinkedHashSet<>();
        public final Set<String> kicked = new java.util.LinkedHashSet<>();
        public final Set<String> assistants = new java.util.LinkedHashSet<>();
        /** The chat's quick replies: id and content. */
        public final List<Map<String, String>> templates = new ArrayList<>();
        /** A room only viewers with their location on may enter. */
        public boolean locationRequired;
    }

    /** A reserved (pre-)live: its setup, its start time (yyyy-MM-dd HH:mm) and who subscribed. */
    public static class PreLive {
        public String id;
        public String userId;
        public String title;
        public String coverUrl = "";
        public String password = "";
        public String columnId;
        public String columnName;
        public String rule = "";
        public String ruleName = "";
        public String startTime;
        public String areacode = "";
        public String locationCode = "";
        public String locationLabel = "";
        public final java.util.Set<String> subscribers = new java.util.LinkedHashSet<>();
    }

    /** A short video. */
    public static class Video {
        public String id;
        public String userId;
        public String title;
        public String coverUrl = "";
        public String videoUrl = "";
        public String columnId;
        public String areacode = "";
        public int praise;
    }

    /** Who follows whom: "followerId>followedId". */
    public final Set<String> follows = new java.util.LinkedHashSet<>();

    public boolean isFollowing(String followerId, String followedId) {
        return follows.contains(followerId + ">" + followedId);
    }

    /** How many follow the user (fans) or whom the user follows. */
    public int fansCount(String userId) {
        int n = 0;
        for (String follow : follows) {
            n += follow.endsWith(">" + userId) ? 1 : 0;
        }
        return n;
    }

    public int followCount(String userId) {
        int n = 0;
        for (String follow : follows) {
            n += follow.startsWith(userId + ">") ? 1 : 0;
        }
        return n;
    }

    /** The reasons a user may report a room or video with, and the reports made. */
    public final List<String> tipoffReasons = new ArrayList<>(java.util.Arrays.asList("色情低俗", "政治敏感", "违法犯罪", "侵犯隐私", "其他"));
    public final List<Map<String, String>> reports = new ArrayList<>();

    public final List<Column> columns = new ArrayList<>();
    /** Live rooms and reservations, newest first. */
    public final List<Room> rooms = new ArrayList<>();
    public final List<PreLive> preLives = new ArrayList<>();
    public final List<Video> videos = new ArrayList<>();
    /** The points of the daily check-in's days 1 to 10 of a streak, the bonus days, the rules page. */
    public int[] signPoints = {1, 2, 3, 4, 5, 6, 10, 7, 8, 20};
    public java.util.Set<Integer> signBonusDays = new java.util.HashSet<>(java.util.Arrays.asList(7, 10));
    public String signRuleUrl = "https://h5.example/sign/rule";
    private int nextId = 1;

    /** A new id for a room, reservation or video. */
    public String newId() {
        return String.valueOf(nextId++);
    }

    public User addUser(String phone, String password) {
        User user = new User(String.valueOf(nextUserId++));
        user.phone = phone;
        user.password = password;
        user.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        users.put(user.id, user);
        return user;
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** A new session token for the user. */
    public String login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    public User userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }
}
