/*
 * Creates two records on the server before the screen opens: the user claims a card's coupons,
 * then gives one coupon to a second new user. The record list must then show exactly two rows, the
 * gift in row 0 and the claim in row 1, each with its exact text.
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

/** The user's diamond-card coupon records (TransferRecordActivity hosting GetRecordFragment). */
public class TransferRecordActivityTest extends AppTest {

    @Test
    public void listsTheClaimsAndGifts() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        // Claiming the card that addCard creates makes the record checked in row 1.
        api("user/receive", "user_id", userId, "id", addCard(userId));
        String friendTel = newPhone();
        newUser(friendTel, "secret2");
        api("user/give", "user_id", userId, "mobile", friendTel, "num", "1");
        // Signing in comes after the API calls, which take the user id directly. The screen then
        // loads as this user.
        signIn(userId, tel, "secret1");
        TransferRecordActivity activity = Robolectric.buildActivity(TransferRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("转赠给" + friendTel + "-1张", ((TextView) row(list, 0).findViewById(R.id.tv_user_vou)).getText().toString());
        assertEquals("领取钻石洗车卡洗车券4张", ((TextView) row(list, 1).findViewById(R.id.tv_user_vou)).getText().toString());
    }
}
