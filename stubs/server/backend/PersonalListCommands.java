package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The me tab's lists: filling in an inviter's code (fill_invite) and what inviting brought
 * (share_friends), the contacts who use the app (contactsfriend), collected videos
 * (collectionlist), past lives (liverecord) and coupons by state (shop-api shop/coupon/user/list).
 */
final class PersonalListCommands {

    private static final int PAGE_SIZE = 20;

    private PersonalListCommands() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // the user names who invited them, once; the inviter's code must be another user's
        server.on("push:fill_invite", request -> {
            Store.User user = request.user();
            String code = request.get("invite_code");
            Store.User inviter = null;
            for (Store.User other : store.users.values()) {
                if (other.inviteCode.equals(code)) {
                    inviter = other;
                }
            }
            if (inviter == null) {
                throw new BackendServer.Fail("邀请码不存在");
            }
            if (inviter == user) {
                throw new BackendServer.Fail("不能填写自己的邀请码");
            }
            if (user.invitedBy != null) {
                throw new BackendServer.Fail("您已填写过邀请码");
            }
            user.invitedBy = inviter.id;
            user.invitedTime = now();
            return null;
        });

        // the user's invite code and link, the friends who filled it in (newest first), the tickets won
        server.on("push:share_friends", request -> {
            Store.User user = request.user();
            List<Map<String, Object>> invited = new ArrayList<>();
            for (Store.User friend : store.users.values()) {
                if (user.id.equals(friend.invitedBy)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("nickname", friend.nickname);
                    row.put("icon", friend.icon);
                    row.put("create_time", friend.invitedTime);
                    invited.add(0, row);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("nickname", user.nickname);
            row.put("alb_id", user.id);
            row.put("icon", user.icon);
            row.put("self_inv", user.inviteCode);
            row.put("inv_num", String.valueOf(invited.size()));
            row.put("share_url", store.inviteShareUrl + user.inviteCode);
            // the address the app's shared links (rooms, videos) start with, "&..." following it
            row.put("live_share_url", store.inviteShareUrl + user.inviteCode);
            row.put("total", invited.size());
            row.put("inv_data", invited);
            row.put("invUserTickets", user.inviteTickets);
            return row;
        });

        // a page (from 1) of the users whose phone is in the user's contacts, with the follow state
        // (fans_flag 0 not followed, 1 followed, 2 following each other)
        server.on("push:contactsfriend", request -> {
            Store.User user = request.user();
            List<Map<String, Object>> all = new ArrayList<>();
            for (String phone : user.contacts) {
                Store.User friend = store.userByPhone(phone);
                if (friend == null || friend == user) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", friend.id);
                row.put("nickname", friend.nickname);
                row.put("icon", friend.icon);
                row.put("fans_flag", !store.isFollowing(user.id, friend.id) ? "0"
                        : store.isFollowing(friend.id, user.id) ? "2" : "1");
                all.add(row);
            }
            return pageRow(all, request.intOr("page", 1) - 1);
        });

        // a page (from 1) of the videos the user collected, newest first
        server.on("push:collectionlist", request -> {
            Store.User user = request.user();
            List<Map<String, Object>> all = new ArrayList<>();
            for (String id : user.collections) {
                for (Store.Video video : store.videos) {
                    if (video.id.equals(id)) {
                        all.add(HomeCommands.videoRow(store, video));
                    }
                }
            }
            return pageRow(all, request.intOr("page", 1) - 1);
        });

        // a page (from 1) of the user's past lives
        server.on("push:liverecord", request -> pageRow(request.user().liveRecords, request.intOr("page", 1) - 1));

        // a page (from 0) of the user's coupons of one state, with the number of each state
        server.on("shop-api/shop/coupon/user/list", request -> {
            Store.User user = request.user();
            String type = request.require("type");
            int[] counts = new int[4];
            List<Map<String, Object>> matching = new ArrayList<>();
            for (Store.Coupon coupon : store.coupons) {
                if (!coupon.userId.equals(user.id)) {
                    continue;
                }
                counts[Integer.parseInt(coupon.state)]++;
                if (type.equals(coupon.state)) {
                    matching.add(OrderCommands.couponRow(coupon));
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("total", matching.size());
            row.put("unUsedNum", counts[1]);
            row.put("usedNum", counts[2]);
            row.put("expiredNum", counts[3]);
            row.put("data", Commands.page(matching, request.intOr("page", 0), request.intOr("size", 10)));
            return row;
        });
    }

    private static Map<String, Object> pageRow(List<Map<String, Object>> all, int page) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("total", all.size());
        row.put("data", Commands.page(all, page, PAGE_SIZE));
        return row;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
