/*
 * Plots the agent's car washers on a Tencent map. setUp gets the map from the bound MapView, reads
 * agid (default 1) and the user id from the "MHUserInfo" preferences, and posts a signed request
 * for the washer list. A successful reply replaces mList. reloadMap then adds one marker per
 * washer with name and phone and moves the camera to fit all markers. The activity's resume,
 * pause, stop and destroy callbacks are passed on to the map view.
 */
package com.soldetro.mahua.agent.ui.activity;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.agent.response.WashLaddieListInfo;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class LookWasherMapActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.map)
    MapView mMapView;

    private TencentLocationManager mLocationManager;
    private Marker mMarker;
    private TencentMap tencentMap;
    private String mUserId;
    private int agid;//代理商Id
    private List<WashLaddieListInfo.DataBean> mList;

    /**
     * Collects every plotted position so reloadMap can build the camera bounds from them.
     */
    private List<LatLng> latLngs;


    @Override
    protected void setUp() {
        tvTitle.setText("洗车员位置");
        // Must run before the request is made, so that tencentMap is set by the time reloadMap is
        // reached.
        initMap();

        mList = new ArrayList<>();
        latLngs = new ArrayList<>();

        // Falls back to agent id 1 when the preferences hold no "agid".
        agid = SPUtils.getInstance("MHUserInfo").getInt("agid", 1);
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);

        getLaddieListApi(mUserId,String.valueOf(agid));
    }

    private void initMap() {
        tencentMap = mMapView.getMap();
        mLocationManager = TencentLocationManager.getInstance(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();

        // Closes the loading dialog in case the request is still pending when the activity is
        // destroyed.
        mDialog.dismiss();
    }

    /******************************************  ↓↓↓回调↓↓↓  ******************************************/

    private void getLaddieListApi(String uid,String agid) {
        mDialog.show();

        // The signature joins agid then uid; for example, agid "1" and uid "u" give "1u". That MD5
        // hex, with Constants.safekey appended, is hashed again to make the encrypt value.
        String md5str = agid + uid;
        String md5 = EncryptUtils.encryptMD5ToString(md5str);

        String t = md5 + Constants.safekey;
        String key = EncryptUtils.encryptMD5ToString(t);

        String url = "https://api.example/index.php/Api/user/getAgentLadList";

        OkHttpUtils.post().url(url).addParams("uid", uid)
                .addParams("agid", agid)
                .addParams("encrypt", key)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mDialog.dismiss();
                        Log.d("getLaddieListApi", "error");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed first, so the dialog closes even when parsing or plotting
                        // throws later.
                        mDialog.dismiss();
                        Log.d("getLaddieListApi", response);

                        try {
                            JSONObject dataJson = new JSONObject(response);
                            int code = dataJson.getInt("code");
                            if (code == 1) {
                                WashLaddieListInfo contentInfo = new Gson().fromJson(response, WashLaddieListInfo.class);
                                mList.clear();
                                mList.addAll(contentInfo.getData());

                                // Runs inside the try, so an error while plotting is only printed
                                // and the markers added so far stay on the map.
                                reloadMap(mList);
                            } else {
                                ToastUtils.showShort(dataJson.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Coordinates arrive as strings. Double.valueOf throws on a null or non-numeric value, which
     * ends the loop and skips the camera move.
     */
    private void reloadMap(List<WashLaddieListInfo.DataBean> list){

        for (WashLaddieListInfo.DataBean bean : list) {

            LatLng latLng = new LatLng(Double.valueOf(bean.getLatitude()), Double.valueOf(bean.getLongitude()));
            // Every washer gets the same lad_icon image.
            BitmapDescriptor mBitmapDescriptorE = BitmapDescriptorFactory.fromResource(R.mipmap.lad_icon);
            // Each marker has a title with the washer's name and a snippet with the phone number,
            // and its info window opens as soon as the marker is added.
            tencentMap.addMarker(new
                    MarkerOptions(latLng)
                    .icon(mBitmapDescriptorE)
                    .alpha(1)
                    .clockwise(false)
                    .title("洗车员：" + bean.getUname())
                    .snippet("电话：" + bean.getTel())
            ).showInfoWindow();

            // After the loop, these points define the bounds the camera fits, with a padding of
            // 180.
            latLngs.add(latLng);
        }

        //定义一个LatLngBounds对象，用于设置生成视野的地理经纬度范围
        LatLngBounds latLngBounds = new LatLngBounds.Builder().include(latLngs).build();

        //将地图视野移动到所有marker所在的范围
        tencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 180));
    }


    /******************************************  ↓↓↓其他↓↓↓  ******************************************/

    @Override
    public int getLayout() {
        return R.layout.activity_map_view;
    }


}
