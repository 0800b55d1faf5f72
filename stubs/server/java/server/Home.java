/*
 * Part of the backend stand-in (see StubServer): the endpoints of home discovery and member profiles (search by
 * conditions and by id, profile pages, a profile's posts and comments, follow, collect, like, forward, questions,
 * report, blacklist).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Home {
    /** What a profile shows of the account itself. */
    private static final String[] TOP = {"id", "memberId", "type", "nickName", "sex", "headPic", "headPicCopy", "hxId",
            "level", "isVip", "status", "province", "city", "age", "teamPicStatus", "rels", "accountIntention"};
    /** The profile fields a profile shows under "member". */
    private static final String[] PROFILE = {"sex", "age", "stature", "constellation", "education", "workProfession",
            "minAnnualSalary", "maxAnnualSalary", "province", "city", "homeProvince", "homeCity", "des", "familyDes",
            "lable", "photoAlbum", "belief", "marriageType", "graduationSchool", "houseCount", "carCount", "weight",
            "nationality", "teamPicStatus", "educationStatus", "annualStatus", "workStatus", "houseStatus", "carStatus",
            "marriedStatus"};
    /** Number ranges of the condition search: form key of the lower bound, of the upper bound, account field. */
    private static final String[][] RANGES = {{"minAge", "maxAge", "age"}, {"minStature", "maxStature", "stature"}};
    /** Fields the condition search compares as they are. */
    private static final String[] EQUAL = {"sex", "province", "city", "homeProvince", "homeCity", "profession"};

    static void register(final StubServer server) {
        final State state = server.state;

        server.on("api/account/getAccountDetail", form -> {
            JSONObject me = state.accountByToken(form.get("token"));
            return me == null ? StubServer.expired() : StubServer.ok(detail(state, me, me));
        });
        server.on("api/account/searchAccountDetail", form -> {
            JSONObject account = state.accountById(form.get("accountId"));
            JSONObject me = state.accountByToken(form.get("token"));
            if (account != null && me != null && me != account) {
                // A profile viewed by another account leaves a footprint: the latest one of each pair.
                state.footprints.remove(state.first(state.footprints, "visitorId", me.getString("id"),
                        "visitoredId", account.getString("id")));
                state.add(state.footprints, "visitorId", me.getString("id"), "visitoredId", account.getString("id"),
                        "createDate", System.currentTimeMillis());
            }
            return StubServer.ok(account == null ? null : detail(state, me, account));
        });
        server.on("api/account/getBAccountdetail", form -> {
            JSONObject account = state.accountById(form.get("accountId"));
            return account == null ? StubServer.fail(-1, "账号不存在")
                    : StubServer.ok(detail(state, state.accountByToken(form.get("token")), account));
        });
        server.on("api/account/getAccountRelByAccountId", form -> StubServer.ok(rel(state, form.get("accountId"))));
        server.on("api/account/getAccountRelDetail", form -> {
            JSONObject rel = rel(state, form.get("accountId"));
            if (rel == null) {
                return StubServer.fail(-1, "暂无关联账号");
            }
            // The linked account's profile, its person fields also at the top, with the relation's own fields.
            JSONObject linked = state.accountById(rel.getString("relId"));
            JSONObject data = detail(state, state.accountByToken(form.get("token")), linked);
            JSONObject member = data.getJSONObject("member");
            member.remove("id");
            data.putAll(member);
            data.put("profession", member.get("workProfession"));
            data.put("relation", rel.get("type"));
            data.put("recommendDes", rel.get("recommendDes"));
            data.put("recommendLable", rel.get("recommendLable"));
            data.put("sets", Opening.held(server, linked));
            return StubServer.ok(data);
        });
        server.on("api/account/getMemberIdByAccountId", form -> {
            JSONObject account = state.accountById(form.get("accountId"));
            return account == null ? StubServer.fail(-1, "账号不存在") : StubServer.ok(account.getString("memberId"));
        });
        server.on("api/account/seachAccountById", form -> {
            JSONObject account = state.accountById(form.get("accountId"));
            if (account == null || !"1".equals(account.getString("boughtServe"))) {
                return StubServer.fail(-1, "未找到该账号");
            }
            JSONObject card = mark(state, state.accountByToken(form.get("token")), Entry.card(account));
            card.put("follow", card.getIntValue("isCare") == 1);
            card.put("collect", card.getIntValue("isCollect") == 1);
            return StubServer.ok(card);
        });
        server.on("api/account/checkCareType", form -> cares(state, form.get("accountId1"), form.get("accountId2"))
                && cares(state, form.get("accountId2"), form.get("accountId1"))
                ? StubServer.ok("1") : StubServer.fail(-1, "未互相关注"));

        server.on("api/forum/getIosAccountPost", form -> {
            JSONObject viewer = state.accountByToken(form.get("token"));
            List<Object> posts = new ArrayList<>();
            for (JSONObject post : state.posts) {
                if (post.getString("accountId").equals(form.get("accountId"))) {
                    posts.add(0, post(state, viewer, post));
                }
            }
            return StubServer.ok(Entry.page(posts, form));
        });
        server.on("api/forum/updateVideoPlayCount", form -> {
            JSONObject post = state.first(state.posts, "id", form.get("postId"));
            if (post == null) {
                return StubServer.fail(-1, "帖子不存在");
            }
            post.put("playCount", post.getIntValue("playCount") + 1);
            return StubServer.ok(null);
        });

        server.on("api/account/careIosAccount", form -> {
            JSONObject me = state.accountByToken(form.get("token"));
            JSONObject target = state.accountById(form.get("accountId"));
            if (me == null) {
                return StubServer.expired();
            }
            if (target == null || target == me) {
                return StubServer.fail(-1, target == null ? "账号不存在" : "不能关注自己");
            }
            if (!cares(state, me.getString("id"), target.getString("id"))) {
                String today = me.getString("id") + " " + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                int count = state.careCounts.getOrDefault(today, 0);
                if (count >= server.seed.getIntValue("carePerDay")) {
                    return StubServer.fail(2, "今日关注次数已达上限，请明天再试");
                }
                state.careCounts.put(today, count + 1);
                state.add(state.cares, "accountId", me.getString("id"), "caredId", target.getString("id"));
            }
            return new StubServer.Answer(1, "关注成功", String.valueOf(isCare(state, me, target)));
        });
        server.onAccount("api/account/cancelIosCareAccount", (me, form) -> {
            state.cares.remove(state.first(state.cares, "accountId", me.getString("id"), "caredId", form.get("accountId")));
            return new StubServer.Answer(1, "已取消关注", null);
        });

        server.on("api/account/collectAccount", form -> toggle(state, state.collects, form, true, "collectorId",
                "collectoredId", form.get("accountId"), "收藏成功"));
        server.on("api/account/cancelCollectAccount", form -> toggle(state, state.collects, form, false, "collectorId",
                "collectoredId", form.get("accountIds"), "已取消收藏"));
        server.onAccount("api/account/getAccountCollect", (me, form) -> {
            List<Object> list = new ArrayList<>();
            for (JSONObject collect : state.collects) {
                if (collect.getString("collectorId").equals(me.getString("id"))) {
                    JSONObject row = new JSONObject();
                    row.putAll(collect);
                    JSONObject account = state.accountById(collect.getString("collectoredId"));
                    for (String key : new String[]{"Age", "City", "HeadPic", "Province", "Stature", "WorkProfession"}) {
                        row.put("collectored" + key, account.get(key.substring(0, 1).toLowerCase() + key.substring(1)));
                    }
                    row.put("collectoredName", account.get("nickName"));
                    list.add(0, row);
                }
            }
            return StubServer.ok(Entry.page(list, form));
        });
        server.onAccount("api/account/deleteAccountCollect", (me, form) -> {
            for (String id : form.getOrDefault("collectIds", "").split(",")) {
                state.collects.remove(state.first(state.collects, "id", id, "collectorId", me.getString("id")));
            }
            return new StubServer.Answer(1, "删除成功", null);
        });
        server.on("api/account/praiseAccount", form -> toggle(state, state.accountPraises, form, true, "accountId",
                "praisedId", form.get("accountId"), "点赞成功"));
        server.on("api/account/cancelPraiseAccount", form -> toggle(state, state.accountPraises, form, false, "accountId",
                "praisedId", form.get("accountId"), "已取消点赞"));

        server.onAccount("api/account/accountForwarding", (me, form) -> {
            // A member is forwarded to the forwarder's linked account: an A asks its helper, a helper recommends to its A.
            if (!me.getString("id").equals(form.get("forwardingId")) || state.relationOf(me.getString("id")) == null) {
                return StubServer.fail(-1, "您还没有关联的账户，不能转发");
            }
            if (state.accountById(form.get("forwardingedId")) == null) {
                return StubServer.fail(-1, "账号不存在");
            }
            state.add(state.forwardings, "forwardingId", me.getString("id"), "forwardingedId", form.get("forwardingedId"),
                    "message", form.getOrDefault("message", ""));
            return new StubServer.Answer(1, "转发成功", null);
        });

        server.on("api/account/getAccountQuestion", form -> {
            // Without an accountId the caller's own questions (its token says who asks).
            JSONObject me = state.accountByToken(form.get("token"));
            String accountId = form.containsKey("accountId") || me == null ? form.get("accountId") : me.getString("id");
            JSONArray list = new JSONArray();
            for (JSONObject question : state.questions) {
                if (question.getString("accountId").equals(accountId)) {
                    list.add(question);
                }
            }
            // MineIssueActivity asks page by page (start, length).
            return StubServer.ok(Entry.page(list, form));
        });
        server.onAccount("api/account/saveAccountAnswer", (me, form) -> {
            JSONArray answers = JSON.parseArray(form.getOrDefault("accountAnswers", "[]"));
            for (Object answer : answers) {
                JSONObject a = (JSONObject) answer;
                if (state.first(state.questions, "id", a.getString("questionId")) == null
                        || a.getString("content") == null || a.getString("content").trim().isEmpty()) {
                    return StubServer.fail(-1, "回答问题不能为空");
                }
            }
            for (Object answer : answers) {
                JSONObject a = (JSONObject) answer;
                state.add(state.answers, "questionId", a.getString("questionId"), "accountId", me.getString("id"),
                        "content", a.getString("content"));
            }
            return new StubServer.Answer(1, "提交成功", null);
        });

        server.onAccount("api/customerServe/saveReport", (me, form) -> {
            String remarks = form.getOrDefault("remarks", "").trim();
            List<String> pictures = Arrays.asList(form.getOrDefault("picture", "").split(","));
            if (state.accountById(form.get("targetId")) == null || remarks.isEmpty()
                    || !state.uploads.keySet().containsAll(pictures)) {
                return StubServer.fail(-1, remarks.isEmpty() ? "请填写具体描述" : "举报信息不完整");
            }
            state.add(state.reports, "accountId", me.getString("id"), "targetId", form.get("targetId"),
                    "reason", form.get("reason"), "remarks", remarks, "picture", form.get("picture"));
            return new StubServer.Answer(1, "举报成功，我们会尽快处理", null);
        });

        server.on("api/customerServe/saveAccountBlacklist", form -> {
            JSONObject me = state.accountByToken(form.get("token"));
            JSONObject target = state.accountById(form.get("accountId"));
            if (me == null) {
                return StubServer.expired();
            }
            if (target == null || target == me) {
                return StubServer.fail(-1, target == null ? "账号不存在" : "不能拉黑自己");
            }
            if (!blacks(state, me, target)) {
                state.add(state.blacklist, "accountId", me.getString("id"), "blackedId", target.getString("id"));
            }
            return new StubServer.Answer(1, "已加入黑名单", null);
        });
        server.onAccount("api/account/blacklist", (me, form) -> {
            List<Object> list = new ArrayList<>();
            for (JSONObject entry : state.blacklist) {
                if (entry.getString("accountId").equals(me.getString("id"))) {
                    JSONObject account = state.accountById(entry.getString("blackedId"));
                    JSONObject row = new JSONObject();
                    for (String key : new String[]{"nickName", "headPic", "type", "age", "province", "city"}) {
                        row.put(key, account.get(key));
                    }
                    row.put("id", entry.get("id"));
                    row.put("accountId", account.get("id"));
                    row.put("profession", account.get("workProfession"));
                    row.put("sature", account.get("stature"));
                    list.add(0, row);
                }
            }
            return StubServer.ok(Entry.page(list, form));
        });
        server.onAccount("api/account/deleteBlacklist", (me, form) -> {
            JSONObject entry = state.first(state.blacklist, "id", form.get("id"), "accountId", me.getString("id"));
            if (entry == null) {
                return StubServer.fail(-1, "该账号不在黑名单中");
            }
            state.blacklist.remove(entry);
            return new StubServer.Answer(1, "已移出黑名单", null);
        });
    }

    /** Adds (or removes) the caller's records of a list that name the given accounts (comma-separated). */
    private static StubServer.Answer toggle(State state, List<JSONObject> list, Map<String, String> form, boolean add,
                                            String ownerKey, String targetKey, String targets, String message) {
        JSONObject me = state.accountByToken(form.get("token"));
        if (me == null) {
            return StubServer.expired();
        }
        for (String target : (targets == null ? "" : targets).split(",")) {
            JSONObject record = state.first(list, ownerKey, me.getString("id"), targetKey, target);
            if (add && record == null) {
                if (state.accountById(target) == null) {
                    return StubServer.fail(-1, "账号不存在");
                }
                state.add(list, ownerKey, me.getString("id"), targetKey, target, "createDate", System.currentTimeMillis());
            } else if (!add) {
                list.remove(record);
            }
        }
        return new StubServer.Answer(1, message, null);
    }

    /** True when the account meets the condition search's fields that the form holds. */
    static boolean matches(JSONObject account, Map<String, String> form) {
        for (String key : EQUAL) {
            String field = "profession".equals(key) ? "workProfession" : key;
            if (form.get(key) != null && !form.get(key).equals(account.getString(field))) {
                return false;
            }
        }
        for (String[] range : RANGES) {
            if (!within(account.getString(range[2]), form.get(range[0]), form.get(range[1]))) {
                return false;
            }
        }
        // Education is a lowest level; the income range must meet the account's.
        return within(account.getString("education"), form.get("education"), null)
                && within(account.getString("maxAnnualSalary"), form.get("minAnnualSalary"), null)
                && within(account.getString("minAnnualSalary"), null, form.get("maxAnnualSalary"));
    }

    private static boolean within(String value, String min, String max) {
        if (min == null && max == null) {
            return true;
        }
        return value != null && (min == null || Double.parseDouble(value) >= Double.parseDouble(min))
                && (max == null || Double.parseDouble(value) <= Double.parseDouble(max));
    }

    /** A home card with whether the viewer follows (isCare 1) and collects (isCollect 1) the account. */
    static JSONObject mark(State state, JSONObject viewer, JSONObject card) {
        if (viewer != null) {
            card.put("isCare", cares(state, viewer.getString("id"), card.getString("id")) ? 1 : 0);
            card.put("isCollect", state.first(state.collects, "collectorId", viewer.getString("id"),
                    "collectoredId", card.getString("id")) != null ? 1 : 0);
        }
        return card;
    }

    /**
     * An account's profile: its own fields, its person under "member", counts, its link (accountRel), and for a
     * viewer whether they follow (isCare 0, 1, or 3 when both follow), collect, like and blacklist each other.
     */
    static JSONObject detail(State state, JSONObject viewer, JSONObject account) {
        JSONObject data = new JSONObject();
        for (String key : TOP) {
            data.put(key, account.get(key));
        }
        data.putIfAbsent("level", 0);
        JSONObject member = new JSONObject();
        for (String key : PROFILE) {
            member.put(key, account.get(key));
        }
        JSONObject person = state.memberById(account.getString("memberId"));
        member.put("id", person.get("id"));
        member.put("realName", person.get("realName"));
        member.put("idNumber", person.get("idNumber"));
        member.put("loginTel", person.get("phone"));
        data.put("member", member);
        String id = account.getString("id");
        data.put("careCount", count(state.cares, "caredId", id));
        data.put("praiseCount", count(state.accountPraises, "praisedId", id));
        data.put("accountRel", rel(state, id));
        if (viewer != null) {
            String me = viewer.getString("id");
            data.put("isCare", isCare(state, viewer, account));
            data.put("isCollect", state.first(state.collects, "collectorId", me, "collectoredId", id) != null ? 1 : 0);
            data.put("isPraiseCount", state.first(state.accountPraises, "accountId", me, "praisedId", id) != null ? 1 : 0);
            data.put("isBlack", blacks(state, viewer, account) ? 1 : 0);
            data.put("isBlackEd", blacks(state, account, viewer) ? 1 : 0);
        }
        return data;
    }

    /** The link of an account with the other side's id (relId), sex, head picture and nickname, or null. */
    static JSONObject rel(State state, String accountId) {
        JSONObject relation = state.relationOf(accountId);
        if (relation == null) {
            return null;
        }
        String otherId = relation.getString(accountId.equals(relation.getString("relId")) ? "reledId" : "relId");
        JSONObject other = state.accountById(otherId);
        JSONObject rel = new JSONObject();
        rel.putAll(relation);
        rel.put("relId", otherId);
        for (String key : new String[]{"sex", "headPic", "nickName"}) {
            rel.put(key, other.get(key));
        }
        return rel;
    }

    private static int isCare(State state, JSONObject viewer, JSONObject account) {
        boolean mine = cares(state, viewer.getString("id"), account.getString("id"));
        return mine && cares(state, account.getString("id"), viewer.getString("id")) ? 3 : mine ? 1 : 0;
    }

    static boolean cares(State state, String who, String whom) {
        return state.first(state.cares, "accountId", who, "caredId", whom) != null;
    }

    private static boolean blacks(State state, JSONObject who, JSONObject whom) {
        return state.first(state.blacklist, "accountId", who.getString("id"), "blackedId", whom.getString("id")) != null;
    }

    private static int count(List<JSONObject> list, String key, String value) {
        int n = 0;
        for (JSONObject record : list) {
            n += value.equals(record.getString(key)) ? 1 : 0;
        }
        return n;
    }

    /** A post as a profile's post list reads it (AccountStateBean): praise 1 when the viewer liked it; comments on the post itself counted. */
    private static JSONObject post(State state, JSONObject viewer, JSONObject post) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"id", "type", "content", "contentUrl", "thumbnail_url", "playTime"}) {
            row.put(key, post.get(key));
        }
        row.put("playCount", post.getIntValue("playCount"));
        row.put("createTime", post.getString("createTime"));
        String id = post.getString("id");
        row.put("praiseCount", count(state.postPraises, "postId", id));
        row.put("praise", viewer != null && state.first(state.postPraises, "postId", id, "accountId", viewer.getString("id")) != null ? 1 : 0);
        int comments = 0;
        for (JSONObject comment : state.comments) {
            comments += id.equals(comment.getString("postId")) && !comment.containsKey("commentRootId") ? 1 : 0;
        }
        row.put("commentCount", comments);
        return row;
    }

    private static String nickName(State state, String accountId) {
        JSONObject account = state.accountById(accountId);
        return account == null || account.getString("nickName") == null ? "" : account.getString("nickName");
    }
}
