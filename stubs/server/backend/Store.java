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
        /** The WeChat account bound to the user (login, cash-out), if any. */
        public WeChatAccount weChat;
        /** The money the user may cash out to WeChat (yuan), and the cash-outs made. */
        public BigDecimal cash = BigDecimal.ZERO;
        public final List<Map<String, Object>> cashOuts = new ArrayList<>();
        /** The user's prizes (happy eggs), newest first. */
        public final List<Map<String, Object>> happyEggs = new ArrayList<>();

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
}
