/*
 * Part of the backend stand-in (see StubServer): the endpoints of the entry jobs (browse as a guest, register, log in,
 * choose and switch accounts, reset a forgotten password).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Entry {
    private static final Random RANDOM = new Random();
    /** What the home list shows of an account. */
    private static final String[] CARD = {"id", "type", "nickName", "sex", "headPic", "age", "province", "city", "stature",
            "constellation", "education", "workProfession", "minAnnualSalary", "maxAnnualSalary", "des", "level", "isVip",
            "status", "teamPicStatus"};

    static void register(final StubServer server) {
        final State state = server.state;
        server.on("api/member/checkIsRegister", form -> state.memberByPhone(form.get("phone")) != null
                ? StubServer.fail(-1, "手机号已存在") : new StubServer.Answer(1, "手机号可以注册", null));
        server.on("api/verifyCode/sendMessage", form -> {
            String phone = form.get("phone");
            if (phone == null || phone.length() < 5) {
                return StubServer.fail(-1, "手机号不正确");
            }
            state.smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return new StubServer.Answer(1, "验证码已发送", null);
        });
        server.on("api/member/register2", form -> {
            String phone = form.get("phone");
            if (state.memberByPhone(phone) != null) {
                return StubServer.fail(-1, "手机号已存在");
            }
            if (!takeCode(state, phone, form.get("verifyCode"))) {
                return StubServer.fail(-1, "验证码错误");
            }
            JSONObject member = state.addMember(phone, form.get("password"));
            member.put("channelCode", form.get("channelCode"));
            return new StubServer.Answer(1, "注册成功", member.getString("id"));
        });
        server.on("api/protocol/getRegisterProtocol", form -> StubServer.ok(server.seed.getJSONArray("protocols")));
        server.on("api/member/login", form -> {
            JSONObject member = loginMember(state, form.get("loginId"), form.get("type"));
            if (member == null) {
                return StubServer.fail(-1, "账号不存在");
            }
            if (!member.getString("password").equals(form.get("password"))) {
                return StubServer.fail(-1, "密码错误");
            }
            List<JSONObject> accounts = state.accountsOf(member.getString("id"));
            if (accounts.isEmpty()) {
                JSONObject data = new JSONObject();
                data.put("id", member.getString("id"));
                data.put("loginTel", member.getString("phone"));
                data.put("isTeam", member.getString("isTeam"));
                return new StubServer.Answer(2, "登录成功", data);
            }
            return new StubServer.Answer(1, "登录成功", summaries(accounts));
        });
        server.on("api/account/getAccountsBymemberId", form -> {
            List<JSONObject> accounts = state.accountsOf(form.get("memberId"));
            return accounts.isEmpty() ? new StubServer.Answer(2, "暂无账号，请开通", null) : StubServer.ok(summaries(accounts));
        });
        server.on("api/account/choiceAccount", form -> {
            JSONObject account = state.accountById(form.get("accountId"));
            if (account == null) {
                return StubServer.fail(-1, "账号不存在");
            }
            JSONObject member = state.memberById(account.getString("memberId"));
            account.put("token", UUID.randomUUID().toString().replace("-", ""));
            account.put("userSig", UUID.randomUUID().toString().replace("-", ""));
            account.put("deviceToken", form.get("deviceToken"));
            JSONObject data = summary(account);
            for (String key : new String[]{"token", "hxId", "userSig", "nickName", "sex"}) {
                data.put(key, account.get(key));
            }
            data.put("rels", account.containsKey("rels") ? account.get("rels") : new JSONArray());
            data.put("loginTel", member.getString("phone"));
            data.put("isTeam", member.getString("isTeam"));
            return StubServer.ok(data);
        });
        server.on("api/account/getMainAccountByAccountId", form -> {
            JSONObject account = state.accountById(form.get("accountId"));
            if (account == null) {
                return StubServer.fail(-1, "账号不存在");
            }
            for (JSONObject main : state.accountsOf(account.getString("memberId"))) {
                if ("A".equals(main.getString("type"))) {
                    return StubServer.ok(main == account ? null : summary(main));
                }
            }
            return StubServer.ok(null);
        });
        server.on("api/member/forgotPassword", form -> {
            String phone = form.get("phone");
            JSONObject member = state.memberByPhone(phone);
            if (member == null) {
                return StubServer.fail(-1, "该手机号未注册");
            }
            if (!takeCode(state, phone, form.get("verifyCode"))) {
                return StubServer.fail(-1, "验证码错误");
            }
            state.passwordResets.add(phone);
            return new StubServer.Answer(1, "验证成功", null);
        });
        server.on("api/member/updatePassword", form -> {
            String phone = form.get("phone");
            if (!state.passwordResets.remove(phone)) {
                return StubServer.fail(-1, "请先验证手机号");
            }
            state.memberByPhone(phone).put("password", form.get("password"));
            return new StubServer.Answer(1, "密码修改成功", null);
        });

        server.on("api/banner/getBanner", form -> StubServer.ok(page(server.seed.getJSONArray("banners"), form)));
        server.on("api/forum/getAnnouncement", form -> StubServer.ok(page(server.seed.getJSONArray("announcements"), form)));
        server.on("api/activity/getIosActivity2", form -> Events.list(server, form));
        server.on("api/account/seachAccountByCondition", form -> {
            // Guests browse without a token; a member's cards say whether they follow and collect each account.
            JSONObject viewer = state.accountByToken(form.get("token"));
            if (viewer == null && form.get("token") != null) {
                return StubServer.expired();
            }
            List<Object> cards = new ArrayList<>();
            for (JSONObject account : state.accounts) {
                if ("A".equals(account.getString("type")) && "1".equals(account.getString("boughtServe"))
                        && Home.matches(account, form)) {
                    cards.add(Home.mark(state, viewer, card(account)));
                }
            }
            return StubServer.ok(page(cards, form));
        });
        server.onAccount("api/account/accountRelStatus", (account, form) -> {
            String status = account.getString("relStatus");
            return StubServer.ok(status == null ? "0" : status);
        });
    }

    /** The member a login names: by phone (type 2), ID-card number (3) or member id (1), with or without a country code. */
    private static JSONObject loginMember(State state, String loginId, String type) {
        String key = "2".equals(type) ? "phone" : "3".equals(type) ? "idNumber" : "id";
        for (JSONObject member : state.members) {
            String value = member.getString(key);
            if (value != null && loginId != null && (value.equals(loginId)
                    || loginId.matches("\\+\\d{1,4}" + java.util.regex.Pattern.quote(value))
                    || value.matches("\\+\\d{1,4}" + java.util.regex.Pattern.quote(loginId)))) {
                return member;
            }
        }
        return null;
    }

    /** True when code is the one sent to phone; a code is used once. */
    static boolean takeCode(State state, String phone, String code) {
        if (code == null || !code.equals(state.smsCodes.get(phone))) {
            return false;
        }
        state.smsCodes.remove(phone);
        return true;
    }

    /** An account as the home list shows it (HomeBean). */
    static JSONObject card(JSONObject account) {
        JSONObject card = new JSONObject();
        for (String key : CARD) {
            card.put(key, account.get(key));
        }
        return card;
    }

    /** An account as the account lists read it (AccountBean). */
    private static JSONObject summary(JSONObject account) {
        JSONObject data = new JSONObject();
        for (String key : new String[]{"id", "memberId", "type", "headPic", "idPic", "teamPic"}) {
            data.put(key, account.getString(key));
        }
        data.put("isBoughtServe", "1".equals(account.getString("boughtServe")) ? 1 : 0);
        return data;
    }

    private static JSONArray summaries(List<JSONObject> accounts) {
        JSONArray list = new JSONArray();
        for (JSONObject account : accounts) {
            list.add(summary(account));
        }
        return list;
    }

    /** One page: start counts pages from 1 (0 also means the first), length is the page size. */
    static JSONArray page(List<Object> all, Map<String, String> form) {
        int length = Integer.parseInt(form.getOrDefault("length", "10"));
        int from = Math.max(Integer.parseInt(form.getOrDefault("start", "1")) - 1, 0) * length;
        JSONArray page = new JSONArray();
        page.addAll(all.subList(Math.min(from, all.size()), Math.min(from + length, all.size())));
        return page;
    }
}
