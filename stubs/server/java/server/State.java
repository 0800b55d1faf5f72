/*
 * Part of the backend stand-in (see StubServer): the server's stored state, in memory.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {
    /** Members (member_Id): id, phone (with its country code, as the app sends it), password (as the app sends it), idNumber, realName, isTeam. */
    public final List<JSONObject> members = new ArrayList<>();
    /**
     * Accounts (ACCOUNTS_ID): id, memberId, type A/B, token (made at choiceAccount), hxId, userSig, boughtServe ("1" once a
     * payment succeeded), nickName, sex, headPic, idPic, teamPic, relStatus, rels (permissions); auditStatus (identity audit:
     * 1 in review, the default once idPic is set; 2 passed, 3 refused, set by test code as the operator) and auditRemarks;
     * headPicCopy + headPicStatus (a new A head picture: 1 in review, 2 passed, 3 refused); level, isVip; the profile fields
     * the screens read (age, stature, province, city, education, workProfession, des, familyDes, photoAlbum, lable, ...,
     * and per verified item its data and status: educationStatus, annualStatus, workStatus, houseStatus, carStatus,
     * marriedStatus, 1 in review until test code sets 2 or 3); accountIntention (an object: the wished partner).
     */
    public final List<JSONObject> accounts = new ArrayList<>();
    /** Channel codes reported by installs. */
    public final List<String> channelCodes = new ArrayList<>();
    /** The SMS code last sent to each phone; test code reads it, as the SMS carrier would deliver it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Phones whose SMS code forgotPassword accepted: each may set a new password once. */
    public final Set<String> passwordResets = new HashSet<>();
    /*
     * Fields of the settings jobs: a member's paycode (the pay password as the app sends it; absent until set); an
     * account's status (0 normal, 1 stopped, 4 in love (A accounts), 2 closed; absent = 0) and deviceToken.
     */
    /**
     * Members (ids) who just proved themselves with their login password, their pay password or an SMS code to their
     * phone: each may set one new login or pay password.
     */
    public final Set<String> passwordChecks = new HashSet<>();
    /** Members (ids) whose real name and ID number verifyMember accepted: each may change its phone once. */
    public final Set<String> identityChecks = new HashSet<>();
    /** Uploaded files: path -> what was received. */
    public final Map<String, String> uploads = new HashMap<>();
    /** Praises of activities: activityId, memberId (an account's praise is its member's). */
    public final List<JSONObject> activityPraises = new ArrayList<>();
    /**
     * Activity sign-ups: id, activityId, memberId, accountId (absent for a member without an account), status (1 waiting
     * for review, 2 approved, 3 attended, 4 rejected, 5 not paid), createTime, and the form's fields.
     */
    public final List<JSONObject> activityApplies = new ArrayList<>();
    /** System messages, newest first: id (a number), accountId, type, title, content, from, createTime, read (0/1), refId. */
    public final List<JSONObject> messages = new ArrayList<>();
    /** Messages left with customer service: id, title (topic code), content, posterTel, posterType, poster, posterId, createTime. */
    public final List<JSONObject> leaveMessages = new ArrayList<>();
    /** Complaints and suggestions, as leaveMessages. */
    public final List<JSONObject> suggests = new ArrayList<>();
    /*
     * Profile fields live on the account itself, under the names the screens read: age, stature, constellation,
     * education (code 1-7), workProfession, minAnnualSalary, maxAnnualSalary (万元), province, city, homeProvince,
     * homeCity, des, familyDes, lable (comma-separated labels), photoAlbum (comma-separated paths), belief,
     * marriageType, graduationSchool, houseCount, carCount, weight, nationality, the verification states
     * educationStatus, annualStatus, workStatus, houseStatus, carStatus, marriedStatus (2 = verified), level, isVip,
     * status (4 = in love, 1 = stopped), accountIntention (object: minAge, maxAge, minStature, maxStature, education,
     * province, city, conditionOne..Three). Entries of rels (permissions) are {id, privilege}; id 5 allows the
     * condition search.
     */
    /** Linked A and B accounts (both then have relStatus "3"): id, relId (the A account), reledId (the B helper), type (relation code), recommendDes, recommendLable. */
    public final List<JSONObject> relations = new ArrayList<>();
    /** Follows: id, accountId (who follows), caredId (whom), createTime. */
    public final List<JSONObject> cares = new ArrayList<>();
    /** Follows made per account per day ("accountId yyyy-MM-dd" -> count), for the daily follow quota. */
    public final Map<String, Integer> careCounts = new HashMap<>();
    /** Collected accounts: id, collectorId, collectoredId, createDate. */
    public final List<JSONObject> collects = new ArrayList<>();
    /** Likes of accounts (profiles): id, accountId (who likes), praisedId (whom). */
    public final List<JSONObject> accountPraises = new ArrayList<>();
    /** Forwardings (an account recommends a member to its linked account): id, forwardingId (who), forwardingedId (whom), message, createTime. */
    public final List<JSONObject> forwardings = new ArrayList<>();
    /** Questions an account asks those who want to know it: id, accountId, question. */
    public final List<JSONObject> questions = new ArrayList<>();
    /** Answers to questions: id, questionId, accountId (who answers), content, status (1 new, 2 ignored), createTime. */
    public final List<JSONObject> answers = new ArrayList<>();
    /** Reports of accounts: id, accountId (who reports), targetId, reason, remarks, picture (uploaded paths, comma-separated), createTime. */
    public final List<JSONObject> reports = new ArrayList<>();
    /** Blacklist entries: id, accountId (who blocks), blackedId (whom), createTime. */
    public final List<JSONObject> blacklist = new ArrayList<>();
    /** Profile visits: id, visitorId, visitoredId, createDate; visitorCleared / visitoredCleared once a side cleared its list. */
    public final List<JSONObject> footprints = new ArrayList<>();
    /** Requests to link an A and a B account: id, fromId, toId, relId (the A account), reledId (the B one), type (relation 1-8), status (1 pending, 2 agreed, 3 refused), createTime. */
    public final List<JSONObject> relLogs = new ArrayList<>();
    /*
     * Account fields of the opening and finance jobs: money (wallet points, absent = 0), services (held service packages:
     * setId, endTime), audit of the identity photos: auditStatus (ID photos: "1" in review, "2" approved, "3" rejected,
     * with auditRemarks), headPicStatus, teamPicStatus, isVip, signUpChannels, theRegistrationNumber, teamCode, inviteCode.
     */
    /**
     * Orders: tradeNo, memberId, accountId, type (0 service package, 1 goods, 2 activity fee, 3 recharge), setId /
     * goodsId / rechargeEventId / activityId, name, no, totalFee, totalFeeOrigin, allow (points accepted), isGift,
     * giftcode, validDay, recharge, status (0 unpaid, 1 paid, 2 cancelled), createTime, payTime, tradeType (0 WeChat,
     * 1 Alipay, 2 UnionPay, 3 points), ismixpay, payedMoney (points), payedRealMoney (cents), mixedMoney (cents the
     * channel is to pay).
     */
    public final List<JSONObject> orders = new ArrayList<>();
    /**
     * Gift codes: no, goodsId, setId (the service package it grants), serveName, owner (account whose gift cabinet holds
     * it), giftStatus (-1 not paid yet, 0 valid, 1 expired, 2 used), expireTime, usedBy. Valid only once the order that
     * made it is paid, or when test code creates it.
     */
    public final List<JSONObject> giftcodes = new ArrayList<>();
    /** Invite and team codes, created by test code only: no, kind ("invite" or "team"), left (uses left). */
    public final List<JSONObject> codes = new ArrayList<>();
    /** Rewards credited to accounts (the operator's part): accountId, addMoney, rewardType ("1" platform gift, else invite), inviter, beInviter, money, createTime. */
    public final List<JSONObject> rewards = new ArrayList<>();
    /**
     * Posts, newest last: id (int), accountId (the author), type (1 text and pictures), content, contentUrl (uploaded
     * paths joined by commas, or ""), isPublishForum (1: also shown in the forum), createTime (millis).
     */
    public final List<JSONObject> posts = new ArrayList<>();
    /**
     * Comments on posts, oldest first: id (long), postId, accountId (the writer), content, createTime; a reply also has
     * commentRootId (the top-level comment it sits under) and replyAccountId (the account it answers).
     */
    public final List<JSONObject> comments = new ArrayList<>();
    /** Praises of posts: postId, accountId (who praised). */
    public final List<JSONObject> postPraises = new ArrayList<>();
    /** 逑友 made by an invite link: inviter and beInviter (account ids), addMoney (points the invite earned the inviter). */
    public final List<JSONObject> qiuYouRelations = new ArrayList<>();
    private int lastId = 10000;

    public String newId() {
        return String.valueOf(++lastId);
    }

    public JSONObject accountByToken(String token) {
        for (JSONObject account : accounts) {
            if (token != null && token.equals(account.getString("token"))) {
                return account;
            }
        }
        return null;
    }

    public JSONObject accountById(String id) {
        return find(accounts, "id", id);
    }

    public JSONObject memberById(String id) {
        return find(members, "id", id);
    }

    public JSONObject memberByPhone(String phone) {
        return find(members, "phone", phone);
    }

    public List<JSONObject> accountsOf(String memberId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject account : accounts) {
            if (account.getString("memberId").equals(memberId)) {
                list.add(account);
            }
        }
        return list;
    }

    public JSONObject addMember(String phone, String password) {
        JSONObject member = new JSONObject();
        member.put("id", newId());
        member.put("phone", phone);
        member.put("password", password);
        members.add(member);
        return member;
    }

    /** A newly opened account: its service is not bought and it has no pictures yet. The app tells an A account by an "M" in its id. */
    public JSONObject addAccount(String memberId, String type) {
        JSONObject account = new JSONObject();
        // As the app reads account ids: "M..." is a main (A) account, "H..." a helper (B) account.
        account.put("id", ("B".equals(type) ? "H" : "M") + newId());
        account.put("memberId", memberId);
        account.put("type", type);
        account.put("hxId", "hx" + account.getString("id"));
        account.put("boughtServe", "0");
        account.put("rels", new JSONArray());
        accounts.add(account);
        return account;
    }

    /** A new unread system message for an account. */
    public JSONObject addMessage(String accountId, int type, String title, String content) {
        JSONObject message = new JSONObject();
        message.put("id", Integer.parseInt(newId()));
        message.put("accountId", accountId);
        message.put("type", type);
        message.put("title", title);
        message.put("content", content);
        message.put("createTime", System.currentTimeMillis());
        message.put("read", 0);
        messages.add(0, message);
        return message;
    }

    /** Adds a record to one of the lists with a new id, a createTime (now) and the given key, value pairs. */
    public JSONObject add(List<JSONObject> list, Object... pairs) {
        JSONObject record = new JSONObject();
        record.put("id", newId());
        record.put("createTime", System.currentTimeMillis());
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            record.put((String) pairs[i], pairs[i + 1]);
        }
        list.add(record);
        return record;
    }

    /** The first record of a list whose fields have the given values (compared as text). */
    public JSONObject first(List<JSONObject> list, Object... pairs) {
        for (JSONObject record : list) {
            boolean match = true;
            for (int i = 0; i + 1 < pairs.length && match; i += 2) {
                match = String.valueOf(pairs[i + 1]).equals(record.getString((String) pairs[i]));
            }
            if (match) {
                return record;
            }
        }
        return null;
    }

    /** Links an A account and a B helper account with the relation of the given type (relation status 3 for both). */
    public JSONObject link(JSONObject a, JSONObject b, int type) {
        a.put("relStatus", "3");
        b.put("relStatus", "3");
        return add(relations, "relId", a.getString("id"), "reledId", b.getString("id"), "type", type);
    }

    /** The link of an account (on either side), or null. */
    public JSONObject relationOf(String accountId) {
        JSONObject relation = first(relations, "relId", accountId);
        return relation != null ? relation : first(relations, "reledId", accountId);
    }

    public JSONObject order(String tradeNo) {
        return find(orders, "tradeNo", tradeNo);
    }

    /** The account's wallet balance in points. */
    public static double money(JSONObject account) {
        return account == null ? 0 : account.getDoubleValue("money");
    }

    /**
     * The payment of an unpaid order went through (tradeType 0 WeChat, 1 Alipay, 2 UnionPay, 3 points; the payment
     * channels' part, so test code calls it for them): the order is paid and takes effect. A mixed payment takes its
     * points part from the wallet now. A service package is bought for the account (or, as a gift, its code becomes
     * valid), a recharge credits the wallet, an activity's fee sends its sign-up to review.
     */
    public void paid(JSONObject order, int tradeType) {
        JSONObject account = accountById(order.getString("accountId"));
        double points = tradeType == 3 ? order.getDoubleValue("totalFee")
                : order.getIntValue("ismixpay") == 1 ? order.getDoubleValue("totalFee") - order.getIntValue("mixedMoney") / 100.0 : 0;
        if (account != null) {
            account.put("money", money(account) - points);
        }
        order.put("payedMoney", String.format("%.2f", points));
        order.put("payedRealMoney", tradeType == 3 ? 0 : Math.round((order.getDoubleValue("totalFee") - points) * 100));
        order.put("status", 1);
        order.put("tradeType", tradeType);
        order.put("payTime", System.currentTimeMillis());
        JSONObject code = find(giftcodes, "no", order.getString("giftcode"));
        if (code != null) {
            code.put("giftStatus", 0);
            code.put("expireTime", System.currentTimeMillis() + 365L * 24 * 3600 * 1000);
        } else if (order.getIntValue("type") == 0) {
            serve(account, order.getString("setId"), order.getIntValue("validDay"));
        } else if (order.getIntValue("type") == 3) {
            account.put("money", money(account) + order.getDoubleValue("recharge"));
        } else if (order.getIntValue("type") == 2) {
            // The activity's sign-up that waited for its fee now waits for review.
            JSONObject apply = Events.application(this, order.getString("activityId"), order.getString("accountId"),
                    order.getString("memberId"));
            if (apply != null && apply.getIntValue("status") == 5) {
                apply.put("status", 1);
                Events.signedUp(this, apply, order.getString("name"));
            }
        }
        order.put("balance", String.format("%.2f", money(account)));
    }

    /** The account holds the service package for validDay more days (from its current end, if it holds it already). */
    public void serve(JSONObject account, String setId, int validDay) {
        if (!account.containsKey("services")) {
            account.put("services", new JSONArray());
        }
        JSONObject held = null;
        for (Object o : account.getJSONArray("services")) {
            if (setId.equals(((JSONObject) o).getString("setId"))) {
                held = (JSONObject) o;
            }
        }
        if (held == null) {
            held = new JSONObject();
            held.put("setId", setId);
            held.put("endTime", System.currentTimeMillis());
            account.getJSONArray("services").add(held);
        }
        held.put("endTime", Math.max(held.getLongValue("endTime"), System.currentTimeMillis()) + validDay * 24L * 3600 * 1000);
        account.put("boughtServe", "1");
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) {
            if (value != null && value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }
}
