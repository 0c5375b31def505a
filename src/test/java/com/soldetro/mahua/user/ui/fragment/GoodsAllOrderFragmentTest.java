/*
 * Works on MyOrderActivity's goods tab (page 4) for user 1. open signs in, builds the activity and
 * stores it and the tab's list in fields, then waits for the order's row. rowOf finds a row in
 * that stored list by the number prefix plus the order number, and status asks the server for the
 * order's current status. So open, or a direct assignment, must come before rowOf or started in
 * each test. A test that moves to another tab must point list at it. The third test pages the
 * all-orders and received tabs past failed pages with AppTest helpers.
 */
package com.soldetro.mahua.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.ui.activity.GoodsOrderDetailsActivity;
import com.soldetro.mahua.user.ui.activity.MyOrderActivity;
import com.soldetro.mahua.user.ui.activity.OrderPayGoodsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The goods orders tab of My orders: pay an unpaid order, ask a refund of a paid one, confirm receipt in its details,
 * after which the order waits in the "to rate" tab.
 */
public class GoodsAllOrderFragmentTest extends AppTest {
    /**
     * The screen that started() checks for launched activities. It is set by open or by the paging
     * test.
     */
    private MyOrderActivity activity;
    /**
     * The list that rowOf searches. It is reassigned when a test moves to the received tab.
     */
    private RecyclerView list;

    @Test
    public void paysAnUnpaidOrderAndAsksTheRefundOfAPaidOne() throws Exception {
        JSONObject unpaid = goodsOrder("1", "102", false);
        JSONObject paid = goodsOrder("1", "103", true);
        View payRow = open(unpaid);
        assertEquals("立即支付", text(payRow, R.id.tv_pay));
        click(payRow.findViewById(R.id.tv_pay));
        Intent pay = started(activity, OrderPayGoodsActivity.class);
        assertEquals(unpaid.getString("orderid"), pay.getStringExtra("orderid"));
        // The pay screen gets the order number and the order's price formatted with two decimals.
        assertEquals("39.00", pay.getStringExtra("price"));
        View refundRow = rowOf(paid);
        assertEquals("申请退款", text(refundRow, R.id.tv_pay));
        click(refundRow.findViewById(R.id.tv_pay));
        // The refund button only opens an AlertDialog. The request is sent from its positive
        // button.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // rowOf runs inside the wait, so the row is looked up again after the list rebinds.
        assertTrue(await(() -> "申请退款中".equals(text(rowOf(paid), R.id.tv_pay))));
        assertEquals("已支付退款", text(rowOf(paid), R.id.tv_order_status));
        // The refund must also be recorded on the server, not only shown in the row's text.
        assertEquals(8, status(paid));
    }

    @Test
    public void confirmsReceiptInThePaidOrdersDetails() throws Exception {
        JSONObject paid = goodsOrder("1", "101", true);
        click(open(paid).findViewById(R.id.tv_look_details));
        Intent intent = started(activity, GoodsOrderDetailsActivity.class);
        GoodsOrderDetailsActivity details = Robolectric.buildActivity(GoodsOrderDetailsActivity.class, intent).setup().get();
        assertEquals("订单号：" + paid.getString("orderid"), text(details.getWindow().getDecorView(), R.id.tv_order_number));
        click(details, R.id.tv_receipt);
        // The screen reports the receipt in a toast and then finishes. The server status is
        // checked after that.
        assertTrue(awaitToast("已确认收货"));
        assertTrue(details.isFinishing());
        assertEquals(13, status(paid));
        MyOrderActivity again = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // After receipt, the order must be listed in the tab at page 5. list is pointed at that
        // tab so rowOf searches it there.
        list = page(again, 5, GoodsOrderEvaFragment.class).getView().findViewById(R.id.recyclerView);
        assertTrue(await(() -> rowOf(paid) != null));
    }

    @Test
    public void pagesOnPastAFailedPageOfAllOrdersAndOfReceivedOnes() throws Exception {
        signIn("1", "13800138000", "123456");
        // Twelve paid orders are created and the first eleven are confirmed as received. The
        // received tab lists eleven and the all-orders tab lists twelve, and the paging checks
        // below request page 2 of each.
        String[] rows = new String[12];
        for (int i = 0; i < rows.length; i++) {
            JSONObject order = goodsOrder("1", "101", true);
            if (i < 11) {
                // Orders 0 to 10 are received. rows[11] stays paid only, so its row still offers
                // the refund button used below.
                api("order/Receipt", "order_id", order.getString("id"), "uid", "1");
            }
            rows[i] = "订单号：" + order.getString("orderid");
        }
        activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView all = page(activity, 4, GoodsAllOrderFragment.class).getView().findViewById(R.id.recyclerView);
        pageThroughFailures(all, "type=goods&page=2&", rows[11], rows[0]);
        // a refund reloads the first page, and paging goes on from there
        pagesAgainAfter(() -> {
            // The row is found again by number, because paging has rebound the list since it was
            // first shown.
            click(row(all, rows[11]).findViewById(R.id.tv_pay));
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        }, all, rows[0]);
        RecyclerView received = page(activity, 5, GoodsOrderEvaFragment.class).getView().findViewById(R.id.recyclerView);
        // In the received tab the last order is rows[10], since rows[11] was never confirmed.
        pageThroughFailures(received, "status=13&page=2&", rows[10], rows[0]);
    }

    /** User 1 (who has a balance) opens the goods orders tab and finds the order's row. */
    private View open(JSONObject order) {
        signIn("1", "13800138000", "123456");
        activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        list = page(activity, 4, GoodsAllOrderFragment.class).getView().findViewById(R.id.recyclerView);
        assertTrue(await(() -> rowOf(order) != null));
        return rowOf(order);
    }

    private View rowOf(JSONObject order) {
        // optString gives an empty number when the order has no "orderid", and then only the bare
        // prefix is searched.
        return row(list, "订单号：" + order.optString("orderid"));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int status(JSONObject order) throws Exception {
        // The server list is filtered by order number, and the first entry's status is read.
        return api("order/orderList", "uid", "1", "type", "goods", "orderid", order.getString("orderid"))
                .getJSONArray("data").getJSONObject(0).getInt("status");
    }
}
