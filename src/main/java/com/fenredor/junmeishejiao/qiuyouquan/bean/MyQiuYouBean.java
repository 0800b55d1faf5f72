/*
 * Plain data holder for one friends-list entry. ZhuLiMemberFragment fills a list of these with
 * fastjson's parseArray, which matches JSON keys to the setters below. Its getId is the only
 * getter this code reads; it becomes the accountId extra of the profile screen.
 */
package com.fenredor.junmeishejiao.qiuyouquan.bean;

/**
 * One account in my friends lists; age is null when not given.
 */
public class MyQiuYouBean {
    /**
     * Integer rather than int, so a missing age stays null instead of turning into 0.
     */
    private Integer age;
    private String city;
    private String headPic;
    /**
     * Read by ZhuLiMemberFragment on a tap and sent as the "accountId" string extra to
     * AccountDetails1Activity.
     */
    private String id;
    /**
     * Both salary bounds are kept as the strings received; nothing here parses or compares them.
     */
    private String maxAnnualSalary;
    private String minAnnualSalary;
    private String nickName;
    private String province;
    private String workProfession;

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaxAnnualSalary() {
        return maxAnnualSalary;
    }

    public void setMaxAnnualSalary(String maxAnnualSalary) {
        this.maxAnnualSalary = maxAnnualSalary;
    }

    public String getMinAnnualSalary() {
        return minAnnualSalary;
    }

    public void setMinAnnualSalary(String minAnnualSalary) {
        this.minAnnualSalary = minAnnualSalary;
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

    public String getWorkProfession() {
        return workProfession;
    }

    public void setWorkProfession(String workProfession) {
        this.workProfession = workProfession;
    }
}
