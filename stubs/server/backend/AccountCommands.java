package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * The backend stand-in's account commands: the number for an SMS code request, SMS codes,
 * login by code or password, registration, a new password, logout.
 */
final class AccountCommands {
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Random RANDOM = new Random();

    private AccountCommands() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // a number the app sends back with its SMS code request
        server.on("app-api/random/num", request -> {
            String number = String.valueOf(100000 + RANDOM.nextInt(900000));
            store.randomCodes.add(number);
            return number;
        });

        // an SMS code to the phone, for login (1), registration (2) or a new password (3)
        server.on("push:verify", request -> {
            String phone = phone(request);
            String type = request.require("type");
            if (!store.randomCodes.contains(request.get("randomCode"))) {
                throw new BackendServer.Fail("请求无效，请重新进入页面");
            }
            boolean known = store.userByPhone(phone) != null;
            if (type.equals("2") && known) {
                throw new BackendServer.Fail("该手机号已注册");
            }
            if ((type.equals("1") || type.equals("3")) && !known) {
                throw new BackendServer.Fail("该手机号未注册");
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            store.verifyCodes.put(type + ":" + phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            return null;
        });

        server.on("push:vc_login", request -> {
            String phone = phone(request);
            checkCode(store, "1", phone, request.require("code"));
            return loginRow(store, store.userByPhone(phone));
        });

        server.on("push:pw_login", request -> {
            Store.User user = store.userByPhone(phone(request));
            if (user == null || !user.password.equals(request.require("password"))) {
                throw new BackendServer.Fail("账号或密码错误");
            }
            return loginRow(store, user);
        });

        server.on("push:web_register", request -> {
            String phone = phone(request);
            String password = request.require("password");
            if (store.userByPhone(phone) != null) {
                throw new BackendServer.Fail("该手机号已注册");
            }
            checkCode(store, "2", phone, request.require("verify_code"));
            Store.User user = store.addUser(phone, password);
            if (request.get("areacode") != null) {
                user.areacode = request.get("areacode");
            }
            // an inviter's code names the inviter, as fill_invite does; an empty or unknown one names none
            for (Store.User inviter : store.users.values()) {
                if (inviter != user && inviter.inviteCode.equals(request.get("inv_code"))) {
                    user.invitedBy = inviter.id;
                    user.invitedTime = PersonalListCommands.now();
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("hx_uuid", user.phone);
            return row;
        });

        server.on("push:find_pw", request -> {
            String phone = phone(request);
            String password = request.require("password");
            checkCode(store, "3", phone, request.require("verify_code"));
            store.userByPhone(phone).password = password;
            return null;
        });

        server.on("push:out_login", request -> {
            request.user();
            store.tokens.remove(request.get("token"));
            return null;
        });
    }

    static String phone(BackendServer.Request request) throws BackendServer.Fail {
        String phone = request.require("phone");
        if (!PHONE.matcher(phone).matches()) {
            throw new BackendServer.Fail("手机号格式不正确");
        }
        return phone;
    }

    /** The SMS code last sent to the phone for this purpose; a used one is gone. */
    static void checkCode(Store store, String type, String phone, String code) throws BackendServer.Fail {
        if (!code.equals(store.verifyCodes.get(type + ":" + phone))) {
            throw new BackendServer.Fail("验证码错误");
        }
        store.verifyCodes.remove(type + ":" + phone);
    }

    /** A new session; the chat account is the phone (the app signs in to chat with it). */
    static Map<String, Object> loginRow(Store store, Store.User user) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", user.phone);
        row.put("areacode", user.areacode);
        row.put("token", store.login(user));
        row.put("user_id", user.id);
        row.put("hx_uuid", user.phone);
        row.put("icon", user.icon);
        row.put("nickname", user.nickname);
        row.put("rule", user.rule);
        row.put("is_real_name", user.isRealName);
        row.put("live_flag", user.liveFlag);
        row.put("alb_id", user.id);
        return row;
    }
}
