/*
 * Tests the washer's main screen against the backend. Most tests sign a washer in, store the ids
 * that MineFragment leaves in the MHUserInfo preferences, and build WashMainActivity. They then
 * act through the drawer, the four order tabs and the screens those start. Results are checked in
 * the UI, in the started intents, or by reading orders and the agent's staff list back from the
 * backend. Each tab is fed orders at its own status: 7 for the hall, 8 in progress, 10 awaiting
 * confirmation and 9 completed.
 */
package com.soldetro.mahua.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.soldetro.mahua.agent.ui.activity.AgentMainActivity;
import com.soldetro.mahua.agent.ui.activity.CommissionActivity;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.ui.activity.POIAddressActivity;
import com.soldetro.mahua.user.ui.activity.WalletActivity;
import com.soldetro.mahua.wash.maputils.MapUtils;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The washer's part from WashMainActivity. */
public class WashMainActivityTest extends AppTest {

    /** Washer mode as MineFragment leaves it for this washer ({user id, washer id}). */
    private static WashMainActivity washMode(String[] washer) {
        // Same set-up as washScreen, but hands back the activity itself for tests that never drive
        // its lifecycle further.
        return washScreen(washer).get();
    }

    /**
     * Signs in with the washer's user id and an empty phone. It stores the user id as ladid and
     * the washer id as wash_id before setup, so the activity finds them when created. The
     * controller is returned so a test can pause, stop and destroy the screen.
     */
    private static ActivityController<WashMainActivity> washScreen(String[] washer) {
        signIn(washer[0], "", "123456");
        SPUtils.getInstance("MHUserInfo").put("ladid", Integer.parseInt(washer[0]));
        SPUtils.getInstance("MHUserInfo").put("wash_id", Integer.parseInt(washer[1]));
        return Robolectric.buildActivity(WashMainActivity.class).setup();
    }

    /** The order list of a tab, once the washer has swiped to it. */
    private static RecyclerView tab(WashMainActivity activity, int index, Class<? extends Fragment> type) {
        // getView() is null until the fragment's view has been created, so page has to return a
        // fragment whose view already exists.
        return page(activity, index, type).getView().findViewById(R.id.recyclerView);
    }

