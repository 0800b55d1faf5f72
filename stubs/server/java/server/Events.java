/*
 * Part of the backend stand-in (see StubServer): the endpoints of the activity jobs (like, find, view and sign up for
 * activities, my activities) and of messages and service (system notifications, IM contact names, service contacts,
 * common problems, consultation messages, complaints and suggestions).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Events {
    /** The sign-up form's profile fields, kept on the member too (they fill the form next time). */
    private static final String[] PROFILE = {"respectName", "nickName", "sex", "birthYear", "birthMonth", "education",
            "wenlvApplyProvince", "wenlvApplyCity", "homeProvince", "homeCity", "workProfession", "stature",
            "minAnnualSalary", "maxAnnualSalary", "marriageType", "weight", "nationality", "remarks"};

    static void register(final StubServer server) {
        final State state = server.state;
        server.onAccount("api/activity/praiseActivity",
                (account, form) -> praise(server, account.getString("memberId"), form.get("activityId"), true));
        server.onAccount("api/activity/deletePraiseActivity",
                (account, form) -> praise(server, account.getString("memberId"), form.get("activityId"), false));
        server.on("api/activity/praiseMemberActivity", form -> state.memberById(form.get("memberId")) == null
                ? StubServer.fail(-1, "会员不存在") : praise(server, form.get("memberId"), form.get("activityId"), true));
        server.on("api/activity/deletePraiseMemberActivity", form -> state.memberById(form.get("memberId")) == null
                ? StubServer.fail(-1, "会员不存在") : praise(server, form.get("memberId"), form.get("activityId"), false));
        server.on("api/activity/getActivityById", form -> {
            if (badToken(state, form)) {
                return StubServer.expired();
            }
            JSONObject event = event(server, form.get("activityId"));
            return StubServer.ok(event == null ? null : card(server, event, form));
        });
        server.on("api/activity/activityDetail2", form -> {
            if (badToken(state, form)) {
                return StubServer.expired();
            }
            JSONObject event = event(server, form.get("id"));
            if (event == null) {
                return StubServer.fail(-1, "活动不存在");
            }
            JSONObject detail = card(server, event, form);
            // 已报名会员: the accounts whose sign-up is waiting, approved or attended.
            JSONArray enrolled = new JSONArray();
            for (JSONObject apply : state.activityApplies) {
                JSONObject account = state.accountById(apply.getString("accountId"));
                int status = apply.getIntValue("status");
                if (account != null && apply.getString("activityId").equals(detail.getString("id")) && status >= 1 && status <= 3) {
                    JSONObject row = new JSONObject();
                    row.put("id", account.getString("id"));
                    row.put("nickName", account.getString("nickName"));
                    row.put("headPic", account.getString("headPic"));
                    enrolled.add(row);
                }
            }
            detail.put("applyAccount", enrolled);
            return StubServer.ok(detail);
        });
        server.on("api/member/getMemberById2", form -> {
            if (badToken(state, form)) {
                return StubServer.expired();
            }
            JSONObject member = state.memberById(form.get("memberId"));
            if (member == null) {
                return StubServer.fail(-1, "会员不存在");
            }
            JSONObject data = new JSONObject();
            for (String key : PROFILE) {
                data.put(key, member.get(key));
            }
            JSONObject account = state.accountByToken(form.get("token"));
            for (String key : new String[]{"nickName", "sex"}) {
                if (data.get(key) == null && account != null) {
                    data.put(key, account.get(key));
                }
            }
            data.put("id", member.getString("id"));
            data.put("loginTel", member.getString("phone"));
            data.put("idNumber", member.getString("idNumber"));
            data.put("realName", member.getString("realName"));
            return StubServer.ok(data);
        });
        server.on("api/activity/memberApplyActivity2", form -> {
            if (badToken(state, form)) {
                return StubServer.expired();
            }
            JSONObject account = state.accountByToken(form.get("token"));
            String accountId = account == null ? null : account.getString("id");
            JSONObject member = state.memberById(account == null ? form.get("id") : account.getString("memberId"));
            JSONObject event = event(server, form.get("activityId"));
            if (member == null) {
                return StubServer.fail(-1, "会员不存在");
            }
            if (event == null) {
                return StubServer.fail(-1, "活动不存在");
            }
            if (event.getLongValue("endDate") < System.currentTimeMillis()) {
                return StubServer.fail(-1, "报名已截止");
            }
            if (application(state, event.getString("id"), accountId, member.getString("id")) != null) {
                return StubServer.fail(-1, "您已报名该活动");
            }
            // The form (RegistrationActivity) or the photographed apply table (UploadFormActivity).
            if (form.get("respectName") == null && form.get("applyTablePic") == null) {
                return StubServer.fail(-1, "请填写完整的报名信息");
            }
            JSONObject apply = new JSONObject();
            apply.putAll(form);
            apply.remove("token");
            for (String key : PROFILE) {
                if (form.containsKey(key)) {
                    member.put(key, form.get(key));
                }
            }
            boolean fee = event.getBigDecimal("amount").signum() > 0;
            apply.put("id", state.newId());
            apply.put("activityId", event.getString("id"));
            apply.put("memberId", member.getString("id"));
            apply.put("accountId", accountId);
            apply.put("status", fee ? 5 : 1);
            apply.put("createTime", System.currentTimeMillis());
            state.activityApplies.add(apply);
            if (!fee) {
                signedUp(state, apply, event.getString("name"));
            }
            return new StubServer.Answer(1, fee ? "报名成功，请支付报名费" : "报名成功，请等待审核", null);
        });
        server.on("api/account/getAccountActivity2", form -> {
            if (badToken(state, form)) {
                return StubServer.expired();
            }
            JSONObject account = state.accountByToken(form.get("token"));
            List<Object> rows = new ArrayList<>();
            for (int i = state.activityApplies.size() - 1; i >= 0; i--) {
                JSONObject apply = state.activityApplies.get(i);
                boolean mine = account != null ? account.getString("id").equals(apply.getString("accountId"))
                        : apply.getString("accountId") == null && apply.getString("memberId").equals(form.get("memberId"));
                if (mine && apply.getString("status").equals(form.get("status"))) {
                    JSONObject row = new JSONObject();
                    row.put("activity", event(server, apply.getString("activityId")));
                    row.put("createTime", apply.get("createTime"));
                    row.put("status", apply.get("status"));
                    rows.add(row);
                }
            }
            return StubServer.ok(Entry.page(rows, form));
        });

        server.onAccount("api/message/getMessage", (account, form) -> {
            List<Object> mine = new ArrayList<>();
            for (JSONObject message : state.messages) {
                if (account.getString("id").equals(message.getString("accountId"))) {
                    mine.add(message);
                }
            }
            return StubServer.ok(Entry.page(mine, form));
        });
        server.on("api/message/updateMessageReadStatus", form -> {
            JSONObject message = byId(state.messages, form.get("id"));
            if (message == null) {
                return StubServer.fail(-1, "消息不存在");
            }
            message.put("read", 1);
            return new StubServer.Answer(1, "已读", null);
        });
        server.onAccount("api/message/deleteMessage", (account, form) -> {
            state.messages.removeIf(message -> account.getString("id").equals(message.getString("accountId")));
            return new StubServer.Answer(1, "消息已清空", null);
        });
        server.on("api/message/getWholeMessageByid", form -> {
            JSONObject message = byId(state.messages, form.get("messageId"));
            if (message == null) {
                return StubServer.fail(-1, "消息不存在");
            }
            // A reply (types 15, 16, 17) names by refId the report, complaint or consultation message it answers.
            JSONObject data = new JSONObject();
            data.put("content", message.getString("content"));
            data.put("reportVo", byId(state.reports, message.getString("refId")));
            data.put("suggest", byId(state.suggests, message.getString("refId")));
            data.put("leaveMessage", byId(state.leaveMessages, message.getString("refId")));
            return StubServer.ok(data);
        });
        server.on("api/account/getAccountByHxid", form -> {
            // Who is behind each IM id, in the order asked ("id1, id2"): an account, or a service contact (its IM id
            // stands for the account id); unknown ids are left out.
            JSONArray rows = new JSONArray();
            for (String hxId : form.getOrDefault("hxidStr", "").split(",")) {
                hxId = hxId.trim();
                for (JSONObject account : state.accounts) {
                    if (hxId.equals(account.getString("hxId"))) {
                        JSONObject row = new JSONObject();
                        for (String key : new String[]{"id", "hxId", "type", "sex", "headPic"}) {
                            row.put(key, account.get(key));
                        }
                        row.put("nickName", account.getString("nickName") == null ? "" : account.getString("nickName"));
                        rows.add(row);
                    }
                }
                for (Object contact : server.seed.getJSONArray("serviceCenter")) {
                    if (hxId.equals(((JSONObject) contact).getString("qq"))) {
                        JSONObject row = new JSONObject();
                        row.put("id", hxId);
                        row.put("hxId", hxId);
                        row.put("nickName", ((JSONObject) contact).getString("nickName"));
                        rows.add(row);
                    }
                }
            }
            return StubServer.ok(rows);
        });
        server.on("api/serviceCenter/getServiceCenter", form -> StubServer.ok(server.seed.getJSONArray("serviceCenter")));
        server.on("api/serviceCenter/getCommonProblems", form -> StubServer.ok(server.seed.getJSONArray("commonProblems")));
        server.on("api/member/getMemberDetail", form -> {
            JSONObject member = state.memberById(form.get("memberId"));
            if (member == null) {
                return StubServer.fail(-1, "会员不存在");
            }
            JSONObject data = new JSONObject();
            data.put("id", member.getString("id"));
            data.put("realName", member.getString("realName"));
            data.put("loginTel", member.getString("phone"));
            data.put("sex", member.get("sex"));
            for (JSONObject account : state.accountsOf(member.getString("id"))) {
                if (data.get("sex") == null) {
                    data.put("sex", account.get("sex"));
                }
            }
            return StubServer.ok(data);
        });
        server.on("api/customerServe/saveLeaveMessage", form -> post(state, state.leaveMessages, form));
        server.on("api/customerServe/saveComplainSuggest", form -> post(state, state.suggests, form));
    }

    /** The activities page by page (getIosActivity2), with the viewer's praise and sign-up state. */
    static StubServer.Answer list(StubServer server, Map<String, String> form) {
        if (badToken(server.state, form)) {
            return StubServer.expired();
        }
        List<Object> cards = new ArrayList<>();
        for (Object event : server.seed.getJSONArray("events")) {
            cards.add(card(server, (JSONObject) event, form));
        }
        return StubServer.ok(Entry.page(cards, form));
    }

    /**
     * An activity as the screens read it, for the viewer the form names: praiseCount, praiseStatus (praised by the
     * token's member, or by memberId); replyStatus (the token's account's sign-up, 0 for none) and memberIsApply (the
     * sign-up memberId made without an account, 0 for none).
     */
    private static JSONObject card(StubServer server, JSONObject event, Map<String, String> form) {
        State state = server.state;
        JSONObject account = state.accountByToken(form.get("token"));
        String memberId = account != null ? account.getString("memberId") : form.get("memberId");
        String id = event.getString("id");
        JSONObject card = new JSONObject();
        card.putAll(event);
        int praises = 0;
        boolean praised = false;
        for (JSONObject praise : state.activityPraises) {
            if (praise.getString("activityId").equals(id)) {
                praises++;
                praised |= praise.getString("memberId").equals(memberId);
            }
        }
        card.put("praiseCount", praises);
        card.put("praiseStatus", praised ? 1 : 0);
        if (account != null) {
            JSONObject apply = application(state, id, account.getString("id"), null);
            card.put("replyStatus", apply == null ? 0 : apply.getIntValue("status"));
            if (apply != null && apply.containsKey("tradeType")) {
                card.put("tradeType", apply.get("tradeType"));
            }
        }
        if (form.get("memberId") != null) {
            JSONObject apply = application(state, id, null, form.get("memberId"));
            card.put("memberIsApply", apply == null ? 0 : apply.getIntValue("status"));
        }
        return card;
    }

    /** The notice that a sign-up of an account now waits for review. */
    static void signedUp(State state, JSONObject apply, String eventName) {
        if (apply.getString("accountId") != null) {
            state.addMessage(apply.getString("accountId"), 9, "活动报名成功", "您已报名活动「" + eventName + "」，请等待审核");
        }
    }

    /** The sign-up for an activity by an account, or (accountId null) by the member without an account. */
    static JSONObject application(State state, String activityId, String accountId, String memberId) {
        for (JSONObject apply : state.activityApplies) {
            if (apply.getString("activityId").equals(activityId) && (accountId != null
                    ? accountId.equals(apply.getString("accountId"))
                    : apply.getString("accountId") == null && apply.getString("memberId").equals(memberId))) {
                return apply;
            }
        }
        return null;
    }

    /** Adds (on) or takes back a member's praise of an activity; a member praises an activity once. */
    private static StubServer.Answer praise(StubServer server, String memberId, String activityId, boolean on) {
        if (event(server, activityId) == null) {
            return StubServer.fail(-1, "活动不存在");
        }
        JSONObject found = null;
        for (JSONObject praise : server.state.activityPraises) {
            if (praise.getString("activityId").equals(activityId) && praise.getString("memberId").equals(memberId)) {
                found = praise;
            }
        }
        if (on == (found != null)) {
            return StubServer.fail(-1, on ? "您已点过赞" : "您还没有点赞");
        }
        if (on) {
            JSONObject praise = new JSONObject();
            praise.put("activityId", activityId);
            praise.put("memberId", memberId);
            server.state.activityPraises.add(praise);
        } else {
            server.state.activityPraises.remove(found);
        }
        return new StubServer.Answer(1, on ? "点赞成功" : "已取消点赞", null);
    }

    /** A consultation message or a complaint: topic, question, nickname and contact are needed. */
    private static StubServer.Answer post(State state, List<JSONObject> list, Map<String, String> form) {
        for (String key : new String[]{"title", "content", "poster", "posterTel"}) {
            if (form.get(key) == null || form.get(key).trim().isEmpty()) {
                return StubServer.fail(-1, "请填写完整");
            }
        }
        JSONObject post = new JSONObject();
        for (String key : new String[]{"title", "content", "posterTel", "posterType", "poster", "posterId"}) {
            post.put(key, form.get(key));
        }
        post.put("id", state.newId());
        post.put("createTime", System.currentTimeMillis());
        list.add(post);
        return new StubServer.Answer(1, "提交成功", null);
    }

    private static JSONObject event(StubServer server, String id) {
        for (Object event : server.seed.getJSONArray("events")) {
            if (id != null && id.equals(((JSONObject) event).getString("id"))) {
                return (JSONObject) event;
            }
        }
        return null;
    }

    private static JSONObject byId(List<JSONObject> list, String id) {
        for (JSONObject o : list) {
            if (id != null && id.equals(o.getString("id"))) {
                return o;
            }
        }
        return null;
    }

    private static boolean badToken(State state, Map<String, String> form) {
        String token = form.get("token");
        return token != null && !token.isEmpty() && state.accountByToken(token) == null;
    }
}
