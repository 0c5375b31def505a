/*
 * Books wash appointments from MainActivity's wash tab (the fragment tagged "washFragment") and
 * checks the stored orders through order/orderList. openTab signs in, builds the activity and
 * waits for the service list. pickWasher, book and bookFirstHour then drive the washer sheet, the
 * hour list and the booking button, sharing main and view. Two tests add an OkHttp interceptor
 * before the tab opens: one merges service groups so that four services can be chosen, the other
 * records the booking request to recompute its signature. Refusals are checked in the order the
 * screen gives them: service, washer, hour, car.
 */
package com.soldetro.mahua.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.ui.activity.OrderPayActivity;
import com.soldetro.mahua.user.ui.activity.POIAddressActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Book a wash for a day and an hour with a washer and a car (MainActivity tab 1). */
public class ReservationFragmentTest extends AppTest {

    /**
     * Set by openTab; started activities are read from it.
     */
    private MainActivity main;
    /**
     * The wash fragment's root view; every id lookup in the tests goes through it, so openTab must
     * run first.
     */
    private View view;

    /** A washer of the seeded agent (海港区): answers the name the sheet lists. */
    private static String washer() throws Exception {
        // The display name is "洗车员" followed by newWasher's first field, and pickWasher looks for
        // exactly that text.
        return "洗车员" + newWasher()[0];
    }

    private void openTab(String userId, String tel) {
        // Three is the number of services the tab lists when no interceptor rewrites the answer.
        openTab(userId, tel, 3);
    }

    private void openTab(String userId, String tel, int count) {
        signIn(userId, tel, "secret1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_tab_wash);
        // The fragment is looked up by its tag only after the tab tap, which is what shows it.
        view = main.getSupportFragmentManager().findFragmentByTag("washFragment").getView();
        RecyclerView services = view.findViewById(R.id.recycler_view);
        // Waits for the services to arrive; count lets a test expect another number, such as 5
        // after the groups are merged.
        assertTrue(await(() -> services.getAdapter().getItemCount() == count));
    }

    private void pickWasher(String name) {
        // the washers of the district come with the screen: retry until the sheet lists this one
        assertTrue(await(() -> {
            click(view.findViewById(R.id.tv_select_washer));
            Dialog sheet = ShadowDialog.getLatestDialog();
            View item = withText(sheet.getWindow().getDecorView(), name);
            // The matching text may sit inside the clickable item, so the loop climbs parents
            // until one has a click listener, or runs out at null.
            while (item != null && !item.hasOnClickListeners()) {
                item = (View) item.getParent();
            }
            if (item == null) {
                // A sheet without the name is dismissed so that the next attempt opens a fresh
                // one; returning false makes await try again.
                sheet.dismiss();
                return false;
            }
            click(item);
            return true;
        }));
    }

    /**
     * Depth-first, pre-order search for a TextView whose text equals text exactly; the first match
     * wins, and null means none.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The loop condition repeats the instanceof check on every pass, so a leaf view ends the
        // search at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void book() {
        click(view.findViewById(R.id.tv_book));
    }

    /**
     * Calendar and SimpleDateFormat use the default time zone and locale; fromToday 0, 1 and 2
     * give the labels of the three day buttons as a two-digit month and day joined by a hyphen.
     */
    private static String day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("MM-dd").format(calendar.getTime());
    }

    @Test
    public void offersTodayTomorrowAndTheDayAfterInHourSlotsFromNineToSix() throws Exception {
        String tel = newPhone();
        openTab(newUser(tel, "secret1"), tel);
        assertEquals(day(0), ((TextView) view.findViewById(R.id.tv_date_today)).getText().toString());
        assertEquals(day(1), ((TextView) view.findViewById(R.id.tv_date_tomorrow)).getText().toString());
        assertEquals(day(2), ((TextView) view.findViewById(R.id.tv_date_after_tomorrow)).getText().toString());
        RecyclerView hours = view.findViewById(R.id.recyclerView);
        // Nine hourly slots: index 0 runs from 9:00 and index 8, the last, from 17:00 to 18:00.
        assertEquals(9, hours.getAdapter().getItemCount());
        assertEquals("9:00-10:00", ((TextView) row(hours, 0).findViewById(R.id.tv_hour)).getText().toString());
        assertEquals("17:00-18:00", ((TextView) row(hours, 8).findViewById(R.id.tv_hour)).getText().toString());
    }

