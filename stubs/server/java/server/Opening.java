/*
 * Part of the backend stand-in (see StubServer): the endpoints of opening an account (identity, new account, service
 * packages, gift / invite / team codes, identity photos for audit) and of finance (mall, orders, cashier, gift cabinet,
 * wallet bill, rewards, recharge). No payment channel pays here: an order is paid only by points the wallet holds, or
 * when test code reports a channel's payment with State.paid.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

class Opening {
    private static final String[] ORDER = {"tradeNo", "type", "name", "no", "totalFee", "totalFeeOrigin", "allow",
            "isGift", "giftcode", "status", "createTime", "payTime", "tradeType", "ismixpay", "payedMoney", "payedRealMoney"};

    static void register(final StubServer server) {
        final State state = server.state;
        server.on("api/member/getMemberIdentityInfo", form -> {
            JSONObject member = state.memberById(form.get("memberId"));
            if (member == null) {
                return StubServer.fail(-1, "会员不存在");
            }
            JSONObject data = new JSONObject();
            data.put("realName", member.getString("realName"));
            data.put("idNumber", member.getString("idNumber"));
            return StubServer.ok(data);
        });
        server.on("api/member/checkMemberInfoAndSave", form -> {
            JSONObject member = state.memberById(form.get("memberId"));
            String idNumber = form.getOrDefault("idNumber", "").toUpperCase();
            String realName = form.getOrDefault("realName", "").trim();
            if (member == null) {
                return StubServer.fail(-1, "会员不存在");
            }
            if (realName.isEmpty() || !validIdNumber(idNumber)) {
                return StubServer.fail(-1, "姓名或身份证号码有误");
            }
            for (JSONObject other : state.members) {
                if (other != member && idNumber.equals(other.getString("idNumber"))) {
                    return StubServer.fail(-1, "该身份证号已被其他会员使用");
                }
            }
            if (member.containsKey("idNumber") && !(idNumber.equals(member.getString("idNumber"))
                    && realName.equals(member.getString("realName")))) {
                return StubServer.fail(-1, "与您已验证的身份信息不一致");
            }
            member.put("idNumber", idNumber);
            member.put("realName", realName);
            // The identity fills what the member has not given yet: name, birth month (digits 7-12), sex (digit 17).
            member.putIfAbsent("respectName", realName);
            member.putIfAbsent("birthYear", idNumber.substring(6, 10));
            member.putIfAbsent("birthMonth", String.valueOf(Integer.parseInt(idNumber.substring(10, 12))));
            member.putIfAbsent("sex", (idNumber.charAt(16) - '0') % 2 == 1 ? "1" : "2");
            return new StubServer.Answer(1, "身份验证成功", null);
        });
        server.on("api/account/registerAccountNew", form -> {
            JSONObject member = state.memberById(form.get("memberId"));
            String type = form.get("type");
            if (member == null) {
                return StubServer.fail(-1, "会员不存在");
            }
            if (!member.containsKey("idNumber")) {
                return StubServer.fail(-1, "请先完成身份验证");
            }
            if (!"A".equals(type) && !"B".equals(type)) {
                return StubServer.fail(-1, "请选择账号类型");
            }
            JSONObject account = state.addAccount(member.getString("id"), type);
            account.put("token", UUID.randomUUID().toString().replace("-", ""));
            account.put("deviceToken", form.get("deviceToken"));
            JSONObject data = new JSONObject();
            for (String key : new String[]{"id", "memberId", "type", "token", "idPic", "headPic"}) {
                data.put(key, account.getString(key));
            }
            data.put("isBoughtServe", 0);
            data.put("isTeam", member.getString("isTeam"));
            return new StubServer.Answer(1, "开通成功", data);
        });

        server.on("api/goods/getSetByType", form -> {
            JSONArray sets = new JSONArray();
            for (Object set : server.seed.getJSONArray("sets")) {
                if (((JSONObject) set).getString("type").equals(form.get("type"))) {
                    sets.add(set);
                }
            }
            return StubServer.ok(sets);
        });
        server.on("api/ainvitecode/isUseInvitecodeByAccountId", form -> {
            JSONObject account = state.accountById(form.get("accountId"));
            return account == null ? StubServer.fail(-1, "账号不存在") : StubServer.ok(account.containsKey("inviteCode") ? "1" : "0");
        });
        server.on("api/ainvitecode/getSetImage", form -> StubServer.ok(server.seed.getJSONObject("channelImages").getString(form.get("type"))));
        server.on("api/ainvitecode/useInviteCodeAddFcuntion", form -> useCode(server, form, "invite"));
        server.on("api/ainvitecode/useTeamCode", form -> useCode(server, form, "team"));
        server.on("api/giftcode/updateGiftcodeStatusByAccountId", form -> {
            JSONObject account = state.accountById(form.get("accountId"));
            JSONObject code = giftcode(state, form.get("no"));
            if (account == null) {
                return StubServer.fail(-1, "账号不存在");
            }
            if (code == null || code.getIntValue("giftStatus") != 0) {
                return StubServer.fail(-1, "礼品码无效");
            }
            JSONObject set = find(server.seed.getJSONArray("sets"), "id", code.getString("setId"));
            if (set == null || !set.getString("type").equals(account.getString("type"))) {
                return StubServer.fail(-1, "该礼品码不适用于当前账号");
            }
            code.put("giftStatus", 2);
            code.put("usedBy", account.getString("id"));
            state.serve(account, set.getString("id"), set.getIntValue("validDay"));
            return new StubServer.Answer(1, "礼品码使用成功", null);
        });

        server.on("api/member/getMemberIdAuditInfoNew", form -> {
            // What a new submission may reuse: the member's last submitted photos of that account type, parts that were
            // rejected left out.
            JSONObject last = null;
            for (JSONObject account : state.accountsOf(form.get("memberId"))) {
                if (account.getString("type").equals(form.get("type")) && account.containsKey("headPic")) {
                    last = account;
                }
            }
            JSONObject data = new JSONObject();
            if (last != null) {
                if (!"3".equals(last.getString("auditStatus")) && last.getString("idPic") != null) {
                    String[] pics = last.getString("idPic").split(",");
                    String[] keys = {"firstPic", "secondPic", "thirdPic", "fourthPic"};
                    for (int i = 0; i < pics.length && i < keys.length; i++) {
                        data.put(keys[i], pics[i]);
                    }
                    data.put("status", last.getString("auditStatus"));
                }
                for (String pic : new String[]{"headPic", "teamPic"}) {
                    if (!"3".equals(last.getString(pic + "Status")) && last.getString(pic) != null) {
                        data.put(pic, last.getString(pic));
                        data.put(pic + "Status", last.getString(pic + "Status"));
                    }
                }
                data.put("signUpChannels", last.getString("signUpChannels"));
                data.put("theRegistrationNumber", last.getString("theRegistrationNumber"));
            }
            return StubServer.ok(data);
        });
        server.on("api/account/updateAccountPic", form -> {
            JSONObject account = state.accountById(form.get("accountId"));
            if (account == null) {
                return StubServer.fail(-1, "账号不存在");
            }
            if (!"1".equals(account.getString("boughtServe"))) {
                return StubServer.fail(-1, "请先购买服务项目");
            }
            boolean team = "1".equals(state.memberById(account.getString("memberId")).getString("isTeam"));
            if (isEmpty(form.get("headPic")) || !team && isEmpty(form.get("idPic"))) {
                return StubServer.fail(-1, "请上传身份证照片和本人照片");
            }
            submit(account, "idPic", "auditStatus", form.get("idPic"));
            submit(account, "headPic", "headPicStatus", form.get("headPic"));
            submit(account, "teamPic", "teamPicStatus", form.get("teamPic"));
            for (String key : new String[]{"isVip", "signUpChannels", "theRegistrationNumber", "teamCode"}) {
                account.put(key, form.get(key));
            }
            return new StubServer.Answer(1, "提交成功，请等待审核", null);
        });

        server.onAccount("api/goods/finance", (account, form) -> {
            JSONObject data = new JSONObject();
            data.put("set", held(server, account));
            for (String list : new String[]{"list1", "list2", "list3", "list4", "list5"}) {
                JSONArray goods = new JSONArray();
                for (Object o : server.seed.getJSONArray("goods")) {
                    if (list.equals(((JSONObject) o).getString("list"))) {
                        goods.add(o);
                    }
                }
                data.put(list, goods);
            }
            return StubServer.ok(data);
        });
        server.on("api/goods/getGoodsOrSetDetail", form -> {
            // The finance lists give an item's number (no) to open it.
            boolean set = "0".equals(form.get("type"));
            JSONObject item = find(server.seed.getJSONArray(set ? "sets" : "goods"), "no", form.get("id"));
            if (item == null) {
                return StubServer.fail(-1, "商品不存在");
            }
            item = (JSONObject) item.clone();
            if (set) {
                item.put("allow", item.getIntValue("isAllow"));
            }
            return StubServer.ok(item);
        });
        server.on("api/payment/orderByAccountId2", form -> {
            JSONObject account = state.accountById(form.get("accountId"));
            String type = form.getOrDefault("type", "0");
            // An activity's fee may be ordered by a member that has no account (memberId).
            JSONObject member = account == null && "2".equals(type) ? state.memberById(form.get("memberId")) : null;
            if (account == null && member == null) {
                return StubServer.fail(-1, "账号不存在");
            }
            JSONObject order = new JSONObject();
            if ("0".equals(type)) {
                JSONObject set = find(server.seed.getJSONArray("sets"), "id", form.get("setId"));
                if (set == null || !set.getString("type").equals(account.getString("type"))) {
                    return StubServer.fail(-1, "该服务项目不适用于当前账号");
                }
                order.put("setId", set.getString("id"));
                order.put("validDay", set.getIntValue("validDay"));
                order.put("allow", set.getIntValue("isAllow"));
                order.put("totalFeeOrigin", set.getString("originPrice"));
                item(order, set);
            } else if ("1".equals(type)) {
                JSONObject goods = find(server.seed.getJSONArray("goods"), "id", form.get("goodsId"));
                if (goods == null) {
                    return StubServer.fail(-1, "商品不存在");
                }
                order.put("goodsId", goods.getString("id"));
                order.put("setId", goods.getString("setId"));
                order.put("allow", goods.getIntValue("allow"));
                order.put("totalFeeOrigin", goods.getString("price"));
                item(order, goods);
            } else if ("2".equals(type)) {
                JSONObject event = find(server.seed.getJSONArray("events"), "id", form.get("activityId"));
                if (event == null) {
                    return StubServer.fail(-1, "活动不存在");
                }
                order.put("activityId", event.getString("id"));
                order.put("name", event.getString("name"));
                order.put("totalFee", event.getDoubleValue("amount"));
                order.put("totalFeeOrigin", String.format("%.2f", event.getDoubleValue("amount")));
                order.put("allow", event.getIntValue("allow"));
            } else if ("3".equals(type)) {
                JSONObject recharge = find(server.seed.getJSONArray("recharges"), "id", form.get("rechargeEventId"));
                if (recharge == null) {
                    return StubServer.fail(-1, "充值活动不存在");
                }
                order.put("rechargeEventId", recharge.getString("id"));
                order.put("recharge", recharge.getDoubleValue("recharge"));
                order.put("name", String.format("充值%.2f钱币", recharge.getDoubleValue("recharge")));
                order.put("totalFee", recharge.getDoubleValue(recharge.getIntValue("type") == 1 ? "price" : "recharge"));
                order.put("totalFeeOrigin", String.format("%.2f", recharge.getDoubleValue("recharge")));
                order.put("allow", 0);
            } else {
                return StubServer.fail(-1, "订单类型有误");
            }
            order.put("tradeNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + state.newId());
            order.put("type", Integer.parseInt(type));
            order.put("memberId", account != null ? account.getString("memberId") : member.getString("id"));
            order.put("accountId", account != null ? account.getString("id") : null);
            order.put("status", 0);
            order.put("createTime", System.currentTimeMillis());
            // Only an item that grants a service package can be bought as a gift: its code is valid once paid.
            order.put("isGift", "1".equals(form.get("gift")) && order.getString("setId") != null ? 1 : 0);
            if (order.getIntValue("isGift") == 1) {
                JSONObject code = new JSONObject();
                code.put("no", UUID.randomUUID().toString().substring(0, 8).toUpperCase());
                code.put("goodsId", order.getString("goodsId"));
                code.put("setId", order.getString("setId"));
                code.put("serveName", order.getString("name"));
                code.put("owner", account.getString("id"));
                code.put("giftStatus", -1);
                state.giftcodes.add(code);
                order.put("giftcode", code.getString("no"));
            }
            state.orders.add(order);
            JSONObject data = new JSONObject();
            for (String key : new String[]{"tradeNo", "allow", "isGift", "giftcode"}) {
                data.put(key, order.get(key));
            }
            data.put("totalFee", String.format("%.2f", order.getDoubleValue("totalFee")));
            data.put("money", String.format("%.2f", State.money(account)));
            return new StubServer.Answer(1, "下单成功", data);
        });

        server.on("api/payment/moneyByAccountId2", form -> {
            JSONObject account = state.accountById(form.get("accountId"));
            return account == null ? StubServer.fail(-1, "账号不存在") : StubServer.ok(String.format("%.2f", State.money(account)));
        });
        server.on("api/payment/moneypayByAccountId2", form -> {
            JSONObject order = state.order(form.get("tradeNo"));
            String refused = unpaid(order, form);
            if (refused == null && order.getIntValue("allow") != 1) {
                refused = "该订单不能使用积分支付";
            }
            if (refused == null && State.money(state.accountById(order.getString("accountId"))) < order.getDoubleValue("totalFee")) {
                refused = "余额不足";
            }
            if (refused != null) {
                return StubServer.fail(-1, refused);
            }
            state.paid(order, 3);
            return new StubServer.Answer(1, "支付成功", null);
        });
        server.on("api/payment/wxpayByAccountId2", form -> channel(state, form, 1, 0));
        server.on("api/payment/alipayByAccountId2", form -> channel(state, form, 2, 0));
        server.on("api/payment/unionpayByAccountId2", form -> channel(state, form, 3, 0));
        server.on("api/payment/mixedPayment2", form -> {
            JSONObject order = state.order(form.get("tradeNo"));
            String refused = unpaid(order, form);
            if (refused != null) {
                return StubServer.fail(-1, refused);
            }
            int cents = Integer.parseInt(form.get("mixedMoney"));
            double points = order.getDoubleValue("totalFee") - cents / 100.0;
            if (points < 0 || points > 0 && order.getIntValue("allow") != 1) {
                return StubServer.fail(-1, "该订单不能使用积分支付");
            }
            if (State.money(state.accountById(order.getString("accountId"))) < points) {
                return StubServer.fail(-1, "余额不足");
            }
            return channel(state, form, Integer.parseInt(form.get("mixedType")), cents);
        });

        server.on("api/order/list2", form -> {
            List<Object> mine = new ArrayList<>();
            for (JSONObject order : state.orders) {
                if (order.getString("memberId").equals(form.get("memberId"))) {
                    JSONObject row = new JSONObject();
                    for (String key : ORDER) {
                        row.put(key, order.get(key));
                    }
                    row.put("group", new SimpleDateFormat("yyyy-MM").format(new Date(order.getLongValue("createTime"))));
                    mine.add(0, row);
                }
            }
            return StubServer.ok(Entry.page(mine, form));
        });
        server.on("api/order/cancel2", form -> {
            JSONObject order = state.order(form.get("tradeNo"));
            if (order == null || !order.getString("memberId").equals(form.get("memberId")) || order.getIntValue("status") != 0) {
                return StubServer.fail(-1, "该订单不能取消");
            }
            order.put("status", 2);
            return new StubServer.Answer(1, "订单已取消", null);
        });

        server.on("api/giftcode/getGiftcode", form -> giftcodes(state, form, true));
        server.on("api/giftcode/getInvalidGiftcode", form -> giftcodes(state, form, false));
        server.on("api/giftcode/saveGiftcode", form -> {
            JSONObject account = state.accountByToken(form.get("token"));
            JSONObject code = giftcode(state, form.get("giftcode"));
            if (account == null) {
                return StubServer.expired();
            }
            if (code == null || code.getIntValue("giftStatus") != 0) {
                return StubServer.fail(-1, "礼品码无效");
            }
            if (account.getString("id").equals(code.getString("owner"))) {
                return StubServer.fail(-1, "该礼品码已在礼品柜中");
            }
            code.put("owner", account.getString("id"));
            return new StubServer.Answer(1, "添加成功", null);
        });
        server.on("api/giftcode/getGiftcodeDetail", form -> {
            JSONObject account = state.accountByToken(form.get("token"));
            JSONObject code = giftcode(state, form.get("giftcode"));
            if (account == null) {
                return StubServer.expired();
            }
            if (code == null || !account.getString("id").equals(code.getString("owner"))) {
                return StubServer.fail(-1, "礼品码不存在");
            }
            JSONObject data = new JSONObject();
            JSONObject goods = find(server.seed.getJSONArray("goods"), "id", code.getString("goodsId"));
            data.put("set", goods != null ? goods : find(server.seed.getJSONArray("sets"), "id", code.getString("setId")));
            return StubServer.ok(data);
        });

        server.onAccount("api/order/transaction", (account, form) -> {
            List<Object> bill = new ArrayList<>();
            for (JSONObject order : state.orders) {
                double points = order.getIntValue("type") == 3 ? order.getDoubleValue("recharge") : -order.getDoubleValue("payedMoney");
                if (order.getString("accountId").equals(account.getString("id")) && order.getIntValue("status") == 1 && points != 0) {
                    JSONObject row = new JSONObject();
                    Date paid = new Date(order.getLongValue("payTime"));
                    row.put("tradeNo", order.getString("tradeNo"));
                    row.put("title", order.getString("name"));
                    row.put("fee", (int) Math.round(points));
                    row.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(paid));
                    row.put("group", new SimpleDateFormat("yyyy-MM").format(paid));
                    bill.add(0, row);
                }
            }
            return StubServer.ok(Entry.page(bill, form));
        });
        server.on("api/order/transactionDetail", form -> {
            JSONObject account = state.accountByToken(form.get("token"));
            JSONObject order = state.order(form.get("tradeNo"));
            if (account == null) {
                return StubServer.expired();
            }
            if (order == null || !order.getString("accountId").equals(account.getString("id"))) {
                return StubServer.fail(-1, "账单不存在");
            }
            JSONObject data = new JSONObject();
            for (String key : ORDER) {
                data.put(key, order.get(key));
            }
            data.put("totalFee", order.getIntValue("type") == 3 ? String.format("%.2f", order.getDoubleValue("totalFee")) : order.get("payedMoney"));
            data.put("money", order.get("balance"));
            data.put("accountId", order.get("accountId"));
            return StubServer.ok(data);
        });
        server.onAccount("api/order/reward", (account, form) -> {
            JSONArray rewards = new JSONArray();
            for (JSONObject reward : state.rewards) {
                if (reward.getString("accountId").equals(account.getString("id"))) {
                    rewards.add(0, reward);
                }
            }
            return StubServer.ok(rewards);
        });
        server.on("api/recharge/list", form -> StubServer.ok(Entry.page(server.seed.getJSONArray("recharges"), form)));
    }

    /** An invite or team code instead of paying: the account gets the first service package of its type. */
    private static StubServer.Answer useCode(StubServer server, Map<String, String> form, String kind) {
        JSONObject account = server.state.accountById(form.get("accountId"));
        JSONObject code = find(server.state.codes, "no", form.get("no"));
        if (account == null) {
            return StubServer.fail(-1, "账号不存在");
        }
        if (code == null || !kind.equals(code.getString("kind")) || code.getIntValue("left") <= 0) {
            return StubServer.fail(-1, "team".equals(kind) ? "团体码无效" : "邀请码无效");
        }
        if ("team".equals(kind) && !"A".equals(account.getString("type"))) {
            return StubServer.fail(-1, "助力账号不能使用团体码");
        }
        if ("1".equals(account.getString("boughtServe"))) {
            return StubServer.fail(-1, "该账号已开通服务");
        }
        code.put("left", code.getIntValue("left") - 1);
        account.put(kind + "Code", code.getString("no"));
        if ("team".equals(kind)) {
            server.state.memberById(account.getString("memberId")).put("isTeam", "1");
        }
        JSONObject set = find(server.seed.getJSONArray("sets"), "type", account.getString("type"));
        server.state.serve(account, set.getString("id"), set.getIntValue("validDay"));
        return new StubServer.Answer(1, "开通成功", null);
    }

    /** The account's gift cabinet: its valid codes, or its expired and used ones. */
    private static StubServer.Answer giftcodes(State state, Map<String, String> form, boolean valid) {
        JSONObject account = state.accountByToken(form.get("token"));
        if (account == null) {
            return StubServer.expired();
        }
        List<Object> list = new ArrayList<>();
        for (JSONObject code : state.giftcodes) {
            giftcode(state, code.getString("no"));
            int status = code.getIntValue("giftStatus");
            if (account.getString("id").equals(code.getString("owner")) && (valid ? status == 0 : status > 0)) {
                list.add(0, code);
            }
        }
        return StubServer.ok(Entry.page(list, form));
    }

    /** The gift code with that number, marked expired once past its time. */
    private static JSONObject giftcode(State state, String no) {
        JSONObject code = find(state.giftcodes, "no", no);
        if (code != null && code.getIntValue("giftStatus") == 0 && code.getLongValue("expireTime") < System.currentTimeMillis()) {
            code.put("giftStatus", 1);
        }
        return code;
    }

    /** Why the order can't be paid by this account now, or null when it can. */
    private static String unpaid(JSONObject order, Map<String, String> form) {
        if (order == null || !Objects.equals(order.getString("accountId"), form.get("accountId"))) {
            return "订单不存在";
        }
        return order.getIntValue("status") == 1 ? "订单已支付" : order.getIntValue("status") == 2 ? "订单已取消" : null;
    }

    /**
     * Hands the order to a payment channel (1 WeChat, 2 Alipay, 3 UnionPay), cents of it left for the channel when
     * mixed with points: the answer is what the channel's app needs; the order stays unpaid until the channel reports.
     */
    private static StubServer.Answer channel(State state, Map<String, String> form, int channel, int cents) {
        JSONObject order = state.order(form.get("tradeNo"));
        String refused = unpaid(order, form);
        if (refused != null) {
            return StubServer.fail(-1, refused);
        }
        order.put("ismixpay", cents > 0 ? 1 : 0);
        order.put("mixedMoney", cents);
        String tradeNo = order.getString("tradeNo");
        String amount = String.format("%.2f", cents > 0 ? cents / 100.0 : order.getDoubleValue("totalFee"));
        if (channel == 1) {
            JSONObject wx = new JSONObject();
            // The prepay fields are made up here rather than issued by WeChat Pay. The partner id
            // is fixed, and the prepay id is the trade number with a prefix. The sign is the hex
            // of a Java hashCode of the trade number and amount, whereas WeChat Pay signs these
            // fields with the merchant's key, so the WeChat SDK would not accept them as a real
            // prepay order.
            wx.put("partnerid", "1000000001");
            wx.put("prepayid", "wx" + tradeNo);
            wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", Integer.toHexString((tradeNo + amount).hashCode()).toUpperCase());
            return StubServer.ok(wx);
        }
        // The Alipay order string carries only the trade number, amount and subject, without the
        // app id, method and RSA signature that an Alipay app order string holds. The UnionPay
        // answer is the trade number with a prefix, whereas UnionPay issues its own transaction
        // number (tn).
        return StubServer.ok(channel == 2 ? "out_trade_no=" + tradeNo + "&total_amount=" + amount + "&subject=" + form.get("orderDesc")
                : "UP" + tradeNo);
    }

    private static void item(JSONObject order, JSONObject item) {
        order.put("name", item.getString("name"));
        order.put("no", item.getString("no"));
        order.put("totalFee", item.getDoubleValue("price"));
    }

    /** Keeps a submitted picture for audit: a changed one goes back in review, an unchanged one keeps its audit. */
    private static void submit(JSONObject account, String key, String status, String value) {
        if (!isEmpty(value) && !(value.equals(account.getString(key)) && "2".equals(account.getString(status)))) {
            account.put(key, value);
            account.put(status, "1");
        }
    }

    /** A Chinese resident ID number: 17 digits and the ISO 7064 check character. */
    private static boolean validIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static JSONObject find(List<?> list, String key, String value) {
        for (Object o : list) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The service packages an account holds now, each with the days it has left (validDay). */
    static JSONArray held(StubServer server, JSONObject account) {
        JSONArray held = new JSONArray();
        for (Object o : account.containsKey("services") ? account.getJSONArray("services") : new JSONArray()) {
            long left = ((JSONObject) o).getLongValue("endTime") - System.currentTimeMillis();
            if (left > 0) {
                JSONObject set = (JSONObject) find(server.seed.getJSONArray("sets"), "id", ((JSONObject) o).getString("setId")).clone();
                set.put("serveId", set.getString("no"));
                set.put("allow", set.getIntValue("isAllow"));
                set.put("validDay", (int) Math.ceil(left / (24.0 * 3600 * 1000)));
                held.add(set);
            }
        }
        return held;
    }
}
