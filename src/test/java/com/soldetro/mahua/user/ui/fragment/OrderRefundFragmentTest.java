/*
 * Checks the refund tab of MyOrderActivity (page 3) against orders in other states. Unpaid and
 * directly cancelled orders leave only the "暂无数据" row, while a paid order cancelled from the
 * ongoing tab appears here labelled 已退款. The second and third tests sign in the seeded user "1"
 * instead of a new one, and the third moves each order with wash/changeWashState before paging the
 * list. shown folds the cancel button's visibility and the main label into one string.
 */
package com.soldetro.mahua.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.ui.activity.MyOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The refund tab of My orders (status 3) lists refunded orders only: paid orders the customer cancelled. */
public class OrderRefundFragmentTest extends AppTest {

    @Test
    public void listsNoOrderThatIsNotARefund() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "123456");
        signIn(userId, tel, "123456");
        // One order in status 5 and one in status 4, both priced 30, and neither cancelled by the
        // customer after payment; the tab must show only its empty row.
        washOrder(userId, "30", 5, null);
        washOrder(userId, "30", 4, null);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = page(activity, 3, OrderRefundFragment.class).getView().findViewById(R.id.recyclerView);
        assertTrue(await(() -> row(list, "暂无数据") != null));
    }

    @Test
    public void listsAPaidOrderTheCustomerCancelledWithTheMoneyBackInTheBalance() throws Exception {
        signIn("1", "13800138000", "123456");
        // The balance is read before the paid order exists, and after the cancel it must be the
        // same string again.
        String balance = api("user/balance", "uid", "1").getJSONObject("data").getString("money");
        // Status 6 at price 30 is a paid order that the ongoing tab still offers to cancel.
        String orderid = washOrder("1", "30", 6, null).getString("orderid");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView ongoing = page(activity, 0, OrderOngoingFragment.class).getView().findViewById(R.id.recyclerView);
        assertTrue(await(() -> row(ongoing, "订单号：" + orderid) != null));
        click(row(ongoing, "订单号：" + orderid).findViewById(R.id.tv_cancel_order));
        assertTrue(awaitToast("订单已取消"));
        assertEquals(balance, api("user/balance", "uid", "1").getJSONObject("data").getString("money"));
        assertTrue(await(() -> "已撤销".equals(shown(row(ongoing, "订单号：" + orderid)))));
        // The refund tab is opened on the same activity, after the cancel has shown in the ongoing
        // tab.
        RecyclerView refunds = page(activity, 3, OrderRefundFragment.class).getView().findViewById(R.id.recyclerView);
        assertTrue(await(() -> row(refunds, "订单号：" + orderid) != null));
        assertEquals("已退款", shown(row(refunds, "订单号：" + orderid)));
    }

    @Test
    public void pagesOnPastAFailedPage() throws Exception {
        signIn("1", "13800138000", "123456");
        String[] rows = new String[11];
        for (int i = 0; i < rows.length; i++) {
            JSONObject order = washOrder("1", "30", 6, null);
            // Each paid order is set to status 4 through this call with type wash, so the refund
            // tab's status=3 list, which the paging helper reads, holds all eleven.
            api("wash/changeWashState", "order_id", order.getString("id"), "uid", "1", "status", "4", "type", "wash");
            rows[i] = "订单号：" + order.getString("orderid");
        }
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = page(activity, 3, OrderRefundFragment.class).getView().findViewById(R.id.recyclerView);
        pageThroughFailures(list, "status=3&page=2&", rows[10], rows[0]);
    }

    /** The label of a row's button, with no cancel button beside it. */
    private static String shown(View row) {
        // Returns "cancel" whenever the cancel button shows, otherwise the main button's text, so
        // asserting a label also asserts that no cancel button is visible.
        return row.findViewById(R.id.tv_cancel_order).getVisibility() == View.VISIBLE ? "cancel"
                : ((TextView) row.findViewById(R.id.tv_complete_order)).getText().toString();
    }
}
