/*
 * Holds one answer to a question: the answering account's profile (id, name, avatar, place, age,
 * stature, profession), its follow flag and status, and questionId, which names the question
 * answered. It has getters and setters only; nothing is checked or derived.
 */
package com.fenredor.junmeishejiao.bean;

/**
 * One answer another account gave to one of my questions.
 */
public class MineIssueSetBean {
    /**
     * Kept as text like the id in HomeBean, while questionId is an int.
     */
    private String accountId;
    private int age;
    private String city;
    /**
     * A primitive long, so a time that was never set reads as 0.
     */
    private long createTime;
    private String headPic;
    /**
     * An int flag as in HomeBean.isCare; this class has no boolean field beside it.
     */
    private int isCare;
    private String nickName;
    private String profession;
    private String province;
    /**
     * Links this answer to a question by number.
     */
    private int questionId;
    /**
     * Stature is an int here, unlike the text stature of HomeBean.
     */
    private int stature;
    private int status;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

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

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getIsCare() {
        return isCare;
    }

    public void setIsCare(int isCare) {
        this.isCare = isCare;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
