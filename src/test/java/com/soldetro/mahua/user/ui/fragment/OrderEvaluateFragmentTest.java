/*
 * Drives the "to rate" tab of MyOrderActivity (page 2, an OrderEvaluateFragment) through AppTest's
 * helpers. Each test signs in a fresh user, creates a washer, and creates wash orders in status 9
 * through washOrder. It then builds the activity and finds rows in the tab's RecyclerView by their
 * "订单号：" text. One test follows a row's button into AddCommentActivity and checks the order's
 * stored status afterwards; the other pages the list past a failed request.
 */
package com.soldetro.mahua.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.ui.activity.AddCommentActivity;
import com.soldetro.mahua.user.ui.activity.MyOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Rate a finished wash order from the "to rate" tab of My orders. */
public class OrderEvaluateFragmentTest extends AppTest {

    @Test
    public void ratesAFinishedOrder() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "123456");
        signIn(userId, tel, "123456");
        String[] washer = newWasher();
        // Status 9 with the washer's second field is the order this tab is expected to list; that
        // same field is later matched against the comment screen's "ladid" extra.
        String orderid = washOrder(userId, "0", 9, washer[1]).getString("orderid");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = page(activity, 2, OrderEvaluateFragment.class).getView().findViewById(R.id.recyclerView);
        assertTrue(await(() -> row(list, "订单号：" + orderid) != null));
        View rate = row(list, "订单号：" + orderid).findViewById(R.id.tv_complete_order);
        click(rate);
        Intent intent = started(activity, AddCommentActivity.class);
        assertEquals(washer[1], intent.getStringExtra("ladid"));
        // AddCommentActivity is built from the very intent the tap started, so it receives the
        // extras the app put in it.
        AddCommentActivity comment = Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
        ((RatingBar) comment.findViewById(R.id.rb_score)).setRating(4);
        ((EditText) comment.findViewById(R.id.et_content)).setText("洗得很干净");
        click(comment, R.id.tv_submit);
        assertTrue(awaitToast("评价成功"));
        assertTrue(comment.isFinishing());
        // After a successful rating the server reports status 11 for the order, no longer the 9 it
        // was created with.
        assertEquals(11, api("order/orderList", "uid", userId, "type", "wash", "orderid", orderid)
                .getJSONArray("data").getJSONObject(0).getInt("status"));
    }

    @Test
    public void pagesOnPastAFailedPage() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "123456");
        signIn(userId, tel, "123456");
        String[] washer = newWasher();
        // Eleven status-9 orders are made, and the helper is given the page-2 query of this tab's
        // status=9 list along with the rows of the last and the first order created.
        String[] rows = new String[11];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = "订单号：" + washOrder(userId, "0", 9, washer[1]).getString("orderid");
        }
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = page(activity, 2, OrderEvaluateFragment.class).getView().findViewById(R.id.recyclerView);
        pageThroughFailures(list, "status=9&page=2&", rows[10], rows[0]);
        // The pull-to-refresh layout is the list's parent; its autoRefresh is handed over as the
        // action after which paging must reach the first order's row again.
        pagesAgainAfter(((SmartRefreshLayout) list.getParent())::autoRefresh, list, rows[0]);
    }
}
