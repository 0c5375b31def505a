/*
 * Drives the diamond card list for a user who holds two cards. It waits until both rows have
 * loaded and taps the claim button on the second row. It then reads the cards back from the
 * backend to check that only that card was marked as claimed.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The user's diamond cards (DiamondCardActivity hosting DiamondCardFragment) and claiming a card's coupons. */
public class DiamondCardActivityTest extends AppTest {

    @Test
    public void claimsTheCardOfTheRowWhoseButtonWasTapped() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        String first = addCard(userId);
        String second = addCard(userId);
        signIn(userId, tel, "secret1");
        DiamondCardActivity activity = Robolectric.buildActivity(DiamondCardActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Both cards load asynchronously, and the list must show exactly two rows before any row
        // is touched.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("钻石洗车卡", ((TextView) row(list, 1).findViewById(R.id.tv_dia_name)).getText().toString());
        // Claiming row 1, the second card, must set whether to 1 on the second card only while the
        // first stays 0. This catches a button bound to the wrong row.
        click(row(list, 1).findViewById(R.id.tv_get_coupon));
        assertTrue(awaitToast("领取成功"));
        JSONArray cards = api("user/memberCard", "userId", userId, "page", "1", "limit", "10").getJSONArray("diamondsList");
        assertEquals(first, cards.getJSONObject(0).getString("id"));
        assertEquals(0, cards.getJSONObject(0).getInt("whether"));
        assertEquals(second, cards.getJSONObject(1).getString("id"));
        assertEquals(1, cards.getJSONObject(1).getInt("whether"));
    }
}
