/*
 * Holds one service package for sale: fields from the answer plus two public fields, check and
 * discount, that screens set and read directly. It implements Serializable, so a whole package,
 * public fields included, can be put into an Intent or Bundle.
 */
package com.fenredor.junmeishejiao.bean;

import java.io.Serializable;

/**
 * One service package on sale.
 */
public class ServiceItemBean implements Serializable {
    private int id;
    private String image;
    /**
     * An int flag; one that was never set reads as 0.
     */
    private int isAllow;
    private String mimage;
    private String name;
    private String no;
    /**
     * originPrice is text while price is a double; neither is derived from the other here.
     */
    private String originPrice;
    private double price;
    private String remarks;

    /**
     * False on each new instance; it is written and read directly, with no accessor.
     */
    public boolean check;
    /**
     * Discount in tenths, applied to price by the screen.
     */
    public double discount;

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

    public int getIsAllow() {
        return isAllow;
    }

    public void setIsAllow(int isAllow) {
        this.isAllow = isAllow;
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

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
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
}
