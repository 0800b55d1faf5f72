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
    /*
     * Account fields of the opening and finance jobs: money (wallet points, absent = 0), services (held service packages:
     * setId, endTime), audit of the identity photos: status (ID photos: "1" in review, "2" approved, "3" rejected, with
     * remarks), headPicStatus, teamPicStatus, isVip, signUpChannels, theRegistrationNumber, teamCode, inviteCode.
     */
    /**
     * Orders: tradeNo, memberId, accountId, type (0 service package, 1 goods, 2 activity fee, 3 recharge), setId /
     * goodsId / rechargeEventId, name, no, totalFee, totalFeeOrigin, allow (points accepted), isGift, giftcode, validDay,
     * recharge, status (0 unpaid, 1 paid, 2 cancelled), createTime, payTime, tradeType (0 WeChat, 1 Alipay, 2 UnionPay,
     * 3 points), ismixpay, payedMoney (points), payedRealMoney (cents), mixedMoney (cents the channel is to pay).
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

    public JSONObject order(String tradeNo) {
        return find(orders, "tradeNo", tradeNo);
    }

    /** The account's wallet balance in points. */
    public static double money(JSONObject account) {
        return account.getDoubleValue("money");
    }

    /**
     * The payment of an unpaid order went through (tradeType 0 WeChat, 1 Alipay, 2 UnionPay, 3 points; the payment
     * channels' part, so test code calls it for them): the order is paid and takes effect. A mixed payment takes its
     * points part from the wallet now. A service package is bought for the account (or, as a gift, its code becomes
     * valid), a recharge credits the wallet.
     */
    public void paid(JSONObject order, int tradeType) {
        JSONObject account = accountById(order.getString("accountId"));
        double points = tradeType == 3 ? order.getDoubleValue("totalFee")
                : order.getIntValue("ismixpay") == 1 ? order.getDoubleValue("totalFee") - order.getIntValue("mixedMoney") / 100.0 : 0;
        account.put("money", money(account) - points);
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
