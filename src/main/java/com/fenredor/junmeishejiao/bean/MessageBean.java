/*
 * Pairs a chat conversation with the other user's profile fields, paging values and sort settings.
 * Every field except conversation is private behind plain getters and setters that store and
 * return values unchanged. conversation is a public field assigned directly. Nothing is validated,
 * so unset fields read as null, 0 or 0L.
 */
package com.fenredor.junmeishejiao.bean;

import com.hyphenate.chat.EMConversation;

public class MessageBean {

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
    /**
     * A Hyphenate chat conversation object with no accessor; it is written and read directly and
     * stays null until assigned.
     */
    public EMConversation conversation;
    /**
     * A long, so values beyond the int range fit; it is 0L when unset.
     */
    private long createDate;
    private int id;
    private int length;
    /**
     * sortName is a String in this class; it is stored and returned without any check on its
     * content.
     */
    private String sortName;
    private String sortOrder;
    private int start;
    private int type;

    /**
     * careoredType is a String, separate from the int type field.
     */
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

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns 0 until setId is called.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * length and start are stored as given with no range check, so negative values are kept.
     */
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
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
     * Returns the int type, which is independent of careoredType.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
