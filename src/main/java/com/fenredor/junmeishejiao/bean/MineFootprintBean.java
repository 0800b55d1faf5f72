/*
 * Mutable data holder for one footprint record that links a visitor id to the visited person's id,
 * name, head picture, age, city, province, stature, work profession and type. It also carries
 * createDate, id, start, length, sortName and sortOrder. Each field has a plain getter and setter
 * that store and return the value as given, with no validation, copying or shared state.
 */
package com.fenredor.junmeishejiao.bean;

public class MineFootprintBean {

    /**
     * Declared apart from the other fields but handled the same way; field order has no effect on
     * behaviour here.
     */
    private String visitoredType;

    public String getVisitoredType() {
        return visitoredType;
    }

    public void setVisitoredType(String visitoredType) {
        this.visitoredType = visitoredType;
    }

    /**
     * Held as a long number with no unit or conversion applied in this class; callers decide how
     * to read it.
     */
    private long createDate;
    private int id;
    private int length;
    /**
     * Typed as Object rather than String like sortOrder, so callers must cast whatever value was
     * stored before they use it.
     */
    private Object sortName;
    private String sortOrder;
    /**
     * start and length are plain ints with no range check; the setters accept negatives or zero
     * unchanged.
     */
    private int start;
    private String visitorId;
    /**
     * A primitive int defaults to 0 when never set, so an age of 0 cannot be told apart from a
     * record that never had one.
     */
    private int visitoredAge;
    private String visitoredCity;
    private String visitoredHeadPic;
    private String visitoredId;
    private String visitoredName;
    private String visitoredProvince;
    /**
     * Stored as a String here, while MutualFollowBean keeps the same kind of value as an int
     * careoredStature; converting between the two needs explicit parsing.
     */
    private String visitoredStature;
    private String visitoredWorkProfession;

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

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public int getVisitoredAge() {
        return visitoredAge;
    }

    public void setVisitoredAge(int visitoredAge) {
        this.visitoredAge = visitoredAge;
    }

    public String getVisitoredCity() {
        return visitoredCity;
    }

    public void setVisitoredCity(String visitoredCity) {
        this.visitoredCity = visitoredCity;
    }

    public String getVisitoredHeadPic() {
        return visitoredHeadPic;
    }

    public void setVisitoredHeadPic(String visitoredHeadPic) {
        this.visitoredHeadPic = visitoredHeadPic;
    }

    public String getVisitoredId() {
        return visitoredId;
    }

    public void setVisitoredId(String visitoredId) {
        this.visitoredId = visitoredId;
    }

    public String getVisitoredName() {
        return visitoredName;
    }

    public void setVisitoredName(String visitoredName) {
        this.visitoredName = visitoredName;
    }

    public String getVisitoredProvince() {
        return visitoredProvince;
    }

    public void setVisitoredProvince(String visitoredProvince) {
        this.visitoredProvince = visitoredProvince;
    }

    public String getVisitoredStature() {
        return visitoredStature;
    }

    public void setVisitoredStature(String visitoredStature) {
        this.visitoredStature = visitoredStature;
    }

    public String getVisitoredWorkProfession() {
        return visitoredWorkProfession;
    }

    public void setVisitoredWorkProfession(String visitoredWorkProfession) {
        this.visitoredWorkProfession = visitoredWorkProfession;
    }
}
