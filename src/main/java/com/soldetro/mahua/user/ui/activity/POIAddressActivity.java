/*
 * Lets the user pick a place in the current city on a Tencent map and returns it to the caller.
 * setUp builds two lists: suggestions fetched as the search field changes, and POI results shown
 * under the map with load-more paging. It then centers the camera on the Constants coordinates and
 * runs a first search chosen by comparing Constants.city with Constants.myCity. The search methods
 * replace the result list and move the camera to the first hit, while searchMorePoi appends later
 * pages of the last keyword that succeeded. Tapping a result finishes the activity with that
 * place's title, address and coordinates.
 */
package com.soldetro.mahua.user.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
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
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索服务(关键词、范围搜索)
 */
public class POIAddressActivity extends BaseActivity implements TencentLocationListener, LocationSource, OnLoadMoreListener,
        TencentMap.OnCameraChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.lv_suggesion)
    RecyclerView lvSuggesion;
    // 搜索服务
    private List<SearchResultObject.SearchResultData> mMoreList;
    /**
     * Scratch list that receives each load-more page before it is handed to the adapter.
     */
    private LinearLayoutManager linearLayoutManager;
    private GeneralAdapter adapter;
    /**
     * Backing list of the results adapter. Search callbacks clear and refill it, and load-more
     * pages are appended at its end through the adapter.
     */
    private List<SearchResultObject.SearchResultData> mList;
    /**
     * 1-based page of the current keyword. It is reset to 1 for a same-city suggestion and
     * increased before every load-more request.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private TencentMap tencentMap;
    private TencentLocationManager mLocationManager;
    private TencentLocationRequest mLocationRequest;
    /**
     * Listener handed over by the map in activate and cleared in deactivate.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private double longitude;
    private double latitude;
    private Marker mMarker;
    private SearchAdapter searchAdapter;
    private LinearLayoutManager searchllManager;
    /**
     * Backing list of searchAdapter, refilled by each successful suggestion reply.
     */
    private List<SuggestionResultObject.SuggestionData> mSearchList;
    /**
     * Passed to setResult as the result code in place of RESULT_OK, so the caller must check for
     * 302.
     */
    private int RESULT_CODE = 302;
    /**
     * This is the default keyword for the first search when the selected city differs from myCity.
     * Each successful searchPoi or searchKeyPoi replaces it with the keyword it searched.
     * Load-more pages then search with that keyword.
     */
    private String searchWord = "火车站";

    @Override
    public int getLayout() {
        return R.layout.activity_poiaddress;
    }


    @Override
    protected void setUp() {
        //地址搜索
        mSearchList = new ArrayList<>();
        searchllManager = new LinearLayoutManager(this);
        searchllManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvSuggesion.setLayoutManager(searchllManager);
        searchAdapter = new SearchAdapter(R.layout.item_address, mSearchList);
        lvSuggesion.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            lvSuggesion.setVisibility(View.GONE);
            // Suggestions from another city close the list without searching. Same-city picks
            // search page 1 around the Constants coordinates, and load-more starts again from there.
            if (mSearchList.get(position).city.equals(Constants.city)) {
                // With pageIndex back at 1, the next load-more asks for page 2 of the new keyword,
                // not a page after the old keyword's last.
                pageIndex = 1;
                // Undoes a finishLoadMoreWithNoMoreData left over from the previous keyword, which
                // would otherwise keep load-more off.
                refreshLayout.setNoMoreData(false);
                searchKeyPoi(mSearchList.get(position).title, Constants.latitude, Constants.longitude, 1, pageSize);
            }
        });

        // Only load-more paging is offered, and pull-to-refresh is off.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        mList = new ArrayList<>();
        mMoreList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives mList itself, so later edits to mList followed by
        // notifyDataSetChanged are what the list shows.
        adapter = new GeneralAdapter(R.layout.item_address, mList);
        recyclerView.setAdapter(adapter);
        // initMap must run before the camera move below, because it assigns tencentMap.
        initMap();
        // Zoom 15, with tilt and rotation both 0.
        tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Constants.latitude, Constants.longitude)
                , 15, 0, 0)));
        // The chosen row's title, address, latitude and longitude go back to the caller under
        // these four keys, then the activity closes.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("title", mList.get(position).title);
            intent.putExtra("address", mList.get(position).address);
            intent.putExtra("latitude", mList.get(position).latLng.latitude);
            intent.putExtra("longitude", mList.get(position).latLng.longitude);
            setResult(RESULT_CODE, intent);
            finish();
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 先显示列表，空关键词时由 suggestion 隐藏
                lvSuggesion.setVisibility(View.VISIBLE);
                // Runs on every edit, so each keystroke sends its own suggestion request.
                suggestion(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The first search runs only when both city names are non-empty. For a different city it
        // searches the default keyword with a (0, 0) center. For the user's own city it searches
        // Constants.locationName, if there is one. In any other case the list stays empty until
        // the user picks a suggestion.
        if (ObjectUtils.isNotEmpty(Constants.city) && ObjectUtils.isNotEmpty(Constants.myCity)) {
            if (!Constants.city.equals(Constants.myCity)) {
                searchKeyPoi(searchWord, 0, 0, pageIndex, pageSize);
            } else {
                if (ObjectUtils.isNotEmpty(Constants.locationName)) {
                    searchPoi(Constants.locationName, Constants.latitude, Constants.longitude, pageIndex, pageSize);
                }
            }
        }
    }

    /**
     * 初始化图标
     */
    private void setMarkerCenter() {
        BitmapDescriptor bitmap =
                BitmapDescriptorFactory.fromResource(R.mipmap.location_wash);
        // The marker is pinned to the screen at half the screen width and 120 dp from the top, so
        // it stays in place while the map pans beneath it.
        mMarker = tencentMap.addMarker(new MarkerOptions()
                .icon(bitmap)
                //透明度
                .alpha(1f)
                .clockwise(false));
        //图标固定在屏幕指定位置
        mMarker.setFixingPoint(ScreenUtils.getScreenWidth() / 2, ConvertUtils.dp2px(120));
        mMarker.setFixingPointEnable(true);
        //显示infoWindow
        mMarker.showInfoWindow();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        //获取地图对象
        tencentMap = mMapView.getMap();
        //获取腾讯地图定位SDK管理实例
        mLocationManager = TencentLocationManager.getInstance(this);
        //初始化定位参数
        mLocationRequest = TencentLocationRequest.create();
        //设置定位周期（位置监听器回调周期）为10s
        mLocationRequest.setInterval(10 * 1000);
        //设置定位请求级别
        mLocationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        //打开 gps
        mLocationRequest.setAllowGPS(true);
        // 打开方向
        mLocationRequest.setAllowDirection(true);
        // 设置地图的定位数据源
        tencentMap.setLocationSource(this);
        //开启地图的定位图层
        tencentMap.setMyLocationEnabled(true);
        // setLocationSource(this) and setMyLocationEnabled(true) above make the map call activate
        // and deactivate. Camera callbacks only log the new target.
        tencentMap.setOnCameraChangeListener(this);
        //初始化中间图标
        setMarkerCenter();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: after the first page (pageIndex 1), the first load-more asks for page 2 with 20
        // items.
        pageIndex++;
        searchMorePoi(searchWord, pageIndex, pageSize);
        // Called right after the request is sent rather than when the page arrives, so the footer
        // stops spinning before the results appear.
        refreshLayout.finishLoadMore();
    }

    /**
     * 搜索关键词
     */
    protected void searchPoi(String searchWord, double latitude, double longitude, int index, int size) {
        TencentSearch tencentSearch = new TencentSearch(this);
        // 设置搜索区域为当前城市
        SearchParam.Region mRegion = new SearchParam.Region(Constants.city).autoExtend(false);
        SearchParam param = new SearchParam(searchWord, mRegion);
        //设置搜索第几页
        param.pageIndex(index);
        //设置每页展示的条目数量
        param.pageSize(size);
        tencentSearch.search(param, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                // A null response or null data leaves the current list and keyword as they were.
                if (baseObject == null) {
                    return;
                }
                SearchResultObject searchResultObject = (SearchResultObject) baseObject;
                if (searchResultObject.data == null) {
                    return;
                }
                //定位图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.mipmap.location_wash);
                //中心图定位
                if (ObjectUtils.isNotEmpty(searchResultObject.data)) {
                    // Centers the map on the first result; an empty list leaves the camera where
                    // it is but still clears the rows below.
                    tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(searchResultObject.data.get(0).latLng
                            , 15, 0, 0)));
                }
                mList.clear();
                mList.addAll(searchResultObject.data);
                adapter.notifyDataSetChanged();
                // This keyword is searched again by later load-more pages.
                POIAddressActivity.this.searchWord = searchWord;
                Log.d("SearchDemo", POIAddressActivity.this.searchWord);
                for (int j = 0; j < searchResultObject.data.size(); j++) {

                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                ToastUtils.showShort(s);
            }
        });
    }

    /**
     * 搜索关键词
     */
    protected void searchKeyPoi(String searchWord, double latitude, double longitude, int index, int size) {
        TencentSearch tencentSearch = new TencentSearch(this);
        // 设置搜索区域为当前城市
        SearchParam.Region mRegion = new SearchParam.Region(Constants.city).center(new LatLng(latitude, longitude)).autoExtend(false);
        SearchParam param = new SearchParam(searchWord, mRegion);
        //设置搜索第几页
        param.pageIndex(index);
        //设置每页展示的条目数量
        param.pageSize(size);
        tencentSearch.search(param, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (baseObject == null) {
                    return;
                }
                SearchResultObject searchResultObject = (SearchResultObject) baseObject;
                if (searchResultObject.data == null) {
                    return;
                }
                //中心图定位
                if (ObjectUtils.isNotEmpty(searchResultObject.data)) {
                    tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(searchResultObject.data.get(0).latLng
                            , 15, 0, 0)));
                }
                mList.clear();
                mList.addAll(searchResultObject.data);
                adapter.notifyDataSetChanged();
                // A successful search stores its keyword for the next load-more pages.
                POIAddressActivity.this.searchWord = searchWord;
                Log.d("SearchDemo", POIAddressActivity.this.searchWord);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                ToastUtils.showShort(s);
            }
        });
    }

    /**
     * 更多
     */
    protected void searchMorePoi(String searchWord, int index, int size) {
        TencentSearch tencentSearch = new TencentSearch(this);
        // 设置搜索区域为当前城市
        SearchParam.Region mRegion = new SearchParam.Region(Constants.city).autoExtend(false);
        SearchParam param = new SearchParam(searchWord, mRegion);
        //设置搜索第几页
        param.pageIndex(index);
        //设置每页展示的条目数量
        param.pageSize(size);
        tencentSearch.search(param, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (baseObject == null) {
                    return;
                }
                SearchResultObject searchResultObject = (SearchResultObject) baseObject;
                if (searchResultObject.data == null) {
                    return;
                }
                mMoreList.clear();
                mMoreList.addAll(searchResultObject.data);
                // An empty page marks the end. The footer switches to no-more-data, and load-more
                // stays off until setNoMoreData(false) is called again.
                if (ObjectUtils.isEmpty(mMoreList)) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // Inserted at index mList.size(), after the rows already shown. Example: with 20
                // rows, page 2's items take positions 20 to 39.
                adapter.addData(mList.size(), mMoreList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                ToastUtils.showShort(s);
            }
        });
    }

    /**
     * 综合搜索建议
     */
    protected void suggestion(String keyword) {
        // A blank or whitespace-only keyword hides the list and sends no request.
        if (keyword.trim().length() == 0) {
            lvSuggesion.setVisibility(View.GONE);
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this);
        //region 城市    keyword 搜索关键字
        SuggestionParam param = new SuggestionParam(keyword, Constants.city);
        tencentSearch.suggestion(param, new HttpResponseListener<BaseObject>() {

            @Override
            public void onSuccess(int statusCode, BaseObject object) {
                // The field is read again because the reply arrives later. If the user has cleared
                // the text meanwhile, the list is hidden rather than refilled.
                if (object == null || etSearch.getText().toString().trim().length() == 0) {
                    lvSuggesion.setVisibility(View.GONE);
                    return;
                }
                SuggestionResultObject obj = (SuggestionResultObject) object;
                // Null data keeps the previous suggestions on screen.
                if (obj.data == null) return;
                mSearchList.clear();
                mSearchList.addAll(obj.data);
                searchAdapter.notifyDataSetChanged();
                Log.e("test", "suggestion:" + obj.data.size());
            }

            @Override
            public void onFailure(int errorCode, String msg, Throwable e) {
                // Failures are only logged, and the user sees no message.
                Log.e("test", "error code:" + errorCode + ", msg:" + msg);
            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle override forwards to the MapView after the superclass call.
        mMapView.onStart();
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
        mDialog.dismiss();
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.tv_title})
    public void onViewClicked(View view) {
        // Clicks on the save and title views reach this handler too, but only the back icon has an
        // effect.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {

    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        // Updates arrive on the calling thread's looper, using the 10 s interval and admin-area
        // level set in initMap. Return codes 1 to 3 are shown as toasts, and any other value
        // passes silently.
        int error = mLocationManager.requestLocationUpdates(
                mLocationRequest, this, Looper.myLooper());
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

    @Override
    public void deactivate() {
        //取消注册监听器
        mLocationManager.removeUpdates(this);
        //设置为null
        mLocationManager = null;
        // Clears the manager, request and listener that activate relied on, after updates are
        // unregistered.
        mLocationRequest = null;
        locationChangedListener = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Camera moves are only logged and do not start a search.
        Log.d("onCameraChange", cameraPosition.target.toString());
    }

    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        Log.d("changeResult", cameraPosition.target.toString());
    }

    /**
     * Renders each search result into item_address as a title and an address.
     */
    class GeneralAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, GeneralAdapter.GeneralHolder> {

        public GeneralAdapter(int layoutResId, List<SearchResultObject.SearchResultData> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder holder, SearchResultObject.SearchResultData item) {
            holder.setText(R.id.tv_title, item.title);
            holder.setText(R.id.tv_address, item.address);
        }

        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View view) {
                super(view);
            }
        }

    }

    /**
     * Renders each suggestion with the same item_address layout and fields as the search results.
     */
    class SearchAdapter extends BaseQuickAdapter<SuggestionResultObject.SuggestionData, SearchAdapter.GeneralHolder> {

        public SearchAdapter(int layoutResId, List<SuggestionResultObject.SuggestionData> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder holder, SuggestionResultObject.SuggestionData item) {
            holder.setText(R.id.tv_title, item.title);
            holder.setText(R.id.tv_address, item.address);
        }

        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View view) {
                super(view);
            }
        }
    }
}
