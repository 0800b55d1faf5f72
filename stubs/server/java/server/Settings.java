/*
 * Part of the backend stand-in (see StubServer): the endpoints of the settings jobs (pay password, login password, bound
 * phone, account state, log out).
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Map;

class Settings {

    /** An endpoint of the caller's member and account, known by the session's token. */
    private interface MemberEndpoint {
        StubServer.Answer handle(JSONObject member, JSONObject account, Map<String, String> form);
    }

    static void register(final StubServer server) {
        final State state = server.state;
        on(server, "api/member/checkPassword", (member, account, form) -> {
            if (!member.getString("password").equals(form.get("password"))) {
                return StubServer.fail(-1, "原密码错误");
            }
            state.passwordChecks.add(member.getString("id"));
            return new StubServer.Answer(1, "验证成功", null);
        });
        on(server, "api/member/updatePassword2", (member, account, form) -> {
            if (!state.passwordChecks.remove(member.getString("id"))) {
                return StubServer.fail(-1, "请先验证原密码或手机号");
            }
            member.put("password", form.get("password"));
            return new StubServer.Answer(1, "修改成功", null);
        });
        on(server, "api/member/verifyMember", (member, account, form) -> {
            String name = form.get("realName"), idNumber = form.get("idCard");
            if (name == null || !name.equals(member.getString("realName"))
                    || idNumber == null || !idNumber.equalsIgnoreCase(member.getString("idNumber"))) {
                return StubServer.fail(-1, "姓名或身份证号不正确");
            }
            state.identityChecks.add(member.getString("id"));
            return new StubServer.Answer(1, "验证成功", null);
        });
        server.on("api/member/verifyCodeIsValideByAccoundId", form -> {
            JSONObject member = member(state, form);
            if (member == null) {
                return StubServer.fail(-1, "账号不存在");
            }
            if (!Entry.takeCode(state, member.getString("phone"), form.get("verifyCode"))) {
                return StubServer.fail(-1, "验证码错误");
            }
            state.passwordChecks.add(member.getString("id"));
            return new StubServer.Answer(1, "验证成功", null);
        });
        on(server, "api/member/changeMobile", (member, account, form) -> {
            String mobile = form.get("mobile");
            if (!state.identityChecks.contains(member.getString("id"))) {
                return StubServer.fail(-1, "请先验证身份");
            }
            if (state.memberByPhone(mobile) != null) {
                return StubServer.fail(-1, "该手机号已被绑定");
            }
            if (!Entry.takeCode(state, mobile, form.get("verifyCode"))) {
                return StubServer.fail(-1, "验证码错误");
            }
            state.identityChecks.remove(member.getString("id"));
            member.put("phone", mobile);
            return new StubServer.Answer(1, "更换成功", null);
        });
        on(server, "api/account/getStatus", (member, account, form) -> StubServer.ok(account.getIntValue("status")));
        on(server, "api/account/setStatus", (member, account, form) -> {
            int status = Integer.parseInt(form.getOrDefault("status", "-1"));
            if (!Arrays.asList(0, 1, 2, 4).contains(status)) {
                return StubServer.fail(-1, "状态不正确");
            }
            account.put("status", status);
            return new StubServer.Answer(1, "设置成功", null);
        });
        server.on("api/account/logout", form -> {
            // The device gets no more pushes; a session the call carries ends.
            String device = form.get("devicetoken");
            for (JSONObject account : state.accounts) {
                if (device != null && device.equals(account.getString("deviceToken"))) {
                    account.remove("deviceToken");
                }
            }
            JSONObject account = state.accountByToken(form.get("token"));
            if (account != null) {
                account.remove("token");
            }
            return new StubServer.Answer(1, "退出成功", null);
        });
        server.on("api/payment/paycodeByAccountId2", form -> {
            JSONObject member = member(state, form);
            if (member == null) {
                return StubServer.fail(-1, "账号不存在");
            }
            String paycode = form.get("paycode");
            switch (form.getOrDefault("act", "")) {
                case "get":
                    return StubServer.ok(member.containsKey("paycode") ? "1" : "-1");
                case "verify":
                    if (paycode == null || !paycode.equals(member.getString("paycode"))) {
                        return StubServer.ok("0");
                    }
                    state.passwordChecks.add(member.getString("id"));
                    return StubServer.ok("1");
                case "set":
                    if (paycode == null || !paycode.matches("\\d{6}")) {
                        return StubServer.fail(-1, "请输入6位数字密码");
                    }
                    if (!state.passwordChecks.remove(member.getString("id"))) {
                        return StubServer.fail(-1, "请先验证身份");
                    }
                    member.put("paycode", paycode);
                    return new StubServer.Answer(1, "设置成功", null);
                default:
                    return StubServer.fail(-1, "参数错误");
            }
        });
    }

    private static void on(StubServer server, String path, MemberEndpoint endpoint) {
        server.on(path, form -> {
            JSONObject account = server.state.accountByToken(form.get("token"));
            return account == null ? StubServer.expired()
                    : endpoint.handle(server.state.memberById(account.getString("memberId")), account, form);
        });
    }

    /** The member a call names by accountId, or else by memberId. */
    private static JSONObject member(State state, Map<String, String> form) {
        String accountId = form.get("accountId");
        if (accountId != null && !accountId.isEmpty()) {
            JSONObject account = state.accountById(accountId);
            return account == null ? null : state.memberById(account.getString("memberId"));
        }
        return state.memberById(form.get("memberId"));
    }
}
