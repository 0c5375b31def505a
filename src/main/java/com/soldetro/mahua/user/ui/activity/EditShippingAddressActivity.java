/*
 * Lets the user edit a shipping address. setUp fills the fields from the launching intent and
 * loads the region tree from the bundled region.json. The click handler gathers name, phone and
 * detailed address through dialogs and the area through a three-level picker. Picking an area
 * walks provinceList, cityList and districtList by name to build areaCode, which saving requires.
 * Saving posts a signed form to the editAddress endpoint, and a response code of 1 closes the
 * screen and opens the address list.
 */
package com.soldetro.mahua.user.ui.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.entity.bean.Region;
import com.soldetro.mahua.user.utils.AppConstants;
import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Description : 编辑地址
 */
public class EditShippingAddressActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_input_phone)
    TextView tvInputPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.cb_set_default)
    CheckBox cbSetDefault;

    /**
     * The region tree parsed from region.json. addAll appends the matched children to cityList and
     * districtList on every pick; the lists are only emptied when initRegion recreates them.
     */
    private List<Region.RegionBean> provinceList;
    private List<Region.RegionBean.ChildrenBeanX> cityList;
    private List<Region.RegionBean.ChildrenBeanX.ChildrenBean> districtList;

    /**
     * Codes from the last area pick. A level whose name has no match keeps its previous value,
     * which is 0 at first. findCodeByDistrict joins the three codes into areaCode.
     */
    private int provinceCode;
    private int cityCode;
    private int districtCode;
    /**
     * Only the picker sets this, so saveAddressInfo will not save until an area is picked on this
     * screen, even when the intent already supplied an address text.
     */
    private String areaCode;

    private String address;
    private String addxx;//"addxx": "详细地址",
    private String contact_number;
    private String contact_name;

    /**
     * The address id from the intent, 0 when absent. It is sent as id and is part of the
     * signature.
     */
    private int id;

    private String mUserId;

    /**
     * Sent as flag. The checkbox listener keeps it at "1" when checked and "0" when unchecked, and
     * the intent can overwrite it during prefill.
     */
    private String is_default = "0";

    @Override
    public int getLayout() {
        // The add-address layout is reused; setUp changes the title text.
        return R.layout.activity_add_shipping_address;
    }

    @Override
    protected void setUp() {

        tvTitle.setText("编辑地址");
        // The user id read from the MHUserInfo preferences. It is sent as uid and is part of the
        // signature.
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);

        Intent intent = getIntent();
        // Prefill runs only when the intent carries contact_name. Otherwise the views keep their
        // layout text and id stays 0.
        if (intent.getStringExtra("contact_name") != null) {

            id = intent.getIntExtra("id", 0);
            contact_name = intent.getStringExtra("contact_name");
            //省，市，区
            address = intent.getStringExtra("address");
            //详细地址
            addxx = intent.getStringExtra("addxx");
            //电话
            contact_number = intent.getStringExtra("contact_number");
            //默认
            is_default = intent.getStringExtra("is_default");

            tvName.setText(contact_name);
            tvArea.setText(address);
            tvAddress.setText(addxx);
            tvInputPhone.setText(contact_number);
            //设置复选框
            if ("1".equals(is_default)) {
                cbSetDefault.setChecked(true);
            } else {
                cbSetDefault.setChecked(false);
            }

        }

        // The listener is registered after the prefill setChecked calls, so those calls don't
        // reach it; is_default already holds the intent value at that point.
        cbSetDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_default = "1";
                } else {
                    is_default = "0";
                }
            }
        });

        // This must run before any area pick, because findCodeByProvince reads provinceList.
        initRegion();
    }

    @OnClick({R.id.tv_name, R.id.tv_input_phone, R.id.tv_address, R.id.iv_back, R.id.rl_area, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                //输入名字
                new MaterialDialog.Builder(this)
                        .title("请输入昵称")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("", null, (dialog, input) -> {
                            // Empty input shows a toast and keeps the current text. Accepted text
                            // also goes into the static AppConstants.nickname.
                            if (ObjectUtils.isEmpty(input)) {
                                ToastUtils.showShort("未输入内容");
                            } else {
                                tvName.setText(input);
                                AppConstants.nickname = input.toString();
                            }
                        }).positiveText("确定")
                        .show();
                break;
            case R.id.tv_input_phone:
                //输入手机号
                new MaterialDialog.Builder(this)
                        .title("请输入手机号")
                        .inputType(InputType.TYPE_CLASS_PHONE)
                        .input("", null, (dialog, input) -> {
                            // Input must be non-empty and pass RegexUtils.isMobileExact after
                            // trimming. The view and AppConstants.phone receive the untrimmed
                            // text.
                            if (ObjectUtils.isEmpty(input)) {
                                ToastUtils.showShort("未输入内容");
                            } else if (!RegexUtils.isMobileExact(input.toString().trim())) {
                                ToastUtils.showShort("请输入正确的手机号");
                            } else {
                                tvInputPhone.setText(input);
                                AppConstants.phone = input.toString();
                            }
                        }).positiveText("确定")
                        .show();
                break;
            case R.id.rl_area:
                JDCityPicker picker = new JDCityPicker();
                JDCityConfig config = new JDCityConfig.Builder().build();
                // PRO_CITY_DIS asks for all three levels, which onSelected relies on when it reads
                // district.
                config.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
                picker.init(this);
                picker.setConfig(config);
                picker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        // The shown text is the three names joined with no separator, and it is
                        // later sent as address. The numeric codes come from findCodeByProvince.
                        tvArea.setText(province.getName() + city.getName() + district.getName());
                        findCodeByProvince(province.getName(), city.getName(), district.getName());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                picker.showCityPicker();
                break;
            case R.id.tv_address:
                //输入详细地址
                new MaterialDialog.Builder(this)
                        .title("请输入详细地址")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("", null, (dialog, input) -> {
                            // The same empty check applies, and accepted text also goes into
                            // AppConstants.address.
                            if (ObjectUtils.isEmpty(input)) {
                                ToastUtils.showShort("未输入内容");
                            } else {
                                tvAddress.setText(input);
                                AppConstants.address = input.toString();
                            }
                        }).positiveText("确定")
                        .show();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                saveAddressInfo();//保存地址
                break;
            default:
                break;
        }
    }

    /**
     * Checks name, phone, areaCode and detailed address in that order, and stops with a toast at
     * the first empty one. The text views are read instead of the intent fields, so dialog edits
     * are what gets sent.
     */
    private void saveAddressInfo() {
        if (ObjectUtils.isEmpty(tvName.getText().toString())) {
            ToastUtils.showShort("请输入收货人姓名");
            return;
        }
        if (ObjectUtils.isEmpty(tvInputPhone.getText().toString())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (ObjectUtils.isEmpty(areaCode)) {
            ToastUtils.showShort("请选择所在地区");
            return;
        }
        if (ObjectUtils.isEmpty(tvAddress.getText().toString())) {
            ToastUtils.showShort("请输入详细地址");
            return;
        }

        // Mind the argument order: areaCode, then the detailed text as addxx, then the area text
        // as address.
        editAddressApi(id, mUserId, tvName.getText().toString(), tvInputPhone.getText().toString(), areaCode, tvAddress.getText().toString(), tvArea.getText().toString(), is_default);
    }

    private void editAddressApi(int id, String uid, String soname, String sotel, String areaCode, String addxx, String address, String is_default) {
        mDialog.show();
        // Signature input is area text, detail text, area code, flag, id, name, phone and uid,
        // with the three text fields uppercased. For example, "AB", "c1", "3,30,301", "0", 7,
        // "li", "138", "9" gives "ABC13,30,30107LI1389".
        String index = address.toUpperCase() + addxx.toUpperCase() + areaCode + is_default + id + soname.toUpperCase() + sotel + uid;
        String md5 = EncryptUtils.encryptMD5ToString(index);
        // The MD5 hex of that string has Constants.safekey appended and is hashed again. The
        // result is posted as encrypt, so reordering these parts or changing a posted value
        // changes it.
        String newIndex = md5 + Constants.safekey;
        String encrypt = EncryptUtils.encryptMD5ToString(newIndex);
        OkHttpUtils.post()
                .url("https://manager.example/index.php/Api/user/editAddress")
                .addParams("id", String.valueOf(id))
                .addParams("uid", uid)
                .addParams("address", address)
                .addParams("area", areaCode)
                .addParams("addxx", addxx)
                .addParams("soname", soname)
                .addParams("sotel", sotel)
                .addParams("flag", is_default)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only logs and closes the progress dialog, and the
                        // screen stays open for another attempt.
                        Log.d("editAddressApi", "onError");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mDialog.dismiss();
                        Log.d("editAddressApi", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // code is read as an int and then compared as text. A missing or
                            // non-numeric code throws, the catch below prints it, and the screen
                            // stays open with no toast.
                            String resultCode = jsonObject.getInt("code") + "";
                            if (resultCode.equals("1")) {
                                // This screen closes and a new MyAddressListActivity is started in
                                // its place.
                                finish();
                                Intent intent = new Intent(EditShippingAddressActivity.this, MyAddressListActivity.class);
                                startActivity(intent);
                            } else {
                                // Any other code shows the server's message and keeps the screen
                                // open.
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 根据市县寻找Code
     * 寻找的时候遍历省，查找到才往下继续查找市、县
     *
     * @param provinceName
     * @param cityName
     * @param districtName
     */
    private void findCodeByProvince(String provinceName, String cityName, String districtName) {
        // Linear scan by exact name that stops at the first matching province. With no match,
        // provinceCode keeps its old value and no cities are added.
        for (int i = 0; i < provinceList.size(); i++) {
            if (provinceName.equals(provinceList.get(i).getName())) {
                //找到了该省份，保存该省份的code
                provinceCode = provinceList.get(i).getCode();
                //把该省包含的市放入市集合
                cityList.addAll(provinceList.get(i).getChildren());
                break;
            }
        }
        findCodeByCity(cityList, cityName, districtName);
    }

    private void findCodeByCity(List<Region.RegionBean.ChildrenBeanX> cityList, String cityName, String districtName) {
        // This scan has no break, so if several cities share the name, the last match's code wins
        // and the districts of all of them are appended.
        for (int i = 0; i < cityList.size(); i++) {
            if (cityName.equals(cityList.get(i).getName())) {
                //找到了该市，保存该市code
                cityCode = cityList.get(i).getCode();
                //把该市包含的县放入县集合
                districtList.addAll(cityList.get(i).getChildren());
            }
        }
        findCodeByDistrict(districtList, districtName);
    }

    private void findCodeByDistrict(List<Region.RegionBean.ChildrenBeanX.ChildrenBean> districtList, String districtName) {

        for (int i = 0; i < districtList.size(); i++) {
            if (districtName.equals(districtList.get(i).getName())) {
                //找到该县
                districtCode = districtList.get(i).getCode();
            }
        }
        // Example: codes 3, 30 and 301 give "3,30,301". Because the codes are ints, an unmatched
        // level shows its earlier value or 0 and is never an empty part.
        areaCode = provinceCode + "," + cityCode + "," + districtCode;

        Log.d("areaCode", areaCode);

    }

    /**
     * Recreates the three lists and keeps the top-level regions from region.json in assets. An
     * IOException is only printed and leaves provinceList empty, in which case the progress dialog
     * is not dismissed here.
     */
    private void initRegion() {
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        districtList = new ArrayList<>();
        AssetManager am = getAssets();
        try {
            InputStream ims = am.open("region.json");
            String jsonStr = readInPutStream(ims);
            Gson gson = new Gson();
            Region region = gson.fromJson(jsonStr, Region.class);

            provinceList.clear();
            provinceList.addAll(region.getRegion());
            mDialog.dismiss();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stream line by line with the default charset and drops the line breaks. A read
     * error returns whatever was read up to that point, and the reader is closed in every case.
     */
    public String readInPutStream(InputStream in) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder response = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return response.toString();
    }
}
