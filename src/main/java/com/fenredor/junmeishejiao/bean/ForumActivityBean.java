/*
 * Holds one activity as the server sends it, through plain getters and setters with no logic. The
 * three times are long epoch millis, and the id is a boxed Long. The status, count and type fields
 * are stored on their own, so nothing here keeps them in step.
 */
package com.fenredor.junmeishejiao.bean;

/**
 * One activity (event). Times are epoch millis.
 */
public class ForumActivityBean {
    private String city;
    /**
     * Epoch millis; for example, new Date(createTime) gives the moment it was created.
     */
    private long createTime;
    private String digest;
    /**
     * Nothing here checks that startDate comes before endDate.
     */
    private long endDate;
    /**
     * A boxed Long, so it can be null. Unboxing it into a long then throws NullPointerException.
     */
    private Long id;
    private String image;
    /**
     * Kept as text, not a boolean, so compare it with equals.
     */
    private String isRealName;
    /**
     * An int that defaults to 0 when the server leaves it out.
     */
    private int memberIsApply;
    private String name;
    private String organiser;
    /**
     * Stored apart from praiseStatus. Changing one does not update the other, so the screen must
     * change both.
     */
    private int praiseCount;
    private int praiseStatus;
    private String province;
    private int replyStatus;
    private long startDate;
    /**
     * An int kept as sent. No constants are declared here for its values.
     */
    private int type;
    private String zone;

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

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(String isRealName) {
        this.isRealName = isRealName;
    }

    public int getMemberIsApply() {
        return memberIsApply;
    }

    public void setMemberIsApply(int memberIsApply) {
        this.memberIsApply = memberIsApply;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganiser() {
        return organiser;
    }

    public void setOrganiser(String organiser) {
        this.organiser = organiser;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
