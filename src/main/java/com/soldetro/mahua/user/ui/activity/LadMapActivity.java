/*
 * Shows a map with two markers: the car's place from the String extras "latitude" and "longitude",
 * and the washer's place fetched for the String extra "ladid". The car marker is placed at once
 * and the camera centres on it. The washer request then adds the washer's marker and moves the
 * camera there when it returns code 1, so the camera ends on the washer when both succeed. The
 * MapView gets the activity's resume, pause, stop and destroy events, as the map SDK needs.
 */
package com.soldetro.mahua.user.ui.activity;

import android.util.Log;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.ApiService;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 洗车员位置: the washer's position (user/getLadInfo for the String extra ladid) and the car's place (String extras
 * latitude, longitude) as markers on the map.
 */
public class LadMapActivity extends BaseActivity {

    /**
     * Set in setUp and used by every lifecycle override, so those overrides assume setUp has
     * already run.
     */
    private MapView mMapView;
    private TencentMap tencentMap;

    @Override
    public int getLayout() {
        return R.layout.activity_lad_map;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("洗车员位置");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mMapView = findViewById(R.id.map);
        tencentMap = mMapView.getMap();

        try {
            // A missing extra makes Double.valueOf throw NullPointerException and a non-numeric
            // one throws NumberFormatException; either skips only the car marker and the first
            // camera move.
            LatLng car = new LatLng(Double.valueOf(getIntent().getStringExtra("latitude")),
                    Double.valueOf(getIntent().getStringExtra("longitude")));
            tencentMap.addMarker(new MarkerOptions(car)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.car_marker))
                    .title("车辆位置"));
            // The CameraPosition arguments are target, zoom 15, tilt 0 and bearing 0, giving a
            // flat, north-up street-level view.
            tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(car, 15, 0, 0)));
        } catch (Exception e) {
            // the order has no place
        }
        // The washer is looked up whether or not the car marker was placed.
        getLadInfoApi(getIntent().getStringExtra("ladid"));
    }

    /**
     * 洗车员位置
     */
    private void getLadInfoApi(String ladid) {
        // The signature is the MD5 hex of ladid, joined with Constants.safekey and hashed again;
        // unlike the other requests here, no progress dialog is shown.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(ladid) + Constants.safekey);
        OkHttpUtils.post()
                .url(ApiService.GET_LADDIE_INFO_API)
                .addParams("ladid", ladid)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getLadInfoApi", "error");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getLadInfoApi", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 1) {
                                JSONObject data = json.getJSONObject("data");
                                // The washer's coordinates are read as numbers from the data
                                // object; a missing key throws, is caught below, and then no
                                // washer marker appears.
                                LatLng lad = new LatLng(data.getDouble("latitude"), data.getDouble("longitude"));
                                tencentMap.addMarker(new MarkerOptions(lad)
                                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.lad_icon))
                                        .title("洗车员"));
                                // This second camera move replaces the move to the car, so a
                                // successful reply leaves the washer in the centre.
                                tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(lad, 15, 0, 0)));
                            } else {
                                ToastUtils.showShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each MapView call follows its matching super call, passing on the lifecycle the map
        // needs to start and stop drawing.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map's resources; mMapView is not used after this.
        mMapView.onDestroy();
    }
}
