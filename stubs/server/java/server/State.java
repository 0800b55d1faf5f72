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
    /** Uploaded files: path -> what was received. */
    public final Map<String, String> uploads = new HashMap<>();
    /** Follows: id, fromId (the follower's account), toId (the followed account), createDate. */
    public final List<JSONObject> follows = new ArrayList<>();
    /** 缘分 questions an account set: id, accountId, question. */
    public final List<JSONObject> questions = new ArrayList<>();
    /** Answers to questions: id, accountId (who answered), questionId, content, status (1 new, 2 ignored), createTime. */
    public final List<JSONObject> answers = new ArrayList<>();
    /** Profile visits: id, visitorId, visitoredId, createDate; visitorCleared / visitoredCleared once a side cleared its list. */
    public final List<JSONObject> footprints = new ArrayList<>();
    /** Forwarded member cards: id, forwardingId (the forwarding account), forwardingedId (the card's account), message, createTime. */
    public final List<JSONObject> forwardings = new ArrayList<>();
    /** Requests to link an A and a B account: id, fromId, toId, relId (the A account), reledId (the B one), type (relation 1-8), status (1 pending, 2 agreed, 3 refused), createTime. */
    public final List<JSONObject> relLogs = new ArrayList<>();
    /** Linked A and B accounts (both then have relStatus "3"): id, relId (A), reledId (B), type, recommendDes, recommendLable. */
    public final List<JSONObject> relations = new ArrayList<>();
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

    /** A newly opened account: its service is not bought and it has no pictures yet. */
    public JSONObject addAccount(String memberId, String type) {
        JSONObject account = new JSONObject();
        account.put("id", newId());
        account.put("memberId", memberId);
        account.put("type", type);
        account.put("hxId", "hx" + account.getString("id"));
        account.put("boughtServe", "0");
        account.put("rels", new JSONArray());
        accounts.add(account);
        return account;
    }

    /** The link an account is part of, or null. */
    public JSONObject relationOf(String accountId) {
        for (JSONObject relation : relations) {
            if (accountId.equals(relation.getString("relId")) || accountId.equals(relation.getString("reledId"))) {
                return relation;
            }
        }
        return null;
    }

    public boolean follows(String fromId, String toId) {
        for (JSONObject follow : follows) {
            if (follow.getString("fromId").equals(fromId) && follow.getString("toId").equals(toId)) {
                return true;
            }
        }
        return false;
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
