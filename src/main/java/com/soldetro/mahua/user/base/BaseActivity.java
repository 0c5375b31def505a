/*
 * Base for the app's activities. onCreate inflates the layout from getLayout, makes the status bar
 * translucent, prepares an empty-data view and a loading dialog, and binds views with ButterKnife
 * before calling setUp, so subclasses can use bound views and mDialog inside setUp. Each activity
 * is added once to CacheActivity's list on creation and removed on destroy. The class also wraps
 * runtime permission calls, keyboard show and hide, and Glide memory trimming.
 */
package com.soldetro.mahua.user.base;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.utils.CacheActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate but not shown here; subclasses show and dismiss it.
     */
    protected QMUITipDialog mDialog;

    /**
     * Inflated with no parent, so it stays out of the view hierarchy until a subclass attaches it
     * somewhere.
     */
    protected View emptyView;


    protected abstract void setUp();


    private long mPressedTime = 0;

    /**
     * 获取布局id
     */
    public abstract int getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, getLayout(), null));

        // 4.4及以上版本开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_data, null);
        // Binding has to follow setContentView so the views exist, and precede setUp, which reads
        // them.
        ButterKnife.bind(this);
        mDialog = new QMUITipDialog.Builder(BaseActivity.this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("加载中...").create();
        setUp();

        //这里先判断是否有创建了,避免因为重新生成而变成多个
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
    }


    public void requestPermissionsSafely(String[] permissions, int requestCode) {
        // Below Android 6.0 permissions are granted at install, so the request is skipped and no
        // result callback arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        }
    }

    public boolean hasPermission(String permission) {
        // Returns true without checking before Android 6.0, where install-time grants apply.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void hideKeyboard() {
        // Nothing happens when no view has focus, because the window token is taken from the
        // focused view.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void showKeyboard(EditText et) {
        // Focus is requested first because showSoftInput acts on the view that has focus.
        et.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // 清除Glide缓存
        Glide.get(this).clearMemory();
    }

    /**
     * Passes the system's trim level through to Glide, which frees more of its memory cache as the
     * level rises.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 清除Glide缓存
        Glide.get(this).trimMemory(level);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the activity here balances the add in onCreate, so finished activities leave
        // the list.
        CacheActivity.activityList.remove(this);
    }

    /**
     * 设置 ContentView 根布局是否适应系统窗口(状态栏)
     * @param activity                     需要取消状态栏影响的activity
     * @param needOffsetView 根布局是否设置 fitsSystemWindows
     */
    public static void setFitsSystemWindows(AppCompatActivity activity, boolean needOffsetView) {
        // Only the first child of the content frame is changed, and that child is the root of the
        // layout given to setContentView.
        ViewGroup contentViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        View rootView = contentViewGroup.getChildAt(0);
        if (rootView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            rootView.setFitsSystemWindows(needOffsetView);
        }
    }

    public void onBackPressed() {
        // Calls finish directly, so back always closes this activity.
        finish();
    }
}
