/*
 * Drives the cart checkout screen. Each test builds a new user with a stored address and one cart
 * item, then hands that cart to the screen as the shop fragment does, with a place picked on the
 * map. The goods test submits and checks that exactly one order exists and was passed to the pay
 * screen, that the cart was emptied and that the stored address was sent. The other tests check
 * the coupon total under a German locale and the refusal to order wash items without a car.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.entity.bean.ShopCarItem;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Map;

/** Check out the cart's goods or wash items at a picked place. */
public class CreateOrderShopCartActivityTest extends AppTest {
    /**
     * Set by checkOut for the test that called it. They are read afterwards for backend queries
     * and the address check.
     */
    private String userId;
    private String addressId;

    @Test
    public void ordersTheCartGoodsAndOpensTheirPayment() throws Exception {
        CreateOrderShopCartActivity activity = checkOut("101", 19.9f);
        // Taken before submitting; sent then holds the fields the SetOrderEidatePay request
        // carried.
        Map<String, String> sent = sent("SetOrderEidatePay");
        assertTrue(settle());   // the default address has come
        click(activity, R.id.tv_apply_order);
        Intent next = awaitStarted(activity, OrderPayGoodsActivity.class);
        assertNotNull(next);
        JSONArray orders = api("order/orderList", "uid", userId, "type", "goods").getJSONArray("data");
        // The new user has exactly one goods order, and its id is the one handed to the pay
        // screen.
        assertEquals(1, orders.length());
        assertEquals(orders.getJSONObject(0).getString("orderid"), next.getStringExtra("orderid"));
        assertEquals(10, orders.getJSONObject(0).getInt("status"));
        assertEquals("19.9", next.getStringExtra("price"));
        // After checkout the user's cart on the backend is empty.
        assertEquals(0, api("goods/getAnGoodsCartList", "userId", userId).getJSONArray("data").length());
        assertEquals(addressId, sent.get("address_id"));
    }

    @Test
    @Config(qualifiers = "de")
    public void takesTheCouponOffWhereDecimalsAreWrittenWithAComma() throws Exception {
        Constants.COUPON_AMOUNT = "5";
        try {
            CreateOrderShopCartActivity activity = checkOut("101", 19.9f);
            // 19.9 - 5 = 14.9. Under the de qualifier the total must still read with a point.
            assertEquals("￥ 14.9", ((TextView) activity.findViewById(R.id.tv_total_price)).getText().toString());
        } finally {
            Constants.COUPON_AMOUNT = null;
        }
    }

    @Test
    public void refusesWashItemsWithoutAChosenCar() throws Exception {
        // With item 1 in the cart and no car chosen, the screen must show a toast, start nothing
        // and create no wash order.
        CreateOrderShopCartActivity activity = checkOut("1", 30f);
        click(activity, R.id.tv_apply_order);
        assertTrue(awaitToast("请选择车辆~"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, api("order/orderList", "uid", userId, "type", "wash").getJSONArray("data").length());
    }

    /** A new user's cart item handed over as the cart does, and a place picked on the map. */
    private CreateOrderShopCartActivity checkOut(String gid, float sum) throws Exception {
        // The address is created before sign-in, so it is already on the backend when the screen
        // loads the default address.
        String tel = newPhone();
        userId = newUser(tel, "123456");
        addressId = api("user/editAddress", "uid", userId, "id", "0", "soname", "张三", "sotel", "13900000000",
                "address", "河北省秦皇岛市海港区", "addxx", "建设大街1号").getJSONObject("data").getString("id");
        signIn(userId, tel, "123456");
        api("goods/getGoodsCart", "userId", userId, "gid", gid, "type", "1");
        // The cart is read back from the backend and its first group's goods are passed on,
        // together with the given sum, as the checkout extras.
        ShopCarItem cart = new Gson().fromJson(api("goods/getAnGoodsCartList", "userId", userId).toString(), ShopCarItem.class);
        Intent intent = new Intent().putExtra("path", "shopFragment").putExtra("sum_money", sum)
                .putExtra("goodsList", new ArrayList<>(cart.getData().get(0).getGoods()));
        CreateOrderShopCartActivity activity = Robolectric.buildActivity(CreateOrderShopCartActivity.class, intent).setup().get();
        click(activity, R.id.rl_choose_wash_address);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(POIAddressActivity.class.getName(), map.getComponent().getClassName());
        // The map pick is answered with code 302 and a fixed place, as in the other order tests.
        shadowOf(activity).receiveResult(map, 302, new Intent().putExtra("title", "海港区政府").putExtra("address", "秦皇岛市")
                .putExtra("latitude", 39.935).putExtra("longitude", 119.600));
        return activity;
    }
}