    @Test
    public void booksTheChosenServicesDayHourWasherAndCar() throws Exception {
        String washer = washer();
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        // The car is created through the API and its id is written to the MHUserInfo preferences
        // after the tab opens; booking then uses it, and removing car_id gives the car refusal in
        // the last test.
        int carId = api("user/addUserCar", "uid", userId, "carSeries", "轿车", "platenum", "冀C54321", "car_color", "黑色",
                "car_type", "小型", "car_icon", "").getJSONObject("data").getInt("id");
        openTab(userId, tel);
        SPUtils.getInstance("MHUserInfo").put("car_id", carId);
        // 30 + 50 + 40, then 40 off again: 80
        RecyclerView services = view.findViewById(R.id.recycler_view);
        click(row(services, 0));
        click(row(services, 1));
        click(row(services, 2));
        click(row(services, 2));
        assertEquals("￥80.00", total());
        pickWasher(washer);
        assertEquals(washer, ((TextView) view.findViewById(R.id.tv_select_washer)).getText().toString());
        click(view.findViewById(R.id.ll_date_tomorrow));
        // On tomorrow, hour row 1 is 10:00-11:00, as the label check below confirms.
        click(row(view.findViewById(R.id.recyclerView), 1));
        assertEquals("预约时间：10:00-11:00", ((TextView) view.findViewById(R.id.tv_re_time)).getText().toString());
        book();
        Intent pay = awaitStarted(main, OrderPayActivity.class);
        assertNotNull(toastText(), pay);
        // The price extra has one decimal ("80.0"), while the stored sum_money has two ("80.00").
        assertEquals("80.0", pay.getStringExtra("price"));
        JSONObject order = api("order/orderList", "uid", userId, "type", "wash", "orderid", pay.getStringExtra("orderid"))
                .getJSONArray("data").getJSONObject(0);
        // Bookings are stored with type 5; the quick wash on the home map stores type 3.
        assertEquals(5, order.getInt("type"));
        // start_time joins tomorrow's label, the "(明天)" marker and the slot.
        assertEquals(day(1) + "(明天)10:00-11:00", order.getString("start_time"));
        assertEquals(washer, order.getString("ladname"));
        assertEquals("80.00", order.getString("sum_money"));
        assertEquals("冀C54321", order.getString("platenum"));
        // the place of the location fix, for which the services were listed
        assertEquals(39.935, order.getDouble("latitude"), 1e-9);
        assertEquals(119.6, order.getDouble("longitude"), 1e-9);
    }

