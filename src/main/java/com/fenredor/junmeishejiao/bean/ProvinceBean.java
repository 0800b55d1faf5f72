package com.fenredor.junmeishejiao.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A picker row; only the name is shown, id, description and others are not read.
 */
public class ProvinceBean implements IPickerViewData {

    private String name;

    public ProvinceBean(long id, String name, String description, String others) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
