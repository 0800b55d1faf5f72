/*
 * Part of the backend stand-in (see StubServer): the endpoints of the Mine jobs (overview, my data and its verification,
 * follow lists, 缘分 questions and answers, footprints, forwardings, links between A and B accounts).
 * The session's account is the one whose token the call carries (a form field, else the app's "token" header).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Mine {
    /** What the account itself may change with updateAccountDetail (verified items and the hometown are guarded below). */
    private static final List<String> PROFILE = Arrays.asList("province", "city", "age", "stature", "education",
            "graduationSchool", "minAnnualSalary", "maxAnnualSalary", "homeProvince", "homeCity", "workProfession",
            "constellation", "belief", "marriageType", "isExistChild", "childDes", "weight", "nationality", "address", "email",
            "qQ", "wX");
    private static final List<String> INTENTION = Arrays.asList("minAge", "maxAge", "minStature", "maxStature", "education",
            "province", "city", "conditionOne", "conditionTwo", "conditionThree");
    /** Per verification type: its status field, then the fields it carries (the last one its pictures). */
    private static final Map<String, String[]> AUDITS = new LinkedHashMap<>();

    static {
        AUDITS.put("4", new String[]{"educationStatus", "education", "graduationSchool", "educationPic"});
        AUDITS.put("6", new String[]{"annualStatus", "minAnnualSalary", "maxAnnualSalary", "annualSalaryPic"});
        AUDITS.put("3", new String[]{"workStatus", "workProfession", "workUnit", "workAddress", "workUnitPic"});
        AUDITS.put("5", new String[]{"marriedStatus", "marriageType", "marriedPic"});
        AUDITS.put("house", new String[]{"houseStatus", "houseArea", "houseAddress", "houseType", "houseCount", "housePic"});
        AUDITS.put("car", new String[]{"carStatus", "carBrand", "carType", "carCount", "carPic"});
    }

    static void register(final StubServer server) {
        final State state = server.state;

        // Overview and my data.
        server.onAccount("api/account/getDictByToken", (me, form) -> StubServer.ok(me.containsKey("rels") ? me.get("rels") : new JSONArray()));
        server.onAccount("api/account/getAccountAuditStatus", (me, form) -> {
            JSONObject audit = new JSONObject();
            if (me.containsKey("headPicStatus")) {
                JSONObject head = new JSONObject();
                head.put("status", me.getIntValue("headPicStatus"));
                audit.put("headPicAudit", head);
            }
            return StubServer.ok(audit);
        });
        server.on("api/member/getAccountIdAuditInfo", form -> audit(state, form.get("accountId")));
        server.on("api/member/getMemberIdAuditInfo", form -> audit(state, form.get("accountId")));
        server.onAccount("api/account/getRecommedInfo", (me, form) -> StubServer.ok(state.relationOf(me.getString("id"))));
        server.onAccount("api/account/updateHeadPicAccount", (me, form) -> {
            String headPic = form.get("headPic");
            if (headPic == null || !state.uploads.containsKey(headPic)) {
                return StubServer.fail(-1, "请上传头像");
            }
            if ("A".equals(me.getString("type"))) {
                // An A account's new head picture waits for the operator's audit; the old one stays meanwhile.
                me.put("headPicCopy", headPic);
                me.put("headPicStatus", 1);
                return new StubServer.Answer(1, "头像已提交，请等待审核", null);
            }
            me.put("headPic", headPic);
            return new StubServer.Answer(1, "修改成功", null);
        });
        server.onAccount("api/account/updateNickNameAccount", (me, form) -> {
            String name = form.get("nickName") == null ? "" : form.get("nickName").trim();
            if (name.isEmpty() || name.length() > 12) {
                return StubServer.fail(-1, "昵称为1-12个字");
            }
            me.put("nickName", name);
            return new StubServer.Answer(1, "修改成功", null);
        });
        server.onAccount("api/account/updateAccountDetail", (me, form) -> {
            JSONObject obj = JSON.parseObject(form.get("obj"));
            JSONObject member = obj.getJSONObject("member");
            if (member != null) {
                // QQ and WeChat are sent as "QQ" and "WX" and read back as "qQ" and "wX".
                member.put("qQ", member.remove("QQ"));
                member.put("wX", member.remove("WX"));
                for (String key : member.keySet()) {
                    String refused = changeRefused(me, key, member.getString(key));
                    if (refused != null) {
                        return StubServer.fail(-1, refused);
                    }
                }
                for (String key : member.keySet()) {
                    if (PROFILE.contains(key) && member.get(key) != null) {
                        me.put(key, member.getString(key));
                    }
                }
            }
            JSONObject intention = obj.getJSONObject("accountIntention");
            if (intention != null) {
                JSONObject wished = me.containsKey("accountIntention") ? me.getJSONObject("accountIntention") : new JSONObject();
                for (String key : INTENTION) {
                    if (intention.containsKey(key)) {
                        wished.put(key, intention.getString(key));
                    }
                }
                me.put("accountIntention", wished);
            }
            return new StubServer.Answer(1, "保存成功", null);
        });
        server.onAccount("api/account/updateBaseMember", (me, form) -> {
            for (String key : new String[]{"photoAlbum", "des", "familyDes"}) {
                if (form.containsKey(key)) {
                    me.put(key, form.get(key));
                }
            }
            return new StubServer.Answer(1, "保存成功", null);
        });
        server.on("api/account/getLableTag", form -> StubServer.ok(server.seed.getJSONObject("labelTags")));
        server.onAccount("api/account/updateAccountLable", (me, form) -> {
            String lable = form.getOrDefault("lable", "");
            if (lable.split(",").length > 16) {
                return StubServer.fail(-1, "标签最多16个");
            }
            me.put("lable", lable);
            return new StubServer.Answer(1, "保存成功", null);
        });
        server.onAccount("api/account/updateAccountRel", (me, form) -> {
            JSONObject relation = state.relationOf(me.getString("id"));
            if (relation == null || !relation.getString("id").equals(form.get("id"))
                    || !me.getString("id").equals(relation.getString("reledId"))) {
                return StubServer.fail(-1, "您还没有关联账户，不能设置推荐信");
            }
            relation.put("recommendDes", form.get("recommendDes"));
            relation.put("recommendLable", form.get("recommendLable"));
            return new StubServer.Answer(1, "保存成功", null);
        });
        server.onAccount("api/account/updateMemberAuditIos", (me, form) -> verify(me, form));
        server.onAccount("api/account/updateMemberAudit", (me, form) -> verify(me, form));

        // Follow lists: each row describes the other account under careored* (careorId follows careoredId).
        server.onAccount("api/accountCare/getAccountCareIos", (me, form) -> {
            JSONArray rows = new JSONArray();
            for (JSONObject follow : newestFirst(state.cares)) {
                JSONObject other = state.accountById(follow.getString("caredId"));
                if (follow.getString("accountId").equals(me.getString("id")) && other != null) {
                    rows.add(followRow(follow, other, answered(state, me, other)));
                }
            }
            return StubServer.ok(rows);
        });
        server.onAccount("api/accountCare/getAccountCaredIos", (me, form) -> {
            JSONArray rows = new JSONArray();
            for (JSONObject follow : newestFirst(state.cares)) {
                JSONObject other = state.accountById(follow.getString("accountId"));
                if (follow.getString("caredId").equals(me.getString("id")) && other != null) {
                    rows.add(followRow(follow, other, answered(state, other, me)));
                }
            }
            JSONObject data = new JSONObject();
            data.put("list", rows);
            return StubServer.ok(data);
        });
        server.onAccount("api/accountCare/getAccountEachotherCareIos", (me, form) -> {
            JSONArray rows = new JSONArray();
            for (JSONObject follow : newestFirst(state.cares)) {
                JSONObject other = state.accountById(follow.getString("caredId"));
                if (follow.getString("accountId").equals(me.getString("id")) && other != null
                        && Mine.follows(state, other.getString("id"), me.getString("id"))) {
                    rows.add(followRow(follow, other, answered(state, me, other)));
                }
            }
            return StubServer.ok(rows);
        });

        // 缘分 questions and the answers others gave to them.
        server.onAccount("api/account/saveAccountQuestions", (me, form) -> {
            // An entry with the id of one of my questions replaces its text; the others are added.
            JSONArray sent = JSON.parseArray(form.getOrDefault("accountQuestions", "[]"));
            List<JSONObject> mine = mine(state.questions, "accountId", me);
            Map<Object, JSONObject> edited = new IdentityHashMap<>();
            for (Object one : sent) {
                String question = ((JSONObject) one).getString("question");
                if (question == null || question.trim().isEmpty()) {
                    return StubServer.fail(-1, "问题不能为空");
                }
                String id = ((JSONObject) one).getString("id");
                if (id != null) {
                    JSONObject stored = find(mine, id);
                    if (stored == null) {
                        return StubServer.fail(-1, "问题不存在");
                    }
                    edited.put(one, stored);
                }
            }
            if (mine.size() + sent.size() - edited.size() > 10) {
                return StubServer.fail(-1, "最多设置10个问题");
            }
            for (Object one : sent) {
                JSONObject question = edited.get(one);
                if (question == null) {
                    question = new JSONObject();
                    question.put("id", state.newId());
                    question.put("accountId", me.getString("id"));
                    state.questions.add(question);
                }
                question.put("question", ((JSONObject) one).getString("question").trim());
            }
            return new StubServer.Answer(1, "保存成功", null);
        });
        server.onAccount("api/account/deleteAccountQuestions", (me, form) -> {
            List<String> ids = Arrays.asList(form.getOrDefault("ids", "").split(","));
            boolean removed = false;
            for (Iterator<JSONObject> it = state.questions.iterator(); it.hasNext(); ) {
                JSONObject question = it.next();
                if (ids.contains(question.getString("id")) && question.getString("accountId").equals(me.getString("id"))) {
                    it.remove();
                    state.answers.removeIf(answer -> answer.getString("questionId").equals(question.getString("id")));
                    removed = true;
                }
            }
            return removed ? new StubServer.Answer(1, "删除成功", null) : StubServer.fail(-1, "问题不存在");
        });
        server.onAccount("api/account/getAnswerByAccountId", (me, form) -> {
            // One row per account that answered my questions, the latest answer first.
            Map<String, JSONObject> rows = new LinkedHashMap<>();
            for (JSONObject answer : newestFirst(answersTo(state, me))) {
                JSONObject other = state.accountById(answer.getString("accountId"));
                if (other != null && !rows.containsKey(other.getString("id"))) {
                    JSONObject row = plain(other);
                    row.put("accountId", other.getString("id"));
                    row.put("questionId", answer.getIntValue("questionId"));
                    row.put("createTime", answer.getLongValue("createTime"));
                    row.put("status", answer.getIntValue("status"));
                    row.put("isCare", Mine.follows(state, me.getString("id"), other.getString("id")) ? 1 : 0);
                    rows.put(other.getString("id"), row);
                }
            }
            return StubServer.ok(Entry.page(new ArrayList<>(rows.values()), form));
        });
        server.onAccount("api/account/getAccountQuestionAnswer", (me, form) -> {
            JSONArray rows = new JSONArray();
            for (JSONObject answer : answersTo(state, me)) {
                if (answer.getString("accountId").equals(form.get("accountId"))) {
                    JSONObject row = new JSONObject();
                    row.put("question", find(state.questions, answer.getString("questionId")).getString("question"));
                    row.put("content", answer.getString("content"));
                    rows.add(row);
                }
            }
            return StubServer.ok(rows.isEmpty() ? null : rows);
        });
        server.onAccount("api/account/updateAnswerStatus", (me, form) -> {
            boolean any = false;
            for (JSONObject answer : answersTo(state, me)) {
                if (answer.getString("accountId").equals(form.get("accountId"))) {
                    answer.put("status", 2);
                    any = true;
                }
            }
            return any ? new StubServer.Answer(1, "已忽略", null) : StubServer.fail(-1, "暂无回答");
        });

        // Footprints (profiles I viewed) and who viewed mine: each row describes the other account under visitored*.
        server.onAccount("api/account/getAccountFootprint", (me, form) -> StubServer.ok(Entry.page(visits(state, me, true), form)));
        server.onAccount("api/account/getAccountFootprintRev", (me, form) -> StubServer.ok(Entry.page(visits(state, me, false), form)));
        server.onAccount("api/account/deleteAccountFootprint", (me, form) -> clearVisits(state, me, true));
        server.onAccount("api/account/deleteAccountFootprintRev", (me, form) -> clearVisits(state, me, false));

        // Forwarded member cards: a row's forwardingId is the card's account (the screens open it), id the record.
        server.onAccount("api/account/getAccountForwardingByAccount", (me, form) -> {
            List<Object> rows = new ArrayList<>();
            for (JSONObject forwarding : newestFirst(state.forwardings)) {
                JSONObject card = state.accountById(forwarding.getString("forwardingedId"));
                if (forwarding.getString("forwardingId").equals(form.get("accountId")) && card != null) {
                    JSONObject row = plain(card);
                    row.put("id", forwarding.getIntValue("id"));
                    row.put("forwardingId", card.getString("id"));
                    row.put("createTime", forwarding.getLongValue("createTime"));
                    rows.add(row);
                }
            }
            return StubServer.ok(rows);
        });
        server.onAccount("api/account/deleteAccountForwarding", (me, form) -> {
            // Records I forwarded, or that my linked account forwarded to me.
            List<String> ids = Arrays.asList(form.getOrDefault("ids", "").split(","));
            JSONObject relation = state.relationOf(me.getString("id"));
            boolean removed = state.forwardings.removeIf(forwarding -> ids.contains(forwarding.getString("id"))
                    && (forwarding.getString("forwardingId").equals(me.getString("id")) || relation != null
                    && forwarding.getString("forwardingId").equals(other(relation, me))));
            return removed ? new StubServer.Answer(1, "清除成功", null) : StubServer.fail(-1, "没有可清除的数据");
        });

        // Linking an A account with a B (helper) account: a request, then the other side agrees or refuses.
        server.onAccount("api/account/saveRelAccountLog", (me, form) -> {
            JSONObject to = linkTarget(state, me, form.get("relId"));
            int type = form.get("type") == null || !form.get("type").matches("[1-8]") ? 0 : Integer.parseInt(form.get("type"));
            String refused = to == null ? "该账号不存在"
                    : to.getString("memberId").equals(me.getString("memberId")) ? "不能与自己关联"
                    : to.getString("type").equals(me.getString("type")) ? ("A".equals(me.getString("type")) ? "只能关联助力账号" : "只能关联逑爱账号")
                    : state.relationOf(me.getString("id")) != null ? "您已有关联账号"
                    : state.relationOf(to.getString("id")) != null ? "TA已有关联账号"
                    : type == 0 ? "请选择关系" : null;
            if (refused != null) {
                return StubServer.fail(-1, refused);
            }
            for (JSONObject log : state.relLogs) {
                if (log.getIntValue("status") == 1 && log.getString("fromId").equals(me.getString("id"))
                        && log.getString("toId").equals(to.getString("id"))) {
                    return StubServer.fail(-1, "已向TA发送过关联申请，请等待回复");
                }
            }
            boolean a = "A".equals(me.getString("type"));
            JSONObject log = new JSONObject();
            log.put("id", state.newId());
            log.put("fromId", me.getString("id"));
            log.put("toId", to.getString("id"));
            log.put("relId", a ? me.getString("id") : to.getString("id"));
            log.put("reledId", a ? to.getString("id") : me.getString("id"));
            log.put("type", type);
            log.put("status", 1);
            log.put("createTime", System.currentTimeMillis());
            state.relLogs.add(log);
            return new StubServer.Answer(1, "关联申请已发送", null);
        });
        server.onAccount("api/account/getAccountRelLogs", (me, form) -> {
            List<Object> rows = new ArrayList<>();
            for (JSONObject log : newestFirst(state.relLogs)) {
                if (log.getIntValue("status") == 1 && log.getString("toId").equals(me.getString("id"))) {
                    JSONObject from = state.accountById(log.getString("fromId"));
                    JSONObject row = new JSONObject();
                    for (String key : new String[]{"id", "relId", "reledId", "type", "createTime"}) {
                        row.put(key, log.get(key));
                    }
                    row.put("nickName", name(from));
                    row.put("headPic", from.getString("headPic"));
                    row.put("realName", state.memberById(from.getString("memberId")).getString("realName"));
                    rows.add(row);
                }
            }
            return StubServer.ok(Entry.page(rows, form));
        });
        server.onAccount("api/account/saveAccountRel", (me, form) -> {
            JSONObject log = find(state.relLogs, form.get("id"));
            if (log == null || log.getIntValue("status") != 1 || !log.getString("toId").equals(me.getString("id"))) {
                return StubServer.fail(-1, "关联申请不存在");
            }
            if ("3".equals(form.get("status"))) {
                log.put("status", 3);
                return new StubServer.Answer(1, "已拒绝", null);
            }
            if (!"2".equals(form.get("status"))) {
                return StubServer.fail(-1, "参数错误");
            }
            if (state.relationOf(log.getString("relId")) != null || state.relationOf(log.getString("reledId")) != null) {
                return StubServer.fail(-1, "已有关联账号");
            }
            log.put("status", 2);
            JSONObject relation = new JSONObject();
            relation.put("id", state.newId());
            relation.put("relId", log.getString("relId"));
            relation.put("reledId", log.getString("reledId"));
            relation.put("type", log.getIntValue("type"));
            relation.put("recommendDes", "");
            relation.put("recommendLable", "");
            state.relations.add(relation);
            state.accountById(log.getString("relId")).put("relStatus", "3");
            state.accountById(log.getString("reledId")).put("relStatus", "3");
            return new StubServer.Answer(1, "关联成功", null);
        });
        server.onAccount("api/account/deleteAccountRelLog", (me, form) -> {
            state.relLogs.removeIf(log -> log.getIntValue("status") == 1 && (log.getString("fromId").equals(me.getString("id"))
                    || log.getString("toId").equals(me.getString("id"))));
            return new StubServer.Answer(1, "关联申请已清除", null);
        });
        server.onAccount("api/account/deleteAccountRel", (me, form) -> {
            JSONObject relation = state.relationOf(me.getString("id"));
            if (relation == null) {
                return StubServer.fail(-1, "没有关联账号");
            }
            state.relations.remove(relation);
            state.accountById(relation.getString("relId")).remove("relStatus");
            state.accountById(relation.getString("reledId")).remove("relStatus");
            return new StubServer.Answer(1, "已解除绑定", null);
        });
    }

    /** The account detail as Mine's screens read it: the account's fields with the member's, and the same again under "member". */
    private static JSONObject detail(State state, JSONObject account) {
        JSONObject detail = new JSONObject();
        detail.putAll(account);
        for (String secret : new String[]{"token", "userSig", "deviceToken"}) {
            detail.remove(secret);
        }
        JSONObject member = state.memberById(account.getString("memberId"));
        detail.put("realName", member.getString("realName"));
        detail.put("idNumber", member.getString("idNumber"));
        detail.put("loginTel", member.getString("phone"));
        detail.put("level", account.getIntValue("level"));
        detail.put("praiseCount", account.getIntValue("praiseCount"));
        detail.put("careCount", mine(state.cares, "accountId", account).size());
        detail.put("member", new JSONObject(new LinkedHashMap<>(detail)));
        return detail;
    }

    /** Identity audit: 1 in review (photos sent, not yet judged), 2 passed, 3 refused; 0 while no photos were sent. */
    private static StubServer.Answer audit(State state, String accountId) {
        JSONObject account = state.accountById(accountId);
        if (account == null) {
            return StubServer.fail(-1, "账号不存在");
        }
        JSONObject audit = new JSONObject();
        audit.put("status", account.containsKey("auditStatus") ? account.getIntValue("auditStatus") : account.getString("idPic") == null ? 0 : 1);
        audit.put("remarks", account.getString("auditRemarks"));
        return StubServer.ok(audit);
    }

    /** Why a profile field may not be changed by the account itself, or null. */
    private static String changeRefused(JSONObject me, String key, String value) {
        String[][] verified = {{"educationStatus", "education", "graduationSchool"}, {"annualStatus", "minAnnualSalary", "maxAnnualSalary"},
                {"workStatus", "workProfession"}, {"marriedStatus", "marriageType"}};
        for (String[] item : verified) {
            if (me.getIntValue(item[0]) == 2 && Arrays.asList(item).contains(key) && !String.valueOf(value).equals(me.getString(key))) {
                return "已验证信息，请勿重新提交验证";
            }
        }
        if (key.startsWith("home") && me.getString(key) != null && !me.getString(key).equals(value)) {
            return "家乡填写后不能修改";
        }
        return null;
    }

    /** A data verification: its fields are kept and it waits for the operator (status 1); a passed item is not sent again. */
    private static StubServer.Answer verify(JSONObject me, Map<String, String> form) {
        if (form.containsKey("profession")) {
            form.put("workProfession", form.remove("profession"));
        }
        String type = form.getOrDefault("type", "3");
        List<String[]> items = new ArrayList<>();
        if ("1".equals(type)) {
            for (String assets : new String[]{"house", "car"}) {
                if (form.containsKey(AUDITS.get(assets)[AUDITS.get(assets).length - 1])) {
                    items.add(AUDITS.get(assets));
                }
            }
        } else if (AUDITS.containsKey(type) && form.containsKey(AUDITS.get(type)[AUDITS.get(type).length - 1])) {
            items.add(AUDITS.get(type));
        }
        if (items.isEmpty()) {
            return StubServer.fail(-1, "请上传证明图片");
        }
        for (String[] item : items) {
            if (me.getIntValue(item[0]) == 2) {
                return StubServer.fail(-1, "已验证信息，请勿重新提交验证");
            }
        }
        for (String[] item : items) {
            for (int i = 1; i < item.length; i++) {
                if (form.containsKey(item[i])) {
                    me.put(item[i], form.get(item[i]));
                }
            }
            me.put(item[0], 1);
        }
        return new StubServer.Answer(1, "提交成功，请等待审核", null);
    }

    private static JSONObject followRow(JSONObject follow, JSONObject other, boolean answered) {
        JSONObject row = new JSONObject();
        row.put("id", follow.getIntValue("id"));
        row.put("careorId", follow.getString("accountId"));
        row.put("careoredId", other.getString("id"));
        row.put("careoredName", name(other));
        row.put("careoredHeadPic", other.getString("headPic"));
        row.put("careoredType", other.getString("type"));
        row.put("careoredLevel", other.getIntValue("level"));
        row.put("careoredAge", other.getIntValue("age"));
        row.put("careoredStature", other.getIntValue("stature"));
        row.put("careoredProvince", other.getString("province"));
        row.put("careoredCity", other.getString("city"));
        row.put("careoredWorkProfession", other.getString("workProfession"));
        row.put("hxId", other.getString("hxId"));
        row.put("isAnswer", answered ? 1 : 0);
        row.put("createDate", follow.getLongValue("createDate"));
        return row;
    }

    /** Whether who answered any of owner's questions. */
    private static boolean answered(State state, JSONObject who, JSONObject owner) {
        for (JSONObject answer : answersTo(state, owner)) {
            if (answer.getString("accountId").equals(who.getString("id"))) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> answersTo(State state, JSONObject owner) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject answer : state.answers) {
            JSONObject question = find(state.questions, answer.getString("questionId"));
            if (question != null && question.getString("accountId").equals(owner.getString("id"))) {
                list.add(answer);
            }
        }
        return list;
    }

    private static List<Object> visits(State state, JSONObject me, boolean mine) {
        List<Object> rows = new ArrayList<>();
        for (JSONObject visit : newestFirst(state.footprints)) {
            JSONObject other = state.accountById(visit.getString(mine ? "visitoredId" : "visitorId"));
            if (visit.getString(mine ? "visitorId" : "visitoredId").equals(me.getString("id"))
                    && !visit.getBooleanValue(mine ? "visitorCleared" : "visitoredCleared") && other != null) {
                JSONObject row = new JSONObject();
                row.put("id", visit.getIntValue("id"));
                row.put("visitorId", me.getString("id"));
                row.put("visitoredId", other.getString("id"));
                row.put("visitoredName", name(other));
                row.put("visitoredHeadPic", other.getString("headPic"));
                row.put("visitoredType", other.getString("type"));
                row.put("visitoredAge", other.getIntValue("age"));
                row.put("visitoredStature", other.getString("stature"));
                row.put("visitoredProvince", other.getString("province"));
                row.put("visitoredCity", other.getString("city"));
                row.put("visitoredWorkProfession", other.getString("workProfession"));
                row.put("createDate", visit.getLongValue("createDate"));
                rows.add(row);
            }
        }
        return rows;
    }

    private static StubServer.Answer clearVisits(State state, JSONObject me, boolean mine) {
        List<Object> rows = visits(state, me, mine);
        if (rows.isEmpty()) {
            return StubServer.fail(-1, "没有可删除的数据");
        }
        for (JSONObject visit : state.footprints) {
            if (visit.getString(mine ? "visitorId" : "visitoredId").equals(me.getString("id"))) {
                visit.put(mine ? "visitorCleared" : "visitoredCleared", true);
            }
        }
        state.footprints.removeIf(visit -> visit.getBooleanValue("visitorCleared") && visit.getBooleanValue("visitoredCleared"));
        return new StubServer.Answer(1, "清空成功", null);
    }

    /** The account a link request names: an account id, or the phone of a member (its account of the other type). */
    private static JSONObject linkTarget(State state, JSONObject me, String input) {
        JSONObject account = state.accountById(input);
        if (account != null || input == null) {
            return account;
        }
        for (JSONObject member : state.members) {
            if (member.getString("phone").equals(input) || member.getString("phone").matches("\\+\\d{1,4}" + java.util.regex.Pattern.quote(input))) {
                for (JSONObject other : state.accountsOf(member.getString("id"))) {
                    if (!other.getString("type").equals(me.getString("type"))) {
                        return other;
                    }
                }
            }
        }
        return null;
    }

    /** An account as the plain lists show it (answers, forwardings). */
    private static JSONObject plain(JSONObject account) {
        JSONObject row = new JSONObject();
        row.put("nickName", name(account));
        row.put("headPic", account.getString("headPic"));
        row.put("age", account.getIntValue("age"));
        row.put("stature", account.getIntValue("stature"));
        row.put("province", account.getString("province"));
        row.put("city", account.getString("city"));
        row.put("workProfession", account.getString("workProfession"));
        row.put("profession", account.getString("workProfession"));
        return row;
    }

    private static String name(JSONObject account) {
        return account.getString("nickName") == null ? "" : account.getString("nickName");
    }

    private static String other(JSONObject relation, JSONObject me) {
        return relation.getString("relId").equals(me.getString("id")) ? relation.getString("reledId") : relation.getString("relId");
    }

    private static List<JSONObject> mine(List<JSONObject> list, String key, JSONObject account) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : list) {
            if (account.getString("id").equals(o.getString(key))) {
                found.add(o);
            }
        }
        return found;
    }

    private static JSONObject find(List<JSONObject> list, String id) {
        for (JSONObject o : list) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        List<JSONObject> copy = new ArrayList<>(list);
        java.util.Collections.reverse(copy);
        return copy;
    }

    static boolean follows(State state, String fromId, String toId) {
        return state.first(state.cares, "accountId", fromId, "caredId", toId) != null;
    }
}
