/*
 * Collects an application to join as a car washer and posts it as a signed form. setUp loads the
 * province, city and district tree from a bundled JSON asset and wires three radio groups that
 * store short numeric codes in string fields. Choosing a place in the city picker shows the names
 * and resolves them through that tree into areaCode. Choosing each of three ID photos previews it
 * and uploads it at once, and the upload reply fills fidcard, bidcard or hidcard. The apply button
 * runs addCar, which validates in a fixed order before calling applyForCarWashApi; a success reply
 * opens a dialog that closes the activity.
 */
package com.soldetro.mahua.user.ui.activity;

import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.entity.bean.Region;
import com.soldetro.mahua.user.utils.GlideEngine;
import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ApplyForCarWashActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_have_car)
    RadioButton rbHaveCar;
    @BindView(R.id.rb_without_car)
    RadioButton rbWithoutCar;
    @BindView(R.id.rg_join_the_way)
    RadioGroup rgJoinTheWay;
    @BindView(R.id.et_input_your_real_name)
    EditText etInputYourRealName;
    @BindView(R.id.rb_boy)
    RadioButton rbBoy;
    @BindView(R.id.rb_girl)
    RadioButton rbGirl;
    @BindView(R.id.rg_gender)
    RadioGroup rgGender;
    @BindView(R.id.et_input_your_ID_number)
    EditText etInputYourIDNumber;
    @BindView(R.id.et_input_your_phone_number)
    EditText etInputYourPhoneNumber;
    //洗车经验
    @BindView(R.id.rb_professional)
    RadioButton rbProfessional;
    @BindView(R.id.rb_non_professional)
    RadioButton rbNonProfessional;
    @BindView(R.id.rb_no_experience)
    RadioButton rbNoExperience;
    @BindView(R.id.rg_experience)
    RadioGroup rgExperience;

    @BindView(R.id.tv_apply_for_washer)
    TextView tv_apply_for_washer;
    @BindView(R.id.tv_intent_work_city)
    TextView tvIntentWorkCity;
    @BindView(R.id.et_intent_work_area)
    EditText etIntentWorkArea;

    @BindView(R.id.et_input_your_cms_code)
    EditText etInputYourCmsCode;
    @BindView(R.id.iv_fidcard)
    ImageView ivFidcard;
    @BindView(R.id.iv_bidcard)
    ImageView ivBidcard;
    @BindView(R.id.iv_hidcard)
    ImageView ivHidcard;

    //洗车经验
    private String experience = "";
    //加盟方式
    private String equipment = "";
    //性别
    private String gender = "";
    //地址code
    private String areaCode;
    /**
     * User id read in setUp from the "MHUserInfo" preferences; it goes into the form and into the
     * signature unchanged.
     */
    private String mUserId;
    /**
     * Local path of the chosen front photo, which is the crop output when the picker cropped it.
     * addCar only checks that it is non-empty; the server-side path is kept separately in fidcard.
     */
    private String fidCardFileUrl;
    private String bidCardFileUrl;
    private String hidCardFileUrl;
    /**
     * Prefix joined to each upload reply to form the stored server path, e.g. a reply "a.png"
     * becomes "/upload/feedback/a.png".
     */
    private String upload = "/upload/feedback/";
    /**
     * Server paths of the three photos, written only by uploadImageApi's success callback. They
     * stay null until that reply arrives, and addCar will not submit while any is empty.
     */
    private String fidcard;
    private String hidcard;
    private String bidcard;

    @Override
    protected void setUp() {
        initRegion();
        // Read before any submit can happen, so applyForCarWashApi always sees the value loaded
        // here.
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        //性别
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id outside the two cases leaves gender unchanged, so it stays "" until a
                // button is checked, which is what addCar tests for.
                switch (checkedId) {
                    case R.id.rb_boy:
                        gender = "0";
                        break;
                    case R.id.rb_girl:
                        gender = "1";
                        break;
                }
            }
        });
        //洗车经验
        rgExperience.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_professional:
                        experience = "1";
                        break;
                    case R.id.rb_non_professional:
                        experience = "2";
                        break;
                    case R.id.rb_no_experience:
                        experience = "3";
                        break;
                }
            }
        });
        //加盟方式
        rgJoinTheWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_have_car:
                        // With a car maps to "2" and without a car maps to "1", the reverse of the
                        // buttons' declared order.
                        equipment = "2";
                        break;
                    case R.id.rb_without_car:
                        equipment = "1";
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_apply_for_washer, R.id.tv_intent_work_city, R.id.iv_fidcard, R.id.iv_bidcard, R.id.iv_hidcard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_apply_for_washer://申请
                addCar();
                break;

            case R.id.tv_intent_work_city://意向工作城市
                // A new picker is built on every tap, and the label and areaCode are updated only
                // through onSelected.
                final JDCityPicker cityPicker = new JDCityPicker();
                JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
                jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
                cityPicker.init(this);
                cityPicker.setConfig(jdCityConfig);
                cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        //返回结果
                        //ProvinceBean 省份信息
                        //CityBean     城市信息
                        //DistrictBean 区县信息
                        tvIntentWorkCity.setText(province.getName() + city.getName() + district.getName());
                        // Resolves the three names into numeric codes, because the form sends both
                        // the readable city text and areaCode.
                        findCodeByProvince(province.getName(), city.getName(), district.getName());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                cityPicker.showCityPicker();
                break;

            //上传正面照
            case R.id.iv_fidcard:
                PictureSelector.create(ApplyForCarWashActivity.this)
                        .openGallery(PictureMimeType.ofImage())//全部 or 图片 or 视频
                        .selectionMode(PictureConfig.SINGLE)//单选 or 多选
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isEnableCrop(true)//是否裁剪
                        .theme(R.style.picture_WeChat_style)//主题
                        .isWeChatStyle(true)//是否采用微信样式
                        .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                        .circleDimmedLayer(false)//圆形截取
                        .withAspectRatio(3, 2)//裁剪比、
                        .cutOutQuality(80) // 裁剪输出质量
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Selection mode is single, so the first entry is the only photo;
                                // the cropped file is used when one was produced, otherwise the
                                // original path.
                                if (result.get(0).isCut()) {
                                    fidCardFileUrl = result.get(0).getCutPath();
                                } else {
                                    fidCardFileUrl = result.get(0).getPath();
                                }
                                Glide.with(ApplyForCarWashActivity.this).load(fidCardFileUrl).into(ivFidcard);
                                // Upload starts right away, so its reply can arrive after the user
                                // taps apply; until it does, fidcard is empty and addCar stops.
                                uploadImageApi(new File(fidCardFileUrl), "fidCard.png");
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            //上传背面照
            case R.id.iv_bidcard:
                PictureSelector.create(ApplyForCarWashActivity.this)
                        .openGallery(PictureMimeType.ofImage())//全部or 图片 or 视频
                        .selectionMode(PictureConfig.SINGLE)//单选 or 多选
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isEnableCrop(true)//是否裁剪
                        .theme(R.style.picture_WeChat_style)//主题
                        .isWeChatStyle(true)//是否采用微信样式
                        .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                        .circleDimmedLayer(false)//圆形截取
                        .withAspectRatio(3, 2)//裁剪比
                        .cutOutQuality(80) // 裁剪输出质量
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                if (result.get(0).isCut()) {
                                    bidCardFileUrl = result.get(0).getCutPath();
                                } else {
                                    bidCardFileUrl = result.get(0).getPath();
                                }
                                Glide.with(ApplyForCarWashActivity.this).load(bidCardFileUrl).into(ivBidcard);
                                // The name "bidCard.png" is what uploadImageApi uses to route the
                                // reply into bidcard.
                                uploadImageApi(new File(bidCardFileUrl), "bidCard.png");
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            //手持身份证
            case R.id.iv_hidcard:
                PictureSelector.create(ApplyForCarWashActivity.this)
                        .openGallery(PictureMimeType.ofImage())//带入类型
                        .selectionMode(PictureConfig.SINGLE)//单选 or 多选
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isEnableCrop(true)//是否裁剪
                        .theme(R.style.picture_WeChat_style)//主题
                        .isWeChatStyle(true)//是否采用微信样式
                        .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                        .circleDimmedLayer(false)//圆形截取
                        .withAspectRatio(3, 2)//裁剪比、
                        .cutOutQuality(80) // 裁剪输出质量
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                //得到图片路径
                                if (result.get(0).isCut()) {
                                    // Same routing as the other photos: the name "hidCard.png"
                                    // sends the reply into hidcard.
                                    hidCardFileUrl = result.get(0).getCutPath();
                                } else {
                                    hidCardFileUrl = result.get(0).getPath();
                                }
                                Glide.with(ApplyForCarWashActivity.this).load(hidCardFileUrl).into(ivHidcard);
                                //上传图片到服务器
                                uploadImageApi(new File(hidCardFileUrl), "hidCard.png");
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns, so the user
     * sees one message per tap.
     */
    private void addCar() {
        if (ObjectUtils.isEmpty(tvIntentWorkCity.getText().toString().trim())) {
            ToastUtils.showShort("请选择意向工作城市");
            return;
        }
        if (ObjectUtils.isEmpty(etIntentWorkArea.getText().toString().trim())) {
            ToastUtils.showShort("请输入意向工作地点");
            return;
        }
        if (ObjectUtils.isEmpty(etInputYourRealName.getText().toString().trim())) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        // The radio-backed fields start as "" and are set only by their listeners, so comparing
        // with "" means nothing is checked yet.
        if ("".equals(gender)) {
            ToastUtils.showShort("请选择性别");
            return;
        }
        if (ObjectUtils.isEmpty(etInputYourIDNumber.getText().toString().trim())) {
            ToastUtils.showShort("请输入身份证号");
            return;
        }
        if (ObjectUtils.isEmpty(etInputYourPhoneNumber.getText().toString().trim())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if ("".equals(experience)) {
            ToastUtils.showShort("请选择洗车经验");
            return;
        }
        if ("".equals(equipment)) {
            ToastUtils.showShort("请选择加盟方式");
            return;
        }
        if (ObjectUtils.isEmpty(fidCardFileUrl)) {
            ToastUtils.showShort("请上传身份证正面照");
            return;
        }
        if (ObjectUtils.isEmpty(bidCardFileUrl)) {
            ToastUtils.showShort("上传身份证背面照");
            return;
        }
        if (ObjectUtils.isEmpty(hidCardFileUrl)) {
            ToastUtils.showShort("请上传手持身份证");
            return;
        }
        // Returns with no message while any upload has not replied. A failed upload also leaves
        // its field empty, so the form cannot be sent until that photo is picked and uploaded
        // again.
        if (ObjectUtils.isEmpty(fidcard) || ObjectUtils.isEmpty(bidcard) || ObjectUtils.isEmpty(hidcard)) {
            return;
        }
        // areaCode is not validated here; it holds whatever the last city selection resolved.
        applyForCarWashApi(
                mUserId,
                etInputYourPhoneNumber.getText().toString().trim(),
                etInputYourRealName.getText().toString().trim(),
                gender,
                etIntentWorkArea.getText().toString().trim(),
                tvIntentWorkCity.getText().toString().trim(),
                areaCode,
                experience,
                equipment,
                etInputYourIDNumber.getText().toString().trim(),
                fidcard,
                bidcard,
                hidcard
        );
    }

    /**
     * Dialog is shown before the request and dismissed in both callbacks, so every outcome closes
     * it.
     */
    private void applyForCarWashApi(String userId, String mobile, String name, String sex, String place, String address, String area, String experience, String equipment, String idcard, String fidcard, String bidcard, String hidcard) {
        mDialog.show();
        //签名：参数按名称排序拼接并转大写，MD5 后加 safekey 再 MD5
        String sign = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(
                (address + area + bidcard + equipment + experience + fidcard + hidcard +
                        idcard + mobile + name + place + sex + userId).toUpperCase()) + Constants.safekey);
        OkHttpUtils.post().url("https://manager.carwash.example/index.php/Api/user/carWasher")
                .addParams("userId", userId)
                .addParams("mobile", mobile)
                .addParams("name", name)
                .addParams("sex", sex)
                .addParams("place", place)
                .addParams("address", address)
                .addParams("area", area)
                .addParams("experience", experience)
                .addParams("equipment", equipment)
                .addParams("idcard", idcard)
                .addParams("fidcard", fidcard)
                .addParams("bidcard", bidcard)
                .addParams("hidcard", hidcard)
                .addParams("encrypt", sign)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("applyForCarWashApi", "error");
                mDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("applyForCarWashApi", response);
                mDialog.dismiss();
                // A reply that is not JSON, or has no code field, is only printed, so the user
                // sees no feedback once the dialog has closed.
                try {
                    JSONObject object = new JSONObject(response);
                    // Only code 1 counts as success; any other code shows the server's message.
                    if (object.getInt("code") == 1) {
                        dialog("申请成功，等待审核");
                    } else {
                        ToastUtils.showShort(object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * fileName is both the multipart file name and the key that decides which of the three path
     * fields the reply fills.
     */
    private void uploadImageApi(File file, String fileName) {
        mDialog.show();
        OkHttpUtils.post().url("https://manager.carwash.example/index.php/Api/user/uploadImage")
                .addFile("file", fileName, file)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("uploadImageApi", "onError");
                mDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                mDialog.dismiss();
                Log.d("uploadImageApi", response);
                // The raw reply body is taken as the stored file name without parsing. A name
                // other than the three used by the callers uploads but stores nothing.
                if (fileName.equals("fidCard.png")) {
                    fidcard = upload + response;
                } else if (fileName.equals("bidCard.png")) {
                    bidcard = upload + response;
                } else if (fileName.equals("hidCard.png")) {
                    hidcard = upload + response;
                }
            }
        });
    }

    private void dialog(String msg) {
        androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is created first and configured afterwards, which setTitle, setMessage and
        // setButton on an AlertDialog allow.
        final AlertDialog alert = builder.create();//创建对话框
        alert.setTitle("系统提示");
        alert.setMessage(msg);//设置要显示的信息
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming closes the activity, ending the flow after a successful application.
                finish();

            }
        });//设置确定按钮
        alert.show();//显示对话框

    }

    /**
     * Stay at 0 until a name matches and then keep their last value between selections. A name
     * that is not found leaves that part of areaCode unchanged, e.g. "0,…" on a first selection
     * with an unknown province.
     */
    private int provinceCode;
    private int cityCode;
    private int districtCode;

    /**
     * Linear search by exact name, stopping at the first matching province; its cities are
     * appended to cityList before the city search runs.
     */
    private void findCodeByProvince(String provinceName, String cityName, String districtName) {
        for (int i = 0; i < provinceList.size(); i++) {
            if (provinceName.equals(provinceList.get(i).getName())) {
                provinceCode = provinceList.get(i).getCode();
                cityList.addAll(provinceList.get(i).getChildren());
                break;
            }
        }
        findCodeByCity(cityList, cityName, districtName);
    }

    private void findCodeByCity(List<Region.RegionBean.ChildrenBeanX> cityList, String cityName, String districtName) {
        for (int i = 0; i < cityList.size(); i++) {
            // There is no break here, so if two cities share a name the last one's code wins, and
            // the districts of every match are appended.
            if (cityName.equals(cityList.get(i).getName())) {
                cityCode = cityList.get(i).getCode();
                districtList.addAll(cityList.get(i).getChildren());
            }
        }
        findCodeByDistrict(districtList, districtName);
    }

    private void findCodeByDistrict(List<Region.RegionBean.ChildrenBeanX.ChildrenBean> districtList, String districtName) {
        for (int i = 0; i < districtList.size(); i++) {
            if (districtName.equals(districtList.get(i).getName())) {
                districtCode = districtList.get(i).getCode();
            }
        }
        // Codes are joined with commas, e.g. province 11, city 1101 and district 110101 give
        // "11,1101,110101".
        areaCode = provinceCode + "," + cityCode + "," + districtCode;
        Log.d("areaCode", areaCode);
    }

    //中国省市区三级联动
    private List<Region.RegionBean> provinceList;
    private List<Region.RegionBean.ChildrenBeanX> cityList;
    private List<Region.RegionBean.ChildrenBeanX.ChildrenBean> districtList;

    /**
     * Runs first in setUp, so the tree is ready before the picker can be opened. An IOException is
     * only printed and leaves provinceList empty.
     */
    private void initRegion() {
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        districtList = new ArrayList<>();
        AssetManager assets = getAssets();
        try {
            InputStream is = assets.open("region.json");
            String jsonStr = readInPutStream(is);
            // Parses the JSON text into the Region type, whose getRegion supplies the province
            // list with nested children.
            Region region = new Gson().fromJson(jsonStr, Region.class);
            provinceList.clear();
            provinceList.addAll(region.getRegion());
            mDialog.dismiss();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //将输入流读取为字符串
    public String readInPutStream(InputStream inputStream) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuffer = new StringBuilder();
        try {
            String str;
            while ((str = bufferedReader.readLine()) != null) {
                stringBuffer.append(str);
            }

        } catch (IOException e)

        {
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the asset stream it wraps, and it runs whether or
                // not reading failed.
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public int getLayout() {
        // Layout whose views the @BindView fields above are bound from.
        return R.layout.activity_apply_for_car_wash;

    }
}
