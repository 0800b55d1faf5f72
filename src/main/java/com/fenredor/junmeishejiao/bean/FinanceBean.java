package com.fenredor.junmeishejiao.bean;

/**
 * One service or goods item in a finance section. price is a number as text.
 */
public class FinanceBean {
    private int allow;
    private String icon;
    private String name;
    private String no;
    private String price;
    private String type;

    /**
     * Section the item belongs to.
     */
    public String title;
    /**
     * Marks the first item of a section, which shows the section header.
     */
    public boolean titleFlag;

    public int getAllow() {
        return allow;
    }

    public void setAllow(int allow) {
        this.allow = allow;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
