package backend;

import java.math.BigDecimal;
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
        /** The verified name and ID number (real_name), and whether the user applied to go live (applylive). */
        public String realName;
        public String idCard;
        public boolean appliedLive;
        /** The WeChat account bound to the user (login, cash-out), if any. */
        public WeChatAccount weChat;
        /** The money the user may cash out to WeChat (yuan), and the cash-outs made. */
        public BigDecimal cash = BigDecimal.ZERO;
        public final List<Map<String, Object>> cashOuts = new ArrayList<>();
        /** The user's prizes (happy eggs), newest first. */
        public final List<Map<String, Object>> happyEggs = new ArrayList<>();
        /** The days (yyyy-MM-dd) the user checked in, oldest first, and the points gained. */
        public final List<String> signDays = new ArrayList<>();
        public int points;
        /** Every point the user ever gained (the levels go by it), the points ledger (newest first), the coins (乐豆). */
        public int exp;
        public final List<Map<String, Object>> pointRecords = new ArrayList<>();
        public int coins;
        /** The profile: sex ("0" unset, "1" male, "2" female), signature, experience, the day registered. */
        public String sex = "0";
        public String resume = "";
        public final String createTime = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        /** The user's own invite code, who invited the user (fill_invite) and when. */
        public String inviteCode;
        public String invitedBy;
        public String invitedTime;
        /** The goods tickets won by inviting (ticketId, ticketName, createTime, verifyFlag "1" once used, verifyName, verifyTime). */
        public final List<Map<String, Object>> inviteTickets = new ArrayList<>();
        /** The phone numbers in the user's contacts, the videos collected (ids, newest first). */
        public final List<String> contacts = new ArrayList<>();
        public final List<String> collections = new ArrayList<>();
        /** The user's past lives, newest first (title_name, cover_url, start_time, play_time, pcount). */
        public final List<Map<String, Object>> liveRecords = new ArrayList<>();

        User(String id) {
            this.id = id;
        }
    }

    /** A WeChat account as WeChat's sign-in service tells it to the backend for an auth code. */
    public static class WeChatAccount {
        public final String openId;
        public final String unionId;
        public final String nickname;

        public WeChatAccount(String openId, String unionId, String nickname) {
            this.openId = openId;
            this.unionId = unionId;
            this.nickname = nickname;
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
    /** The levels (rule ids from 1): their names and the experience each starts at. */
    public String[] levelNames = {"白铁", "青铜", "琥珀", "白银", "黄金", "铂金", "翡翠", "钻石", "超钻", "宝石", "至尊"};
    public int[] levelExp = {0, 100, 300, 600, 1000, 2000, 4000, 8000, 15000, 30000, 50000};
    /** The points a coin (乐豆) costs in an exchange, and a yuan in a cash-out. */
    public int pointCoinRatio = 100;
    public int pointCashRatio = 100;
    /** The range of points a live-room sign-in gives. */
    public int signMinPoint = 1;
    public int signMaxPoint = 10;
    /** The numbers random/num gave out; an SMS code is sent only with one of them. */
    public final Set<String> randomCodes = new HashSet<>();
    /** The SMS codes sent, by type and phone ("1:13800000000"; type 1 login, 2 register, 3 new password). */
    public final Map<String, String> verifyCodes = new LinkedHashMap<>();
    /** The auth codes WeChat gave the app (each names an account, once) and the accounts they named, by openId. */
    public final Map<String, WeChatAccount> weChatCodes = new LinkedHashMap<>();
    public final Map<String, WeChatAccount> weChatAccounts = new LinkedHashMap<>();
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
        /** The viewer levels admitted ("lowest,highest" rule ids) and their label; where it is; 1 landscape. */
        public String rule = "";
        public String ruleName = "";
        public String locationCode = "";
        public String locationLabel = "";
        public String landscapeFlag = "0";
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
        /** The users who liked it. */
        public final Set<String> likers = new java.util.LinkedHashSet<>();
        /** Its views, and who has watched it. */
        public int views;
        public final Set<String> viewers = new java.util.LinkedHashSet<>();
        /** Seen by its author only; an ad (its link); the reserved live it belongs to. */
        public boolean secret;
        public boolean ads;
        public String href = "";
        public String preliveId;
    }

    /** Fan groups: "fanId>anchorId" for each member of an anchor's fan group. */
    public final Set<String> fanGroups = new java.util.LinkedHashSet<>();

    /** A points task: done for a user today by kind (sign: checked in today, follow: follows someone) or listed in doneBy. */
    public static class Task {
        public String id;
        public String name;
        public String kind;
        public int points;
        public final Set<String> doneBy = new java.util.LinkedHashSet<>();

        Task(String id, String name, String kind, int points) {
            this.id = id;
            this.name = name;
            this.kind = kind;
            this.points = points;
        }
    }

    public final List<Task> tasks = new ArrayList<>(java.util.Arrays.asList(
            new Task("1", "每日签到", "sign", 1), new Task("2", "关注一位主播", "follow", 2), new Task("3", "观看视频", "video", 5)));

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

    /**
     * A message to a user: what another user did (PRAISE a like, COMMENT a comment or reply,
     * FOLLOW) or a notice (SYSTEM, YUYUE, ZHUBO, ORDER, COUPON, COIN, HUODONG), unread until read.
     */
    public static class Message {
        public String id;
        public String userId;
        public String type;
        public String fromUserId;
        public String title = "";
        public String content = "";
        public String link;
        public String videoId;
        public String commentId;
        public String createTime;
        public boolean read;
    }

    /** A comment on a video; a reply names its comment (fatherId), a comment has none. */
    public static class Comment {
        public String id;
        public String videoId;
        public String userId;
        public String fatherId;
        public String contents;
        public String createTime;
    }

    /** Messages and comments, newest first. */
    public final List<Message> messages = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();

    /** A new unread message of the type for the user, made now. */
    public Message addMessage(String userId, String type) {
        Message message = new Message();
        message.id = newId();
        message.userId = userId;
        message.type = type;
        message.createTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date());
        messages.add(0, message);
        return message;
    }

    /** The user's unread messages of the type, or of all types (null). */
    public int unread(String userId, String type) {
        int n = 0;
        for (Message message : messages) {
            n += !message.read && message.userId.equals(userId) && (type == null || type.equals(message.type)) ? 1 : 0;
        }
        return n;
    }
    /** The reasons a user may report a room or video with, and the reports made. */
    public final List<String> tipoffReasons = new ArrayList<>(java.util.Arrays.asList("色情低俗", "政治敏感", "违法犯罪", "侵犯隐私", "其他"));
    public final List<Map<String, String>> reports = new ArrayList<>();

    public final List<Column> columns = new ArrayList<>();
    /** The area tree live/areaJson answers (as the app's JsonDq: root.province[].city[].district[]); none: the app uses its own. */
    public Object areaTree;
    /** The upload certificates handed out (Qiniu upload tokens): the key each one lets a file be stored under ("": any key). */
    public final Map<String, String> uploadTokens = new LinkedHashMap<>();
    /** Live rooms and reservations, newest first. */
    public final List<Room> rooms = new ArrayList<>();
    public final List<PreLive> preLives = new ArrayList<>();
    public final List<Video> videos = new ArrayList<>();
    /** The points of the daily check-in's days 1 to 10 of a streak, the bonus days, the rules page. */
    public int[] signPoints = {1, 2, 3, 4, 5, 6, 10, 7, 8, 20};
    public java.util.Set<Integer> signBonusDays = new java.util.HashSet<>(java.util.Arrays.asList(7, 10));
    public String signRuleUrl = "https://h5.example/sign/rule";
    /** The page an invite link opens; the inviter's code follows it. */
    public String inviteShareUrl = "https://h5.example/invite?code=";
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
        user.inviteCode = "YQ" + user.id;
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

    public User userByWeChat(String openId) {
        for (User user : users.values()) {
            if (user.weChat != null && user.weChat.openId.equals(openId)) {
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

    /**
     * Goods for sale in live rooms, one per spec (unit) of a product: the live price, the fan
     * group's price (0: none), the stock, the most one user may buy (0: no limit).
     */
    public static class Goods {
        public String productId;
        public String unitId;
        public String zhuboUserId;
        public String name;
        public String imgUrl = "";
        public String spec;
        public BigDecimal price;
        public BigDecimal fanPrice = BigDecimal.ZERO;
        public int stock;
        public int limit;
        public int presellFlag;
    }

    /** A delivery address of a user. */
    public static class Address {
        public String id;
        public String userId;
        public String receiveName;
        public String receiveMobile;
        public String receiveArea;
        public String province;
        public String city;
        public String receiveAddress;
        public boolean isDefault;
    }

    /** A store where buyers pick up their goods. */
    public static class PickupStore {
        public String id;
        public String name;
        public String mobile = "";
        public String area = "";
        public String address = "";
        public String province = "";
        public String city = "";
        public String region = "";
        public String locationX = "";
        public String locationY = "";
    }

    /** A user's coupon: takes amount off goods worth at least fullAmount; state 1 unused, 2 used, 3 expired. */
    public static class Coupon {
        public String id;
        public String userId;
        public String name;
        public BigDecimal amount;
        public BigDecimal fullAmount = BigDecimal.ZERO;
        public String productId;
        public String state = "1";
        public String endTime = "";
    }

    /**
     * An order: state 100 unpaid, 205 paid, 300 sent, 900 done; deliveryState 0 pickup (addressId
     * is then the store's), 1 delivery; totalPrice = goods - coupons + delivery. Each payment
     * request made for it is kept in prepayIds.
     */
    public static class Order {
        public String id;
        public String orderNo;
        public String userId;
        public String zhuboId;
        public String liveId;
        public String state = "100";
        public String deliveryState;
        public String addressId;
        public BigDecimal deliveryPrice;
        public BigDecimal totalPrice;
        public String remark;
        public String time;
        public final List<OrderDetail> details = new ArrayList<>();
        public final List<String> prepayIds = new ArrayList<>();
    }

    public static class OrderDetail {
        public Goods goods;
        public int buyCnt;
        public BigDecimal price;
        public BigDecimal totalPrice;
        public String couponId;
        public BigDecimal couponUsedAmount = BigDecimal.ZERO;
    }

    public final List<Goods> goods = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<PickupStore> pickupStores = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    /** Orders, newest first. */
    public final List<Order> orders = new ArrayList<>();
    /** The delivery price of an order sent to an address. */
    public BigDecimal deliveryPrice = new BigDecimal("10.00");
    /** The app's WeChat Pay account: app id, merchant id and the merchant's signing key. */
    public String weChatAppId = "YOUR_WECHAT_APP_ID";
    public String weChatMerchantId = "1900000109";
    public String weChatPayKey = "stand-in-merchant-key";
}
