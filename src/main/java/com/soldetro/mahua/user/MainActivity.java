/*
 * Runs the app's main screen: a bottom bar of four tabs (home, reservation, shop, mine) switches
 * fragments inside one FrameLayout. Fragments are created on first selection and then hidden or
 * shown rather than replaced, and the selected tab index is saved so a recreated activity can
 * return to it. Alongside that, the screen shows a banner while the network is down and checks the
 * server for a newer app version. It also asks for dangerous permissions, starts push and crash
 * reporting, forwards a city-picker result to a registered listener, and exits on a double back
 * press.
 */
package com.soldetro.mahua.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.entity.event.UpdateShopCartEvent;
import com.soldetro.mahua.user.entity.response.CheckVersionResp;
import com.soldetro.mahua.user.ui.fragment.HomeFragment;
import com.soldetro.mahua.user.ui.fragment.MineFragment;
import com.soldetro.mahua.user.ui.fragment.ReservationFragment;
import com.soldetro.mahua.user.ui.fragment.ShopFragment;
import com.soldetro.mahua.user.utils.CacheActivity;
import com.soldetro.mahua.user.utils.JumpPermissionManagement;
import com.google.gson.Gson;
import com.lljjcoder.style.citythreelist.CityBean;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MainActivity extends BaseActivity {

    /**
     * Assigned in onCreate before the first setTabSelection call, which begins every tab
     * transaction through it.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    private Fragment currentFragment;

    @BindView(R.id.frameLayout)
    FrameLayout flMain;

    @BindView(R.id.tv_network_connect)
    TextView tvNetworkConnect;

    @BindView(R.id.rl_tab_home)
    RelativeLayout rlTabHome;
    @BindView(R.id.iv_tab_home)
    ImageView ivTabHome;
    @BindView(R.id.tv_tab_home)
    TextView tvTabHome;

    @BindView(R.id.rl_tab_wash)
    RelativeLayout rlTabWash;
    @BindView(R.id.iv_tab_wash)
    ImageView ivTabWash;
    @BindView(R.id.tv_tab_wash)
    TextView tvTabWash;

    @BindView(R.id.rl_tab_shop)
    RelativeLayout rlTabShop;
    @BindView(R.id.iv_tab_shop)
    ImageView ivTabShop;
    @BindView(R.id.tv_tab_shop)
    TextView tvTabShop;

    @BindView(R.id.rl_tab_mine)
    RelativeLayout rlTabMine;
    @BindView(R.id.iv_tab_mine)
    ImageView ivTabMine;
    @BindView(R.id.tv_tab_mine)
    TextView tvTabMine;

    /**
     * Holds the tab icons in bar order (home, wash, shop, mine), so an index here must match the
     * same index in iconNormal and iconPressed.
     */
    private List<ImageView> iconList;

    private List<TextView> textViewList;

    private HomeFragment homeFragment;
    private ReservationFragment washFragment;
    private ShopFragment shopFragment;
    private MineFragment mineFragment;

    /**
     * Single listener slot: each call to setOnToFragmentListener replaces the previous one, and it
     * stays null until someone registers.
     */
    private OnToFragmentListener mOnToFragmentListener;

    /**
     * Unselected icon per tab; clearSelection pairs iconList.get(i) with iconNormal[i], so both
     * must hold four entries in the same order.
     */
    private int[] iconNormal = {
            R.mipmap.home,
            R.mipmap.wash,
            R.mipmap.shop,
            R.mipmap.mine
    };

    private int[] iconPressed = {
            R.mipmap.home_s,
            R.mipmap.wash_s,
            R.mipmap.shop_s,
            R.mipmap.mine_s
    };

    private int[] titleArr = {
            R.string.home,
            R.string.book,
            R.string.shop,
            R.string.mine
    };

    private final int HOME_FRAGMENT = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }


    /**
     * initIcon reads the bound tab views; if they were still null here, setTabSelection would fail
     * when it colors them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initIcon();

        fragmentManager = getSupportFragmentManager();

        // After recreation the FragmentManager already holds the old fragments, so they are looked
        // up by tag into the fields; setTabSelection then shows them instead of adding duplicates.
        if (savedInstanceState != null) {
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("homeFragment");
            washFragment = (ReservationFragment) fragmentManager.findFragmentByTag("washFragment");
            // The tag "ShopFragment" differs in case from the other tags and must match exactly
            // the one used when the shop fragment is added in setTabSelection, or the lookup
            // returns null and a second copy is added.
            shopFragment = (ShopFragment) fragmentManager.findFragmentByTag("ShopFragment");
            mineFragment = (MineFragment) fragmentManager.findFragmentByTag("mineFragment");
            // Restores the tab saved by onSaveInstanceState under the same "TAG" key; a missing
            // key yields 0, the home tab.
            int TAG = savedInstanceState.getInt("TAG");
            setTabSelection(TAG);
        } else {
            setTabSelection(0);
        }
    }

    /**
     * Registers the network receiver, starts the version check with the installed version name,
     * asks for permissions on Android 6.0 and later, then starts push and crash reporting.
     */
    @Override
    protected void setUp() {

        setBroadcast();

        checkVersionApi(AppUtils.getAppVersionName());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        }


        initJPush();


    }

    /**
     * Turns on JPush logging and initializes JPush and Bugly crash reporting against the
     * application context rather than the activity.
     */
    private void initJPush() {

        //jpush
        // 打印JPush日志
        JPushInterface.setDebugMode(true);
        // 初始化SDK
        JPushInterface.init(getApplicationContext());



        //bugly
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String processName = ProcessUtils.getCurrentProcessName();

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel("mahuaxiche");
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

    }

    private void sign() {
        String sign = EncryptUtils.encryptMD5ToString("appid=YOUR_WECHAT_APP_ID&noncestr=oSUdvsDcxgmGbQh6ZCiBfLlkJ5IXRMTu&package=Sign=WXPay&partnerid=YOUR_PARTNER_ID&prepayid=wx271125078906216c98234c68757c3e0000&timestamp=1606447509&key=YOUR_WECHAT_API_KEY").toUpperCase();
        Log.e("sign", sign);
    }

    /**
     * Builds the icon and label lists in the same tab order as the resource arrays, so one index
     * picks a tab's icon, label and images together.
     */
    private void initIcon() {
        iconList = new ArrayList<>();
        iconList.add(ivTabHome);
        iconList.add(ivTabWash);
        iconList.add(ivTabShop);
        iconList.add(ivTabMine);

        textViewList = new ArrayList<>();
        textViewList.add(tvTabHome);
        textViewList.add(tvTabWash);
        textViewList.add(tvTabShop);
        textViewList.add(tvTabMine);
    }

    private List<Fragment> fragmentList;

    private void initFragment() {
        if (homeFragment == null)
            homeFragment = new HomeFragment(this);
        if (washFragment == null)
            washFragment = new ReservationFragment();
        if (shopFragment == null)
            shopFragment = new ShopFragment();
        if (mineFragment == null)
            mineFragment = new MineFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(homeFragment);
        fragmentList.add(washFragment);
        fragmentList.add(shopFragment);
        fragmentList.add(mineFragment);
    }

    /**
     * Maps each tab's container to its index: 0 home, 1 wash, 2 shop, 3 mine.
     */
    @OnClick({R.id.rl_tab_home, R.id.rl_tab_wash, R.id.rl_tab_shop, R.id.rl_tab_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_tab_home:
                setTabSelection(0);
                break;
            case R.id.rl_tab_wash:
                setTabSelection(1);
                break;
            case R.id.rl_tab_shop:
                setTabSelection(2);
                break;
            case R.id.rl_tab_mine:
                setTabSelection(3);
                break;
        }
    }

    /**
     * setIntent makes getIntent return the new intent, so the tab index is read from the latest
     * launch rather than the one that first created the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A missing "tabIndex" extra defaults to 0 and opens the home tab.
        int currentIndex = getIntent().getIntExtra("tabIndex", 0);
        switch (currentIndex){
            case 0:
                setTabSelection(0);
                break;
            case 1:
                setTabSelection(1);
                break;
            case 2:
                setTabSelection(2);
                break;
            case 3:
                //跳转到我
                setTabSelection(3);
                break;
            // Indexes outside 0..3 leave the current tab and its highlight unchanged.
            default:
                break;
        }

    }

    /**
     * Index of the selected tab, written only by setTabSelection and saved across recreation.
     */
    private int TAG;

    /**
     * Resets every tab to its unselected look, hides all existing fragments in one transaction,
     * then highlights and shows the requested tab, creating and adding its fragment with a tag on
     * first use. For example, index 2 sets TAG to 2, colors tvTabShop with the theme color, sets
     * the shop_s icon and posts an UpdateShopCartEvent.
     */
    private void setTabSelection(int index) {
        // Clearing every tab first means at most one tab looks selected after the call.
        clearSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding all four before showing one keeps only the chosen fragment visible in the shared
        // FrameLayout.
        hideFragments(transaction);
        switch (index) {
            case 0:
                TAG = 0;
                textViewList.get(TAG).setTextColor(getResources().getColor(R.color.color_theme));
                iconList.get(TAG).setImageResource(iconPressed[TAG]);
                // A null field means the fragment was neither created nor restored, so it is added
                // with the tag that onCreate looks up after recreation.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment(this);
                    transaction.add(R.id.frameLayout, homeFragment, "homeFragment");
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                TAG = 1;
                textViewList.get(TAG).setTextColor(getResources().getColor(R.color.color_theme));
                iconList.get(TAG).setImageResource(iconPressed[TAG]);
                if (washFragment == null) {
                    washFragment = new ReservationFragment();
                    transaction.add(R.id.frameLayout, washFragment, "washFragment");
                } else {
                    transaction.show(washFragment);
                }
                break;
            case 2:
                TAG = 2;
                textViewList.get(TAG).setTextColor(getResources().getColor(R.color.color_theme));
                iconList.get(TAG).setImageResource(iconPressed[TAG]);
                if (shopFragment == null) {
                    shopFragment = new ShopFragment();
                    transaction.add(R.id.frameLayout, shopFragment, "ShopFragment");
                } else {
                    transaction.show(shopFragment);
                }

                // Posted every time the shop tab is selected, including when its fragment already
                // exists, through the default EventBus so subscribers can refresh the cart.
                EventBus.getDefault().post(new UpdateShopCartEvent());
                break;
            case 3:
                TAG = 3;
                textViewList.get(TAG).setTextColor(getResources().getColor(R.color.color_theme));
                iconList.get(TAG).setImageResource(iconPressed[TAG]);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.frameLayout, mineFragment, "mineFragment");
                } else {
                    transaction.show(mineFragment);
                }
                break;
        }
        // With an index outside 0..3 no case matches, so the transaction only hides the fragments
        // and no tab stays highlighted.
        transaction.commit();
    }

    /**
     * Loops over the lists by index, so iconNormal must have at least as many entries as iconList.
     */
    private void clearSelection() {
        for (int i = 0; i < iconList.size(); i++) {
            iconList.get(i).setImageResource(iconNormal[i]);
        }
        for (int i = 0; i < textViewList.size(); i++) {
            textViewList.get(i).setTextColor(getResources().getColor(R.color.textView_bottom_tab));
        }
    }


    /**
     * Null checks skip tabs never opened; hiding a fragment not yet added would have no effect to
     * rely on.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (washFragment != null) {
            transaction.hide(washFragment);
        }
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * Saves the selected index under "TAG", the key onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("TAG", TAG);
    }


    private void showFragment(Fragment fragment, int iconIndex) {
        JumpFragment(fragment);
        setIcon(iconIndex);
    }

    private void JumpFragment(Fragment fragment) {
        fragmentTransaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.frameLayout, fragment);
        }
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
        currentFragment = fragment;
    }

    private void setIcon(int clickIndex) {
        //先放出全部icon
        for (int i = 0; i < iconList.size(); i++) {
            iconList.get(i).setImageResource(iconNormal[i]);
        }
        ImageView imageView = iconList.get(clickIndex);
        imageView.setImageResource(iconPressed[clickIndex]);
        for (int i = 0; i < textViewList.size(); i++) {
            textViewList.get(i).setTextColor(getResources().getColor(R.color.textView_bottom_tab));
        }
        textViewList.get(clickIndex).setTextColor(getResources().getColor(R.color.bottom_tab_red));
    }


    /**
     * Pairs with registerReceiver in setBroadcast; receiver is only set once setUp has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Starts at 0, so the first back press always finds a gap far above 2000 ms and shows the
     * toast.
     */
    private long mPressedTime = 0;

    /**
     * Requires two presses within 2000 ms to exit. Pressing at 10000 ms shows "press once more to
     * exit" and records 10000; a press at 11500 (gap 1500) exits, while one at 12500 (gap 2500)
     * shows the toast again and records 12500.
     */
    @Override
    public void onBackPressed() {
        long mNowTime = System.currentTimeMillis();
        if ((mNowTime - mPressedTime) > 2000) {
            ToastUtils.showShort("再按一次退出程序");
            mPressedTime = mNowTime;
        } else {
            // Finishes the activities held by CacheActivity, then ends the whole process with
            // status 0 instead of only finishing this screen.
            CacheActivity.finishActivity();
            System.exit(0);
        }
    }

    private NetBroadCastReceiver receiver;

    /**
     * Registered in setUp and unregistered in onDestroy; the two Wi-Fi actions are delivered too,
     * but onReceive ignores them.
     */
    private void setBroadcast() {
        receiver = new NetBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(receiver, filter);
    }

    /**
     * An inner class so it can reach tvNetworkConnect, the banner it shows and hides.
     */
    public class NetBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity action is handled: the banner is hidden when NetworkUtils
            // reports a connection and shown otherwise.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (NetworkUtils.isConnected()) {
                    tvNetworkConnect.setVisibility(View.GONE);
                } else {
                    tvNetworkConnect.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The dangerous permissions requested at startup: phone state, coarse and fine location,
     * camera, and external storage read and write.
     */
    private String[] onRequestPermissions() {
        return new String[]{
                READ_PHONE_STATE,
                ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION,
                CAMERA,
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE
        };
    }

    /**
     * Lets onRequestPermissionsResult recognize the answer to this request.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 39423;

    //请求危险权限
    private void requestPermission() {
        String[] permissions = onRequestPermissions();

        if (permissions != null) {
            List<String> permissionList = new ArrayList<>();

            // Collects only permissions not yet granted, so already granted ones are not asked
            // again; if all are granted no dialog appears.
            for (String s : permissions) {
                //如果该权限没有授权
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(s);
                }
            }
            if (permissionList.size() > 0) {
                //主动申请系统权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissionList.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
                }
            }
        }

    }

    //用户最终的授权情况
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, which arrives when the request is cancelled, leaves
        // hasAllPermission true and no settings jump happens.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // A single denial in the batch is enough to hand off to
            // JumpPermissionManagement.GoToSetting.
            boolean hasAllPermission = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {//判断是否同意权限
                    hasAllPermission = false;
                    break;
                }
            }
            if (hasAllPermission) {
                //同时具有了读写手机和读写内存权限

            } else {
                //权限拒绝
                JumpPermissionManagement.GoToSetting(this);
            }
        }
    }

    private int REQUEST_CODE_CONTACT;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1001 with RESULT_OK; a null data intent is ignored.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (null == data) {
                return;
            }
            CityBean area = (CityBean) data.getParcelableExtra("area");
            CityBean city = (CityBean) data.getParcelableExtra("city");
            CityBean province = (CityBean) data.getParcelableExtra("province");
            // Writes the chosen city and district names into the static fields of Constants, where
            // other code can read them.
            Constants.city = city.getName();
            Constants.district = area.getName();

            // The listener is told the district name only when that name is non-empty and a
            // listener has been registered.
            if (ObjectUtils.isNotEmpty(area.getName()) && ObjectUtils.isNotEmpty(mOnToFragmentListener)) {
                mOnToFragmentListener.toFragment(area.getName());
            }

        }
    }

    /**
     * Callback through which a fragment receives the district picked in the city picker.
     */
    public interface OnToFragmentListener {
        void toFragment(String district);
    }

    /**
     * Passing null clears the listener, and onActivityResult then skips the notification.
     */
    public void setOnToFragmentListener(OnToFragmentListener onToFragmentListener) {
        this.mOnToFragmentListener = onToFragmentListener;
    }


    // 检查版本
    private void checkVersionApi(String version) {
        // The request signature is MD5 applied twice: first to the uppercased version string, then
        // to that digest with Constants.safekey appended. The server receives it next to the plain
        // version.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(version.toUpperCase()) + Constants.safekey);
        OkHttpUtils.post().url("https://manager.example/index.php/Api/user/appversion")
                .addParams("version", version)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("checkVersionApi", "error");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("checkVersionApi", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 1 is parsed into CheckVersionResp; any other code shows
                            // the server's message in a toast.
                            if (jsonObject.getInt("code") == 1) {
                                Gson gson = new Gson();
                                CheckVersionResp checkVersionResp = gson.fromJson(response, CheckVersionResp.class);

                                // update is called only when isUpdate is 1, so forced and normal
                                // updates both pass this gate first.
                                if (checkVersionResp.getData().getIsUpdate() == 1) {
                                    update(checkVersionResp.getData());
                                }

                            } else {
                                // Parse errors and missing fields land in the catch below and are
                                // only printed, so a failed check never interrupts the user.
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //更新
    private void update(CheckVersionResp.DataBean data) {

        // A forceUpdate of 1 takes the forced branch. Otherwise the isUpdate check that follows
        // runs, and since update is only called with isUpdate 1, that check always passes there.
        if (data.getForceUpdate() == 1) {//强制更新

            AllenVersionChecker.getInstance()
                    .requestVersion()
                    .setRequestUrl("https://manager.example/index.php/Api/user/appversion")
                    .request(new RequestVersionListener() {
                        @Nullable
                        @Override
                        public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
                            // The force-update listener ties the library's forced-update event to
                            // forceUpdate, which finishes this activity.
                            downloadBuilder.setForceUpdateListener(new ForceUpdateListener() {
                                @Override
                                public void onShouldForceUpdate() {
                                    //do something，比如退出应用等
                                    forceUpdate();
                                }

                            });
                            // The dialog content comes from the data already fetched by
                            // checkVersionApi; the result string of the library's own request is
                            // not read.
                            return crateUIData(data);
                        }

                        @Override
                        public void onRequestVersionFailure(String message) {

                        }
                    })
                    .executeMission(this);

        } else if (data.getIsUpdate() == 1) {//普通更新

            // Same dialog content as the forced branch, built inline, but without a force-update
            // listener, so the user can dismiss it and keep using the app.
            AllenVersionChecker
                    .getInstance()
                    .requestVersion()
                    .setRequestUrl("https://manager.example/index.php/Api/user/appversion")
                    .request(new RequestVersionListener() {
                        @Nullable
                        @Override
                        public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {

                            return UIData.create()
                                    .setDownloadUrl(data.getApkUrl())
                                    .setTitle("有新的版本可更新")
                                    .setContent(data.getUpdateDescription());
                        }

                        @Override
                        public void onRequestVersionFailure(String message) {

                        }
                    })
                    .executeMission(this);
        }
    }

    //强制更新
    private void forceUpdate() {
        // Finishes only this activity; unlike the double back press it does not end the process.
        finish();
    }

    /**
     * Builds the update dialog from the server's APK URL and update description, with a title
     * meaning "a new version is available".
     */
    private UIData crateUIData(CheckVersionResp.DataBean data) {
        return UIData.create()
                .setDownloadUrl(data.getApkUrl())
                .setTitle("有新的版本可更新")
                .setContent(data.getUpdateDescription());
    }
}
