/*
 * User 1 books a wash and pays 30 from the balance through the API. The wallet is opened with a
 * "0.00" extra and must list that payment as "-30.00" in the row with the order number. It must
 * also show the balance the server reports.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The wallet shows the balance and a balance payment. */
public class WalletActivityTest extends AppTest {

    @Test
    public void showsTheBalanceAndTheBalancePayment() throws Exception {
        signIn("1", "13800138000", "123456");
        String orderid = api("wash/appointmentCarWash", "userId", "1", "items", "1").getString("orderid");
        api("Wechat/SetYueXicheMoney", "orderid", orderid, "PayUserMoney", "30", "PayMoney", "0");
        // The balance is read after the payment, so it is the figure the screen is expected to
        // show.
        String money = api("user/balance", "uid", "1").getJSONObject("data").getString("money");
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class,
                new Intent().putExtra("walletMoney", "0.00")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The row is found by its order number, and only once it has loaded is the amount read.
        assertTrue(await(() -> row(list, orderid) != null));
        View row = row(list, orderid);
        assertEquals("-30.00", ((TextView) row.findViewById(R.id.tv_val)).getText().toString());
        assertEquals(money, ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
    }
}
