/*
 * Drives the account security screen end to end. A new user signs in, types a second, unused
 * number, requests a code, enters the code the backend sent to that number and binds it. The test
 * then checks that the number was stored in the local user info. It also checks on the server that
 * logging in with the new number and the old password returns the same user id.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Account security binds a new phone with its SMS code. */
public class AccountSecurityActivityTest extends AppTest {

    @Test
    public void bindsANewPhoneWithItsSmsCode() throws Exception {
        String userId = newUser(newPhone(), "secret1");
        signIn(userId, "", "secret1");
        String tel = newPhone();
        AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(tel);
        click(activity, R.id.btn_verify_code);
        // The code is read only after a getCode log entry appears, so the request has been made
        // before sms(tel) asks the backend for it.
        assertTrue(await(() -> !ShadowLog.getLogsForTag("getCode").isEmpty()));
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(sms(tel));
        click(activity, R.id.btn_bind_phone);
        assertTrue(toastText(), await(activity::isFinishing));
        assertEquals(tel, SPUtils.getInstance("MHUserInfo").getString("tel"));
        assertEquals(userId, api("user/getUserLogin", "tel", tel, "password", "secret1").getString("user_id"));
    }
}
