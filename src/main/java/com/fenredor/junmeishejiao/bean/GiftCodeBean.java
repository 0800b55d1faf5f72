/*
 * Holds one gift code, filled and read only through its getters and setters, with no logic or
 * checks of its own.
 */
package com.fenredor.junmeishejiao.bean;

/**
 * One unused gift code; expireTime is epoch millis.
 */
public class GiftCodeBean {
    /**
     * A primitive long, so a value that was never set reads as 0 rather than null.
     */
    private long expireTime;
    private String no;
    private String serveName;

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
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
