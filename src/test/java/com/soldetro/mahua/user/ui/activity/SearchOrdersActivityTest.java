/*
 * Tests the order search screen. The first test enters through My orders' search button, checks
 * that the "wash" order type is passed, and checks that typing one order number lists that order
 * but not another order of the same user. The second opens the screen directly with a search text
 * matching seven orders. It uses the AppTest paging helpers to page past a failed page, then
 * checks that paging starts over after the search text changes and after an order is cancelled.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Search My orders by order number. */
public class SearchOrdersActivityTest extends AppTest {

    @Test
    public void findsTheOrderWithTheTypedNumber() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "123456");
        signIn(userId, tel, "123456");
        // Both orders belong to the same user, so only the number typed into the search can tell
        // them apart.
        String other = washOrder(userId, "30", 5, null).getString("orderid");
        String wanted = washOrder(userId, "50", 5, null).getString("orderid");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        click(orders, R.id.tv_search);
        Intent intent = started(orders, SearchOrdersActivity.class);
        assertEquals("wash", intent.getStringExtra("order_type"));
        SearchOrdersActivity activity = Robolectric.buildActivity(SearchOrdersActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText(wanted);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(await(() -> row(list, "订单号：" + wanted) != null));
        // This is checked only after the wanted row has appeared, so the list has loaded when the
        // other order is found to be absent.
        assertNull(row(list, "订单号：" + other));
    }

    @Test
    public void pagesOnPastAFailedPageOfResults() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "123456");
        signIn(userId, tel, "123456");
        String[] rows = new String[7];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = "订单号：" + washOrder(userId, "30", 5, null).getString("orderid");
        }
        SearchOrdersActivity activity = Robolectric.buildActivity(SearchOrdersActivity.class,
                new Intent().putExtra("order_type", "wash")).setup().get();
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("20");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The second page is requested with limit=6, so seven matching orders cannot all fit on
        // the first page.
        pageThroughFailures(list, "page=2&limit=6", rows[6], rows[0]);
        // Changing the text to "2" starts a new search. The helper checks that the list reloads
        // and that rows[0] is reached again by paging.
        pagesAgainAfter(() -> search.setText("2"), list, rows[0]);
        // a cancelled order reloads the first page, and paging goes on from there
        pagesAgainAfter(() -> click(row(list, rows[6]).findViewById(R.id.tv_cancel_order)), list, rows[0]);
    }
}
