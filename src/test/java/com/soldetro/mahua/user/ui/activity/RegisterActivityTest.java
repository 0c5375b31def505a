/*
 * Registers a new phone number through RegisterActivity. It requests an SMS code, waits for a log
 * entry under the "getCode" tag, fills in the code that sms(tel) returns, and sets a password.
 * Once the screen finishes, it checks that the password logs in through the API.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Register with an SMS code, then log in. */
public class RegisterActivityTest extends AppTest {

    @Test
    public void registersWithTheSmsCodeAndTheAccountLogsIn() throws Exception {
        String tel = newPhone();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(tel);
        click(activity, R.id.btn_verify_code);
        // The code is only read once the getCode entry has been logged, so the code request has
        // been made first.
        assertTrue(await(() -> !ShadowLog.getLogsForTag("getCode").isEmpty()));
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(sms(tel));
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret1");
        click(activity, R.id.btn_register);
        assertTrue(toastText(), await(activity::isFinishing));
        assertEquals(1, api("user/getUserLogin", "tel", tel, "password", "secret1").getInt("code"));
    }
}
