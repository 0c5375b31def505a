/*
 * Offers a bottom sheet for driving directions to a coordinate and address, listing only the map
 * apps found installed plus a cancel item. mapBottomSheet stores the context in a static field and
 * refreshes three availability flags on MhApplication. It then builds the sheet from those flags
 * and, on a tap, hands the coordinates to one of three launchers. Each launcher re-checks that its
 * package is installed and builds an app-specific URI with the address URL-encoded. It then starts
 * that URI with the stored context, or shows a short toast if the app is missing.
 */
package com.soldetro.mahua.wash.maputils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.MhApplication;
import com.soldetro.mahua.user.R;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

/**
 * 地图导航
 */
public class MapUtils {

    /**
     * Read by the private launchers, which run later from the sheet callback. It holds the context
     * from the most recent mapBottomSheet call.
     */
    private static Context mContext;

    public static void mapBottomSheet(Context context, double latitude, double longitude, String address){
        mContext = context;
        // The flags are recomputed on every call, so an app installed or removed since the
        // previous call is reflected in this sheet.
        if (MhApplication.checkMapAppsIsExist(mContext,"com.autonavi.minimap")){ //高德地图是否存在
            MhApplication.isGMapAvilible = true;
        }else {
            MhApplication.isGMapAvilible = false;
        }

        if (MhApplication.checkMapAppsIsExist(mContext,"com.baidu.BaiduMap")){ //百度地图是否存在
            MhApplication.isBMapAvilible = true;
        }else {
            MhApplication.isBMapAvilible = false;
        }

        if (MhApplication.checkMapAppsIsExist(mContext,"com.tencent.map")){ //腾讯地图是否存在
            MhApplication.isTMapAvilible = true;
        }else {
            MhApplication.isTMapAvilible = false;
        }

        QMUIBottomSheet.BottomListSheetBuilder bottomListSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        bottomListSheetBuilder.setTitle("请选择地图进行导航");
        if (MhApplication.isGMapAvilible){ //高德地图是否存在
            bottomListSheetBuilder.addItem("高德地图");
        }
        if (MhApplication.isBMapAvilible){ //百度地图是否存在
            bottomListSheetBuilder.addItem("百度地图");
        }
        if (MhApplication.isTMapAvilible){ //腾讯地图是否存在
            bottomListSheetBuilder.addItem("腾讯地图");
        }
        // The cancel item is always added last. With no map app installed, the sheet holds only
        // this item, and tapping it matches no map name and just dismisses.
        bottomListSheetBuilder.addItem("取消");
        bottomListSheetBuilder.setGravityCenter(true);
        bottomListSheetBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                // 条目只在对应地图已安装时加入，按条目文字分发而不是按位置
                if ("高德地图".equals(tag)) {
                    openGaoDeMap(latitude,longitude,address);
                } else if ("百度地图".equals(tag)) {
                    openBaiduMap(latitude,longitude,address);
                } else if ("腾讯地图".equals(tag)) {
                    openTencentMap(latitude,longitude,address);
                }
                // The sheet closes after every tap, whether a launch was attempted, a missing-app
                // toast was shown, or cancel was chosen.
                dialog.dismiss();
            }
        }).build().show();
    }

    /**
     * 启动高德App进行导航
     */
    private static void openGaoDeMap(double lat, double lon, String dname) {
        // The package is checked again because the app could be removed while the sheet is open.
        if (MhApplication.checkMapAppsIsExist(mContext,"com.autonavi.minimap")){
            Intent intent = new Intent("android.intent.action.VIEW");
            // setPackage restricts the intent to that single app, so no other handler of the
            // scheme can receive it.
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory("android.intent.category.DEFAULT");
            // Coordinates are appended as Java formats a double, so 31.23 becomes "dlat=31.23".
            // The address is encoded so that characters like "&" or spaces cannot split the query;
            // for example, "A&B" becomes "A%26B".
            intent.setData(Uri.parse("androidamap://route?sourceApplication="+ R.string.app_name +
                    "&sname=我的位置&dlat="+lat+"&dlon="+lon+"&dname="+ Uri.encode(dname) +"&dev=1&style=2"));

            mContext.startActivity(intent);
        }else {
            ToastUtils.showShort("高德地图未安装");
        }
    }

    /**
     * 启动百度App进行导航
     */
    private static void openBaiduMap(double lat, double lon, String dname) {
        if (MhApplication.checkMapAppsIsExist(mContext,"com.baidu.BaiduMap")){
            Intent intent = new Intent("android.intent.action.VIEW");
            // The destination combines name and position as "name|latlng:lat,lon". For example,
            // "Shop" at 31.2, 121.5 becomes "Shop|latlng:31.2,121.5", with only the name part
            // encoded.
            intent.setData(Uri.parse("baidumap://map/direction?origin=我的位置&destination="+ Uri.encode(dname)+"|latlng:"
                    +lat+","+lon+"&mode=drive&sy=3&index=0&target=1"));

            mContext.startActivity(intent);
        }else {
            ToastUtils.showShort("百度地图未安装");
        }
    }

    /**
     * 启动腾讯App进行导航
     */
    private static void openTencentMap(double lat, double lon, String dname) {
        if (MhApplication.checkMapAppsIsExist(mContext,"com.tencent.map")){
            Intent intent = new Intent("android.intent.action.VIEW");
            // tocoord carries latitude first, then longitude, separated by a comma. The
            // destination name is passed separately in "to".
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&from=我的位置&to="+ Uri.encode(dname)+"&tocoord="
                    +lat+","+lon+"&policy=0&referer=YOUR_QQMAP_REFERER"));

            mContext.startActivity(intent);
        }else {
            ToastUtils.showShort("腾讯地图未安装");
        }
    }

}
