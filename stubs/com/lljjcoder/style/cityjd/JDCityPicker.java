// Replacement for CityPickerView (com.lljjcoder): a dialog listing provinces, then the chosen province's cities, then
// the city's districts; the last choice goes to OnCityItemClickListener.onSelected, closing the dialog to onCancel.
package com.lljjcoder.style.cityjd;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.citylist.utils.CityListLoader;

import java.util.List;

public class JDCityPicker {

    private Context context;
    private JDCityConfig config = new JDCityConfig.Builder().build();
    private OnCityItemClickListener listener;

    private ProvinceBean province;
    private CityBean city;

    public void init(Context context) {
        this.context = context;
        CityListLoader.getInstance().loadProData(context);
    }

    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        // A plain dialog holding one list whose adapter is swapped at each level, unlike the
        // library's JD-style picker, which shows the levels as tabs in a bottom popup.
        final Dialog dialog = new Dialog(context);
        final ListView listView = new ListView(context);
        dialog.setContentView(listView);
        final boolean[] selected = {false};
        dialog.setOnDismissListener(d -> {
            if (!selected[0] && listener != null) {
                listener.onCancel();
            }
        });
        final List<ProvinceBean> provinces = CityListLoader.getInstance().getProvinceList(context);
        province = null;
        city = null;
        dialog.setTitle("选择省份");
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, provinces));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (province == null) {
                province = provinces.get(position);
                dialog.setTitle(province.getName());
                listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, province.getCityList()));
            } else if (city == null) {
                city = province.getCityList().get(position);
                if (config.getShowType() == JDCityConfig.ShowType.PRO_CITY || city.getCityList().isEmpty()) {
                    finish(dialog, selected, null);
                } else {
                    dialog.setTitle(city.getName());
                    listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, city.getCityList()));
                }
            } else {
                finish(dialog, selected, city.getCityList().get(position));
            }
        });
        dialog.show();
    }

    private void finish(Dialog dialog, boolean[] selected, DistrictBean district) {
        selected[0] = true;
        dialog.dismiss();
        if (listener != null) {
            listener.onSelected(province, city, district != null ? district : new DistrictBean(""));
        }
    }
}
