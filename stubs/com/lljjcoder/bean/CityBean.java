// Replacement for CityPickerView (com.lljjcoder): a city of the app's assets/region.json, with its districts.
package com.lljjcoder.bean;

import java.util.ArrayList;

public class CityBean {

    private final String name;
    private final ArrayList<DistrictBean> cityList = new ArrayList<>();

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The city's districts. */
    public ArrayList<DistrictBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
