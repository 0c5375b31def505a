/*
 * Drives a car-wash booking screen: a map location fix loads the nearby wash services, the user
 * toggles services and picks an address and a car in other screens, and an order is posted whose
 * returned id opens the payment screen. Location updates go from the location manager into
 * onLocationChanged, which feeds the map through the listener handed over in activate and starts
 * getItemApi once. Item taps keep mList's check flags, the itemList ids and the running price in
 * step, and tv_order turns these into the signed order request. setUp must run before any location
 * or click callback, because it creates the list, adapter and location objects those callbacks
 * use.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseFragment;
import com.soldetro.mahua.user.entity.response.ItemInfo;
import com.soldetro.mahua.user.ui.activity.MyLoveCarActivity;
import com.soldetro.mahua.user.ui.activity.OrderPayActivity;
import com.soldetro.mahua.user.ui.activity.POIAddressActivity;
import com.google.gson.Gson;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Acts as its own location source: the map calls activate and deactivate, and the location manager
 * calls onLocationChanged on this same object.
 */
public class WashTheCarFragment extends BaseFragment implements TencentLocationListener, LocationSource {

    @BindView(R.id.line_loc) TextView lineLoc;
    @BindView(R.id.tv_tab_loc) TextView tvTabLoc;
    @BindView(R.id.frameLayout_loc) FrameLayout frameLayoutLoc;
    @BindView(R.id.line_model) TextView lineModel;
    @BindView(R.id.tv_tab_model) TextView tvTabModel;
    @BindView(R.id.frameLayout_model) FrameLayout frameLayoutModel;
    @BindView(R.id.line_ser) TextView lineSer;
    @BindView(R.id.tv_tab_service) TextView tvTabService;
    @BindView(R.id.frameLayout_service) FrameLayout frameLayoutService;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tv_auto_address) TextView tvAutoAddress;
    @BindView(R.id.ll_car_type) LinearLayout llCarType;
    @BindView(R.id.tv_car_brand) TextView tvCarBrand;
    @BindView(R.id.tv_car_plate) TextView tvCarPlate;
    @BindView(R.id.tv_order) TextView tvOrder;
    @BindView(R.id.et_wash_address) EditText etWashAddress;
    @BindView(R.id.map) MapView mMapView;

    /**
     * Map-side listener received in activate; it is null before activation and after deactivate,
     * and onLocationChanged does nothing while it is null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private TencentLocationManager mLocationManager;
    private TencentLocationRequest mLocationRequest;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Holds the same list object as mList, so getItemApi refills mList in place rather than
     * replacing it.
     */
    private GeneralAdapter adapter;
    private TencentMap tencentMap;
    private SearchResultObject.SearchResultData addressItem;
    /**
     * Request code for the car picker; onActivityResult also requires RESULT_CODE (302) before it
     * reads either picker's extras.
     */
    private int REQUEST_CODE_CAR = 401;
    private int REQUEST_CODE_MAP = 301;
    private int RESULT_CODE = 302;
    private String addressTitle;
    private String addressDetails;
    private double latitude;
    private double longitude;
    /**
     * Total of the checked services' values, recomputed from zero on every item tap and sent as a
     * string such as "35.0".
     */
    private double price;
    /**
     * Services shown in the list; each object's check flag stays set until getItemApi replaces the
     * contents.
     */
    private List<ItemInfo.DataBean> mList;
    /**
     * Gate for the service-list fetch: cleared just before getItemApi so later fixes don't fetch
     * again, and set back to true on a network error or a non-1 code so the next fix retries.
     */
    private boolean subItem = true;
    /**
     * Read once in setUp from the "MHUserInfo" preferences and reused for both requests.
     */
    private String mUserId;


    @Override protected int getFragmentLayout() { return R.layout.fragment_wash_the_car; }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds the one-column list, starts location updates, wires the map to this fragment and
     * installs the item toggle handler.
     */
    @Override protected void setUp(View view) {
        mList = new ArrayList<>();
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GeneralAdapter(R.layout.item_sub, mList);
        recyclerView.setAdapter(adapter);
        tencentMap = mMapView.getMap();
        mLocationManager = TencentLocationManager.getInstance(getActivity());
        mLocationRequest = TencentLocationRequest.create();
        // Asks for a fix every 10000 ms; the request level sets which address fields, such as city
        // and district, come with each fix.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        mLocationRequest.setAllowGPS(true);
        mLocationRequest.setAllowDirection(true);
        // Registers this fragment for fixes here; activate registers it again on the caller's
        // looper once the map enables its location layer.
        mLocationManager.requestLocationUpdates(mLocationRequest, this);
        tencentMap.setLocationSource(this);// 设置定位资源
        tencentMap.setMyLocationEnabled(true);// 设置定位可用
        // Any tap on the map opens the address picker, and its result is handled under
        // REQUEST_CODE_MAP.
        tencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override public void onMapClick(LatLng latLng) {
                startActivityForResult(new Intent(getActivity(), POIAddressActivity.class), REQUEST_CODE_MAP);
            }
        });
        mUserId = SPUtils.getInstance("MHUserInfo").getString("userid");
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the tapped service: its check flag flips and its id, as a string, is
                // added to or removed from itemList, so itemList keeps the ids of the checked
                // items in tap order.
                ItemInfo.DataBean dataBean = mList.get(position);
                if(dataBean.isCheck()) {
                    dataBean.setCheck(false);
                    itemList.remove(String.valueOf(dataBean.getId()));
                }else {
                    dataBean.setCheck(true);
                    itemList.add(String.valueOf(dataBean.getId()));
                }
                // A full refresh redraws every row's checked style through GeneralAdapter.convert.
                mList.set(position, dataBean);
                adapter.notifyDataSetChanged();
                // Recomputes the price from zero over all items: with values "20" and "15" checked
                // it becomes 35.0, and unchecking "15" gives 20.0. getVal must hold a decimal
                // number string, because Double.valueOf parses it.
                price = 0;
                for (ItemInfo.DataBean item : mList) {
                    if(item.isCheck()) {
                        price += Double.valueOf(item.getVal()) ;
                    }
                }
            }
        });
    }

    /** 定位-----------------------------------------------------------------*/
    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }
    /**
     * Handles a fix only when it succeeded and the map has already activated its listener; a fix
     * that comes earlier is dropped entirely, including the Constants update and the service
     * fetch.
     */
    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // 定位成功
        if (error == TencentLocation.ERROR_OK && locationChangedListener != null) {
            // Copies the SDK fix into a platform Location (latitude, longitude, accuracy,
            // bearing), the type the map listener accepts.
            Location locationCorrected = new Location(location.getProvider());
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Stores the fix in static Constants fields; onActivityResult later uses them as
            // defaults when a picked address lacks coordinates.
            Constants.latitude = location.getLatitude();
            Constants.longitude = location.getLongitude();
            Constants.city = location.getCity();
            Constants.district = location.getDistrict();
            Constants.address = location.getAddress();
            Constants.myCity = location.getCity();
            Constants.locationName = location.getAddress();
            Log.d("onLocationChanged", Constants.address);
            // 将腾讯定位结果转为 Android Location 交给地图
            locationCorrected.setLatitude(location.getLatitude());
            locationCorrected.setLongitude(location.getLongitude());
            locationCorrected.setAccuracy(location.getAccuracy());
            locationCorrected.setBearing(location.getBearing());
            locationChangedListener.onLocationChanged(locationCorrected);
            // The first handled fix starts the service fetch; subItem is cleared before the call,
            // so fixes that arrive while the request is in flight don't start another.
            if(ObjectUtils.isNotEmpty(latitude) && ObjectUtils.isNotEmpty(longitude) && subItem){
                subItem = false;
                getItemApi(mUserId, latitude, longitude);
            }
        }
    }

    /**
     * Called by the map after setMyLocationEnabled(true); stores the listener that
     * onLocationChanged feeds.
     */
    @Override public void activate(LocationSource.OnLocationChangedListener listener) {
        locationChangedListener = listener;
        // 监听位置变化
        int error = mLocationManager.requestLocationUpdates(mLocationRequest, this, Looper.myLooper());
        // Maps the registration result to a toast for codes 1, 2 and 3; any other code, including
        // success, shows nothing.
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
     * Stops updates and drops the manager, request and listener; afterwards onDestroy skips
     * removeUpdates because the manager is null.
     */
    @Override public void deactivate() {
        mLocationManager.removeUpdates(this);
        mLocationManager = null;
        mLocationRequest = null;
        locationChangedListener = null;
    }
    /** 定位--------------------------------------------------------------*/

    @OnClick({R.id.ll_car_type, R.id.tv_tab_loc, R.id.tv_tab_model, R.id.tv_tab_service, R.id.tv_order, R.id.tv_auto_address,R.id.map})
    public void onViewClicked(View view) {
        // The three tabs switch panels, the address and car rows open picker screens for a result,
        // and tv_order checks the selection and submits the order.
        switch (view.getId()) {
            case R.id.tv_tab_loc:
                setDefaultButton(1);
                break;
            case R.id.tv_tab_model:
                setDefaultButton(2);
                break;
            case R.id.tv_tab_service:
                setDefaultButton(3);
                break;
            case R.id.tv_auto_address:
                startActivityForResult(new Intent(getActivity(), POIAddressActivity.class), REQUEST_CODE_MAP);
                break;
            case R.id.ll_car_type:
                startActivityForResult(new Intent(getActivity(), MyLoveCarActivity.class), REQUEST_CODE_CAR);
                break;
            case R.id.tv_order:
                // Saves the typed detail address before submitting, then reads the car id (0 when
                // none is stored) and the contact name and phone from the same preferences file.
                SPUtils.getInstance("MHUserInfo").put("wash_car_detail_address", etWashAddress.getText().toString().trim());
                int car_id = SPUtils.getInstance("MHUserInfo").getInt("car_id", 0);
                String soname = SPUtils.getInstance("MHUserInfo").getString("soname");
                String sotel = SPUtils.getInstance("MHUserInfo").getString("sotel");
                // An order needs at least one checked service; with none, only a toast is shown
                // and nothing is sent.
                if(itemList.size() == 0) {
                    ToastUtils.showShort("请选择洗车服务");
                }else {
                    // Joins the ids with commas: itemList ["3","7"] builds "3,7,", and the
                    // substring drops the trailing comma to give "3,7". The list is non-empty
                    // here, so the substring always has a comma to remove.
                    String itemstr = "";
                    for (int i = 0; i < itemList.size(); i++) {
                        itemstr += itemList.get(i) + ",";
                    }
                    itemstr = itemstr.substring(0, itemstr.length() - 1);
                    // wxpay 微信支付
                    appointmentCarWashApi(mUserId, String.valueOf(car_id), "3", "4",soname,sotel,  "0", String.valueOf(price), "wxpay", latitude, longitude, itemstr);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides all six tab views, then shows the chosen panel and its underline (1 location, 2 car, 3
     * service); any other index leaves every panel hidden.
     */
    private void setDefaultButton(int index) {
        hideKeyboard();
        lineLoc.setVisibility(View.GONE);
        frameLayoutLoc.setVisibility(View.GONE);
        lineModel.setVisibility(View.GONE);
        lineSer.setVisibility(View.GONE);
        frameLayoutModel.setVisibility(View.GONE);
        frameLayoutService.setVisibility(View.GONE);
        switch (index) {
            case 1:
                lineLoc.setVisibility(View.VISIBLE);
                frameLayoutLoc.setVisibility(View.VISIBLE);
                break;
            case 2:
                lineModel.setVisibility(View.VISIBLE);
                frameLayoutModel.setVisibility(View.VISIBLE);
                // Each time the car panel opens, its labels are refilled from the stored car
                // series and plate, the same labels that a car-picker result sets.
                String carSeries = SPUtils.getInstance("MHUserInfo").getString("carSeries");
                String platenum = SPUtils.getInstance("MHUserInfo").getString("platenum");
                tvCarBrand.setText("车辆型号 ：" + carSeries);
                tvCarPlate.setText("车牌号：" + platenum);
                tvCarBrand.setTextColor(getResources().getColor(R.color.black_effective));
                tvCarPlate.setTextColor(getResources().getColor(R.color.black_effective));
                break;
            case 3:
                lineSer.setVisibility(View.VISIBLE);
                frameLayoutService.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores every result unless the picker returned RESULT_CODE, so a cancelled picker
        // leaves the address, coordinates and car labels unchanged.
        if(resultCode == RESULT_CODE){
            if(requestCode == REQUEST_CODE_MAP){
                addressTitle = data.getStringExtra("title");
                addressDetails = data.getStringExtra("address");
                // A picked place replaces the coordinates used for the order; if the picker leaves
                // them out, the last fix stored in Constants is used.
                latitude = data.getDoubleExtra("latitude", Constants.latitude);
                longitude = data.getDoubleExtra("longitude", Constants.longitude);
                tvAutoAddress.setText(addressDetails);
                tvAutoAddress.setTextColor(getResources().getColor(R.color.black_effective));
            }else if(requestCode == REQUEST_CODE_CAR){
                String carSeries = data.getStringExtra("carSeries");
                String platenum = data.getStringExtra("platenum");
                tvCarBrand.setText("车辆型号 ：" + carSeries);
                tvCarPlate.setText("车牌号：" + platenum);
                tvCarBrand.setTextColor(getResources().getColor(R.color.black_effective));
                tvCarPlate.setTextColor(getResources().getColor(R.color.black_effective));
            }
        }
    }

    /**
     * Renders each service as a title chip whose style follows its check flag; the holder adds
     * nothing to the library base class.
     */
    class GeneralAdapter extends BaseQuickAdapter<ItemInfo.DataBean, GeneralAdapter.GeneralHolder> {
        public GeneralAdapter(int layoutResId, List<ItemInfo.DataBean> data) {
            super(layoutResId, data);
        }

        /**
         * Runs for each bound row, so the full refresh after a tap restyles every chip: checked
         * ones get the reservation background and white text, the others the search background and
         * color_2e text.
         */
        @Override
        protected void convert(GeneralHolder viewHolder, ItemInfo.DataBean item) {
            viewHolder.setText(R.id.tv_title, item.getTitle());
            if(item.isCheck()){
                viewHolder.setBackgroundRes(R.id.tv_title, R.drawable.btn_reservation_bg);
                viewHolder.setTextColor(R.id.tv_title, getResources().getColor(R.color.white));
            }else {
                viewHolder.setBackgroundRes(R.id.tv_title, R.drawable.search_bg);
                viewHolder.setTextColor(R.id.tv_title, getResources().getColor(R.color.color_2e));
            }
        }
        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View itemView) { super(itemView); }
        }
    }
    /**
     * Ids of the checked services as strings, kept in step with the check flags by the item click
     * handler and joined into the order's items parameter.
     */
    private List<String> itemList = new ArrayList<>();

    /** 获取洗车服务项目 */
    private void getItemApi(String user_id, double latitude, double longitude) {
        // Both callbacks dismiss the shared dialog, so each request shows it once and closes it
        // once.
        mDialog.show();
        Log.d("getItemApi", "latitude:"+latitude+" longitude:"+longitude);
        StringBuffer content = new StringBuffer();
        // The signature input is latitude, longitude and user id joined with no separator, so
        // 30.5, 114.3 and "12" give "30.5114.312"; the same Double.toString text is sent in the
        // params.
        content.append(latitude).append(longitude).append(user_id);
        // encrypt is the MD5 hex of the content with Constants.safekey appended, hashed again with
        // MD5.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(String.valueOf(content))+Constants.safekey);
        OkHttpUtils .get()
                .url("https://manager.carwash.example/index.php/Api/goods/getItem")
                .addParams("user_id", user_id)
                .addParams("latitude", String.valueOf(latitude))
                .addParams("longitude", String.valueOf(longitude))
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override public void onError(Call call, Exception e, int id) {
                        Log.d("getItemApi", "error");
                        mDialog.dismiss();
                        subItem = true;
                    }
                    @Override public void onResponse(String response, int id) {
                        Log.d("getItemApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // Only code 1 counts as success; the parsed data replaces mList's
                            // contents, and the adapter redraws because it holds the same list.
                            if (code == 1) {
                                ItemInfo itemInfo = new Gson().fromJson(response, ItemInfo.class);
                                mList.clear();
                                mList.addAll(itemInfo.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                // A server refusal re-arms the fetch for the next fix and shows
                                // the server's message.
                                subItem = true;
                                String msg = jsonObject.getString("message");
                                ToastUtils.showShort(msg);
                            }
                        } catch (Exception e) {
                            // Parse failures are only logged; subItem stays false, so later fixes
                            // don't fetch the list again.
                            e.printStackTrace();
                            Log.d("getItemApi", e.getMessage());
                        }
                    }
                });
    }

    /**
     * 预约洗车
     * userId ;用户id
     * car_id ;车辆id
     * laddieid ;优惠劵
     * type ;预约类型
     * coid ;预约对象id
     * items ;项目id
     * soname ;联系人
     * sotel ;联系人电话
     * price ;总价
     * radio ;支付方式   微信=wxpay
     * latitude ;纬度
     * longitude ;经度
     * encrypt ;签名   md5(md5(拼接)+safekey)
     */
    private void appointmentCarWashApi(String userId, String carId, String type, String coId, String soName, String soTel, String laddieId, String price, String radio, double latitude, double longitude, String... itemlist) {
        // Sends the same form fields as the String overload, except that the items go out as
        // separate items[0] to items[2] fields; both callbacks dismiss the dialog shown here.
        mDialog.show();
        PostFormBuilder post = OkHttpUtils.post().url("https://manager.carwash.example/index.php/Api/wash/appointmentCarWash");
        post.addParams("userId", userId);
        post.addParams("car_id", carId);
        post.addParams("laddieid", laddieId);
        post.addParams("type", type);
        post.addParams("coid", coId);
        post.addParams("soname", soName);
        post.addParams("sotel", soTel);
        post.addParams("price", price);
        post.addParams("radio", radio);
        post.addParams("latitude", String.valueOf(latitude));
        post.addParams("longitude", String.valueOf(longitude));
        StringBuffer content = new StringBuffer();
        // Each case adds the items[i] fields and builds the signature input with the items between
        // coId and laddieId; with zero or more than three items nothing is added, the content
        // stays empty and the check below sends no encrypt field.
        switch (itemlist.length) {
            case 1:
                post.addParams("items[0]", itemlist[0]);
                content.append(carId).append(coId).append(itemlist[0]).append(laddieId).append(latitude).append(longitude).append(price)
                        .append(radio.toUpperCase()).append(soName.toUpperCase()).append(soTel).append(type).append(userId);
                break;
            case 2:
                post.addParams("items[0]", itemlist[0]);
                post.addParams("items[1]", itemlist[1]);
                content.append(carId).append(coId).append(itemlist[0]).append(itemlist[1]).append(laddieId).append(latitude).append(longitude).append(price)
                        .append(radio.toUpperCase()).append(soName.toUpperCase()).append(soTel).append(type).append(userId);
                break;
            case 3:
                post.addParams("items[0]", itemlist[0]);
                post.addParams("items[1]", itemlist[1]);
                post.addParams("items[2]", itemlist[2]);
                content.append(carId).append(coId).append(itemlist[0]).append(itemlist[1]).append(itemlist[2]).append(laddieId).append(latitude).append(longitude).append(price)
                        .append(radio.toUpperCase()).append(soName.toUpperCase()).append(soTel).append(type).append(userId);
                break;
        }
        // 仅 1 到 3 个项目时签名
        if (itemlist.length >= 1 && itemlist.length <= 3) {
            String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(String.valueOf(content))+Constants.safekey);
            post.addParams("encrypt", encrypt);
        }
        post.build().execute(new StringCallback() {
            @Override public void onError(Call call, Exception e, int id) {
                Log.d("appointmentCarWashApi", "error");
                mDialog.dismiss();
            }
            @Override public void onResponse(String response, int id) {
                Log.d("appointmentCarWashApi", response);
                mDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // On code 1 the returned order id opens the payment screen; any other code
                    // shows the server's message.
                    if (code == 1) {
                        String orderid = jsonObject.getString("orderid");
                        Intent intent = new Intent(getActivity(), OrderPayActivity.class);
                        intent.putExtra("orderid", orderid);
                        // price here is the String parameter, which hides the double field, so the
                        // extra is a String such as "35.0".
                        intent.putExtra("price", price);
                        startActivity(intent);
                    } else {
                        String msg = jsonObject.getString("message");
                        ToastUtils.showShort(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("appointmentCarWashApi", e.getMessage());
                }
            }
        });
    }

    /**
     * Posts the order with every item id in one comma-separated items field and signs it; the
     * reply is handled as in the varargs overload: code 1 opens OrderPayActivity with the order id
     * and price string, and other codes show the message.
     */
    private void appointmentCarWashApi(String userId, String carId, String type, String coId, String soName, String soTel, String laddieId, String price, String radio, double latitude, double longitude, String itemlist) {
        mDialog.show();
        PostFormBuilder post = OkHttpUtils.post().url("https://manager.carwash.example/index.php/Api/wash/appointmentCarWash");
        post.addParams("userId", userId);
        post.addParams("car_id", carId);
        post.addParams("laddieid", laddieId);
        post.addParams("type", type);
        post.addParams("coid", coId);
        post.addParams("soname", soName);
        post.addParams("sotel", soTel);
        post.addParams("price", price);
        post.addParams("radio", radio);
        post.addParams("latitude", String.valueOf(latitude));
        post.addParams("longitude", String.valueOf(longitude));
        post.addParams("items", itemlist);
        StringBuffer content = new StringBuffer();
        // The signature input is carId, coId, items, laddieId, latitude, longitude, price,
        // uppercased radio, uppercased soName, soTel, type and userId, with no separators; "wxpay"
        // becomes "WXPAY" only in the signature, while the form field stays lowercase.
        content.append(carId).append(coId).append(itemlist).append(laddieId).append(latitude).append(longitude).append(price)
                .append(radio.toUpperCase()).append(soName.toUpperCase()).append(soTel).append(type).append(userId);
        // Same double MD5 scheme as getItemApi: hash the content, append Constants.safekey, hash
        // again.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(String.valueOf(content))+Constants.safekey);
        post.addParams("encrypt", encrypt);
        post.build().execute(new StringCallback() {
            @Override public void onError(Call call, Exception e, int id) {
                Log.d("appointmentCarWashApi", "error");
                mDialog.dismiss();
            }
            @Override public void onResponse(String response, int id) {
                Log.d("appointmentCarWashApi", response);
                mDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        String orderid = jsonObject.getString("orderid");
                        Intent intent = new Intent(getActivity(), OrderPayActivity.class);
                        intent.putExtra("orderid", orderid);
                        intent.putExtra("price", price);
                        startActivity(intent);
                    } else {
                        String msg = jsonObject.getString("message");
                        ToastUtils.showShort(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("appointmentCarWashApi", e.getMessage());
                }
            }
        });
    }

    /**
     * The MapView needs each lifecycle call passed on from the host fragment to start, resume,
     * pause and stop its rendering.
     */
    @Override public void onStart() { super.onStart(); mMapView.onStart(); }
    @Override public void onResume() { super.onResume(); mMapView.onResume(); }
    @Override public void onPause() { super.onPause(); mMapView.onPause(); }
    @Override public void onStop() { super.onStop(); mMapView.onStop(); }
    @Override public void onDestroy() { super.onDestroy();
        mMapView.onDestroy();
        // Stops location callbacks unless deactivate already did so and set the manager to null;
        // the dialog is dismissed last.
        if (mLocationManager != null) {//退出时停止定位
            mLocationManager.removeUpdates(this);
        }
        mDialog.dismiss();
    }
}
