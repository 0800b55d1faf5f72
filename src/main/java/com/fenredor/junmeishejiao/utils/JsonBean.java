/*
 * Holds one province with its cities and each city's areas. The picker shows the province name,
 * while cities and areas give their names through getters.
 */
package com.fenredor.junmeishejiao.utils;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One province of assets/province.json, read with Gson:
 * {"name": "...", "city": [{"name": "...", "area": [{"name": "..."}, ...]}, ...]}.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    /**
     * Gson binds fields by name, so city, area and name must keep matching the JSON keys.
     */
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;
        private List<AreaBean> area;

        public String getName() {
            return name;
        }

        public List<AreaBean> getArea() {
            return area;
        }
    }

    public static class AreaBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
