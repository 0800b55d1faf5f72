/*
 * Holds one mutual-follow record: the followed person's profile values, the follower id, an hxId,
 * a type code, paging fields and createDate, each with a plain getter and setter. Because the
 * class extends fastjson's JSONObject, an instance is also a map. These private fields are stored
 * outside that map, so values set through the setters and entries added with put() are kept
 * separately.
 */
package com.fenredor.junmeishejiao.bean;

import com.alibaba.fastjson.JSONObject;

public class MutualFollowBean extends JSONObject {

    /**
     * An int code with no allowed range checked here; it defaults to 0 when never set.
     */
    private int type;
    private String careoredWorkProfession;
    private String careoredType;
    /**
     * Level, age and stature are primitive ints, so an unset value reads as 0 rather than null.
     */
    private int careoredLevel;
    private String careorId;
    private int careoredAge;
    private String careoredCity;
    private String careoredHeadPic;
    private String careoredId;
    private String careoredName;
    private String careoredProvince;
    /**
     * Kept as an int here, whereas MineFootprintBean stores its stature as a String.
     */
    private int careoredStature;
    /**
     * A raw long with no unit conversion in this class, matching the createDate type in
     * MineFootprintBean.
     */
    private long createDate;
    private int id;
    private int length;
    private String sortOrder;
    private int start;
    /**
     * Declared last, but its getter and setter come first; order has no effect on behaviour.
     */
    private String hxId;

    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
