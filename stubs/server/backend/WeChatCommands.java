package backend;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend stand-in's WeChat commands: login with a WeChat auth code, binding a phone to a
 * WeChat account (or registering with it), binding WeChat to the logged-in user, and cash-out to
 * the bound WeChat account. The auth codes are WeChat's: they are in Store.weChatCodes, where the
 * party playing WeChat puts them, each naming a WeChat account.
 */
final class WeChatCommands {

    private WeChatCommands() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // login with an auth code: a bound account logs in; an unbound one gets its identity back to bind a phone
        server.on("app-api/wxLogin", request -> {
            Store.WeChatAccount account = account(store, request.require("code"));
            Store.User user = store.userByWeChat(account.openId);
            if (user == null) {
                throw new BackendServer.Fail("2", "请绑定手机号", identity(account));
            }
            Map<String, Object> row = AccountCommands.loginRow(store, user);
            row.putAll(identity(account));
            return row;
        });

        // binds the WeChat account to the phone's user (an SMS login code) or to a new user (a registration code)
        server.on("app-api/wxRegisterAndLogin", request -> {
            Store.WeChatAccount account = store.weChatAccounts.get(request.require("openId"));
            if (account == null) {
                throw new BackendServer.Fail("微信授权已失效，请重新授权");
            }
            String phone = AccountCommands.phone(request);
            Store.User user = store.userByPhone(phone);
            if (user != null) {
                AccountCommands.checkCode(store, "1", phone, request.require("verify_code"));
            } else {
                String password = request.require("password");
                AccountCommands.checkCode(store, "2", phone, request.require("verify_code"));
                user = store.addUser(phone, password);
                if (request.get("areacode") != null) {
                    user.areacode = request.get("areacode");
                }
            }
            bind(store, user, account);
            Map<String, Object> row = AccountCommands.loginRow(store, user);
            row.putAll(identity(account));
            return row;
        });

        // binds the WeChat account of an auth code to the logged-in user
        server.on("app-api/wxAuthorize", request -> {
            Store.User user = request.user();
            Store.WeChatAccount account = account(store, request.require("code"));
            bind(store, user, account);
            Map<String, Object> row = identity(account);
            row.put("nickname", account.nickname);
            return row;
        });

        // cash-out of part of the user's money to the bound WeChat account
        server.on("push:take_money", request -> {
            Store.User user = request.user();
            if (user.weChat == null || !user.weChat.openId.equals(request.get("openid"))) {
                throw new BackendServer.Fail("请先绑定微信");
            }
            BigDecimal cash;
            try {
                cash = new BigDecimal(request.require("cash"));
            } catch (NumberFormatException e) {
                throw new BackendServer.Fail("提现金额有误");
            }
            if (cash.signum() <= 0) {
                throw new BackendServer.Fail("提现金额有误");
            }
            if (cash.compareTo(user.cash) > 0) {
                throw new BackendServer.Fail("余额不足");
            }
            user.cash = user.cash.subtract(cash);
            Map<String, Object> cashOut = new LinkedHashMap<>();
            cashOut.put("cash", cash);
            cashOut.put("openid", user.weChat.openId);
            cashOut.put("branch_flag", request.get("branch_flag"));
            cashOut.put("change_id", request.get("change_id"));
            user.cashOuts.add(cashOut);
            return null;
        });
    }

    /** The WeChat account an auth code names; a code serves once. */
    private static Store.WeChatAccount account(Store store, String code) throws BackendServer.Fail {
        Store.WeChatAccount account = store.weChatCodes.remove(code);
        if (account == null) {
            throw new BackendServer.Fail("微信授权失败");
        }
        store.weChatAccounts.put(account.openId, account);
        return account;
    }

    /** A WeChat account belongs to one user. */
    private static void bind(Store store, Store.User user, Store.WeChatAccount account) throws BackendServer.Fail {
        Store.User holder = store.userByWeChat(account.openId);
        if (holder != null && holder != user) {
            throw new BackendServer.Fail("该微信已绑定其他账号");
        }
        user.weChat = account;
    }

    private static Map<String, Object> identity(Store.WeChatAccount account) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("openId", account.openId);
        row.put("unionId", account.unionId);
        return row;
    }
}
