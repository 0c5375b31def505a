/*
 * Pays wash orders through OrderPayActivity under Robolectric and checks what reaches the server.
 * payScreen installs an OkHttp interceptor that copies the form of every SetYueXicheMoney request
 * into sent before passing it on. It then builds the screen from an order id and price and waits
 * until the balance label is filled. The tests tick balance payment and pay, then compare sent and
 * the order read back from order/orderList; the WeChat cases check that WXPayEntryActivity starts,
 * and the last one follows it to the missing-app toast.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.wxapi.WXPayEntryActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Request;

/** Pay a wash order with the balance (all of it or a part, the rest by WeChat) or by WeChat. */
public class OrderPayActivityTest extends AppTest {

    /** The form of the balance payment request, names in ASCII order. */
    private final Map<String, String> sent = new TreeMap<>();

    private OrderPayActivity payScreen(String orderid, String price) {
        // The interceptor goes onto a copy of the shared client, and initClient makes that copy
        // the one the screen's requests go through.
        OkHttpUtils.initClient(OkHttpUtils.getClient().newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            // Only the balance payment is recorded; the TreeMap keeps the names sorted, which the
            // signature check relies on.
            if (request.url().encodedPath().endsWith("SetYueXicheMoney")) {
                FormBody form = (FormBody) request.body();
                for (int i = 0; i < form.size(); i++) {
                    sent.put(form.name(i), form.value(i));
                }
            }
            // The request still reaches the server unchanged, so the order's state can be read
            // back afterwards.
            return chain.proceed(request);
        }).build());
        OrderPayActivity activity = Robolectric.buildActivity(OrderPayActivity.class,
                new Intent().putExtra("orderid", orderid).putExtra("price", price)).setup().get();
        TextView balance = activity.findViewById(R.id.tv_balance_money);
        // Paying before the balance is known would use a stale amount, so each test starts only
        // once the label shows it.
        assertTrue(await(() -> balance.getText().toString().startsWith("余额支付（")));
        return activity;
    }

    private static JSONObject order(String uid, String orderid) throws Exception {
        return api("order/orderList", "uid", uid, "type", "wash", "orderid", orderid).getJSONArray("data").getJSONObject(0);
    }

    private static String md5(String s) throws Exception {
        // Upper-case hex, zero-padded to 32 digits, because BigInteger drops leading zeros.
        return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void balanceCoversTheOrderAndTheBackendHoldsItPaidWithASignedRequest() throws Exception {
        signIn("1", "13800138000", "123456");
        String orderid = api("wash/appointmentCarWash", "userId", "1", "items", "1", "price", "30.0").getString("orderid");
        OrderPayActivity activity = payScreen(orderid, "30.0");
        click(activity, R.id.iv_balance_check);
        click(activity, R.id.btn_pay);
        assertTrue(awaitToast("支付成功"));
        assertTrue(activity.isFinishing());
        // The balance covers the price, so nothing is left for WeChat: PayMoney is 0 and
        // PayUserMoney is the full 30.0.
        assertEquals("0", sent.get("PayMoney"));
        assertEquals("30.0", sent.get("PayUserMoney"));
        String encrypt = sent.remove("encrypt");
        // The expected signature is the MD5 of the MD5 of all other values joined in name order,
        // followed by the safe key; encrypt is removed first so it is not part of its own input.
        assertEquals(md5(md5(String.join("", sent.values())) + Constants.safekey), encrypt);
        JSONObject order = order("1", orderid);
        // Status 6 with user_money 30.00 marks the order as paid entirely from the balance.
        assertEquals(6, order.getInt("status"));
        assertEquals("30.00", order.getString("user_money"));
    }

    @Test
    public void balanceSmallerThanThePriceIsSpentAndTheRestGoesToWeChat() throws Exception {
        signIn("1", "13800138000", "123456");
        // The order costs ten more than the current balance, so exactly ten is left for WeChat; a
        // balance of 5.50, for example, gives a 15.50 order and a PayMoney of 10.
        String balance = api("user/getUserInfo", "user_id", "1").getJSONObject("data").getString("money");
        JSONObject booked = api("wash/appointmentCarWash", "userId", "1", "items", "1",
                "price", new BigDecimal(balance).add(BigDecimal.TEN).toPlainString());
        String orderid = booked.getString("orderid");
        try {
            OrderPayActivity activity = payScreen(orderid, new BigDecimal(balance).add(BigDecimal.TEN).toPlainString());
            click(activity, R.id.iv_balance_check);
            click(activity, R.id.btn_pay);
            assertNotNull(awaitStarted(activity, WXPayEntryActivity.class));
            assertEquals(balance, sent.get("PayUserMoney"));
            assertEquals(10.0, Double.parseDouble(sent.get("PayMoney")), 0.001);
            JSONObject order = order("1", orderid);
            // Status 5 means the order is not yet paid, while the spent balance is already
            // recorded on it.
            assertEquals(5, order.getInt("status"));
            assertEquals(balance, order.getString("user_money"));
        } finally {
            // cancelling refunds the balance spent, which the other tests of user 1 pay with
            api("wash/changeWashState", "uid", "1", "order_id", String.valueOf(booked.getJSONObject("data").getInt("id")),
                    "status", "4", "type", "wash");
        }
    }

    @Test
    public void theRestLeftToWeChatIsTheExactDifferenceAndTheBalanceIsReadAgain() throws Exception {
        String[] washer = newWasher();
        // The washer's whole balance is this 0.30 commission, so the split involves cents.
        washOrder("1", "1", 9, washer[1]);   // the washer's commission: 0.30
        signIn(washer[0], api("user/getUserInfo", "user_id", washer[0]).getJSONObject("data").getString("tel"), "123456");
        String orderid = api("wash/appointmentCarWash", "userId", washer[0], "items", "1", "price", "19.90").getString("orderid");
        OrderPayActivity activity = payScreen(orderid, "19.90");
        click(activity, R.id.iv_balance_check);
        click(activity, R.id.btn_pay);
        assertNotNull(awaitStarted(activity, WXPayEntryActivity.class));
        assertEquals("0.30", sent.get("PayUserMoney"));
        // 19.90 minus 0.30 leaves 19.60, sent as an exact two-decimal string rather than a
        // floating-point result such as 19.599999.
        assertEquals("19.60", sent.get("PayMoney"));
        TextView balance = activity.findViewById(R.id.tv_balance_money);
        // After spending, the screen reads the balance again and shows 0.00.
        assertTrue(await(() -> "余额支付（0.00)".equals(balance.getText().toString())));
    }

    @Test
    public void weChatPayWithoutWeChatLeavesTheOrderUnpaid() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        signIn(userId, tel, "secret1");
        String orderid = api("wash/appointmentCarWash", "userId", userId, "items", "2", "price", "50.0").getString("orderid");
        OrderPayActivity activity = payScreen(orderid, "50.0");
        // WeChat is the preset way; the prepay data may still be on its way, so tap until the pay screen opens
        Intent[] started = new Intent[1];
        assertTrue(await(() -> {
            click(activity, R.id.btn_pay);
            return (started[0] = started(activity, WXPayEntryActivity.class)) != null;
        }));
        Intent pay = started[0];
        // The expected prepay id is wx followed by the order id.
        assertEquals("wx" + orderid, pay.getStringExtra("prepayId"));
        WXPayEntryActivity weChat = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        assertTrue(awaitToast("未安装微信，无法支付"));
        assertTrue(weChat.isFinishing());
        // With no WeChat app installed, the pay screen finishes and the order stays at status 5,
        // unpaid.
        assertEquals(5, order(userId, orderid).getInt("status"));
    }
}
