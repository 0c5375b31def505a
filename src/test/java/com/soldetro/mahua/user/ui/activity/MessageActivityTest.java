/*
 * Checks the message list of MessageActivity under Robolectric against the server's
 * user/getNewsNotice data. The messages come from washes booked through wash/appointmentCarWash.
 * Each test creates a fresh user and signs in before building the screen, so the list holds only
 * that user's messages, and then waits for rows carrying a given text. Paging is checked with ten
 * and eleven orders, one page holding ten.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** My messages, from an order the user placed. */
public class MessageActivityTest extends AppTest {

    @Test
    public void rowsShowEachMessagesTitleContentAndTime() throws Exception {
        String userId = newUser(newPhone(), "secret1");
        signIn(userId, "", "secret1");
        // Booking a wash is what makes the server write a message for this user, so the list has
        // something to show.
        api("wash/appointmentCarWash", "userId", userId, "items", "1");
        // Title, content and time are read from the server rather than written into the test, so
        // the row is compared with exactly what the screen received.
        JSONObject message = api("user/getNewsNotice", "userId", userId).getJSONArray("data").getJSONObject(0);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        String content = message.getString("content");
        assertTrue(await(() -> row(list, content) != null));
        View row = row(list, content);
        assertEquals(message.getString("title"), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(message.getString("ctime"), ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void aRefreshAfterTheLastPageLoadsTheNextPageAgain() throws Exception {
        String userId = newUser(newPhone(), "secret1");
        signIn(userId, "", "secret1");
        // Ten bookings fill exactly one page; the first booking's message is the oldest entry,
        // found by its order id in the row text.
        String first = api("wash/appointmentCarWash", "userId", userId, "items", "1").getString("orderid");
        for (int i = 1; i < 10; i++) {
            api("wash/appointmentCarWash", "userId", userId, "items", "1");
        }
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(await(() -> row(list, first) != null));
        // reaching the end asked for page 2, which is empty: the list has ended
        assertTrue(settle());
        // An eleventh booking pushes the first message onto page 2; the refresh has to clear the
        // ended state, or page 2 would never be asked for again.
        api("wash/appointmentCarWash", "userId", userId, "items", "1");
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        // page 1 now holds the ten newest; the first message comes back on page 2
        assertTrue(await(() -> row(list, first) != null));
    }

    @Test
    public void pagesOnPastAFailedPage() throws Exception {
        String userId = newUser(newPhone(), "secret1");
        signIn(userId, "", "secret1");
        // Eleven orders leave exactly one message, the oldest, for page 2.
        String[] orders = new String[11];
        for (int i = 0; i < orders.length; i++) {
            orders[i] = api("wash/appointmentCarWash", "userId", userId, "items", "1").getString("orderid");
        }
        RecyclerView list = Robolectric.buildActivity(MessageActivity.class).setup().get().findViewById(R.id.recyclerView);
        // The query names the page-2 request, with type[0]=1 percent-encoded as it is sent;
        // orders[10] is the newest, on page 1, and orders[0] the oldest, on page 2.
        pageThroughFailures(list, "userId=" + userId + "&type%5B0%5D=1&page=2&", orders[10], orders[0]);
    }
}
