/*
 * Holds one reward record. Every field, the amounts and the time included, is text, so any sum,
 * comparison or date formatting must parse the strings first.
 */
package com.fenredor.junmeishejiao.bean;

/**
 * One reward record. rewardType "2" is an invitation reward; createTime is epoch millis as text.
 */
public class RewardBean {
    /**
     * addMoney and money are separate text amounts; this class never computes one from the other.
     */
    private String addMoney;
    private String beInviter;
    private String createTime;
    private String inviter;
    private String money;
    /**
     * A text code, so test it with equals("2"); using == on strings compares identity, not
     * content.
     */
    private String rewardType;

    public String getAddMoney() {
        return addMoney;
    }

    public void setAddMoney(String addMoney) {
        this.addMoney = addMoney;
    }

    public String getBeInviter() {
        return beInviter;
    }

    public void setBeInviter(String beInviter) {
        this.beInviter = beInviter;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }
}
