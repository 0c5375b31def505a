/*
 * Base activity that, on API 23 and later, asks at creation for whichever permissions a subclass
 * lists and the app does not yet hold. requestPermission reads onRequestPermissions, drops granted
 * entries and sends one request for the rest. The default list is null, so nothing is asked unless
 * a subclass overrides it.
 */
package com.soldetro.mahua.user.map;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsActivity extends AppCompatActivity {

    /**
     * 用户处理需要的权限
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        }
    }

    private void requestPermission() {
        // 需要用到的权限列表
        String[] permissions = this.onRequestPermissions();
        if (permissions != null) {
            // 收集需要一次申请的权限
            List<String> requests = new ArrayList<>();
            for (String permission : permissions) {
                // Only ungranted permissions are collected, so granted ones are never asked again.
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requests.add(permission);
                }
            }
            // Empty when everything is granted or the array was empty, so no request is sent.
            if (requests.size() > 0) {
                // 存在未授权权限，申请权限
                requestPermissions(requests.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
            }
        }
    }

    /**
     * 需要检查的权限列表
     *
     * @return 当无需检查的权限的时候，返回空或null
     */
    protected String[] onRequestPermissions() {
        return null;
    }

    /**
     * 权限申请
     */
    private static final int PERMISSIONS_REQUEST_CODE = 39423;
}
