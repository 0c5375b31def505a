/*
 * Drives the quick wash panel of the home tab, the child fragment in fl_wash_the_car inside
 * MainActivity. openHome signs in a new user, stores a contact name and phone in MHUserInfo,
 * builds the activity and waits for the five services. It then drains the activities started
 * during setup, so later checks see only what the test's taps start. Orders are verified through
 * order/orderList. One test adds an OkHttp interceptor that fails the service request until
 * switched off, then checks that the list is requested again at a later location update.
 */
package com.soldetro.mahua.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.ui.activity.MyLoveCarActivity;
import com.soldetro.mahua.user.ui.activity.OrderPayActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** The quick wash of the home tab's map: services of the first location fix, the car, and the order. */
public class WashTheCarFragmentTest extends AppTest {

    private MainActivity main;
    private View view;
    private RecyclerView services;

    private String openHome() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        signIn(userId, tel, "secret1");
        // The contact name stored here comes back as the order's soname.
        SPUtils.getInstance("MHUserInfo").put("soname", "王先生");
        SPUtils.getInstance("MHUserInfo").put("sotel", tel);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = main.getSupportFragmentManager().findFragmentByTag("homeFragment").getChildFragmentManager()
                .findFragmentById(R.id.fl_wash_the_car).getView();
        services = view.findViewById(R.id.recyclerView);
        assertTrue(await(() -> services.getAdapter().getItemCount() == 5));
        // Each call removes one started intent, and the loop ends at null with the queue empty.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the taps of the test start counts
        }
        return userId;
    }

    @Test
    public void showsTheCarPickedInTheCarList() throws Exception {
        openHome();
        click(view.findViewById(R.id.ll_car_type));
        ShadowActivity.IntentForResult car = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MyLoveCarActivity.class.getName(), car.intent.getComponent().getClassName());
        // The car list answers with code 302 and carSeries and platenum extras; idle lets the main
        // looper deliver it before the labels are read.
        shadowOf(main).receiveResult(car.intent, 302, new Intent().putExtra("carSeries", "SUV").putExtra("platenum", "冀C11111"));
        idle();
        assertEquals("车辆型号 ：SUV", ((TextView) view.findViewById(R.id.tv_car_brand)).getText().toString());
        assertEquals("车牌号：冀C11111", ((TextView) view.findViewById(R.id.tv_car_plate)).getText().toString());
    }

    @Test
    public void ordersTheToggledServicesAtTheirSummedPrice() throws Exception {
        String userId = openHome();
        click(view.findViewById(R.id.tv_order));
        // With no service chosen, the order button only shows this toast.
        assertTrue(awaitToast("请选择洗车服务"));
        // 30 + 50 + 40, then 50 off again: 70
        click(row(services, "标准洗车"));
        click(row(services, "精致洗车"));
        click(row(services, "内饰清洁"));
        click(row(services, "精致洗车"));
        click(view.findViewById(R.id.tv_order));
        Intent pay = awaitStarted(main, OrderPayActivity.class);
        assertNotNull(toastText(), pay);
        // The price extra has one decimal ("70.0"), the stored sum two ("70.00").
        assertEquals("70.0", pay.getStringExtra("price"));
        JSONObject order = api("order/orderList", "uid", userId, "type", "wash", "orderid", pay.getStringExtra("orderid"))
                .getJSONArray("data").getJSONObject(0);
        // Quick washes are stored with type 3, unlike the type 5 of bookings.
        assertEquals(3, order.getInt("type"));
        assertEquals("70.00", order.getString("sum_money"));
        assertEquals("王先生", order.getString("soname"));
        JSONArray items = order.getJSONArray("goods");
        // Only the two services still selected are sent, 标准洗车 and then 内饰清洁; the deselected 精致洗车
        // is gone.
        assertEquals(2, items.length());
        assertEquals("标准洗车", items.getJSONObject(0).getString("title"));
        assertEquals("内饰清洁", items.getJSONObject(1).getString("title"));
    }

    @Test
    public void aFailedFirstServiceListIsAskedForAgainAtTheNextFix() throws Exception {
        // offline gates the failure, and failed counts how many service requests were refused.
        AtomicBoolean offline = new AtomicBoolean(true);
        AtomicInteger failed = new AtomicInteger();
        // The interceptor is installed before the activity is built, so the first service requests
        // already fail.
        OkHttpUtils.initClient(OkHttpUtils.getClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("goods/getItem") && offline.get()) {
                failed.incrementAndGet();
                // Throwing IOException fails the call as a network error without reaching the
                // server.
                throw new IOException("no network");
            }
            return chain.proceed(chain.request());
        }).build());
        String tel = newPhone();
        signIn(newUser(tel, "secret1"), tel, "secret1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = main.getSupportFragmentManager().findFragmentByTag("homeFragment").getChildFragmentManager()
                .findFragmentById(R.id.fl_wash_the_car).getView();
        services = view.findViewById(R.id.recyclerView);
        // the home tab's list and the first fix's list both fail
        assertTrue(await(() -> failed.get() == 2));
        // settle lets pending work finish, so the empty list is checked after both failures were
        // handled.
        assertTrue(settle());
        assertEquals(0, services.getAdapter().getItemCount());
        // The network comes back before the clock moves, so a list can only arrive through a later
        // request.
        offline.set(false);
        // the next fix comes after the location request's interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Five services then show, so the failed list was requested again.
        assertTrue(await(() -> services.getAdapter().getItemCount() == 5));
    }
}
