/*
 * Shows msg as a short Toast in the given context.
 */
package com.soldetro.mahua.user.utils;

import android.content.Context;
import android.widget.Toast;

public class UtilTool {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
