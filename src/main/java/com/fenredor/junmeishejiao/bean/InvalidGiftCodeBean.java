/*
 * Holds one used or expired gift code. It carries the fields of GiftCodeBean plus giftStatus but
 * is not a subclass of it, so code that handles both lists must treat them as separate types.
 */
package com.fenredor.junmeishejiao.bean;

/**
 * One used or expired gift code; expireTime is epoch millis.
 */
public class InvalidGiftCodeBean {
    private long expireTime;
    /**
     * A primitive int with no range check, so an unset status reads as 0.
     */
    private int giftStatus;
    private String no;
    private String serveName;

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getGiftStatus() {
        return giftStatus;
    }

    public void setGiftStatus(int giftStatus) {
        this.giftStatus = giftStatus;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getServeName() {
        return serveName;
    }

    public void setServeName(String serveName) {
        this.serveName = serveName;
    }
}
