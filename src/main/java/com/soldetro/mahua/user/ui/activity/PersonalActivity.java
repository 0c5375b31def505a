/*
 * Edits the signed-in user's profile: name, phone, password, area, detailed address and avatar.
 * Each value is changed through a dialog, an image picker or a province/city/district picker, then
 * posted to a user-edit endpoint. setUp loads the bundled region tree first. It then fills the
 * form from a serialized "userInfo" extra, or from a getUserInfo request when that extra is empty.
 * Picking an area resolves the three names to numeric codes against the tree and stores them in
 * areaCode. Saving validates every field and uploads a newly picked avatar before the edit call;
 * every request is signed with a two-step MD5 over its values and Constants.safekey.
 */
package com.soldetro.mahua.user.ui.activity;

import android.content.res.AssetManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.entity.bean.Region;
import com.soldetro.mahua.user.entity.response.UserInfo2;
import com.soldetro.mahua.user.utils.AppConstants;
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
import com.shehuan.niv.NiceImageView;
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

public class PersonalActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.niv_avatar)
    NiceImageView nivAvatar;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_input_phone)
    TextView tvInputPhone;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_details_address)
    TextView tvDetailsAddress;

    /**
     * Read from the "MHUserInfo" preferences; uploadUserInfo does nothing while it is empty.
     */
    private String mUserId;
    /**
     * Source of the dialog prefills; stays null until the intent extra or getUserInfo supplies it.
     */
    private UserInfo2.DataBean mUserInfo;

    /**
     * Holds either the stored avatar path from preferences or a local picked path; saving refuses
     * to run while it is empty.
     */
    private String headImgUrl = "";
    /**
     * Set equal to headImgUrl only when a picture is picked, so equality of the two later signals
     * that the avatar must be uploaded first.
     */
    private String localHeadImgUrl = "";  //本地图片路径
    /**
     * Sent as the area parameter; it comes from the profile or is rebuilt as
     * "province,city,district" codes after an area pick.
     */
    private String areaCode = "";

    /**
     * Full region tree parsed from the asset; cityList and districtList only collect children
     * found during a lookup.
     */
    private List<Region.RegionBean> provinceList;
    private List<Region.RegionBean.ChildrenBeanX> cityList;
    private List<Region.RegionBean.ChildrenBeanX.ChildrenBean> districtList;
    /**
     * These keep the last matched values, 0 at first, when a lookup finds no equal name.
     */
    private int provinceCode;
    private int cityCode;
    private int districtCode;

    @Override
    public int getLayout() {
        return R.layout.activity_personal;
    }

    @Override
    protected void setUp() {
        tvTitle.setText("个人信息");
        // Runs before the form is filled, so the region tree is ready before any area pick.
        initRegion();

        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        // The caller may pass the profile as a Serializable extra; ObjectUtils.isNotEmpty is false
        // for null, which sends control to the network fetch instead.
        mUserInfo = (UserInfo2.DataBean) getIntent().getSerializableExtra("userInfo");
        if (ObjectUtils.isNotEmpty(mUserInfo)){
            initData();
        } else {
            getUserInfo();
        }
    }

    /**
     * Copies only non-empty profile values into the views, so missing ones keep the layout
     * defaults; tvArea shows address1 while tvDetailsAddress shows address.
     */
    private void initData() {
        if (ObjectUtils.isNotEmpty(mUserInfo.getUname())){
            tvName.setText(mUserInfo.getUname());
        }
        if (ObjectUtils.isNotEmpty(mUserInfo.getTel())){
            tvInputPhone.setText(mUserInfo.getTel());
        }
        if (ObjectUtils.isNotEmpty(mUserInfo.getAddress1())){
            tvArea.setText(mUserInfo.getAddress1());
        }
        if (ObjectUtils.isNotEmpty(mUserInfo.getAddress())){
            tvDetailsAddress.setText(mUserInfo.getAddress());
        }
        if (ObjectUtils.isNotEmpty(mUserInfo.getArea())){
            areaCode = mUserInfo.getArea();
        }
        // The avatar comes from the "headImgUrl" preference, not from the profile object.
        headImgUrl = SPUtils.getInstance("MHUserInfo").getString("headImgUrl");
        Glide.with(this).load(headImgUrl).into(nivAvatar);
    }

    /**
     * One handler serves every bound click and branches on the view id; edits change only local
     * state (views, fields, AppConstants), and nothing is sent until tv_save.
     */
    @OnClick({R.id.iv_back, R.id.niv_avatar, R.id.tv_name, R.id.tv_input_phone, R.id.tv_password, R.id.tv_save, R.id.tv_area, R.id.tv_details_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.niv_avatar:
                // Opens a single-image picker with free-style crop, a 1:1 starting ratio and
                // compression; on success the chosen path replaces headImgUrl.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isEnableCrop(true)
                        .theme(R.style.picture_WeChat_style)
                        .isWeChatStyle(true)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(false)
                        .cutOutQuality(80)
                        .withAspectRatio(1, 1)
                        .compress(true)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Selection mode is single, so only the first item is read; the
                                // cropped path is preferred over the original path.
                                if (result.get(0).isCut()) {
                                    headImgUrl = result.get(0).getCutPath();
                                } else {
                                    headImgUrl = result.get(0).getPath();
                                }
                                // Marks this path as local so uploadUserInfo uploads it before the
                                // edit.
                                localHeadImgUrl = headImgUrl;
                                Glide.with(PersonalActivity.this).load(headImgUrl).into(nivAvatar);
                            }

                            @Override
                            public void onCancel() {
                                // 取消选择
                            }
                        });
                break;
            case R.id.tv_name:
                String uname = "";
                // Prefills the dialog with the current nickname, or with an empty string when
                // there is none.
                if (!ObjectUtils.isEmpty(mUserInfo.getUname())) {
                    uname = mUserInfo.getUname();
                }
                new MaterialDialog.Builder(this)
                        .title("请输入昵称")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input(null, uname, (dialog1, input) -> {
                            // Empty input only shows a toast; the view and AppConstants.nickname
                            // keep their old values.
                            if (ObjectUtils.isEmpty(input)) {
                                ToastUtils.showShort("未输入内容");
                            } else {
                                tvName.setText(input);
                                AppConstants.nickname = input.toString();
                            }
                        }).positiveText("确定").show();
                break;
            case R.id.tv_input_phone:
                String phone = mUserInfo.getTel();
                if (ObjectUtils.isEmpty(phone)) {
                    phone = "";
                }
                new MaterialDialog.Builder(this)
                        .title("请输入手机号")
                        .inputType(InputType.TYPE_CLASS_PHONE)
                        .input(null, phone, (dialog, inputText) -> {
                            if (ObjectUtils.isEmpty(inputText)) {
                                ToastUtils.showShort("未输入内容");
                            } else {
                                // The format is checked on the trimmed text, but the view and
                                // AppConstants.phone receive the input as typed.
                                if (!RegexUtils.isMobileExact(inputText.toString().trim())) {
                                    ToastUtils.showShort("请输入正确的手机号");
                                    return;
                                }
                                tvInputPhone.setText(inputText);
                                AppConstants.phone = inputText.toString();
                            }
                        }).positiveText("确定").show();
                break;
            case R.id.tv_password:
                // There is no prefill, and saving requires this view to be filled, so a password
                // must be entered before each save.
                new MaterialDialog.Builder(this)
                        .title("请输入登录密码")
                        .inputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                        .input(null, null, (dialog, inputText) -> {
                            if (ObjectUtils.isEmpty(inputText)) {
                                ToastUtils.showShort("未输入内容");
                            } else {
                                // Length is counted after trimming, so " 12345 " (5 characters
                                // once trimmed) is rejected.
                                if (inputText.toString().trim().length()<6) {
                                    ToastUtils.showShort("请输入6位以上密码");
                                    return;
                                }
                                tvPassword.setText(inputText);
                            }
                        }).positiveText("确定").show();
                break;
            case R.id.tv_area:
                JDCityPicker cityPicker = new JDCityPicker();
                JDCityConfig cityConfig = new JDCityConfig.Builder().build();
                // The picker shows province, city and district levels, so onSelected receives all
                // three.
                cityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);

                cityPicker.init(this);
                cityPicker.setConfig(cityConfig);
                cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        // The displayed text joins the three names without separators; the codes
                        // are resolved separately from the same names.
                        tvArea.setText(province.getName() + city.getName() + district.getName());
                        Log.d("dddddddd", province.getName() + "-" + city.getName() + "-" + district.getName());
                        findCodeByProvince(province.getName(), city.getName(), district.getName());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                cityPicker.showCityPicker();
                break;
            case R.id.tv_details_address:
                String address = "";
                if (ObjectUtils.isNotEmpty(mUserInfo.getAddress())) {
                    address = mUserInfo.getAddress();
                }
                new MaterialDialog.Builder(this)
                        .title("请输入详细地址")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input(null, address, (dialog1, input) -> {
                            if (ObjectUtils.isEmpty(input)) {
                                ToastUtils.showShort("未输入内容");
                            } else {
                                tvDetailsAddress.setText(input);
                                AppConstants.address = input.toString();
                            }
                        }).positiveText("确定").show();
                break;
            case R.id.tv_save:
                uploadUserInfo();
                break;
        }
    }

    private void uploadUserInfo() {
        // Checks run in order and stop at the first empty value with a toast; an empty user id
        // returns without any message.
        if (ObjectUtils.isEmpty(mUserId)) {
            return;
        }
        if (ObjectUtils.isEmpty(headImgUrl)){
            ToastUtils.showShort("请选择头像");
            return;
        }
        if (ObjectUtils.isEmpty(tvName.getText().toString().trim())) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        if (ObjectUtils.isEmpty(tvInputPhone.getText().toString().trim())) {
            ToastUtils.showShort("请输入联系电话");
            return;
        }
        if (ObjectUtils.isEmpty(tvPassword.getText().toString().trim())) {
            ToastUtils.showShort("请输入登录密码");
            return;
        }
        if (ObjectUtils.isEmpty(tvArea.getText().toString().trim())) {
            ToastUtils.showShort("请选择所在区域");
            return;
        }

        if (ObjectUtils.isEmpty(tvDetailsAddress.getText().toString().trim())) {
            ToastUtils.showShort("请输入详细地址");
            return;
        }
        // True only after a picture was picked in this session. A stored avatar leaves
        // localHeadImgUrl empty, so the overload without headerurl is used and the avatar is not
        // resent.
        if (localHeadImgUrl.equals(headImgUrl)) {  // 选择了本地头像，先上传，并获取路径
            uploadImageApi(new File(headImgUrl));
        } else {  // 没变更头像
            editUserInfoApi(mUserId, tvName.getText().toString().trim(), tvInputPhone.getText().toString().trim(), areaCode, tvDetailsAddress.getText().toString().trim(), tvPassword.getText().toString().trim());
        }
    }

    //通过省份名称找到code
    private void findCodeByProvince(String provinceName, String cityName, String districtName) {
        // The first province with an equal name wins; its children are appended to cityList, which
        // is then searched for the city.
        for (int i = 0; i < provinceList.size(); i++) {
            if (provinceName.equals(provinceList.get(i).getName())) {
                provinceCode = provinceList.get(i).getCode();
                cityList.addAll(provinceList.get(i).getChildren());  //通过省份名字找到对应城市
                break;
            }
        }
        findCodeByCity(cityList, cityName, districtName);
    }

    //通过城市名称找到code
    private void findCodeByCity(List<Region.RegionBean.ChildrenBeanX> listCity, String cityName, String districtName) {
        // There is no break, so when several cities share the name, the last one's code is kept
        // and the districts of all of them are appended.
        for (int i = 0; i < listCity.size(); i++) {
            if (cityName.equals(listCity.get(i).getName())) {
                cityCode = listCity.get(i).getCode();
                districtList.addAll(listCity.get(i).getChildren());      //通过城市名称找到对应区县
            }
        }
        findCodeByDistrict(districtList, districtName);
    }

    //通过区县名称找到code
    private void findCodeByDistrict(List<Region.RegionBean.ChildrenBeanX.ChildrenBean> listDistrict, String districtName) {
        for (int i = 0; i < listDistrict.size(); i++) {
            if (districtName.equals(listDistrict.get(i).getName())) {
                districtCode = listDistrict.get(i).getCode();
            }
        }

        // Example: codes 3, 30 and 301 give "3,30,301"; when nothing matches on the first pick,
        // the string is "0,0,0".
        areaCode = provinceCode + "," + cityCode + "," + districtCode;
        Log.d("areaCode", areaCode);
    }

    //动态加载全国省市区Json文件
    private void initRegion() {
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        districtList = new ArrayList<>();

        // Reads region.json from the app assets and parses it with Gson into Region; only the
        // top-level province list is stored, and children are reached through it.
        AssetManager assetManager = getAssets();
        String regionData;
        try {
            InputStream region = assetManager.open("region.json");
            regionData = readInPutStream(region);
            Gson gson = new Gson();
            Region region1 = gson.fromJson(regionData, Region.class);
            provinceList.clear();
            provinceList.addAll(region1.getRegion());
            mDialog.dismiss();
        } catch (IOException e) {
            // On a read failure the lists stay empty, so later area lookups find no matches.
            e.printStackTrace();
        }
    }

    //读取regionJson文件
    public String readInPutStream(InputStream in) {
        // Concatenates lines without separators, which for JSON only drops whitespace. The reader
        // is closed in finally, and a read error returns whatever was read so far.
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        StringBuilder result = new StringBuilder();

        try {
            String line;
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result.toString();
    }

    private void uploadImageApi(File file) {
        mDialog.show();
        // Posts the file as the multipart part "file" named "headerurl.png"; the response body is
        // treated as the stored file name.
        OkHttpUtils.post()
                .url("https://api.example/index.php/Api/user/uploadImage")
                .addFile("file", "headerurl.png", file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("uploadImageApi", "onError");
                        // A failed upload only hides the progress dialog; the profile edit is not
                        // sent.
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mDialog.dismiss();
                        Log.d("uploadImageApi", response);
                        // The form is read again here, at response time, and the avatar path is
                        // built as "/upload/feedback/" plus the response text.
                        editUserInfoApi(mUserId, tvName.getText().toString().trim(), tvInputPhone.getText().toString().trim(), areaCode, tvDetailsAddress.getText().toString().trim(),
                                tvPassword.getText().toString().trim(), "/upload/feedback/" + response);
                    }
                });
    }

    private void editUserInfoApi(String user_id, String uname, String tel, String area, String address, String password, String headerurl) {
        mDialog.show();
        // The signature input joins address, area, headerurl, password, tel and uname (all
        // uppercased except area), then user_id, in that fixed order. Example: address "a", area
        // "1,2,3", headerurl "/x", password "p", tel "1", uname "n" and user_id "7" give
        // "A1,2,3/XP1N7". The hex MD5 of that string plus Constants.safekey is hashed again to
        // form encrypt.
        String str = address.toUpperCase() + area + headerurl.toUpperCase() + password.toUpperCase() + tel.toUpperCase() + uname.toUpperCase() + user_id;
        String md5 = EncryptUtils.encryptMD5ToString(str);
        String key = Constants.safekey;
        String md52 = EncryptUtils.encryptMD5ToString(md5 + key);

        // The detailed-address view text is sent under the "address1" key.
        OkHttpUtils.post().url("https://api.example/index.php/Api/user/getUserEdit")
                .addParams("user_id", user_id)
                .addParams("uname", uname)
                .addParams("tel", tel)
                .addParams("area", area)
                .addParams("address1", address)
                .addParams("password", password)
                .addParams("headerurl", headerurl)
                .addParams("encrypt", md52)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("editUserInfoApi", "onError");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mDialog.dismiss();
                        Log.d("editUserInfoApi", response);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");

                            // Code 1 means success: the server message is toasted and the screen
                            // closes; any other code toasts the message and keeps the form open.
                            if (code == 1) {
                                ToastUtils.showShort(jsonObject.getString("message"));
                                PersonalActivity.this.finish();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            // Malformed JSON or missing keys are only logged; the dialog was
                            // already dismissed above.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same request as the seven-argument overload but without headerurl, so the signature string
     * omits it: address, area, password, tel, uname, user_id.
     */
    private void editUserInfoApi(String user_id, String uname, String tel, String area, String address, String password) {
        mDialog.show();
        String str = address.toUpperCase() + area + password.toUpperCase() + tel.toUpperCase() + uname.toUpperCase() + user_id;
        String md5 = EncryptUtils.encryptMD5ToString(str);
        String key = Constants.safekey;
        String md52 = EncryptUtils.encryptMD5ToString(md5 + key);

        OkHttpUtils.post().url("https://api.example/index.php/Api/user/getUserEdit")
                .addParams("user_id", user_id)
                .addParams("uname", uname)
                .addParams("tel", tel)
                .addParams("area", area)
                .addParams("address1", address)
                .addParams("password", password)
                .addParams("encrypt", md52)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("editUserInfoApi", "onError");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mDialog.dismiss();
                        Log.d("editUserInfoApi", response);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");

                            if (code == 1) {
                                ToastUtils.showShort(jsonObject.getString("message"));
                                PersonalActivity.this.finish();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getUserInfo() {
        // The signature is MD5(MD5(uppercased user_id) + safekey); no progress dialog is shown for
        // this request.
        String user_id = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        String entrypt = Constants.safekey;
        String md5_first = EncryptUtils.encryptMD5ToString(user_id.toUpperCase());
        String md5_last = EncryptUtils.encryptMD5ToString(md5_first + entrypt);

        OkHttpUtils.post().url("https://api.example/index.php/Api/user/getUserInfo")
                .addParams("user_id", user_id)
                .addParams("encrypt", md5_last)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getUserInfo", "error");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getUserInfo", response);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");

                            // On code 1 the whole response is parsed again with Gson as UserInfo2,
                            // and its data object fills the form.
                            if (code == 1) {
                                UserInfo2 userInfo = new Gson().fromJson(response, UserInfo2.class);
                                UserInfo2.DataBean data = userInfo.getData();
                                saveInfo(data);
                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void saveInfo(UserInfo2.DataBean data) {
        // Same filling as initData, but the fetched profile is first stored as mUserInfo, which
        // the dialogs later read for their prefills.
        mUserInfo = data;
        if (ObjectUtils.isNotEmpty(data.getUname())){
            tvName.setText(data.getUname());
        }
        if (ObjectUtils.isNotEmpty(data.getTel())){
            tvInputPhone.setText(data.getTel());
        }
        if (ObjectUtils.isNotEmpty(data.getAddress1())){
            tvArea.setText(data.getAddress1());
        }
        if (ObjectUtils.isNotEmpty(data.getAddress())){
            tvDetailsAddress.setText(data.getAddress());
        }
        if (ObjectUtils.isNotEmpty(data.getArea())){
            areaCode = data.getArea();
        }

        headImgUrl = SPUtils.getInstance("MHUserInfo").getString("headImgUrl");
        Glide.with(this).load(headImgUrl).into(nivAvatar);
    }

}
