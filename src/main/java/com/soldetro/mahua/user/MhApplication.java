/*
 * Sets up process-wide state at app start. It records itself as a static instance and context,
 * installs a shared OkHttp client with a persistent cookie store for OkHttpUtils, and loads the
 * city, car plate province and province data. getContext and play depend on that instance, so they
 * need onCreate to have run first. The class also has a notification channel setup for Android 8.0
 * and later, a one-shot notification sound, and a check for whether a given package is installed.
 */
package com.soldetro.mahua.user;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.AppUtils;
import com.lljjcoder.style.citylist.utils.CityListLoader;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MhApplication extends MultiDexApplication {

    private static String TAG = "App";

    public static final String MAHUA = File.separator + "mahua";
    /**
     * Built once when the class loads, from the external storage root plus the separator-prefixed
     * folder name; for example, a root of /sdcard gives /sdcard/mahua.
     */
    public static final String dirPath = Environment.getExternalStorageDirectory() + MAHUA;

    private static MhApplication mInstance;
    /**
     * application全局上下文
     */
    public static Context applicationContext;

    /**
     * 当前用户 name
     */
    public static String currentUserNick = "";

    static {
        // Runs once at class load, before any SmartRefreshLayout is built, so refresh layouts get
        // a MaterialHeader tinted with the theme color by default.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {//全局设置主题颜色
            layout.setPrimaryColorsId(R.color.color_theme, R.color.color_theme);//全局设置主题颜色
            return new MaterialHeader(context);
        });
    }

    @SuppressLint("StaticFieldLeak")
    public static Context getContext() {
        // Throws a NullPointerException if called before onCreate has set mInstance.
        return getInstance().getApplicationContext();
    }

    /**
     * 判断设备是否安装了gmap
     */
    public static boolean isGMapAvilible = false;
    /**
     * These flags start false and nothing in this class sets them; checkMapAppsIsExist is the call
     * that checks the device.
     */
    public static boolean isBMapAvilible = false;
    public static boolean isTMapAvilible = false;


    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set before the rest of onCreate, so the loaders and any later static
        // calls can reach the context.
        applicationContext = this;
        mInstance = this;

        //设置全局cookie
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));

        // Connect and read each time out after 10 seconds, and every request shares the one cookie
        // store built on the application context.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();

        // After this, requests made through OkHttpUtils use this client.
        OkHttpUtils.initClient(okHttpClient);

        // 加载城市、车牌省份及省份数据
        CityListLoader.getInstance().loadCityData(this);
        CityListLoader.getInstance().loadCarProData(this);
        CityListLoader.getInstance().loadProData(this);
    }

    /**
     * 获取当前运用的上下文 信息
     * @return
     */
    public static MhApplication getInstance() {
        return mInstance;
    }

    /**
     * 8.0适配
     */
    private void initChannel() {
        // Channels exist only from Android 8.0 (API 26), so on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 注意:这里的ID要和创建通知渠道时的ID保持一致
            String channelId = "MyChannelId";
            // 获取通知管理器对象
            NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The group is created before the channel because the channel is assigned to it by id.
            if (notifyManager != null) {
                // 在创建通知通道之前,需要创建通知通道组:参数为通道组ID与名称
                NotificationChannelGroup group = new NotificationChannelGroup("MyGroupId", "自定义通知组");
                notifyManager.createNotificationChannelGroup(group);
                // 创建通知通道,参数为:通道ID,名称,等级.注意:等级要选用足够高的IMPORTANCE_HIGH,因为使用通知则必须设置用户可见
                NotificationChannel notifyChannel = new NotificationChannel(channelId, "自定义通知", NotificationManager.IMPORTANCE_HIGH);
                // 设置通道属于哪个通道组:效果是在系统设置页查阅某个通道组下的所有通道
                notifyChannel.setGroup("MyGroupId");
                // 设置通知出现时,手机LED灯闪烁
                notifyChannel.enableLights(true);
                // 设置通知出现时,手机要震动一下
                notifyChannel.enableVibration(true);
                // 设置通知的铃声
                Uri notificationSound = Uri.parse("android.resource://" + AppUtils.getAppPackageName() + "/" + R.raw.new_order_notice);
                // The URI is built from the package name and the raw resource id, so the channel
                // plays the same file that play uses.
                notifyChannel.setSound(notificationSound,null);
                // 创建通知通道
                notifyManager.createNotificationChannel(notifyChannel);
            }
        }
    }

    /**
     * 获取通知音频播放
     */
    public static void play() {
        // Each call makes its own MediaPlayer, which plays the raw sound once and is not shared
        // between calls.
        AssetFileDescriptor afd = getContext().getResources().openRawResourceFd(R.raw.new_order_notice);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
        player.setLooping(false);
        // No reference to the player is kept, so this completion listener is where it gets
        // released.
        player.setOnCompletionListener(MediaPlayer::release);
        try {
            // prepare blocks until the player is ready, which lets start follow at once.
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.start();
    }

    /**
     * 判断设备是否安装了指定包名的地图应用
     */
    public static boolean checkMapAppsIsExist(Context context, String packagename) {
        PackageInfo packageInfo = null;

        try {
            // getPackageInfo throws when the package is not installed. The catch then leaves
            // packageInfo null, so the method returns false for any package name that isn't
            // present.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageInfo != null ? true : false;
    }
}
