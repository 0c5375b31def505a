/*
 * Drives the single-item order screen from two sources. One is a service's details fetched from
 * the backend and passed in directly; the other is the goods details screen's buy button. Each
 * test walks the screen's own checks, answers the pick screens it starts and submits. It then
 * follows the order id handed to the pay screen back to the backend to compare price, car, place
 * and goods. A third test checks the coupon deduction shown under a German locale.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.entity.response.SubcoDetailsInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** Order one wash service (for a car, at a picked place) or one goods item from its details. */
public class CreateOrderActivityTest extends AppTest {

    /**
     * Each test starts from a fresh signed-in user. The stored car id and the static coupon amount
     * are cleared because both outlive a single test and would otherwise change the order or its
     * total.
     */
    private String newSignedInUser() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        signIn(userId, tel, "secret1");
        SPUtils.getInstance("MHUserInfo").remove("car_id");
        Constants.COUPON_AMOUNT = null;
        return userId;
    }

    /** Answers a pick screen the activity started for a result, as that screen would. */
    private static void answer(Activity activity, int id, Class<?> pickScreen, Intent result) {
        click(activity, id);
        // Fails at once if tapping the row opened any screen other than the expected pick screen.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(pickScreen.getName(), started.intent.getComponent().getClassName());
        // Every pick answer in these tests is returned with result code 302.
        shadowOf(activity).receiveResult(started.intent, 302, result);
    }

    /**
     * A fixed map pick with a title, full address and coordinates. The wash test later finds this
     * latitude on the stored order.
     */
    private static Intent place() {
        return new Intent().putExtra("title", "人民广场").putExtra("address", "河北省秦皇岛市海港区河北大街与建设大街交叉口")
                .putExtra("latitude", 39.9351).putExtra("longitude", 119.5998);
    }

    private static Intent nextStarted(Activity activity, Class<?> screen) {
        Intent next = awaitStarted(activity, screen);
        // The toast text is the failure message, so if the screen refused to submit, the reason
        // shows up in the failed assertion.
        assertNotNull(toastText(), next);
        return next;
    }

    @Test
    public void ordersAWashServiceForThePickedCarAndPlace() throws Exception {
        String userId = newSignedInUser();
        // The car is created on the backend first so its real id can be handed back as the car
        // pick's answer.
        int carId = api("user/addUserCar", "uid", userId, "carSeries", "轿车", "platenum", "冀C67890", "car_color", "红色",
                "car_type", "小型", "car_icon", "").getJSONObject("data").getInt("id");
        // Service item 2 is fetched and parsed into the same entity the screen expects under the
        // subcoDetailsInfo extra.
        SubcoDetailsInfo service = new Gson().fromJson(api("goods/getItemInfo", "id", "2").toString(), SubcoDetailsInfo.class);
        CreateOrderActivity activity = Robolectric.buildActivity(CreateOrderActivity.class, new Intent()
                .putExtra("path", "SubcoDetailsInfo").putExtra("subcoDetailsInfo", service)).setup().get();
        assertEquals("精致洗车", ((TextView) activity.findViewById(R.id.tv_goods_title)).getText().toString());
        click(activity, R.id.tv_apply_order);
        // With nothing picked, the address is checked first. The car check is only reached after
        // the address pick.
        assertTrue(awaitToast("选择洗车地址"));
        answer(activity, R.id.rl_choose_wash_address, POIAddressActivity.class, place());
        click(activity, R.id.tv_apply_order);
        assertTrue(awaitToast("请选择车辆"));
        answer(activity, R.id.rl_car_info, MyLoveCarActivity.class,
                new Intent().putExtra("car_id", carId).putExtra("carSeries", "轿车").putExtra("platenum", "冀C67890"));
        assertEquals("车牌号：冀C67890", ((TextView) activity.findViewById(R.id.tv_license_plate_number)).getText().toString());
        click(activity, R.id.tv_apply_order);
        Intent pay = nextStarted(activity, OrderPayActivity.class);
        // The price extra reads 50.0 while the stored order reads 50.00, so both formats are
        // pinned here.
        assertEquals("50.0", pay.getStringExtra("price"));
        JSONObject order = api("order/orderList", "uid", userId, "type", "wash", "orderid", pay.getStringExtra("orderid"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("50.00", order.getString("sum_money"));
        assertEquals("冀C67890", order.getString("platenum"));
        assertEquals(39.9351, order.getDouble("latitude"), 1e-9);
        assertEquals("精致洗车", order.getJSONArray("goods").getJSONObject(0).getString("title"));
    }

    @Test
    public void buysAGoodsItemStraightFromItsDetails() throws Exception {
        String userId = newSignedInUser();
        String addressId = api("user/editAddress", "uid", userId, "id", "0", "soname", "张三", "sotel", "13900000000",
                "address", "河北省秦皇岛市海港区", "addxx", "建设大街1号").getJSONObject("data").getString("id");
        // Taken before any screen opens; sent later holds the fields the SetOrderEidatePay request
        // carried.
        Map<String, String> sent = sent("SetOrderEidatePay");
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("id", 102)).setup().get();
        TextView title = details.findViewById(R.id.iv_goods_title);
        // The title fills in after the details request returns, so the test waits for it before
        // tapping buy.
        assertTrue(await(() -> "车载香薰".equals(title.getText().toString())));
        click(details, R.id.tv_buy_now);
        Intent buy = nextStarted(details, CreateOrderActivity.class);
        // The path extra names the details screen as the source here, unlike the SubcoDetailsInfo
        // path used in the wash test.
        assertEquals("GoodsDetailsActivity", buy.getStringExtra("path"));

        CreateOrderActivity activity = Robolectric.buildActivity(CreateOrderActivity.class, buy).setup().get();
        assertEquals("车载香薰", ((TextView) activity.findViewById(R.id.tv_goods_title)).getText().toString());
        // The wash address row is answered for a goods order as well.
        answer(activity, R.id.rl_choose_wash_address, POIAddressActivity.class, place());
        assertTrue(settle());   // the default address has come
        click(activity, R.id.tv_apply_order);
        Intent pay = nextStarted(activity, OrderPayGoodsActivity.class);
        assertEquals("39.0", pay.getStringExtra("price"));
        JSONObject order = api("order/orderList", "uid", userId, "type", "goods", "orderid", pay.getStringExtra("orderid"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals(10, order.getInt("status"));
        assertEquals("39.00", order.getString("sum_money"));
        assertEquals(102, order.getJSONArray("goods").getJSONObject(0).getInt("gid"));
        // The order request must carry the id of the address created at the start of this test.
        assertEquals(addressId, sent.get("address_id"));
    }

    @Test
    @Config(qualifiers = "de")
    public void takesTheCouponOffAServiceWhereDecimalsAreWrittenWithAComma() throws Exception {
        newSignedInUser();
        SubcoDetailsInfo service = new Gson().fromJson(api("goods/getItemInfo", "id", "2").toString(), SubcoDetailsInfo.class);
        Constants.COUPON_AMOUNT = "5.5";
        try {
            CreateOrderActivity activity = Robolectric.buildActivity(CreateOrderActivity.class, new Intent()
                    .putExtra("path", "SubcoDetailsInfo").putExtra("subcoDetailsInfo", service)).setup().get();
            assertEquals("￥ 44.5", ((TextView) activity.findViewById(R.id.tv_total_price)).getText().toString());
        } finally {
            // The coupon amount is static, so it is reset in finally to keep it from leaking into
            // later tests even when the assertion fails.
            Constants.COUPON_AMOUNT = null;
        }
    }
}
