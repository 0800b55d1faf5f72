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

    /** A newly opened account: its service is not bought and it has no pictures yet. */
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

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) {
            if (value != null && value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }
}
