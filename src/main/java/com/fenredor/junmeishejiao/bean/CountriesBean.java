/*
 * Stores a country name and its country code, set in the constructor and changeable through plain
 * getters and setters. Neither value is checked, so null or empty strings are kept as given.
 */
package com.fenredor.junmeishejiao.bean;

public class CountriesBean {
    private String mCountries;//国家
    private String countriesCode;//国家码

    public CountriesBean(String mCountries, String countriesCode) {
        this.mCountries = mCountries;
        this.countriesCode = countriesCode;
    }

    public String getmCountries() {
        return mCountries;
    }

    public void setmCountries(String mCountries) {
        this.mCountries = mCountries;
    }

    public String getCountriesCode() {
        return countriesCode;
    }

    public void setCountriesCode(String countriesCode) {
        this.countriesCode = countriesCode;
    }
}