    /** The washer's row in the agent's staff list (position and work status). */
    private static JSONObject staffRow(String washerId) {
        // Fetches agent 1's whole staff list on every call and matches the row by id compared as
        // text, so 12 matches "12" only. It returns null when the washer is not listed, and wraps
        // any network or JSON error in IllegalStateException so callers, the await lambdas
        // included, need no throws clause.
        try {
            JSONArray staff = api("user/getAgentLadList", "agid", "1").getJSONArray("data");
            for (int i = 0; i < staff.length(); i++) {
                if (String.valueOf(staff.getJSONObject(i).getInt("id")).equals(washerId)) {
                    return staff.getJSONObject(i);
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int status(JSONObject order) throws Exception {
        // Reads the order's current status back as user 1, filtered by its orderid, and takes the
        // first row returned as that order.
        return api("order/orderList", "uid", "1", "type", "wash", "orderid", order.getString("orderid"))
                .getJSONArray("data").getJSONObject(0).getInt("status");
    }

    @Test
    public void showsTheFourTabsAndTheWasherInTheDrawer() throws Exception {
        // Profile values are stored before the screen is built, so the drawer can show them when
        // it is created.
        SPUtils.getInstance("MHUserInfo").put("headImgUrl", "http://api.example/upload/head/w1.png");
        SPUtils.getInstance("MHUserInfo").put("nickname", "王师傅");
        SPUtils.getInstance("MHUserInfo").put("phone", "13900000001");
        WashMainActivity activity = washMode(newWasher());
        ViewPager pager = activity.findViewById(R.id.pager);
        // Tab titles in pager order: order hall, in progress, awaiting confirmation, completed.
        assertEquals("接单大厅 进行中 待确认 已完成", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1)
                + " " + pager.getAdapter().getPageTitle(2) + " " + pager.getAdapter().getPageTitle(3));
        assertEquals("王师傅", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("13900000001", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        // A new DrawableImageViewTarget on the avatar view reads back the Glide request kept on
        // that view, so this passes only if the screen started loading the stored head image into
        // it.
        Object avatar = new DrawableImageViewTarget(activity.findViewById(R.id.niv_avatar)).getRequest();
        assertNotNull(avatar);
        assertTrue(avatar.toString(), avatar.toString().contains("http://api.example/upload/head/w1.png"));
    }

    @Test
    public void reportsEachLocationFixAndAPickedPlaceAsTheWashersPosition() throws Exception {
        String[] washer = newWasher();
        WashMainActivity activity = washMode(washer);
        // The first location fix here is 39.935,119.6, and it must reach the washer's row in the
        // agent's staff list.
        assertTrue(await(() -> staffRow(washer[1]).optDouble("latitude") == 39.935));
        assertEquals(119.6, staffRow(washer[1]).getDouble("longitude"), 0);
        click(activity, R.id.stv_lsdd);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(POIAddressActivity.class.getName(), pick.getComponent().getClassName());
        // Returns from the place picker with result code 302 and a picked point, which the screen
        // must report as the washer's new position.
        shadowOf(activity).receiveResult(pick, 302, new Intent().putExtra("latitude", 39.92).putExtra("longitude", 119.58));
        assertTrue(await(() -> staffRow(washer[1]).optDouble("latitude") == 39.92));
        assertEquals(119.58, staffRow(washer[1]).getDouble("longitude"), 0);
    }

    @Test
    public void reportsNoPositionOnceTheScreenIsClosed() throws Exception {
        String[] washer = newWasher();
        ActivityController<WashMainActivity> screen = washScreen(washer);
        assertTrue(await(() -> staffRow(washer[1]).optDouble("latitude") == 39.935));
        screen.pause().stop().destroy();
        // Written directly once the screen is gone, so any later report from the closed screen
        // would overwrite 39.92 with 39.935 and fail the last check.
        api("user/updatePosition", "ladid", washer[1], "latitude", "39.92", "longitude", "119.58");
        // Moves the main looper's clock on 11 seconds, running every message posted with a delay
        // up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(settle());
        assertEquals(39.92, staffRow(washer[1]).getDouble("latitude"), 0);
    }

    @Test
    public void changesTheWorkStatusAtTheBackend() throws Exception {
        String[] washer = newWasher();
        WashMainActivity activity = washMode(washer);
        click(activity, R.id.tv_working);
        assertTrue(awaitToast("已切换为工作中"));
        // The working button leaves staff status 2 at the backend, and the off-work button leaves
        // status 3.
        assertEquals(2, staffRow(washer[1]).getInt("status"));
        click(activity, R.id.tv_off_work);
        assertTrue(awaitToast("已下班"));
        assertEquals(3, staffRow(washer[1]).getInt("status"));
    }

    @Test
    public void takesAnOrderDispatchedToTheWasherFromTheHall() throws Exception {
        String[] washer = newWasher();
        JSONObject order = washOrder("1", "30", 7, washer[1]);
        WashMainActivity activity = washMode(washer);
        RecyclerView list = tab(activity, 0, OrderHallFragment.class);
        // row finds a list row by the text it shows; this washer has a single order here, so the
        // service name 标准洗车 identifies it.
        assertTrue(await(() -> row(list, "标准洗车") != null));
        click(row(list, "标准洗车").findViewById(R.id.tv_snatch_order));
        assertTrue(awaitToast("接单成功"));
        // Taking a dispatched order moves it from 7 to 8.
        assertEquals(8, status(order));
    }

    @Test
    public void finishesAnOrderInProgress() throws Exception {
        String[] washer = newWasher();
        JSONObject order = washOrder("1", "30", 8, washer[1]);
        WashMainActivity activity = washMode(washer);
        RecyclerView list = tab(activity, 1, OngoingFragment.class);
        assertTrue(await(() -> row(list, order.optString("orderid")) != null));
        click(row(list, order.getString("orderid")).findViewById(R.id.tv_complete_order));
        // The finished order leaves the in-progress list and is stored at status 10, awaiting the
        // owner's confirmation.
        assertTrue(await(() -> row(list, order.optString("orderid")) == null));
        assertEquals(10, status(order));
    }

    @Test
    public void navigatesToTheCarOfAnOrderInProgressAlongADrawnRoute() throws Exception {
        String[] washer = newWasher();
        JSONObject order = washOrder("1", "30", 8, washer[1]);
        WashMainActivity activity = washMode(washer);
        RecyclerView list = tab(activity, 1, OngoingFragment.class);
        assertTrue(await(() -> row(list, order.optString("orderid")) != null));
        click(row(list, order.getString("orderid")).findViewById(R.id.tv_transfer_order));
        // The row's button starts MapViewActivity with the order's coordinates; the -1 defaults
        // make a missing extra fail the checks.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.getDouble("latitude"), next.getDoubleExtra("latitude", -1), 0);
        assertEquals(order.getDouble("longitude"), next.getDoubleExtra("longitude", -1), 0);
        MapView map = Robolectric.buildActivity(MapViewActivity.class, next).setup().get().findViewById(R.id.map);
        // Waits until the map holds at least one line, the drawn route, then expects the car's
        // marker titled 导航 at the order's point.
        assertTrue(await(() -> lines(map) > 0));
        assertTrue(markers(map).contains("导航@" + order.getDouble("latitude") + "," + order.getDouble("longitude")));
    }

    @Test
    public void listsOrdersAwaitingTheOwnersConfirmationWithTheirMap() throws Exception {
        String[] washer = newWasher();
        JSONObject order = washOrder("1", "30", 10, washer[1]);
        WashMainActivity activity = washMode(washer);
        RecyclerView list = tab(activity, 2, OrderConfirmedFragment.class);
        assertTrue(await(() -> row(list, order.optString("orderid")) != null));
        // The confirmation tab's row uses the same tv_transfer_order id to open the same map
        // screen.
        click(row(list, order.getString("orderid")).findViewById(R.id.tv_transfer_order));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.getDouble("latitude"), next.getDoubleExtra("latitude", -1), 0);
    }

    /** A tab of eleven orders at this status (more than a page) loads its lost second page once the washer taps to try again. */
    private static void loadsALostPageAgain(int index, Class<? extends Fragment> type, int status) throws Exception {
        // Eleven orders need more than one page, so the first page shows fewer than eleven rows
        // and page 2 must be fetched for the rest.
        String[] washer = newWasher();
        for (int i = 0; i < 11; i++) {
            washOrder("1", "30", status, washer[1]);
        }
        // The trailing & keeps the match off page=20 and beyond, and the status part keeps it off
        // other tabs, so only this tab's page-2 request is answered with null and page 1 loads
        // normally.
        answerNext("status=" + status + "&page=2&", null);
        RecyclerView list = tab(washMode(washer), index, type);
        // The first page must be shown, pending work settled and the footer no longer loading, so
        // the failed page-2 request is over before the retry.
        assertTrue(await(() -> row(list, "标准洗车") != null) && settle() && !loadingMore(list));
        retryLoadMore(list, "标准洗车");
        // A count of exactly 11 shows page 2 arrived after the retry and page 1 was not added
        // twice.
        assertTrue(await(() -> row(list, "标准洗车") != null && list.getAdapter().getItemCount() == 11));
    }

    @Test
    public void eachTabLoadsALostPageAgain() throws Exception {
        // Each tab is paired with the status that fills it; every run makes its own washer, so no
        // run sees another's orders.
        loadsALostPageAgain(0, OrderHallFragment.class, 7);
        loadsALostPageAgain(1, OngoingFragment.class, 8);
        loadsALostPageAgain(2, OrderConfirmedFragment.class, 10);
        loadsALostPageAgain(3, OrderCompletedFragment.class, 9);
    }

    @Test
    public void navigatesEachMapAppToAnAddressWithAnAmpersandAndAHash() {
        // Installs packages for the three map apps so that the bottom sheet can offer each of
        // them.
        String[] apps = {"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map"};
        for (String app : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        MapViewActivity activity = Robolectric.buildActivity(MapViewActivity.class).setup().get();
        // The & and # would cut a query string short if left raw, so getting the whole address
        // back from getQueryParameter shows each app's URI encodes it.
        String address = "河北大街1号A&B座#2";
        String[] items = {"高德地图", "百度地图", "腾讯地图"};
        // Each row holds parameter name, value, name, value for one app; for the second app the
        // destination also carries |latlng: with the point.
        String[][] expected = {{"dname", address, "style", "2"}, {"destination", address + "|latlng:39.93,119.6", "mode", "drive"},
                {"to", address, "tocoord", "39.93,119.6"}};
        for (int i = 0; i < items.length; i++) {
            // as a tap on the car's marker does
            MapUtils.mapBottomSheet(activity, 39.93, 119.6, address);
            click(sheetItem(items[i]));
            Uri data = shadowOf(activity).getNextStartedActivity().getData();
            // getQueryParameter decodes the value, so it is compared with the raw address.
            assertEquals(expected[i][1], data.getQueryParameter(expected[i][0]));
            assertEquals(expected[i][3], data.getQueryParameter(expected[i][2]));
        }
    }

    @Test
    public void listsCompletedOrders() throws Exception {
        String[] washer = newWasher();
        // Status 9 orders belong in the completed tab, index 3.
        JSONObject order = washOrder("1", "30", 9, washer[1]);
        WashMainActivity activity = washMode(washer);
        RecyclerView list = tab(activity, 3, OrderCompletedFragment.class);
        assertTrue(await(() -> row(list, order.optString("orderid")) != null));
    }

    @Test
    public void drawerOpensTheEarningsAndTheWallet() throws Exception {
        WashMainActivity activity = washMode(newWasher());
        click(activity, R.id.stv_sytj);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommissionActivity.class.getName(), next.getComponent().getClassName());
        // The earnings screen receives item as the string "1", not as an int.
        assertEquals("1", next.getStringExtra("item"));
        click(activity, R.id.stv_wdqb);
        assertEquals(WalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchesToAgentModeAsTheAgentAndToOwnerMode() {
        // User 1 is an agent at the backend. Its agid is removed first, so the switch has to fetch
        // it again, as the stored 1 checked below shows.
        WashMainActivity activity = washMode(new String[]{"1", "0"});
        SPUtils.getInstance("MHUserInfo").remove("agid");
        click(activity, R.id.stv_qhzh);
        click(sheetItem("代理商身份"));
        // awaitStarted waits for the agent screen's intent, which carries the company name fetched
        // from the backend.
        Intent next = awaitStarted(activity, AgentMainActivity.class);
        assertNotNull(next);
        assertEquals("海港区洗车服务中心", next.getStringExtra("coname"));
        assertEquals(1, SPUtils.getInstance("MHUserInfo").getInt("agid"));
        click(activity, R.id.stv_qhzh);
        click(sheetItem("车主身份"));
        // Choosing owner mode starts MainActivity with no backend round trip to wait for.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesAgentModeToAWasherWhoIsNoAgent() throws Exception {
        WashMainActivity activity = washMode(newWasher());
        click(activity, R.id.stv_qhzh);
        click(sheetItem("代理商身份"));
        // A new washer has no agent record, so the switch ends in an alert dialog with the
        // backend's message and starts no screen.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("您还不是代理商，请线下申请", message.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
