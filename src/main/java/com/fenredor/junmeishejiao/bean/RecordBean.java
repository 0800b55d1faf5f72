/*
 * Holds one points record: a title, a trade number, a time and a group as text, and an int fee,
 * with getters and setters only.
 */
package com.fenredor.junmeishejiao.bean;

/**
 * One points record; group names the month it falls in.
 */
public class RecordBean {
    /**
     * Text, not a long, so any date formatting must parse it first.
     */
    private String createTime;
    /**
     * An int, so amounts are whole numbers and are stored exactly as received.
     */
    private int fee;
    private String group;
    private String title;
    private String tradeNo;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
