/*
 * Holds fixed preference key strings and a timestamp pattern, plus non-final static fields (TOKEN,
 * UNIQUEID and user profile values) that any code can overwrite. Because those fields live in one
 * class, they act as shared global session state.
 */
package com.soldetro.mahua.user.utils;

public final class AppConstants {

    /*微信APP_ID*/
    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    /* TimeStamp */
    public static final String TIMESTAMP_FORMAT = "yyyyMMdd_HHmmss";

    public static final String IS_FIRST_LOGIN = "is_first_login";
    public static final String IS_NOT_FIRST_INSTALL = "is_first_install";
    public static final String USER_ID = "user_id";

    public static String TOKEN = "";
    public static String UNIQUEID = "";

    /**
     * This field is not final, so it can be reassigned at runtime like the session fields around
     * it.
     */
    public static int TOKEN_INVALID = 10001;//token过期

    /**
     * The profile strings start null and the ints below start 0 until code assigns them; nothing
     * in this class clears them.
     */
    public static String name;
    public static String gender;
    public static String phone;
    public static String nickname;
    public static String address;
    public static int age = 0;
    public static String birthday;
    public static String idNumber;
    public static String avatarUrl;
    public static String intro;
    public static String city;
    public static int isOwner = 0;
    public static int isIdentity = 0;


    private AppConstants() {

    }
}
