/*
 * Holds one account card as parsed from a list answer: profile fields with getters and setters,
 * plus three public booleans that screens set and read directly. The int fields isCare and
 * isCollect carry the flags from the answer, while collect and follow are separate booleans. No
 * method links the ints to the booleans, so whoever changes one must update the other itself.
 */
package com.fenredor.junmeishejiao.bean;

/**
 * One account card on the home list and in search results. isCare and isCollect are 1 when
 * followed or collected.
 */
public class HomeBean {
    private int age;
    private String city;
    private String constellation;
    private String des;
    /**
     * A numeric code rather than text; BaseActivity.getEducation(int) passes it to
     * AppUtil.getEducation to get the label shown.
     */
    private int education;
    private String headPic;
    private String id;
    /**
     * Int flags rather than booleans; an unset flag reads as 0, which is distinct from 1.
     */
    private int isCare;
    private int isCollect;
    private int isVip;
    private int level;
    /**
     * Both salary bounds are kept as text, so comparing or sorting them needs parsing first; an
     * unset bound is null.
     */
    private String maxAnnualSalary;
    private String minAnnualSalary;
    private String nickName;
    private String province;
    /**
     * A primitive int like the other int fields here, so a missing value reads as 0 instead of
     * null.
     */
    private int sex;
    /**
     * Stature is text here, while MineIssueSetBean and MineRecommendBean keep it as an int.
     */
    private String stature;
    private int status;
    private int teamPicStatus;
    private String type;
    private String workProfession;

    /**
     * Public fields with no getter or setter, false on each new instance. Nothing here ties
     * collect to isCollect or follow to isCare, so each is set on its own.
     */
    public boolean collect;
    public boolean follow;
    /**
     * Whether the viewer may forward this card (relation status 3), set when the list loads.
     */
    public boolean isTurn;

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

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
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

    public int getIsCare() {
        return isCare;
    }

    public void setIsCare(int isCare) {
        this.isCare = isCare;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getStature() {
        return stature;
    }

    public void setStature(String stature) {
        this.stature = stature;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTeamPicStatus() {
        return teamPicStatus;
    }

    public void setTeamPicStatus(int teamPicStatus) {
        this.teamPicStatus = teamPicStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWorkProfession() {
        return workProfession;
    }

    public void setWorkProfession(String workProfession) {
        this.workProfession = workProfession;
    }
}
