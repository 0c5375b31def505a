/*
 * Shows a map for assigning an order. setUp reads the car position and the uid, agid and id
 * extras, marks the car, then loads the washers for agid. Their positions become titled markers
 * and cluster items, and the camera fits them all with the car at the centre. The title-bar button
 * lists the loaded washers in a bottom sheet; picking one asks for confirmation, then posts the
 * assignment and closes the screen on success. Requests send a double-MD5 encrypt value over their
 * values plus Constants.safekey, and the map view is passed the activity's lifecycle calls.
 */
package com.soldetro.mahua.wash;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.agent.item.MarkerClusterItem;
import com.soldetro.mahua.agent.response.CanBeReceiveResp;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.google.gson.Gson;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * @description 指派订单
 */
public class SendOrderMapActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.map)
    MapView mMapView;
    private TencentLocationManager mLocationManager;//定位管理
    private TencentLocationRequest mLocationRequest;//定位请求
    private TencentMap tencentMap;
    private ClusterManager mClusterManager;
    /**
     * Car position, taken from the intent extras, or from Constants when they are absent;
     * showWasher centres the camera on it.
     */
    private double latitude;
    private double longitude;
    private Marker mMarker;//车辆位置标记
    /**
     * Washers from the last successful load; item positions in the bottom sheet index this list.
     */
    private List<CanBeReceiveResp.DataBean> mList;
    /**
     * Sent as agid when loading washers.
     */
    private String agId;//指派订单的代理商id
    /**
     * Sent as id when assigning.
     */
    private String orderId;//订单id
    /**
     * Sent as uid when assigning.
     */
    private String mUserId;//用户id

    @Override
    public int getLayout() {
        return R.layout.activity_map_view;
    }

    @Override
    protected void setUp() {
        tvTitle.setText("指派订单");
        tvText.setText("派单");
        tvText.setVisibility(View.VISIBLE);
        tvText.setTextColor(getResources().getColor(R.color.color_theme4));
        mList = new ArrayList<>();
        // Must run first: it sets tencentMap, which the cluster manager and the car marker both
        // use.
        initMap();
        initClusterManager();
        latitude = getIntent().getDoubleExtra("latitude", Constants.latitude);
        longitude = getIntent().getDoubleExtra("longitude", Constants.longitude);
        mUserId = getIntent().getStringExtra("uid");
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor des = BitmapDescriptorFactory.fromResource(R.drawable.car_marker);
        MarkerOptions options = new MarkerOptions(latLng)
                .icon(des)
                .alpha(1.0f) // 透明度0.0-1.0
                .clockwise(false)// 顺时针旋转
                .rotation(90.0f)
                .title("车辆位置");
        mMarker = tencentMap.addMarker(options);
        // Shows the marker's title as soon as it is placed.
        mMarker.showInfoWindow();
        mMarker.setClickable(true);
        agId = getIntent().getStringExtra("agid");
        orderId= getIntent().getStringExtra("id");
        // Runs last because its callback uses mClusterManager and the car position set above.
        canBerReceived(agId);
    }

    private void initMap() {
        tencentMap = mMapView.getMap();
        mLocationManager = TencentLocationManager.getInstance(this);
        mLocationRequest = TencentLocationRequest.create();
        // 10 * 1000 ms, a 10-second interval.
        mLocationRequest.setInterval(10 * 1000);// 设置定位周期
        mLocationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA); //设置定位等级
        mLocationRequest.setAllowGPS(true);//允许使用GPS
        mLocationRequest.setAllowDirection(true);//允许使用方向传感器
        //显示自己的位置点
        tencentMap.setMyLocationEnabled(true);
    }

    /**
     * 初始化点聚合
     */
    private void initClusterManager() {
        mClusterManager = new ClusterManager(this, tencentMap);
        NonHierarchicalDistanceBasedAlgorithm mClusterAlgorithm = new NonHierarchicalDistanceBasedAlgorithm(this);
        // Distance limit of 35 that the algorithm uses when it merges nearby items at each zoom
        // level.
        mClusterAlgorithm.setMaxDistanceAtZoom(35);
        mClusterManager.setAlgorithm(mClusterAlgorithm);
        DefaultClusterRenderer mClusterRenderer = new DefaultClusterRenderer<MarkerClusterItem>(this, tencentMap, mClusterManager);
        //设置最小集群数量，即达到几个以上才聚合
        mClusterRenderer.setMinClusterSize(2);
        //给聚合图标不同数字设置不同样式
        mClusterRenderer.setBuckets(new int[]{5, 10, 20, 50});
        mClusterManager.setRenderer(mClusterRenderer);
        // The manager is registered as the camera listener, so clusters are recomputed when the
        // camera moves.
        tencentMap.setOnCameraChangeListener(mClusterManager);
        // This first pass has no items; washers are added when the load returns.
        mClusterManager.cluster();
    }

    private void canBerReceived(String uid) {
        mDialog.show();
        // The uid parameter carries agId here; the hash covers only that value, MD5(MD5(uid) +
        // Constants.safekey).
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(uid) + Constants.safekey);
        OkHttpUtils
                .get()
                .url("https://manager.example/index.php/Api/user/CanBerReceived")
                .addParams("agid", uid)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("canBerReceived", "onError");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mDialog.dismiss();
                        Log.d("canBerReceived", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // On code 1 the list is replaced, each washer is drawn, and each is
                            // added to the cluster manager; any other code shows the server
                            // message.
                            if (code == 1) {
                                Gson gson = new Gson();
                                CanBeReceiveResp canBeReceiveResp = gson.fromJson(response, CanBeReceiveResp.class);
                                mList.clear();
                                mList.addAll(canBeReceiveResp.getData());
                                showWasher(mList);
                                for (CanBeReceiveResp.DataBean item : mList) {
                                    // The cluster item gets the same coordinates as the marker
                                    // that showWasher drew.
                                    MarkerClusterItem markerClusterItem = new MarkerClusterItem(item.getLatitude(), item.getLongitude());
                                    mClusterManager.addItem(markerClusterItem);
                                }
                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 绘制洗车员的位置
     */
    private void showWasher(List<CanBeReceiveResp.DataBean> locations) {
        // This local list hides the field; it gathers every point the camera must show, with the
        // car first.
        List<LatLng> mList = new ArrayList<>();
        mList.add(new LatLng(latitude, longitude));
        for (CanBeReceiveResp.DataBean item : locations) {
            mList.add(new LatLng(item.getLatitude(), item.getLongitude()));
            LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
            //绘制通用的位置点
            BitmapDescriptor des = BitmapDescriptorFactory.fromResource(R.mipmap.location_wash);
            MarkerOptions options = new MarkerOptions(latLng)
                    .icon(des)
                    .alpha(1.0f) // 透明度0.0-1.0
                    .clockwise(false)// 顺时针旋转
                    .viewInfoWindow(true)
                    .title(item.getTitle());
            Marker marker = tencentMap.addMarker(options);
            // Each washer marker shows its title at once.
            marker.showInfoWindow();
        }
        LatLngBounds.Builder build = new LatLngBounds.Builder();
        // With no washers, the bounds contain only the car's point.
        LatLngBounds latLngBounds = build.include(mList).build();
        LatLng mLatLng = new LatLng(latitude, longitude);
        // Fits every point while keeping the car at the centre, with a padding of 100.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsWithMapCenter(latLngBounds, mLatLng, 100);
        tencentMap.moveCamera(cameraUpdate);
    }

    /**
     * 指派订单给洗车员
     */
    private void sendOrderApi(String uid,String orderId,String agid){
        mDialog.show();
        // Hashed in the order orderId, agid, uid, which differs from the parameter order: orderId
        // "45", agid "7" and uid "9" give "4579".
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(orderId + agid + uid) + Constants.safekey);
        OkHttpUtils
                .post()
                .url("https://manager.example/index.php/Api/order/assignBrother")
                .addParams("uid", uid)
                .addParams("id", orderId)
                .addParams("ladid", agid)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("sendOrderApi", "onError");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        mDialog.dismiss();
                        Log.d("sendOrderApi", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                ToastUtils.showShort(jsonObject.getString("message"));
                                // Success closes the screen.
                                finish();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_text:
                // Until the load returns, mList is empty, so the sheet shows no rows.
                showSimpleBottomSheetList(true, true, false, "选择洗车员", mList, true, false);
                break;
        }
    }

    @Override
    public void onResume() {
        //在activity执行onResume时必须调用mMapView. onResume ()
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        //在activity执行onPause时必须调用mMapView. onPause ()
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
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        super.onDestroy();
        mMapView.onDestroy();
        // Dismissed so the dialog is not left attached to a destroyed window.
        mDialog.dismiss();
    }

    private void showSimpleBottomSheetList(boolean isGravityCenter, boolean isAddCancelBtn,
                                           boolean gridItemLayout, CharSequence title,
                                           List<CanBeReceiveResp.DataBean> laddieList, boolean listRadioChoise, boolean listRadioRightMark) {

        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(isGravityCenter)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .setTitle(title).setAddCancelBtn(isAddCancelBtn)
                .setAllowDrag(listRadioChoise)
                .setNeedRightMark(listRadioRightMark)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        // Rows are added in list order below, so position indexes laddieList; the
                        // washer's title and id go to the confirmation dialog.
                        sendOrderDialog(laddieList.get(position).getTitle(), String.valueOf(laddieList.get(position).getId()));
                    }
                });
        if (listRadioRightMark) {
            // Only used with the right mark; the caller here passes false.
            builder.setCheckedIndex(40);
        }
        for (int i = 0; i < laddieList.size(); i++) {
            builder.addItem(laddieList.get(i).getTitle());
        }
        builder.build().show();
    }

    private void sendOrderDialog(String name, String uid) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否派单给" + name)
                .setPositiveButton("是", (di, i) -> {
                    di.dismiss();
                    // uid here is the chosen washer's id; it is passed as agid and sent as ladid.
                    sendOrderApi(mUserId,orderId,uid);
                })
                .setNegativeButton("否", (dialog, which) -> {
                    dialog.dismiss();
                })
                .create().show();
    }
}
