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
     * payment succeeded), nickName, sex, headPic, idPic, teamPic, relStatus, rels (permissions).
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
        account.put("id", ("A".equals(type) ? "M" : "") + newId());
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

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) {
            if (value != null && value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }
}
