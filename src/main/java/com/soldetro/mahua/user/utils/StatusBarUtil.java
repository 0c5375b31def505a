/*
 * Looks up the status bar height in pixels through reflection on the platform's internal dimension
 * class.
 */
package com.soldetro.mahua.user.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class StatusBarUtil {
    // Reads the internal status_bar_height dimension via reflection; 0 on failure
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a resource id; it is parsed from its string form, then resolved to
            // pixels against the context's resources.
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
