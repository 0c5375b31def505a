/*
 * Tests the first tabs of MyOrderActivity, where a customer's wash orders appear. Orders are
 * created in a chosen status and price through washOrder, and each row's label and buttons are
 * read. State is kept in fields: newCustomer sets userId, and openRow builds the activity and sets
 * list; rowOf and status read those fields, so each test calls newCustomer and openRow first.
 * Every tap is checked on screen and, through status, against the order/orderList API.
 */
package com.soldetro.mahua.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.ui.activity.LadMapActivity;
import com.soldetro.mahua.user.ui.activity.MyOrderActivity;
import com.soldetro.mahua.user.ui.activity.OrderPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The user's wash orders in MyOrderActivity's first tab: pay, cancel, confirm, track; each status's label and buttons. */
public class OrderOngoingFragmentTest extends AppTest {
    /**
     * Set by newCustomer; every washOrder, api and status call in a test uses it.
     */
    private String userId;
    private MyOrderActivity activity;
    /**
     * The first tab's list, set by openRow; the paging test keeps its own list references instead.
     */
    private RecyclerView list;

    @Test
    public void paysOrCancelsAnUnpaidOrder() throws Exception {
        newCustomer();
        // Price "30", status 5 and no washer give an unpaid order whose main button opens payment.
        String orderid = washOrder(userId, "30", 5, null).getString("orderid");
        View row = openRow(orderid);
        click(row.findViewById(R.id.tv_complete_order));
        Intent pay = started(activity, OrderPayActivity.class);
        assertEquals(orderid, pay.getStringExtra("orderid"));
        // The price extra carries two decimals, "30.00" for the "30" the order was created with.
        assertEquals("30.00", pay.getStringExtra("price"));
        // The cancel is checked three ways: the toast, status 4 on the server, and the relabelled
        // button, which rowOf looks up afresh on each poll instead of reusing row.
        click(row.findViewById(R.id.tv_cancel_order));
        assertTrue(awaitToast("订单已取消"));
        assertEquals(4, status(orderid));
        assertTrue(await(() -> "已撤销".equals(label(rowOf(orderid)))));
    }

    @Test
    public void confirmsAnOrderTheWasherFinishedAndTracksTheWasher() throws Exception {
        newCustomer();
        String[] washer = newWasher();
        // Status 10 with a washer shows "完成订单" with tracking, as the status table test expects, so
        // the navigation icon can open the washer map.
        String orderid = washOrder(userId, "0", 10, washer[1]).getString("orderid");
        View row = openRow(orderid);
        click(row.findViewById(R.id.iv_navigation));
        Intent map = started(activity, LadMapActivity.class);
        assertEquals(washer[1], map.getStringExtra("ladid"));
        // The map receives the order's coordinates as strings.
        assertEquals("39.935", map.getStringExtra("latitude"));
        assertEquals("119.6", map.getStringExtra("longitude"));
        click(row.findViewById(R.id.tv_complete_order));
        assertTrue(await(() -> "已完成".equals(label(rowOf(orderid)))));
        // Confirming moves the order from status 10 to 9.
        assertEquals(9, status(orderid));
    }

    @Test
    public void showsEachStatusWithItsLabelAndButtons() throws Exception {
        newCustomer();
        String[] washer = newWasher();
        // the second order is unpaid but costs nothing: what it costs is what was paid, so it counts as accepted
        int[] statuses = {5, 5, 6, 7, 8, 10, 9, 4};
        // Each entry is the main button's label, then " cancel" or " -" for the cancel button,
        // then " track" or " -" for the navigation icon, in the order of statuses; for example,
        // status 7 gives "已分派 - track".
        String[] shown = {"立即支付 cancel -", "已受理 cancel -", "已受理 cancel -", "已分派 - track", "已到位 - track",
                "完成订单 - track", "已完成 - track", "已撤销 - -"};
        String[] orderids = new String[statuses.length];
        for (int i = 0; i < statuses.length; i++) {
            // Only index 0 is priced "30"; the rest cost "0", which is what separates 立即支付 at
            // index 0 from 已受理 at index 1, although both are status 5.
            orderids[i] = washOrder(userId, i == 0 ? "30" : "0", statuses[i], washer[1]).getString("orderid");
        }
        // openRow waits only for the first order's row; the other seven are then looked up in the
        // same list.
        openRow(orderids[0]);
        for (int i = 0; i < statuses.length; i++) {
            View row = rowOf(orderids[i]);
            assertEquals("status " + statuses[i], shown[i], label(row)
                    + (row.findViewById(R.id.tv_cancel_order).getVisibility() == View.VISIBLE ? " cancel" : " -")
                    + (row.findViewById(R.id.iv_navigation).getVisibility() == View.VISIBLE ? " track" : " -"));
        }
    }

    @Test
    public void pagesOnPastAFailedPageOfAllOrdersAndOfUnpaidOnes() throws Exception {
        newCustomer();
        String[] rows = new String[11];
        for (int i = 0; i < rows.length; i++) {
            // Eleven unpaid orders priced 30 with no washer, each expected both in the all-orders
            // tab and in tab 1's status=5 list.
            rows[i] = "订单号：" + washOrder(userId, "30", 5, null).getString("orderid");
        }
        activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Tab 0 is paged with the type=wash query and tab 1 (an OrderCompletedFragment) with
        // status=5, both on the same activity.
        RecyclerView all = page(activity, 0, OrderOngoingFragment.class).getView().findViewById(R.id.recyclerView);
        pageThroughFailures(all, "type=wash&page=2&", rows[10], rows[0]);
        RecyclerView unpaid = page(activity, 1, OrderCompletedFragment.class).getView().findViewById(R.id.recyclerView);
        pageThroughFailures(unpaid, "status=5&page=2&", rows[10], rows[0]);
        // Only the unpaid list is then refreshed, through the pull-to-refresh layout that is its
        // parent.
        pagesAgainAfter(((SmartRefreshLayout) unpaid.getParent())::autoRefresh, unpaid, rows[0]);
    }

    /**
     * Signs in a new user under a fresh phone number and stores its id in userId for the rest of
     * the test.
     */
    private void newCustomer() throws Exception {
        String tel = newPhone();
        userId = newUser(tel, "123456");
        signIn(userId, tel, "123456");
    }

    /** Opens My orders and waits for the order's row in the first tab. */
    private View openRow(String orderid) {
        activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        list = page(activity, 0, OrderOngoingFragment.class).getView().findViewById(R.id.recyclerView);
        // The lambda calls rowOf again on each poll, because the row may appear only after the
        // list's data arrives.
        assertTrue(await(() -> rowOf(orderid) != null));
        return rowOf(orderid);
    }

    private View rowOf(String orderid) {
        return row(list, "订单号：" + orderid);
    }

    /**
     * The main button's text, which carries the status label.
     */
    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.tv_complete_order)).getText().toString();
    }

    /**
     * Asks the server for this one order, filtered by uid, type wash and orderid, and returns the
     * status of the first element of data.
     */
    private int status(String orderid) throws Exception {
        return api("order/orderList", "uid", userId, "type", "wash", "orderid", orderid)
                .getJSONArray("data").getJSONObject(0).getInt("status");
    }
}
