/*
 * Carries one follow record: an id on one side, a block of careored profile fields for the other
 * user, paging and sort values, and a few flags. Each private field has a plain getter and setter
 * that read or write it directly with no checks, so unset fields read as null, 0 or 0L.
 */
package com.fenredor.junmeishejiao.bean;

public class FollowMineBean {

    /**
     * The only field with the careor prefix; every other profile field here uses the careored
     * prefix.
     */
    private String careorId;
    private int careoredAge;
    private String careoredCity;
    private String careoredHeadPic;
    private String careoredId;
    private int careoredLevel;
    private String careoredName;
    private String careoredProfession;
    private String careoredProvince;
    private int careoredStature;
    private String careoredType;
    private String careoredWorkProfession;
    /**
     * Held as a long rather than an int, so values beyond the int range fit.
     */
    private long createDate;
    private String hxId;
    private int id;
    private int isAnswer;
    /**
     * length and start are plain ints with no range check; any value, negatives included, is
     * stored as given.
     */
    private int length;
    private String sortOrder;
    private int start;
    private int type;

    /**
     * Declared apart from the other fields; it stays 0 until setStatus runs.
     */
    private int status;

    /**
     * Returns the last value passed to setStatus, or 0 if it was never called.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * isAnswer is an int, not a boolean, so callers compare it against numbers; it is 0 when
     * unset.
     */
    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    /**
     * Returns null until setHxId has been called.
     */
    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public String getCareorId() {
        return careorId;
    }

    public void setCareorId(String careorId) {
        this.careorId = careorId;
    }

    /**
     * careoredWorkProfession is separate from careoredProfession; each has its own setter, and
     * neither is derived from the other.
     */
    public String getCareoredWorkProfession() {
        return careoredWorkProfession;
    }

    public void setCareoredWorkProfession(String careoredWorkProfession) {
        this.careoredWorkProfession = careoredWorkProfession;
    }

    public String getCareoredType() {
        return careoredType;
    }

    public void setCareoredType(String careoredType) {
        this.careoredType = careoredType;
    }

    public int getCareoredLevel() {
        return careoredLevel;
    }

    public void setCareoredLevel(int careoredLevel) {
        this.careoredLevel = careoredLevel;
    }

    public int getCareoredAge() {
        return careoredAge;
    }

    public void setCareoredAge(int careoredAge) {
        this.careoredAge = careoredAge;
    }

    public String getCareoredCity() {
        return careoredCity;
    }

    public void setCareoredCity(String careoredCity) {
        this.careoredCity = careoredCity;
    }

    public String getCareoredHeadPic() {
        return careoredHeadPic;
    }

    public void setCareoredHeadPic(String careoredHeadPic) {
        this.careoredHeadPic = careoredHeadPic;
    }

    public String getCareoredId() {
        return careoredId;
    }

    public void setCareoredId(String careoredId) {
        this.careoredId = careoredId;
    }

    public String getCareoredName() {
        return careoredName;
    }

    public void setCareoredName(String careoredName) {
        this.careoredName = careoredName;
    }

    public String getCareoredProfession() {
        return careoredProfession;
    }

    public void setCareoredProfession(String careoredProfession) {
        this.careoredProfession = careoredProfession;
    }

    public String getCareoredProvince() {
        return careoredProvince;
    }

    public void setCareoredProvince(String careoredProvince) {
        this.careoredProvince = careoredProvince;
    }

    public int getCareoredStature() {
        return careoredStature;
    }

    public void setCareoredStature(int careoredStature) {
        this.careoredStature = careoredStature;
    }

    /**
     * Returns 0L when unset.
     */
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

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * type is an int here, while careoredType is a String; the two are stored independently.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
