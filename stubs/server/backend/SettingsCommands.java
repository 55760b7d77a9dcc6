package backend;

import java.util.regex.Pattern;

/**
 * The backend stand-in's commands of the settings screens: real-name verification, the
 * application to become an anchor, deleting the account.
 */
final class SettingsCommands {
    /** An ID number: 17 digits and a check character. */
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    private SettingsCommands() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // verifies the user's real name with the ID number
        server.on("push:real_name", request -> {
            Store.User user = request.user();
            String name = request.require("user_name");
            String idCard = request.require("user_card_id");
            if (!validIdCard(idCard)) {
                throw new BackendServer.Fail("身份证号格式不正确");
            }
            user.realName = name;
            user.idCard = idCard.toUpperCase();
            user.isRealName = "1";
            return null;
        });

        // the user's application to become an anchor makes the user one (the login then answers it); the real name comes first
        server.on("push:applylive", request -> {
            Store.User user = request.user();
            if (!"1".equals(user.isRealName)) {
                throw new BackendServer.Fail("请先完成实名认证");
            }
            user.appliedLive = true;
            user.liveFlag = "1";
            return null;
        });

        // deletes the user's account: the user, the sessions and the follows are gone
        server.on("app-api/user/logout", request -> {
            Store.User user = request.user();
            store.users.remove(user.id);
            store.tokens.values().removeIf(user.id::equals);
            store.follows.removeIf(follow -> follow.startsWith(user.id + ">") || follow.endsWith(">" + user.id));
            return "账号已注销";
        });
    }

    /** 17 digits and the check character that their weighted sum gives. */
    static boolean validIdCard(String idCard) {
        if (!ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK.charAt(sum % 11);
    }
}
