/*
 * Checks SettingsActivity's menu and logout. open taps an entry and asserts which class the next
 * started intent targets; the commission screen must also receive item "3". Logout is confirmed in
 * its dialog. It must then clear the stored user id and password in the "MHUserInfo" preferences,
 * finish the screen and start LoginActivity.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.soldetro.mahua.agent.ui.activity.CommissionActivity;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings' entries and logout. */
public class SettingsActivityTest extends AppTest {

    /**
     * Takes the next started intent off the queue, so each call must directly follow its own tap.
     * The intent is returned so callers can check its extras.
     */
    private static Intent open(SettingsActivity settings, int entry, Class<?> screen) {
        click(settings, entry);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void entriesOpenWalletCommissionAndAccountSecurity() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        open(settings, R.id.tv_my_wallet, WalletActivity.class);
        assertEquals("3", open(settings, R.id.tv_my_commission, CommissionActivity.class).getStringExtra("item"));
        open(settings, R.id.tv_account, AccountSecurityActivity.class);
    }

    @Test
    public void logoutForgetsTheUserAndReopensTheLogin() throws Exception {
        String tel = newPhone();
        signIn(newUser(tel, "secret1"), tel, "secret1");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.tv_login_out);
        // The logout tap only shows a confirmation dialog. The stored values change after its
        // positive button is clicked.
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("", SPUtils.getInstance("MHUserInfo").getString(Constants.USERID));
        assertEquals("", SPUtils.getInstance("MHUserInfo").getString("userpwd"));
        assertTrue(settings.isFinishing());
        // By now the started-intent queue holds only the login screen, since nothing earlier in
        // this test was started.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
