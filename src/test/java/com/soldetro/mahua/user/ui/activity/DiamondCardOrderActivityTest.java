/*
 * Drives the diamond-card wash order, which is paid with coupons from the holder's claimed cards.
 * In one test goods are ticked on the goods screen and the intent it starts builds the order
 * screen. The other tests build the order screen straight from a goods list and a total. Each test
 * picks an address and submits, then checks the coupons left, the stored order and the refusal
 * when no car id is stored.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.entity.response.GoodsCouponListInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** A wash order of diamond-card goods (DiamondCardGoodsActivity -> DiamondCardOrderActivity), paid with coupons. */
public class DiamondCardOrderActivityTest extends AppTest {

    /** A new signed-in user holding the 4 coupons of a claimed card. */
    private static String cardHolder() throws Exception {
        // The card made by addCard is claimed at once through user/receive, giving the new user
        // that card's coupons before sign-in.
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        api("user/receive", "user_id", userId, "id", addCard(userId));
        signIn(userId, tel, "secret1");
        return userId;
    }

    /** Picks the wash address on the map screen the order screen opens. */
    private static void pickAddress(Activity order) {
        // The map screen is the next started activity. It is answered with code 302 and a fixed
        // place.
        click(order, R.id.rl_choose_wash_address);
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), 302, new Intent().putExtra("title", "建设大街")
                .putExtra("address", "秦皇岛市海港区").putExtra("latitude", 39.935).putExtra("longitude", 119.600));
    }

    @Test
    public void ordersTheTickedGoodsWithTheCardsCoupons() throws Exception {
        String userId = cardHolder();
        JSONObject car = api("user/addUserCar", "uid", userId, "carSeries", "大众", "platenum", "冀C12345");
        // The car is chosen by writing its id into the stored user info rather than through a pick
        // screen.
        SPUtils.getInstance("MHUserInfo").put("car_id", car.getJSONObject("data").getInt("id"));
        DiamondCardGoodsActivity goods = Robolectric.buildActivity(DiamondCardGoodsActivity.class).setup().get();
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        // The three goods rows load asynchronously.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 3));
        // Ticking row 1 alone gives a total of 15.00, and the order screen then offers 2 coupons.
        click(row(list, 1));
        assertEquals("合计：￥15.00", ((TextView) goods.findViewById(R.id.tv_total)).getText().toString());
        click(goods, R.id.tv_submit);
        DiamondCardOrderActivity order = Robolectric.buildActivity(DiamondCardOrderActivity.class,
                shadowOf(goods).getNextStartedActivity()).setup().get();
        assertEquals("使用2张优惠券", ((TextView) order.findViewById(R.id.stv_available_coupons)).getText().toString());
        pickAddress(order);
        click(order, R.id.tv_apply_order);
        assertTrue(await(order::isFinishing));
        // On success the order screen finishes and opens the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        // The user held 4 coupons and the order used 2, which leaves 2.
        assertEquals(2, api("user/getUserInfo", "user_id", userId).getJSONObject("data").getInt("surplus_num"));
        JSONObject placed = api("order/orderList", "uid", userId).getJSONArray("data").getJSONObject(0);
        assertEquals(6, placed.getInt("type"));
        assertEquals("冀C12345", placed.getString("platenum"));
    }

    @Test
    public void ordersFiveGoodsAtOnce() throws Exception {
        String userId = cardHolder();
        // A second card is claimed, so the user holds the coupons of both cards.
        api("user/receive", "user_id", userId, "id", addCard(userId));
        JSONObject car = api("user/addUserCar", "uid", userId, "carSeries", "大众", "platenum", "冀C12345");
        SPUtils.getInstance("MHUserInfo").put("car_id", car.getJSONObject("data").getInt("id"));
        ArrayList<GoodsCouponListInfo.DataBean> goodsList = new ArrayList<>();
        // Id 201 appears three times, and each repeat must become its own goods line, five in all.
        for (int id : new int[]{201, 202, 203, 201, 201}) {
            GoodsCouponListInfo.DataBean item = new GoodsCouponListInfo.DataBean();
            item.setId(id);
            goodsList.add(item);
        }
        DiamondCardOrderActivity order = Robolectric.buildActivity(DiamondCardOrderActivity.class,
                new Intent().putExtra("goodsList", goodsList).putExtra("total", 52.5)).setup().get();
        pickAddress(order);
        click(order, R.id.tv_apply_order);
        assertTrue(toastText(), await(order::isFinishing));
        JSONObject placed = api("order/orderList", "uid", userId).getJSONArray("data").getJSONObject(0);
        assertEquals(5, placed.getJSONArray("goods").length());
        // Only one coupon is left after these five goods with a total of 52.5.
        assertEquals(1, api("user/getUserInfo", "user_id", userId).getJSONObject("data").getInt("surplus_num"));
    }

    @Test
    public void sendsNoOrderWithoutAChosenCar() throws Exception {
        String userId = cardHolder();
        // No car id is written in this test, so submitting must be refused with a toast, leaving
        // the screen open and no order on the backend.
        GoodsCouponListInfo.DataBean item = new GoodsCouponListInfo.DataBean();
        item.setId(201);
        ArrayList<GoodsCouponListInfo.DataBean> goodsList = new ArrayList<>();
        goodsList.add(item);
        DiamondCardOrderActivity order = Robolectric.buildActivity(DiamondCardOrderActivity.class,
                new Intent().putExtra("goodsList", goodsList).putExtra("total", 7.5)).setup().get();
        pickAddress(order);
        click(order, R.id.tv_apply_order);
        assertTrue(awaitToast("选择车辆"));
        assertFalse(order.isFinishing());
        assertEquals(0, api("order/orderList", "uid", userId).getJSONArray("data").length());
    }
}
