/*
 * Holds one collected user's profile fields, paging and sort values, plus two public flags.
 * Private fields go through plain getters and setters that store values unchanged, while the flags
 * are written directly. Unset fields read as null, 0 or 0L.
 */
package com.fenredor.junmeishejiao.bean;

public class MineCollectBean {

    private String collectorId;
    private int collectoredAge;
    private String collectoredCity;
    private String collectoredHeadPic;
    private String collectoredId;
    private String collectoredName;
    private String collectoredProvince;
    /**
     * collectoredStature is a String here, so any text is kept as given and no numeric parsing
     * happens.
     */
    private String collectoredStature;
    private String collectoredWorkProfession;
    /**
     * A long, so values beyond the int range fit; it is 0L when unset.
     */
    private long createDate;
    private int id;
    private int length;
    /**
     * Typed Object, so it accepts any value, including null.
     */
    private Object sortName;
    private String sortOrder;
    private int start;
    /**
     * Public flags with no accessors, both false on construction; dispatyCheck and check are read
     * and set directly and are independent of each other.
     */
    public boolean dispatyCheck = false;
    public boolean check = false;

    public String getCollectorId() {
        return collectorId;
    }

    public void setCollectorId(String collectorId) {
        this.collectorId = collectorId;
    }

    public int getCollectoredAge() {
        return collectoredAge;
    }

    public void setCollectoredAge(int collectoredAge) {
        this.collectoredAge = collectoredAge;
    }

    public String getCollectoredCity() {
        return collectoredCity;
    }

    public void setCollectoredCity(String collectoredCity) {
        this.collectoredCity = collectoredCity;
    }

    public String getCollectoredHeadPic() {
        return collectoredHeadPic;
    }

    public void setCollectoredHeadPic(String collectoredHeadPic) {
        this.collectoredHeadPic = collectoredHeadPic;
    }

    public String getCollectoredId() {
        return collectoredId;
    }

    public void setCollectoredId(String collectoredId) {
        this.collectoredId = collectoredId;
    }

    public String getCollectoredName() {
        return collectoredName;
    }

    public void setCollectoredName(String collectoredName) {
        this.collectoredName = collectoredName;
    }

    public String getCollectoredProvince() {
        return collectoredProvince;
    }

    public void setCollectoredProvince(String collectoredProvince) {
        this.collectoredProvince = collectoredProvince;
    }

    /**
     * Returns the stored text, or null if setCollectoredStature was never called.
     */
    public String getCollectoredStature() {
        return collectoredStature;
    }

    public void setCollectoredStature(String collectoredStature) {
        this.collectoredStature = collectoredStature;
    }

    public String getCollectoredWorkProfession() {
        return collectoredWorkProfession;
    }

    public void setCollectoredWorkProfession(String collectoredWorkProfession) {
        this.collectoredWorkProfession = collectoredWorkProfession;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Returns an Object, so callers must cast it before using it as a specific type.
     */
    public Object getSortName() {
        return sortName;
    }

    public void setSortName(Object sortName) {
        this.sortName = sortName;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Returns 0 until setStart runs; values are kept as passed, negatives included.
     */
    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
