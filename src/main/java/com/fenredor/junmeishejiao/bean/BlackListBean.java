/*
 * Carries the profile of one blacklisted account for display, through plain accessors with no
 * checks.
 */
package com.fenredor.junmeishejiao.bean;

/**
 * One blacklisted account.
 */
public class BlackListBean {
    /**
     * accountId is text while id is an int, and they are separate fields. Nothing here ties one to
     * the other.
     */
    private String accountId;
    /**
     * An int, so it reads 0 when the server leaves it out.
     */
    private int age;
    private String city;
    private String headPic;
    private int id;
    private String nickName;
    private String profession;
    private String province;
    /**
     * Kept as named. It is an int that defaults to 0 when absent.
     */
    private int sature;
    /**
     * Kept as text, so compare it with equals.
     */
    private String type;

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

    public int getSature() {
        return sature;
    }

    public void setSature(int sature) {
        this.sature = sature;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
