/*
 * Holds one order as received: identifiers (no, tradeNo, giftcode), money fields, int codes and
 * times, each with a getter and setter and no logic. It implements Serializable, so a whole order
 * can be put into an Intent or Bundle. Every field is a primitive or a String.
 */
package com.fenredor.junmeishejiao.bean;

import java.io.Serializable;

/**
 * One order. status 0 unpaid, 1 paid, else cancelled; times are epoch millis; payedRealMoney is in
 * cents.
 */
public class MineOrderBean implements Serializable {
    /**
     * Int flags with no checks; an unset one reads as 0.
     */
    private int allow;
    private long createTime;
    private String giftcode;
    private String group;
    private int isGift;
    private int ismixpay;
    private String name;
    private String no;
    /**
     * A primitive long, so a pay time that was never set reads as 0.
     */
    private long payTime;
    /**
     * The text form of a paid amount, kept apart from the double payedRealMoney; this class never
     * derives one from the other.
     */
    private String payedMoney;
    /**
     * A double in cents: for example, 1990.0 becomes 19.90 once divided by 100. Doubles can carry
     * rounding error, so avoid comparing amounts with ==.
     */
    private double payedRealMoney;
    private int status;
    /**
     * Another double amount, next to the text totalFeeOrigin; neither is computed from the other
     * in this class.
     */
    private double totalFee;
    private String totalFeeOrigin;
    private String tradeNo;
    private int tradeType;
    private int type;

    public int getAllow() {
        return allow;
    }

    public void setAllow(int allow) {
        this.allow = allow;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getGiftcode() {
        return giftcode;
    }

    public void setGiftcode(String giftcode) {
        this.giftcode = giftcode;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getIsGift() {
        return isGift;
    }

    public void setIsGift(int isGift) {
        this.isGift = isGift;
    }

    public int getIsmixpay() {
        return ismixpay;
    }

    public void setIsmixpay(int ismixpay) {
        this.ismixpay = ismixpay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getPayedMoney() {
        return payedMoney;
    }

    public void setPayedMoney(String payedMoney) {
        this.payedMoney = payedMoney;
    }

    public double getPayedRealMoney() {
        return payedRealMoney;
    }

    public void setPayedRealMoney(double payedRealMoney) {
        this.payedRealMoney = payedRealMoney;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public String getTotalFeeOrigin() {
        return totalFeeOrigin;
    }

    public void setTotalFeeOrigin(String totalFeeOrigin) {
        this.totalFeeOrigin = totalFeeOrigin;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
