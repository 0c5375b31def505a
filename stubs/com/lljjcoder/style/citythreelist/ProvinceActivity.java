// Replacement for CityPickerView (com.lljjcoder): the city-list picker screen (UI built in code). It lists the
// provinces of the app's assets/region.json, then the cities, then the districts, and finishes with RESULT_OK and the
// Parcelable extras "province", "city" and "area" (citythreelist.CityBean). Back goes up a level, then cancels.
package com.lljjcoder.style.citythreelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.citylist.utils.CityListLoader;

import java.util.List;

public class ProvinceActivity extends Activity {

    private ListView listView;
    private List<ProvinceBean> provinces;
    private ProvinceBean province;
    private CityBean city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        provinces = CityListLoader.getInstance().getProvinceList(this);
        listView.setOnItemClickListener((parent, view, position, id) -> onPick(position));
        showProvinces();
    }

    private void showProvinces() {
        province = null;
        city = null;
        setTitle("选择省份");
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, provinces));
    }

    private void showCities() {
        city = null;
        setTitle(province.getName());
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, province.getCityList()));
    }

    /**
     * All three levels are picked in this one activity by swapping the list's adapter, unlike the
     * library, which opens separate city and area screens from here.
     */
    private void onPick(int position) {
        if (province == null) {
            province = provinces.get(position);
            showCities();
        } else if (city == null) {
            city = province.getCityList().get(position);
            setTitle(city.getName());
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, city.getCityList()));
        } else {
            DistrictBean district = city.getCityList().get(position);
            Intent data = new Intent();
            data.putExtra("province", new com.lljjcoder.style.citythreelist.CityBean(province.getName()));
            data.putExtra("city", new com.lljjcoder.style.citythreelist.CityBean(city.getName()));
            data.putExtra("area", new com.lljjcoder.style.citythreelist.CityBean(district.getName()));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (city != null) {
            showCities();
        } else if (province != null) {
            showProvinces();
        } else {
            super.onBackPressed();
        }
    }
}
