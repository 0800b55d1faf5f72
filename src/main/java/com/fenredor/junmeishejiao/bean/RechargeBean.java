/*
 * Holds one recharge offer with getters and setters only; nothing is validated or computed.
 */
package com.fenredor.junmeishejiao.bean;

/**
 * One recharge offer: recharge is the amount of coins, price what it costs.
 */
public class RechargeBean {
    /**
     * The discount is text while price and recharge are doubles; nothing here derives one from the
     * others.
     */
    private String discount;
    private int id;
    /**
     * A double, so an == check on amounts can fail through rounding; format the value before
     * showing it.
     */
    private double price;
    private double recharge;
    private int type;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getRecharge() {
        return recharge;
    }

    public void setRecharge(double recharge) {
        this.recharge = recharge;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
