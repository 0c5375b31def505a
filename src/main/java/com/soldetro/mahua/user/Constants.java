/*
 * Holds process-wide values in public static fields. Key strings and map-app package names are
 * final, while the token, user name, agreement URLs, location and coupon fields are mutable,
 * shared by any code that touches them and not synchronized.
 */
package com.soldetro.mahua.user;

/**
 * 用户信息全局变量
 */
public class Constants {
    public static String USERID = "userid";
    public static String safekey = "YOUR_SAFE_KEY";
    public static String TOKEN = "";
    public static String userName;
    public static final String MHUSERINFO = "MHUserInfo";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String bMapPName = "com.baidu.BaiduMap";    // 百度地图包名
    public static final String gMapPName = "com.autonavi.minimap";  // 高德地图包名
    public static final String tMapPName = "com.tencent.map";       // 腾讯地图包名
    public static final String AGREE_AGREEMENT = "is_agreed";       //协议
    public static String USER_AGREEMENT = "https://service.example/yonghu.html";       //用户协议
    public static String PRIVACY_AGREEMENT = "https://service.example/xieyi.html";       //隐私协议
    public static String OPENID = "openId";

    /**
     * Unassigned doubles start at 0.0, so before any assignment both coordinates read 0.0 and look
     * like a real position.
     */
    public static double latitude; // 当前的纬度
    public static double longitude; // 当前的经度
    public static String address; // 当前位置具体地址
    public static String areaCode; // 当前地址编码
    public static String myCity; // 当前的城市
    public static String district; // 县区
    public static String city; // 城市
    public static String province; // 省
    public static String locationName; // 位置名称
    public static final String COUPON_SIZE = "coupon_size";
    /**
     * Both coupon fields stay null until some code assigns them.
     */
    public static String COUPON_ID;
    public static String COUPON_AMOUNT;
}
