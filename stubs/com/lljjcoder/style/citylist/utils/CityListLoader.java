// Replacement for CityPickerView (com.lljjcoder): loads the provinces, cities and districts of the app's own
// assets/region.json once ({"region":[{"name","code","children":[...]}]}); never throws (no data = empty list).
package com.lljjcoder.style.citylist.utils;

import android.content.Context;
import android.util.Log;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CityListLoader {

    private static final String ASSET = "region.json";
    private static final CityListLoader INSTANCE = new CityListLoader();

    private List<ProvinceBean> provinces;

    public static CityListLoader getInstance() {
        return INSTANCE;
    }

    public void loadCityData(Context context) {
        load(context);
    }

    public void loadCarProData(Context context) {
        load(context);
    }

    public void loadProData(Context context) {
        load(context);
    }

    /** The provinces (each with its cities and their districts); loads them first when needed. */
    public List<ProvinceBean> getProvinceList(Context context) {
        load(context);
        return provinces;
    }

    private synchronized void load(Context context) {
        if (provinces != null) {
            return;
        }
        List<ProvinceBean> list = new ArrayList<>();
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            JSONArray region = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("region");
            for (int i = 0; i < region.length(); i++) {
                JSONObject p = region.getJSONObject(i);
                ProvinceBean province = new ProvinceBean(p.optString("name"));
                JSONArray cities = children(p);
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    CityBean city = new CityBean(c.optString("name"));
                    JSONArray districts = children(c);
                    for (int k = 0; k < districts.length(); k++) {
                        JSONObject d = districts.getJSONObject(k);
                        city.getCityList().add(new DistrictBean(d.optString("name")));
                    }
                    province.getCityList().add(city);
                }
                list.add(province);
            }
        } catch (Exception e) {
            Log.w("CityListLoader", "no region data: " + e);
            list.clear();
        }
        provinces = list;
    }

    private static JSONArray children(JSONObject o) {
        JSONArray a = o.optJSONArray("children");
        return a == null ? new JSONArray() : a;
    }
}
