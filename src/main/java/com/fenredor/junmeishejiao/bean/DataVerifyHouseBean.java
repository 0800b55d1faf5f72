/*
 * Holds one house entry of the verification form. Its fields are public and are written directly
 * or through the three setters.
 */
package com.fenredor.junmeishejiao.bean;

import com.fenredor.junmeishejiao.adapter.DataVerifyPictureAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

/**
 * One house row of the asset verification form with its pictures.
 */
public class DataVerifyHouseBean {
    public String houseAddres;
    public String houseArea;
    public String houseType;
    /**
     * area, location and nature have no setters and are assigned directly.
     */
    public String area;
    public String location;
    public String nature;
    /**
     * These three start null. The bean only stores them, and the screen builds them and keeps them
     * matched.
     */
    public List<DataVerifyPictureBean> list;
    public DataVerifyPictureAdapter adapter;
    public LRecyclerViewAdapter recyclerViewAdapter;

    public void setHouseAddres(String houseAddres) {
        this.houseAddres = houseAddres;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }
}
