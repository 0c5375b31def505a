// Replacement for CityPickerView (com.lljjcoder): a province of the app's assets/region.json, with its cities.
package com.lljjcoder.bean;

import java.util.ArrayList;

public class ProvinceBean {

    private final String name;
    private final ArrayList<CityBean> cityList = new ArrayList<>();

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
