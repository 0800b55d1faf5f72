/*
 * Holds one car entry of the verification form. Its fields are public and are set directly or
 * through the two setters.
 */
package com.fenredor.junmeishejiao.bean;

import com.fenredor.junmeishejiao.adapter.DataVerifyPictureAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

/**
 * One car row of the asset verification form with its pictures.
 */
public class DataVerifyCarBean {
    public String carBrand;
    public String carType;
    /**
     * These three start null. The bean only stores them, and the screen builds them and keeps them
     * matched.
     */
    public List<DataVerifyPictureBean> list;
    public DataVerifyPictureAdapter adapter;
    public LRecyclerViewAdapter recyclerViewAdapter;

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }
}
