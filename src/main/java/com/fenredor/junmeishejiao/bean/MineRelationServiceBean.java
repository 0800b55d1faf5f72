package com.fenredor.junmeishejiao.bean;

/**
 * One service an account holds, with the days left.
 */
public class MineRelationServiceBean {
    private String name;
    private int validDay;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValidDay() {
        return validDay;
    }

    public void setValidDay(int validDay) {
        this.validDay = validDay;
    }
}
