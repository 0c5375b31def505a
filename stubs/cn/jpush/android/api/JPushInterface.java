// Stand-in for the JPush SDK's JPushInterface (the push service can't be reached here): no pushes; the alias is kept.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static volatile String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    /** The alias last set (stand-in only: the real SDK answers through a receiver). */
    public static String getAlias() {
        return alias;
    }
}
