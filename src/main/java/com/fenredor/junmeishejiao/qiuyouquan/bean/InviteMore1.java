/*
 * Holds the strings addMoney and friendsCount, each with a plain getter and setter; values are
 * stored as given, with no parsing or checks.
 */
package com.fenredor.junmeishejiao.qiuyouquan.bean;

public class InviteMore1 {
    private String addMoney;
    private String friendsCount;

    public String getAddMoney() {
        return addMoney;
    }

    public void setAddMoney(String addMoney) {
        this.addMoney = addMoney;
    }

    public String getFriendsCount() {
        return friendsCount;
    }

    public void setFriendsCount(String friendsCount) {
        this.friendsCount = friendsCount;
    }
}
