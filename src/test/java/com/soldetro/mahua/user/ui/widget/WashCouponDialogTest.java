/*
 * Seeds an agent coupon campaign at the backend, signs a fresh user in and opens MainActivity. The
 * test then waits for WashCouponDialog and checks that it shows the campaign's name and amount.
 * Tapping save must claim the coupon, close the dialog, and leave the coupon in the user's backend
 * list and in Constants.
 */
package com.soldetro.mahua.user.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The home tab offers the agent's wash coupon campaign (WashCouponDialog) and the user claims it. */
public class WashCouponDialogTest extends AppTest {

    /**
     * Scans every dialog Robolectric has shown and returns the first WashCouponDialog, or null
     * while none has appeared, which is what the await below polls for.
     */
    private static Dialog couponDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof WashCouponDialog) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void claimsTheAgentsCouponFromTheHomeTab() throws Exception {
        // The campaign ends one day (86400 seconds) from now, as a Unix time in seconds, so it is
        // still running while the test claims it.
        String endTime = String.valueOf(System.currentTimeMillis() / 1000 + 86400);
        api("agent_activity/SetActivity", "agid", "1", "name", "开业洗车券", "amount", "12", "end_time", endTime);
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        signIn(userId, tel, "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(await(() -> couponDialog() != null));
        Dialog dialog = couponDialog();
        assertEquals("活动名称：开业洗车券", ((TextView) dialog.findViewById(R.id.tv_activity_name)).getText().toString());
        // The amount sent as 12 comes back with two decimals and the yuan unit: 12.00元.
        assertEquals("12.00元", ((TextView) dialog.findViewById(R.id.iv_alert_ad_content)).getText().toString());
        click(dialog.findViewById(R.id.tv_save));
        assertTrue(awaitToast("领取成功"));
        assertFalse(dialog.isShowing());
        // The user was made just above, so the first coupon listed is the one just claimed.
        JSONObject coupon = api("agent_activity/SeeYourse", "uid", userId).getJSONArray("data").getJSONObject(0);
        assertEquals("未使用", coupon.getString("is_use"));
        // The claim also stores the coupon's id and its amount as text in Constants, and both must
        // match the backend's row.
        assertEquals(coupon.getString("id"), Constants.COUPON_ID);
        assertEquals("12.00", Constants.COUPON_AMOUNT);
    }
}
