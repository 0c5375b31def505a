/*
 * Drives MainActivity's start-up work against the test backend and Robolectric's shadows. The
 * cases cover the version check and its forced update dialog, the push alias set from the mine
 * tab, the location fix and the static Constants it fills, the offline banner, refused
 * permissions, back-press exit, fragment restore and the clean-up on destroy. Most tests build a
 * fresh activity through start(), then either wait on the main looper for an asynchronous answer
 * or call a lifecycle method directly.
 */
package com.soldetro.mahua.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetro.mahua.user.ui.activity.POIAddressActivity;
import com.soldetro.mahua.user.ui.activity.SettingsActivity;
import com.soldetro.mahua.user.ui.fragment.ShopFragment;
import com.soldetro.mahua.user.utils.CacheActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

/** MainActivity: version check, push alias, location, network banner, permissions, exit, restored tabs, destroy. */
public class MainActivityTest extends AppTest {

    /**
     * Creates, starts and resumes the activity, so its start-up requests, receivers and permission
     * request are already under way when it returns.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void versionCheckWithoutAnUpdateLeavesTheAppAsItIs() {
        MainActivity main = start();
        // A log entry under this tag is taken as the sign that the version answer has come back;
        // idling once more lets any dialog it would open appear.
        assertTrue(await(() -> !ShadowLog.getLogsForTag("checkVersionApi").isEmpty()));
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(main.isFinishing());
    }

    @Test
    public void anOlderVersionGetsTheForcedUpdateWhoseCancelClosesTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        // Makes the installed version read as 0.9 before the activity starts, so the version check
        // finds a newer one and shows the forced update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        MainActivity main = start();
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新的版本可更新", shadowOf(update).getTitle().toString());
        // The negative button of the forced update finishes MainActivity instead of leaving it
        // usable.
        click(update.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(main.isFinishing());
    }

    @Test
    public void mineTabSetsThePushAliasToTheUser() throws Exception {
        String userId = newUser(newPhone(), "secret1");
        // Preferences are written directly as a login would leave them; the empty phone number
        // shows the alias depends only on the user id.
        signIn(userId, "", "secret1");
        MainActivity main = start();
        click(main, R.id.rl_tab_mine);
        // The alias is set after an asynchronous step, so the test polls for it instead of
        // checking once.
        assertTrue(await(() -> userId.equals(JPushInterface.getAlias())));
    }

    @Test
    public void locationFixFillsTheLocationStateThatThePlacePickerSearchesWith() {
        // These statics live beyond a single test, so they are cleared first; the wait below then
        // reacts only to this activity's own location fix.
        Constants.city = null;
        Constants.myCity = null;
        Constants.locationName = null;
        start();
        assertTrue(await(() -> Constants.city != null));
        assertEquals("秦皇岛市", Constants.myCity);
        assertEquals("海港区", Constants.district);
        // Compared with a small tolerance because the latitude is a double.
        assertEquals(39.935, Constants.latitude, 1e-9);
        POIAddressActivity picker = Robolectric.buildActivity(POIAddressActivity.class).setup().get();
        RecyclerView places = picker.findViewById(R.id.recyclerView);
        // The picker's list fills only if a search was made with the stored location, so a
        // non-empty adapter shows that state was used.
        assertTrue(await(() -> places.getAdapter().getItemCount() > 0));
    }

    @Test
    public void bannerShowsWhileOffline() {
        MainActivity main = start();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        View banner = main.findViewById(R.id.tv_network_connect);
        // A null active network is how the receiver sees being offline; the broadcast is what
        // makes MainActivity check connectivity again.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The saved network info is restored, and the same broadcast must hide the banner again.
        shadowOf(cm).setActiveNetworkInfo(online);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void refusedPermissionOpensTheAppsPermissionSettings() {
        MainActivity main = start();
        // The request MainActivity made during setup; every permission in it is refused, so no
        // single grant can satisfy the check.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    @Test
    public void firstBackPressWarnsAndExitClosesEveryScreen() {
        MainActivity main = start();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("再按一次退出程序", toastText());
        assertFalse(main.isFinishing());
        // the second press runs CacheActivity.finishActivity() and then System.exit, which would end the test JVM
        CacheActivity.finishActivity();
        // SettingsActivity was never touched by MainActivity, so its finishing shows that
        // CacheActivity tracks each open screen.
        assertTrue(main.isFinishing() && settings.isFinishing());
    }

    @Test
    public void restoredActivityKeepsItsOneShopFragment() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.rl_tab_shop);
        // Recreating runs the save and restore path; a restored ShopFragment plus a newly added
        // one would make the count below two.
        controller.recreate();
        idle();
        int shops = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            shops += f instanceof ShopFragment ? 1 : 0;
        }
        assertEquals(1, shops);
    }

    @Test
    public void destroyedScreenLeavesTheOpenScreensAndItsNetworkReceiver() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        controller.destroy();
        // Destroy must drop the activity from the shared list of open screens and unregister its
        // connectivity receiver, checked across every registered receiver.
        assertFalse(CacheActivity.activityList.contains(main));
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.getBroadcastReceiver() instanceof MainActivity.NetBroadCastReceiver);
        }
    }
}
