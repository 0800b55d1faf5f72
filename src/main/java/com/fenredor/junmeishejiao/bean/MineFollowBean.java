/*
 * Holds one followed user's record: a careorId, careored profile fields, an hxId, paging and sort
 * values, and a public check flag. Private fields go through plain getters and setters that store
 * and return values unchanged with no validation, so unset fields read as null, 0 or 0L.
 */
package com.fenredor.junmeishejiao.bean;

public class MineFollowBean {

    private String careorId;
    private int careoredAge;
    private String careoredCity;
    private String careoredHeadPic;
    private String careoredId;
    private int careoredLevel;
    private String careoredName;
    private String careoredProvince;
    private int careoredStature;
    private long createDate;
    private int id;
    /**
     * isAnswer is an int, not a boolean; it is 0 until set.
     */
    private int isAnswer;
    private String hxId;
    private int length;
    /**
     * Typed Object, so any value is accepted and callers must cast it on read.
     */
    private Object sortName;
    private String sortOrder;
    private int start;
    /**
     * careoredType is a String and type is an int; the two are stored independently.
     */
    private String careoredWorkProfession;
    private String careoredType;
    private int type;
    /**
     * Public flag without accessors; it has no initializer, so it starts false.
     */
    public boolean check;

    public String getCareoredWorkProfession() {
        return careoredWorkProfession;
    }

    public void setCareoredWorkProfession(String careoredWorkProfession) {
        this.careoredWorkProfession = careoredWorkProfession;
    }

    /**
     * Returns null until setHxId is called.
     */
    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public String getCareoredType() {
        return careoredType;
    }

    public void setCareoredType(String careoredType) {
        this.careoredType = careoredType;
    }

    public String getCareorId() {
        return careorId;
    }

    public void setCareorId(String careorId) {
        this.careorId = careorId;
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

    /**
     * careoredLevel is stored as given; no range is enforced.
     */
    public int getCareoredLevel() {
        return careoredLevel;
    }

    public void setCareoredLevel(int careoredLevel) {
        this.careoredLevel = careoredLevel;
    }

    public String getCareoredName() {
        return careoredName;
    }

    public void setCareoredName(String careoredName) {
        this.careoredName = careoredName;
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

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    /**
     * length and start accept any int, negatives included.
     */
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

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

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * Returns the int type, unrelated to the String careoredType.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
