/*
 * Holds one service package the account currently holds, as the server sends it, through plain
 * accessors with no logic.
 */
package com.fenredor.junmeishejiao.bean;

/**
 * One service package the account currently holds, with the days left.
 */
public class CurrentBean {
    /**
     * An int that defaults to 0 when absent, kept as named.
     */
    private int allow;
    private int id;
    private String image;
    /**
     * image and mimage are two separate picture strings kept as named.
     */
    private String mimage;
    private String name;
    /**
     * A double, so sums are binary floating point; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double price;
    private String remarks;
    /**
     * serveId is text, apart from the int id.
     */
    private String serveId;
    /**
     * Reads 0 when the server leaves it out.
     */
    private int validDay;

    public int getAllow() {
        return allow;
    }

    public void setAllow(int allow) {
        this.allow = allow;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMimage() {
        return mimage;
    }

    public void setMimage(String mimage) {
        this.mimage = mimage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getServeId() {
        return serveId;
    }

    public void setServeId(String serveId) {
        this.serveId = serveId;
    }

    public int getValidDay() {
        return validDay;
    }

    public void setValidDay(int validDay) {
        this.validDay = validDay;
    }
}
