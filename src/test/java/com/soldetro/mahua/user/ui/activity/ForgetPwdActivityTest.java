/*
 * Drives the forgotten-password screen. It checks that a malformed number is refused. It then
 * resets a new user's password with the code the backend sent and confirms that the new password
 * logs in.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password with an SMS code. */
public class ForgetPwdActivityTest extends AppTest {

    @Test
    public void refusesANumberThatIsNotAMobileNumber() {
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("12345");
        // 12345 fails the mobile-number check, so the screen refuses with a toast.
        click(activity, R.id.btn_verify_code);
        assertTrue(awaitToast("请输入正确的手机号"));
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() throws Exception {
        String tel = newPhone();
        newUser(tel, "old-pass");
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(tel);
        click(activity, R.id.btn_verify_code);
        // The verify button stops being clickable once the code request has gone out. The test
        // waits for that before reading the code.
        assertTrue(await(() -> !activity.btnVerifyCode.isClickable()));
        String code = sms(tel);
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_password)).setText("new-pass");
        click(activity, R.id.btn_reset_pwd);
        assertTrue(await(activity::isFinishing));
        // A login code of 1 shows that the backend accepts the new password.
        assertEquals(1, api("user/getUserLogin", "tel", tel, "password", "new-pass").getInt("code"));
    }
}
