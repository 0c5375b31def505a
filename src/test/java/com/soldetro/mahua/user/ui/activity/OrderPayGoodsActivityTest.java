/*
 * Pays goods orders through OrderPayGoodsActivity with the balance ticked, and reads their status
 * from order/orderList with type goods. payByBalance builds the screen from the order's id and
 * sum_money, as the goods order list opens it, waits for the balance label and taps pay. A full
 * payment finishes the screen with status 11; a short balance is spent, the rest goes to WeChat
 * and the order stays at status 10.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** Pay a goods order from the balance. */
public class OrderPayGoodsActivityTest extends AppTest {

    @Test
    public void paysTheOrderFromTheBalance() throws Exception {
        signIn("1", "13800138000", "123456");
        // User 1's balance covers goods 101, so the whole price comes from it.
        JSONObject order = goodsOrder("1", "101", false);
        OrderPayGoodsActivity activity = payByBalance(order);
        assertTrue(awaitToast("支付成功"));
        assertTrue(activity.isFinishing());
        assertEquals(11, status("1", order));
    }

    @Test
    public void aBalanceShortOfThePriceIsSpentAndTheRestLeftToWeChat() throws Exception {
        String[] washer = newWasher();
        // The washer earns 0.30 from one wash, which is its whole balance, as the next line
        // checks.
        washOrder("1", "1", 9, washer[1]);   // the washer's commission: 0.30
        JSONObject user = api("user/getUserInfo", "user_id", washer[0]).getJSONObject("data");
        assertEquals("0.30", user.getString("money"));
        signIn(washer[0], user.getString("tel"), "123456");
        JSONObject order = goodsOrder(washer[0], "101", false);
        // The SetYueShangpinMoney form is recorded from here on, so this has to run before paying.
        Map<String, String> sent = sent("SetYueShangpinMoney");
        OrderPayGoodsActivity activity = payByBalance(order);
        assertNotNull(awaitStarted(activity, WXPayEntryActivity.class));
        // 19.60 is what remains for WeChat once the 0.30 balance is taken from the 19.90 price.
        assertEquals("19.60", sent.get("PayMoney"));
        TextView balance = activity.findViewById(R.id.tv_balance_money);
        assertTrue(await(() -> "余额支付（0.00)".equals(balance.getText().toString())));
        // The screen stays open for the WeChat part, while the server already shows the balance at
        // 0.00 and the order at status 10.
        assertFalse(activity.isFinishing());
        assertEquals("0.00", api("user/getUserInfo", "user_id", washer[0]).getJSONObject("data").getString("money"));
        assertEquals(10, status(washer[0], order));
    }

    /** The pay screen as the goods order list opens it, paying with the balance once the balance is shown. */
    private OrderPayGoodsActivity payByBalance(JSONObject order) throws Exception {
        Intent intent = new Intent().putExtra("orderid", order.getString("orderid")).putExtra("price", order.getString("sum_money"));
        OrderPayGoodsActivity activity = Robolectric.buildActivity(OrderPayGoodsActivity.class, intent).setup().get();
        TextView balance = activity.findViewById(R.id.tv_balance_money);
        // Ticking the balance before the label shows an amount would pay against an unknown
        // balance.
        assertTrue(await(() -> balance.getText().toString().startsWith("余额支付（")));
        click(activity, R.id.iv_balance_check);
        click(activity, R.id.btn_pay);
        return activity;
    }

    private int status(String userId, JSONObject order) throws Exception {
        return api("order/orderList", "uid", userId, "type", "goods", "orderid", order.getString("orderid"))
                .getJSONArray("data").getJSONObject(0).getInt("status");
    }
}