    @Test
    public void booksFourServicesWithEachItemAndASignatureOverThem() throws Exception {
        // Records the parameters of the appointmentCarWash request for the signature check at the
        // end.
        Map<String, String> sent = sent("appointmentCarWash");
        // The interceptor is installed before any screen is built, so the tab's first service
        // request already passes through it.
        OkHttpUtils.initClient(OkHttpUtils.getClient().newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            Response response = chain.proceed(request);
            // Only the getSubcoItem answer is rewritten; every other response passes through
            // unchanged.
            if (!request.url().encodedPath().endsWith("getSubcoItem")) {
                return response;
            }
            // here the operator offers all its services in the first group
            MediaType type = response.body().contentType();
            try {
                JSONObject body = new JSONObject(response.body().string());
                JSONArray groups = body.getJSONArray("data");
                // The second group's items are appended to the first group, so the tab lists five
                // services and openTab waits for 5.
                JSONArray more = groups.getJSONObject(1).getJSONArray("item");
                for (int i = 0; i < more.length(); i++) {
                    groups.getJSONObject(0).getJSONArray("item").put(more.get(i));
                }
                return response.newBuilder().body(ResponseBody.create(type, body.toString())).build();
            } catch (JSONException e) {
                // The interceptor may only throw IOException, so a JSON error is wrapped in one.
                throw new IOException(e);
            }
        }).build());
        String washer = washer();
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        openTab(userId, tel, 5);
        // Car id 1 is stored directly here instead of creating a car through the API.
        SPUtils.getInstance("MHUserInfo").put("car_id", 1);
        // 30 + 50 + 40 + 80
        RecyclerView services = view.findViewById(R.id.recycler_view);
        for (int i = 0; i < 4; i++) {
            click(row(services, i));
        }
        JSONObject order = bookFirstHour(washer, userId);
        // Four goods and a sum of 200.00 show that all four choices were sent.
        assertEquals(4, order.getJSONArray("goods").length());
        assertEquals("200.00", order.getString("sum_money"));
        // Recomputes the signature from the values actually sent. They are concatenated in
        // ascending order of key name, from car_id to userId, then hashed to MD5 hex;
        // Constants.safekey is appended and the result is hashed again.
        assertEquals(EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(sent.get("car_id") + sent.get("coid") + sent.get("items[0]") + sent.get("items[1]") + sent.get("items[2]")
                + sent.get("items[3]") + sent.get("laddieid") + sent.get("latitude") + sent.get("longitude") + sent.get("price")
                + sent.get("timer") + sent.get("type") + sent.get("userId")) + Constants.safekey), sent.get("encrypt"));
    }

    @Test
    public void aNewPlaceReloadsTheServicesAndStartsTheChoiceAgain() throws Exception {
        String washer = washer();
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        openTab(userId, tel);
        RecyclerView services = view.findViewById(R.id.recycler_view);
        click(row(services, 0));
        click(row(services, 1));
        // Choosing a place opens POIAddressActivity; the shadow then delivers result code 302 with
        // a title and coordinates.
        click(view.findViewById(R.id.tv_select_location));
        Intent picker = started(main, POIAddressActivity.class);
        shadowOf(main).receiveResult(picker, 302, new Intent().putExtra("title", "建设大街")
                .putExtra("latitude", 39.94).putExtra("longitude", 119.61));
        // The new place reloads the services and drops the two earlier choices, so the total falls
        // back to ￥0.00 before one service is picked again.
        assertTrue(await(() -> "￥0.00".equals(total())));
        click(row(services, 0));
        assertEquals("￥30.00", total());
        SPUtils.getInstance("MHUserInfo").put("car_id", 1);
        JSONObject order = bookFirstHour(washer, userId);
        assertEquals(1, order.getJSONArray("goods").length());
        assertEquals("30.00", order.getString("sum_money"));
    }

    /** Picks the washer and the first hour, books, and answers the order whose payment opens. */
    private JSONObject bookFirstHour(String washer, String userId) throws Exception {
        pickWasher(washer);
        click(row(view.findViewById(R.id.recyclerView), 0));
        book();
        Intent pay = awaitStarted(main, OrderPayActivity.class);
        // If no payment screen opens, the latest toast text becomes the failure message.
        assertNotNull(toastText(), pay);
        return api("order/orderList", "uid", userId, "type", "wash", "orderid", pay.getStringExtra("orderid"))
                .getJSONArray("data").getJSONObject(0);
    }

    private String total() {
        return ((TextView) view.findViewById(R.id.total_price)).getText().toString();
    }

    @Test
    public void refusesToBookWithoutServiceWasherHourOrCar() throws Exception {
        String washer = washer();
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        openTab(userId, tel);
        // car_id is removed so that the last check fails on the car. Each book() call follows one
        // more choice, and each toast names the first choice not yet made.
        SPUtils.getInstance("MHUserInfo").remove("car_id");
        book();
        assertTrue(awaitToast("请选择洗车服务"));
        click(row(view.findViewById(R.id.recycler_view), 0));
        book();
        assertTrue(awaitToast("请选择预约洗车员"));
        pickWasher(washer);
        book();
        assertTrue(awaitToast("请选择预约时间"));
        click(row(view.findViewById(R.id.recyclerView), 0));
        book();
        assertTrue(awaitToast("请选择车辆"));
        // None of the four refused bookings created an order.
        JSONArray orders = api("order/orderList", "uid", userId, "type", "wash").getJSONArray("data");
        assertEquals(0, orders.length());
    }
}
