/*
 * Drives LoginActivity under Robolectric through its first-run agreement dialog, its local input
 * checks and its automatic login. Each test stores the agreement flag or a signed-in user before
 * the activity is built, because the screen reads that state during setup. The agreement tests
 * then tap the dialog, while the input tests type into the phone and password fields and tap the
 * login button through the login helper.
 */
package com.soldetro.mahua.user.ui.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** First-run agreement, login rules, auto-login. */
public class LoginActivityTest extends AppTest {

    private static LoginActivity start(boolean agreed) {
        // The flag has to be written before setup, since the screen decides while it is being
        // created whether to show the first-run dialog; false makes that dialog the latest one
        // shown.
        SPUtils.getInstance("MHUserInfo").put("is_agreed", agreed);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields and taps login, so each call overwrites whatever the previous call typed.
     */
    private static void login(LoginActivity login, String tel, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(tel);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.btn_login);
    }

    @Test
    public void agreeingInTheFirstRunDialogLetsTheLoginAskTheServer() throws Exception {
        String tel = newPhone();
        newUser(tel, "secret1");
        LoginActivity login = start(false);
        // Agreeing clears the first-run gate; a wrong password then proves the request reached the
        // server, because only the server can judge the password, and the screen stays open
        // afterwards.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        login(login, tel, "wrong-password");
        assertTrue(toastText(), awaitToast("密码错误"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void exitInTheFirstRunDialogClosesTheLogin() {
        LoginActivity login = start(false);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit));
        assertTrue(login.isFinishing());
        // Exiting must leave the flag false, the state under which the first-run dialog is shown
        // on the next start.
        assertFalse(SPUtils.getInstance("MHUserInfo").getBoolean("is_agreed"));
    }

    @Test
    public void loginRefusesBadInputBeforeAskingTheServer() {
        LoginActivity login = start(true);
        // Each bad input is refused by the screen itself: a five-digit number fails the phone
        // check before the password is looked at.
        login(login, "12345", "secret1");
        assertEquals("请输入正确的手机号", toastText());
        login(login, "13800138000", "");
        assertEquals("请输入密码", toastText());
        // This tv_agree is the screen's own agreement toggle, not the dialog's; start(true) leaves
        // it on, so this tap turns it off and the next one turns it back on.
        click(login, R.id.tv_agree);
        login(login, "13800138000", "123456");
        assertEquals("请勾选用户隐私政策", toastText());
        click(login, R.id.tv_agree);
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the last local check refuses the login, even though phone,
        // password and agreement now pass.
        shadowOf(cm).setActiveNetworkInfo(null);
        login(login, "13800138000", "123456");
        assertEquals("当前无网络连接", toastText());
        assertFalse(login.isFinishing());
    }

    @Test
    public void storedUserWithGrantedPermissionsLogsInByItself() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        // Automatic login needs these permissions before the activity is built; with them and a
        // signed-in user, the screen starts MainActivity and finishes without any typing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION,
                READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        signIn(userId, tel, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(toastText(), await(login::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
