/*
 * Holds one enrolled account's id, nickname and head picture, through plain accessors.
 */
package com.fenredor.junmeishejiao.bean;

/**
 * One account signed up for an activity.
 */
public class EnrolledMemberBean {
    private String headPic;
    /**
     * Kept as text, so compare it with equals.
     */
    private String id;
    private String nickName;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
