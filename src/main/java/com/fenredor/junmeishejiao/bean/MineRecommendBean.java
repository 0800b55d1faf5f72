/*
 * Holds one recommendation row with getters and setters only. id is an int while forwardingId is
 * text, so the two are separate keys that must not be swapped. The remaining fields describe the
 * recommended account for display.
 */
package com.fenredor.junmeishejiao.bean;

/**
 * One account recommended to me; forwardingId is the recommended account.
 */
public class MineRecommendBean {
    private int age;
    private String city;
    /**
     * A primitive long, so a time that was never set reads as 0.
     */
    private long createTime;
    /**
     * Text, like the account id in HomeBean, so compare the two with equals rather than ==.
     */
    private String forwardingId;
    private String headPic;
    /**
     * An int, unlike forwardingId; the two hold separate values.
     */
    private int id;
    private String nickName;
    private String province;
    /**
     * An int stature, as in MineIssueSetBean, unlike the text one in HomeBean.
     */
    private int stature;
    private String workProfession;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getForwardingId() {
        return forwardingId;
    }

    public void setForwardingId(String forwardingId) {
        this.forwardingId = forwardingId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public String getWorkProfession() {
        return workProfession;
    }

    public void setWorkProfession(String workProfession) {
        this.workProfession = workProfession;
    }
}
