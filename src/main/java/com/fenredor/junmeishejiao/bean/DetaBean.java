/*
 * Wraps a name so that a pickerview picker can show it; getPickerViewText returns that name
 * unchanged.
 */
package com.fenredor.junmeishejiao.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class DetaBean implements IPickerViewData {
    String name;


    public DetaBean(String name) {
        this.name = name;
    }


    @Override
    public String getPickerViewText() {
        return name;
    }
}
