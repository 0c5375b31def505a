/*
 * Has a fresh user claim a campaign coupon on the server, then checks that MyVipActivity lists it
 * as unused.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My membership lists the wash coupons the user claimed. */
public class MyVipActivityTest extends AppTest {

    @Test
    public void listsTheClaimedCouponAsUnused() throws Exception {
        String userId = newUser(newPhone(), "secret1");
        signIn(userId, "", "secret1");
        // a short campaign: while it runs, the home tab offers it to every user
        String end = String.valueOf(System.currentTimeMillis() / 1000 + 30);
        String campaign = String.valueOf(api("agent_activity/SetActivity", "agid", "1", "name", "会员洗车券", "amount", "12",
                "end_time", end).getJSONObject("data").getInt("id"));
        api("agent_activity/ReceiveActivity", "uid", userId, "activity_id", campaign);
        MyVipActivity activity = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // An amount of 12 appears with two decimals in the row's text.
        assertTrue(await(() -> row(list, "12.00元洗车券") != null));
        assertEquals("未使用", ((TextView) row(list, "12.00元洗车券").findViewById(R.id.tv_is_use)).getText().toString());
    }
}
