/*
 * Shows a map with a car marker at coordinates passed in the launching intent, locates the device
 * once, marks the device there and draws a driving route between the two points. setUp reads the
 * intent and sets the destination `to` and the first entry of latLngs. initMap and activate each
 * ask for a single location fix. onLocationChanged acts only after activate has stored the map's
 * listener: it then sets `from`, adds the second point and calls getDrivingRoute. Each route that
 * comes back is drawn twice, as a red line and as an arrow line that setLineStyle builds from the
 * shared `lines` field.
 */
package com.soldetro.mahua.wash;

import android.graphics.Color;
import android.location.Location;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.wash.maputils.MapUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is both the location listener (onLocationChanged, onStatusUpdate) and the map's
 * LocationSource (activate, deactivate), so the same object asks for fixes and receives them.
 */
public class MapViewActivity extends BaseActivity implements TencentLocationListener, LocationSource {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.map)
    MapView mMapView;
    /**
     * Taken from mMapView in initMap; every marker, polyline and camera move in this class goes
     * through it.
     */
    private TencentMap tencentMap;
    private TencentLocationManager mLocationManager;
    private TencentLocationRequest mLocationRequest;
    /**
     * Set by activate and cleared by deactivate; while it is null, onLocationChanged ignores every
     * fix.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private double latitude;
    private double longitude;
    /**
     * Points the camera must keep in view: the intent destination first, then each accepted device
     * fix.
     */
    private List<LatLng> latLngs;
    /**
     * The destination marker, kept so the click listener can compare marker ids.
     */
    private Marker mMarker;
    /**
     * Points of the most recently drawn route; getLatlons copies them for the arrow line, so they
     * must be set before setLineStyle(3) is called.
     */
    public List<LatLng> lines;
    /**
     * Route origin, set from the device fix in onLocationChanged.
     */
    private LatLng from;
    /**
     * Route destination, set from the intent extras in setUp.
     */
    private LatLng to;
    /**
     * Used as the device marker's title; it stays null when the intent has no "washerName" extra.
     */
    private String washerName;

    @Override
    public int getLayout() {
        return R.layout.activity_map_view;
    }

    @Override
    protected void setUp() {
        tvTitle.setText("查看地图");

        // The location request made here answers through the main looper, so its callback can't
        // run until setUp returns; by then `to` and latLngs are already set.
        initMap();
        latLngs = new ArrayList<>();
        // When an extra is missing, Constants.latitude and Constants.longitude are used as the
        // destination.
        double lat = getIntent().getDoubleExtra("latitude", Constants.latitude);
        double lng = getIntent().getDoubleExtra("longitude", Constants.longitude);
        String toAddress = getIntent().getStringExtra("to_address");
        washerName = getIntent().getStringExtra("washerName");
        LatLng xiyi = new LatLng(lat, lng);
        to = xiyi;
        latLngs.add(xiyi);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.mipmap.car_marker);
        // The car icon marks the destination, and mMarker keeps a reference to it for the click
        // check below.
        mMarker = tencentMap.addMarker(new MarkerOptions(xiyi)
                .icon(bitmapDescriptor)
                .alpha(1.0f)
                .clockwise(false)
                .rotation(0f)
                .title("导航")
                .snippet("车辆位置"));
        tencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //判断是哪个Marker
                if (mMarker.getId().equals(marker.getId())) {
                    // An empty or null address is passed as "", so mapBottomSheet always gets a
                    // non-null address.
                    if (ObjectUtils.isNotEmpty(toAddress)) {
                        MapUtils.mapBottomSheet(MapViewActivity.this, lat, lng, toAddress);
                    } else
                        MapUtils.mapBottomSheet(MapViewActivity.this, lat, lng, "");
                }
                // Returning true consumes every marker click, including clicks on the device
                // marker.
                return true;
            }
        });
        // Opens the destination's info window straight away, without waiting for a click.
        if (ObjectUtils.isNotEmpty(mMarker)) {
            mMarker.showInfoWindow();
        }
    }

    private void initMap() {
        tencentMap = mMapView.getMap();
        // 定位获取当前属地
        mLocationManager = TencentLocationManager.getInstance(this);
        //获取定位请求对象
        mLocationRequest = TencentLocationRequest.create();
        // Requests admin-area detail so the fix carries the city name that onLocationChanged
        // stores in Constants.city.
        mLocationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        mLocationRequest.setAllowGPS(true);
        mLocationRequest.setAllowDirection(true);
        //发起定位请求
        mLocationManager.requestSingleFreshLocation(null, this, Looper.getMainLooper());
        //设置定位资源
        tencentMap.setLocationSource(this);
        //显示定位蓝点
        tencentMap.setMyLocationEnabled(true);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // A fix is used only when it has no error and activate has registered a listener.
        if (error == TencentLocation.ERROR_OK && locationChangedListener != null) {
            Location location = new Location(tencentLocation.getProvider());
            //设置测位纬度
            latitude = tencentLocation.getLatitude();
            //设置测位经度
            longitude = tencentLocation.getLongitude();
            //属地信息
            Constants.city = tencentLocation.getCity();
            Log.d("onLocationChanged", Constants.address);
            location.setLatitude(tencentLocation.getLatitude());
            location.setLongitude(tencentLocation.getLongitude());
            LatLng daojia = new LatLng(latitude, longitude);
            // The device position becomes the route origin; getDrivingRoute reads it at the end of
            // this method.
            from = daojia;
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(R.mipmap.lad_icon);
            // Each accepted fix adds a new marker titled with washerName.
            Marker marker = tencentMap.addMarker(new MarkerOptions(daojia)
                    .icon(bitmapDescriptor)
                    .alpha(1.0f)
                    .clockwise(false)
                    .title(washerName));
            marker.showInfoWindow();
            latLngs.add(daojia);
            // Fits the camera to every point in latLngs with 100 padding. With the destination and
            // one fix, the view covers the rectangle spanned by those two points.
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(latLngs).build(), 100));
            //规划并绘制驾车路线
            getDrivingRoute();
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        //定位图层初始化
        locationChangedListener = listener;
        //发起定位请求
        int error = mLocationManager.requestSingleFreshLocation(null, this, Looper.getMainLooper());
        // Only result codes 1 to 3 show a toast; any other code shows nothing.
        switch (error) {
            case 1:
                ToastUtils.showShort("设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                ToastUtils.showShort("manifest 中配置的 key 不正确");
                break;
            case 3:
                ToastUtils.showShort("自动加载libtencentloc.so失败");
                break;
            default:
                break;
        }
    }

    /**
     * Stops updates and clears the manager, request and listener, so any later fix fails the
     * listener check in onLocationChanged.
     */
    @Override
    public void deactivate() {
        //取消定位请求
        mLocationManager.removeUpdates(this);
        mLocationManager = null;
        mLocationRequest = null;
        locationChangedListener = null;
    }

    /**
     * MapView needs the activity's resume, pause, stop and destroy callbacks passed to it, as
     * these four overrides do.
     */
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
        // mDialog comes from BaseActivity and is dismissed when the activity is destroyed.
        mDialog.dismiss();
    }

    /**
     * Status updates from the location service are ignored.
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    /**
     * Plans a driving route from `from` (the device fix) to `to` (the intent destination). It runs
     * only after onLocationChanged has set both.
     */
    private void getDrivingRoute() {
        //网络请求对象
        TencentSearch tencentSearch = new TencentSearch(this);

        //驾车规划请求参数对象
        DrivingParam param = new DrivingParam(from, to);
        //设置道路类型
        param.roadType(DrivingParam.RoadType.ON_MAIN_ROAD_BELOW_BRIDGE);
        //设置车辆朝向角，取值：0-360度
        param.heading(90);
        //设置定位精度
        param.accuracy(30);
        //路线规划请求事件监听器
        HttpResponseListener httpResponseListener = new HttpResponseListener<DrivingResultObject>() {

            @Override
            public void onSuccess(int arg0, DrivingResultObject response) {
                // A null response draws nothing, and onFailure is empty, so a failed request
                // leaves the map without a route.
                if (response == null) {
                    return;
                }

                // `lines` is overwritten on each pass, so after the loop it holds the last route's
                // points.
                for (DrivingResultObject.Route route : response.result.routes) {
                    //当前展示的线路
                    lines = route.polyline;
                    tencentMap.addPolyline(new PolylineOptions().addAll(lines).width(5f).color(Color.RED));

                    //绘制带箭头的路线
                    tencentMap.addPolyline(setLineStyle(3));
                }
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
            }
        };

        //请求驾车规划
        tencentSearch.getRoutePlan(param, httpResponseListener);
    }

    //设置线路样式：0 纯色，1 虚线，2 纹理，3 箭头
    private PolylineOptions setLineStyle(int style) {
        //PolylineOptions对象，可设置起点、终点，中间点的集合，透明度，颜色，宽度等
        PolylineOptions polylineOptions = new PolylineOptions();
        // Only style 3 receives points from getLatlons; every other style gets an empty list.
        polylineOptions.addAll(getLatlons(style))
                .lineCap(true);

        // This class calls setLineStyle only with style 3, so only the arrow branch runs here.
        switch (style) {
            case 0:
                polylineOptions.color(Color.GREEN).width(5f);
                break;
            case 1: {
                List<Integer> list = new ArrayList<>();
                list.add(35);
                list.add(20);
                // The list [35, 20] is passed as the line pattern.
                polylineOptions.lineType(1).width(10f).pattern(list);
                break;
            }
            case 3:
                polylineOptions.arrow(true).arrowSpacing(30)
                        .arrowTexture(BitmapDescriptorFactory.fromAsset("color_arrow_texture.png"));
                break;

            case 2:
                polylineOptions.colorType(PolylineOptions.ColorType.LINE_COLOR_TEXTURE).color(4)
                        .colorTexture(BitmapDescriptorFactory.fromAsset("color_texture.png"));
                break;
            default:
                break;
        }
        return polylineOptions;
    }

    private List<LatLng> getLatlons(int style) {
        //只有箭头样式使用规划得到的线路
        List<LatLng> pointList = new ArrayList<>();
        // Copies `lines` for style 3 only, so later writes to `lines` don't change a polyline that
        // has already been built.
        if (style == 3) {
            pointList.addAll(lines);
        }
        return pointList;
    }
}
