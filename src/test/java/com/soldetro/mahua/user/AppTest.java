package com.soldetro.mahua.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base of the tests: the app under Robolectric, and helpers for waiting for the backend stand-in's answers on the
 * main looper, reading toasts and setting up the stand-in's state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 10000));

    /** Each test starts as a fresh install: SPUtils keeps its preferences across tests, so they are cleared here. */
    @Before
    public void clearPreferences() {
        SPUtils.getInstance("MHUserInfo").clear();
    }

    /** Runs the main looper until the condition holds (answers come on OkHttp's threads), 15 s at most. */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the latest toast shows this text. */
    public static boolean awaitToast(String text) {
        return await(() -> text.equals(toastText()));
    }

    /** The text of the latest toast (the app's toasts carry their text in a view of their own). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // a plain Toast.makeText toast may have no view: its text is then kept apart
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** Clicks a view of the activity and lets the click's work run. */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks a view (of a dialog, a list row, ...) and lets the click's work run. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Waits until none of the app's requests is in flight and their answers have been handled on the main looper. */
    public static boolean settle() {
        boolean quiet = await(() -> OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        idle();
        return quiet;
    }

    /** The next activity this one started that is of this class (others, like a permission request, are passed over). */
    public static Intent started(Activity activity, Class<?> type) {
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }

    /** Waits until the activity has started one of this class (answers arrive on the main looper); null if it never does. */
    public static Intent awaitStarted(Activity activity, Class<?> type) {
        Intent[] found = new Intent[1];
        await(() -> (found[0] = started(activity, type)) != null);
        return found[0];
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet() * 7919 % 100000000);
    }

    /** The SMS code the backend stand-in's SMS gateway wrote for a phone. */
    public static String sms(String tel) throws Exception {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("backend.dir"), "sms", tel + ".txt")),
                StandardCharsets.UTF_8).trim();
    }

    /** A form POST to the backend stand-in (test set-up), answering its JSON. */
    public static JSONObject api(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(keysAndValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiService.HTTP_HOST + "/index.php/Api/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(body);
        }
        return new JSONObject(body.toString("UTF-8"));
    }

    /** Registers a new user with the backend stand-in (code from its SMS gateway) and answers the user id. */
    public static String newUser(String tel, String password) throws Exception {
        api("Register/getCode", "tel", tel);
        return String.valueOf(api("Register/register", "tel", tel, "code", sms(tel), "password", password).getInt("user_id"));
    }

    /** Gives the user a diamond card through the backend stand-in (the operator's part) and answers the card's id. */
    public static String addCard(String userId) throws Exception {
        return String.valueOf(api("user/addMemberCard", "user_id", userId).getJSONObject("data").getInt("id"));
    }

    /** Leaves the preferences as a login does. */
    public static void signIn(String userId, String tel, String password) {
        SPUtils sp = SPUtils.getInstance("MHUserInfo");
        sp.put(Constants.USERID, userId);
        sp.put("userpwd", password);
        sp.put("tel", tel);
        sp.put("is_agreed", true);
    }

    /** A new washer hired by agent 1 (the seed's only agent): answers {its user id, its washer id}. */
    public static String[] newWasher() throws Exception {
        String uid = newUser(newPhone(), "123456");
        api("user/carWasher", "userId", uid, "name", "洗车员" + uid, "mobile", newPhone(), "area", "130000,130300,130302");
        api("user/getReceive", "agid", "1", "userId", uid);
        return new String[]{uid, String.valueOf(api("user/switchLaddie", "user_id", uid).getJSONObject("data").getInt("id"))};
    }

    /**
     * A wash order of the user at this price, brought through the backend to status 4 (cancelled), 5 (unpaid), 6 (paid from
     * the balance), 7 (sent to the washer ladid), 8 (taken), 10 (washed) or 9 (confirmed); answers its order/orderList row.
     */
    public static JSONObject washOrder(String userId, String price, int status, String ladid) throws Exception {
        JSONObject booked = api("wash/appointmentCarWash", "userId", userId, "items", "1", "price", price,
                "latitude", "39.935", "longitude", "119.6");
        String orderid = booked.getString("orderid");
        String id = String.valueOf(booked.getJSONObject("data").getInt("id"));
        if (status == 4) {
            api("wash/changeWashState", "order_id", id, "uid", userId, "status", "4", "type", "wash");
        }
        for (int step : status == 4 || status == 5 ? new int[0] : new int[]{6, 7, 8, 10, 9}) {
            if (step == 6) {
                api("Wechat/SetYueXicheMoney", "orderid", orderid, "PayUserMoney", price, "PayMoney", "0");
            } else if (step == 7) {
                api("order/assignBrother", "id", id, "ladid", ladid);
            } else {
                api("wash/changeWashState", "order_id", id, "uid", userId, "status", String.valueOf(step), "type", "wash");
            }
            if (step == status) {
                break;
            }
        }
        return api("order/orderList", "uid", userId, "type", "wash", "orderid", orderid).getJSONArray("data").getJSONObject(0);
    }

    /** A goods order of the user for a seeded goods item: unpaid (10), or paid from the balance (11); answers its row. */
    public static JSONObject goodsOrder(String userId, String gid, boolean paid) throws Exception {
        JSONObject ordered = api("Order/SetOrderEidatePay", "userId", userId, "gid", gid);
        String orderid = ordered.getString("orderid");
        if (paid) {
            api("Wechat/SetYueShangpinMoney", "orderid", orderid, "PayUserMoney",
                    ordered.getJSONObject("data").getString("sum_money"), "PayMoney", "0");
        }
        return api("order/orderList", "uid", userId, "type", "goods", "orderid", orderid).getJSONArray("data").getJSONObject(0);
    }

    /** The fragment of a pager page (MyOrderActivity's R.id.pager), once the user has swiped to that page. */
    public static <T extends Fragment> T page(FragmentActivity activity, int index, Class<T> type) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(index);
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The view of a list's row, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a list that shows this text in one of its views, as the user scrolls to it; null while there is none. */
    public static View row(RecyclerView list, String text) {
        int width = Math.max(list.getWidth(), 1080);
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 50000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Binds a list's row to the item at this position, as scrolling does when it uses the row again for another item. */
    @SuppressWarnings("unchecked")
    public static void rebind(RecyclerView list, View row, int position) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(list.getChildViewHolder(row), position);
    }

    /** Whether the view or one of its descendants shows this text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The app's next request whose URL holds this text gets this answer, or (body null) is lost as on a dropped connection;
     * the app's own client is back for the requests after it.
     */
    public static void answerNext(String urlPart, String body) {
        OkHttpClient client = OkHttpUtils.getClient();
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            if (!request.url().toString().contains(urlPart)) {
                return chain.proceed(request);
            }
            OkHttpUtils.initClient(client);
            if (body == null) {
                throw new IOException("connection lost");
            }
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
        }).build());
    }

    /** The form the app posts next to the endpoint whose path ends so (filled in as it is sent). */
    public static Map<String, String> sent(String endpoint) {
        Map<String, String> sent = new HashMap<>();
        OkHttpUtils.initClient(OkHttpUtils.getClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith(endpoint)) {
                FormBody form = (FormBody) chain.request().body();
                for (int i = 0; i < form.size(); i++) {
                    sent.put(form.name(i), form.value(i));
                }
            }
            return chain.proceed(chain.request());
        }).build());
        return sent;
    }

    /** Whether a list's load-more footer still shows it is loading (the adapter replacement keeps this in a field only). */
    public static boolean loadingMore(RecyclerView list) {
        try {
            Field field = BaseQuickAdapter.class.getDeclaredField("loading");
            field.setAccessible(true);
            return field.getBoolean(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pages a list whose newest row shows `first` and whose oldest (on its second page, the requests holding `pageTwo`)
     * shows `last`: the user scrolls to the end while the connection drops, taps the footer to try again while the server
     * refuses, and taps it once more. The footer stops loading each time, and in the end both pages show.
     */
    public static void pageThroughFailures(RecyclerView list, String pageTwo, String first, String last) {
        answerNext(pageTwo, null);
        assertTrue(await(() -> row(list, first) != null));
        assertTrue(settle());
        assertFalse("loading after the connection dropped", loadingMore(list));
        answerNext(pageTwo, "{\"code\":0,\"message\":\"系统繁忙\"}");
        retryLoadMore(list, first);
        assertTrue(settle());
        assertFalse("loading after the server refused", loadingMore(list));
        retryLoadMore(list, first);
        assertTrue("the second page", await(() -> row(list, last) != null));
        assertNotNull(row(list, first));
        assertTrue(settle());
        assertFalse("loading past the last page", loadingMore(list));
    }

    /** After a refresh (a pull, a new search) a list that was paged to its end shows its first page, then pages on again. */
    public static void pagesAgainAfter(Runnable refresh, RecyclerView list, String last) {
        refresh.run();
        assertTrue(await(() -> row(list, last) == null));
        assertTrue("the second page after a refresh", await(() -> row(list, last) != null));
        // the request for a page past the last may still be out: its late answer would end paging after the next refresh
        assertTrue(settle());
    }

    /** A tap on a list's failed load-more footer: it loads again as the list's end binds (the replacement draws no footer). */
    public static void retryLoadMore(RecyclerView list, String first) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        adapter.loadMoreComplete();
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
        row(list, first);
    }

    /** Picks a province, a city and a district by name in the city picker's dialog (the JDCityPicker replacement). */
    public static void pickCity(String... names) {
        for (String name : names) {
            ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i).toString().equals(name)) {
                    list.performItemClick(null, i, i);
                    break;
                }
            }
            idle();
        }
    }

    /** The item of the latest dialog's list (a bottom sheet's) that shows this text. */
    public static View sheetItem(String text) {
        return row(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), text);
    }

    private static RecyclerView list(View view) {
        for (int i = 0; !(view instanceof RecyclerView) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof RecyclerView ? (RecyclerView) view : null;
    }

    /** The markers on a map (the stand-in keeps them in fields only) as "title@latitude,longitude". */
    public static List<String> markers(MapView map) {
        List<String> list = new ArrayList<>();
        for (Object marker : (List<?>) field(map.getMap(), "markers")) {
            Object options = field(marker, "options");
            LatLng at = (LatLng) field(options, "position");
            list.add(field(options, "title") + "@" + at.latitude + "," + at.longitude);
        }
        return list;
    }

    /** How many lines are drawn on a map. */
    public static int lines(MapView map) {
        return ((List<?>) field(map.getMap(), "polylines")).size();
    }

    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
