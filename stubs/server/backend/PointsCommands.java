package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Points, levels and what points buy: the points ledger (self_integral, integralrecord), the levels
 * (rulelist, user_rank), exchanging points for coins (pointcoin/...) and turning points into cash
 * to take out (change_branch; take_money then pays it to WeChat).
 */
public final class PointsCommands {

    private PointsCommands() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // the levels: rule id, name, number and the experience each starts at
        server.on("push:rulelist", request -> {
            List<Map<String, Object>> levels = new ArrayList<>();
            for (int i = 0; i < store.levelNames.length; i++) {
                Map<String, Object> level = new LinkedHashMap<>();
                level.put("rule_id", String.valueOf(i + 1));
                level.put("name", store.levelNames[i]);
                level.put("level", String.valueOf(i + 1));
                level.put("exp_value", String.valueOf(store.levelExp[i]));
                levels.add(level);
            }
            return one("data", levels);
        });

        // the user's level, the way to the next one and when the user registered
        server.on("push:user_rank", request -> {
            Store.User user = request.user();
            int level = level(store, user.exp);
            int next = Math.min(level + 1, store.levelNames.length);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("nickname", user.nickname);
            row.put("icon", user.icon);
            row.put("alb_id", user.id);
            row.put("ugrade", String.valueOf(level));
            row.put("next_ugrade", String.valueOf(next));
            row.put("next_lowerlimit_integral", String.valueOf(store.levelExp[next - 1]));
            row.put("sub_integral", String.valueOf(Math.max(0, store.levelExp[next - 1] - user.exp)));
            row.put("int_value", String.valueOf(user.exp));
            row.put("surplus_int_value", String.valueOf(user.points));
            row.put("create_time", user.createTime);
            return row;
        });

        // the points records, 10 a page from 1: type 1 all, 2 income, 3 spend; with the balances
        server.on("push:self_integral", request -> {
            Store.User user = request.user();
            String type = request.require("type");
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> record : user.pointRecords) {
                boolean spend = String.valueOf(record.get("value")).startsWith("-");
                if (type.equals("1") || type.equals("3") == spend) {
                    records.add(record);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("int_value", String.valueOf(user.exp));
            row.put("surplus_int_value", String.valueOf(user.points));
            row.put("chanage_cash", user.cash.setScale(2, RoundingMode.DOWN).toPlainString());
            row.put("data", Commands.page(records, request.intOr("page", 1) - 1, 10));
            row.put("total", records.size());
            return row;
        });

        // the integral (type 1: every record) or experience (type 2: what was gained) records, 20 a page from 1
        server.on("push:integralrecord", request -> {
            Store.User user = request.user();
            boolean experience = "2".equals(request.require("type"));
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> record : user.pointRecords) {
                if (!experience || !String.valueOf(record.get("value")).startsWith("-")) {
                    records.add(record);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("data", Commands.page(records, request.intOr("page", 1) - 1, 20));
            row.put("total", records.size());
            return row;
        });

        // the points the user may exchange and what a coin costs
        server.on("app-api/pointcoin/pointcoin", request -> coinRow(store, request.user()));

        // spends exchangePoint points (whole coins only) for coins
        server.on("app-api/pointcoin/pointexchangecoin", request -> {
            Store.User user = request.user();
            int points = request.intOr("exchangePoint", 0);
            if (points <= 0 || points % store.pointCoinRatio != 0) {
                throw new BackendServer.Fail("兑换积分有误");
            }
            if (points > user.points) {
                throw new BackendServer.Fail("积分不足");
            }
            spend(user, points, "兑换乐豆");
            user.coins += points / store.pointCoinRatio;
            return coinRow(store, user);
        });

        // turns integral points into cash the user may take out (take_money with the change_id)
        server.on("push:change_branch", request -> {
            Store.User user = request.user();
            int points = request.intOr("integral", 0);
            if (points <= 0) {
                throw new BackendServer.Fail("提现积分有误");
            }
            if (points > user.points) {
                throw new BackendServer.Fail("可提现积分不足");
            }
            BigDecimal cash = new BigDecimal(points).divide(new BigDecimal(store.pointCashRatio), 2, RoundingMode.DOWN);
            spend(user, points, "积分提现");
            user.cash = user.cash.add(cash);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("change_id", store.newId());
            row.put("cash", cash.toPlainString());
            return row;
        });
    }

    /** Points gained (check-in, tasks): the balance, the experience and so the level go up. */
    public static void gain(Store store, Store.User user, int points, String title) {
        user.points += points;
        user.exp += points;
        user.rule = String.valueOf(level(store, user.exp));
        record(user, "+" + points, title);
    }

    private static void spend(Store.User user, int points, String title) {
        user.points -= points;
        record(user, "-" + points, title);
    }

    private static void record(Store.User user, String value, String title) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("title", title);
        record.put("value", value);
        record.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        user.pointRecords.add(0, record);
    }

    /** The rule id of the highest level the experience reaches. */
    private static int level(Store store, int exp) {
        int level = 1;
        while (level < store.levelExp.length && exp >= store.levelExp[level]) {
            level++;
        }
        return level;
    }

    private static Map<String, Object> coinRow(Store store, Store.User user) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("integralVal", user.points);
        row.put("pointExchangeCoinRatio", store.pointCoinRatio);
        return row;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(key, value);
        return row;
    }
}
