/*
 * Drives the gift screen. A user with a claimed card gives coupons to a second user by phone
 * number. The coupon counts of both users are then read back from the backend.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Give diamond-card coupons to a friend by the friend's phone number. */
public class GiveToFriendsActivityTest extends AppTest {

    /**
     * Reads the user's remaining coupon count from the backend profile.
     */
    private static int coupons(String userId) throws Exception {
        return api("user/getUserInfo", "user_id", userId).getJSONObject("data").getInt("surplus_num");
    }

    @Test
    public void movesTheCouponsToTheFriend() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        api("user/receive", "user_id", userId, "id", addCard(userId));
        String friendTel = newPhone();
        String friendId = newUser(friendTel, "secret2");
        signIn(userId, tel, "secret1");
        GiveToFriendsActivity activity = Robolectric.buildActivity(GiveToFriendsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.tv_recipient_mobile)).setText(friendTel);
        ((EditText) activity.findViewById(R.id.tv_amount)).setText("3");
        click(activity, R.id.tv_submit);
        assertTrue(awaitToast("赠送成功"));
        assertTrue(activity.isFinishing());
        // The card gives 4 coupons and 3 are given away, so the friend has 3 and the giver has 4 -
        // 3 = 1.
        assertEquals(3, coupons(friendId));
        assertEquals(1, coupons(userId));
    }
}
