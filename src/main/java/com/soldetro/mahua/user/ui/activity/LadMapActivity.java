package com.soldetro.mahua.user.ui.activity;

import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

/**
 * 洗车员位置: the washer's position (String extras ladid, latitude, longitude) as a marker on the map.
 */
public class LadMapActivity extends BaseActivity {

    private MapView mMapView;

    @Override
    public int getLayout() {
        return R.layout.activity_lad_map;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("洗车员位置");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mMapView = findViewById(R.id.map);
        TencentMap tencentMap = mMapView.getMap();

        LatLng latLng;
        try {
            latLng = new LatLng(Double.valueOf(getIntent().getStringExtra("latitude")),
                    Double.valueOf(getIntent().getStringExtra("longitude")));
        } catch (Exception e) {
            ToastUtils.showShort("暂无洗车员位置");
            return;
        }
        tencentMap.addMarker(new MarkerOptions(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.lad_icon))
                .title("洗车员"));
        tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0)));
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        mMapView.onDestroy();
    }
}
