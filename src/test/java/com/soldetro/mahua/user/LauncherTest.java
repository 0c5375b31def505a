/*
 * Starts the app the way its launcher would: the package's launch intent opens LoginActivity, the
 * user accepts the terms dialog and logs in with a freshly registered account, and MainActivity is
 * then built from the intent the login started. A recording interceptor is put on the app's OkHttp
 * client before any screen exists, so every request of the run passes through it, and the test
 * ends by requiring that none of them left over plain HTTP.
 */
package com.soldetro.mahua.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.soldetro.mahua.user.ui.activity.LoginActivity;
import com.soldetro.mahua.user.ui.fragment.HomeFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The app from its launcher: agree to the terms, log in, and MainActivity opens on its home tab, every request over HTTPS. */
public class LauncherTest extends AppTest {

    @Test
    public void logsInFromTheLauncherAndOpensTheHomeTab() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        List<String> plain = new ArrayList<>();
        // Must come before the activity is built so the first requests are caught; requests pass
        // on unchanged, and only the URLs of non-HTTPS ones are recorded.
        OkHttpUtils.initClient(OkHttpUtils.getClient().newBuilder().addInterceptor(chain -> {
            if (!chain.request().isHttps()) {
                plain.add(chain.request().url().toString());
            }
            return chain.proceed(chain.request());
        }).build());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // The terms dialog is already showing after setup, and it must be accepted before the
        // login button is used.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        ((EditText) login.findViewById(R.id.et_phone)).setText(tel);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        click(login, R.id.btn_login);
        // A failed login leaves the activity open, and the latest toast, usually the server's
        // message, becomes the assertion's message.
        assertTrue(toastText(), await(login::isFinishing));
        assertEquals(userId, SPUtils.getInstance("MHUserInfo").getString(Constants.USERID));
        Intent next = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("homeFragment") instanceof HomeFragment);
        // Waiting for quiet first means the requests MainActivity fires on start are counted
        // before the list is checked.
        assertTrue(settle());
        assertEquals("requests in clear text", new ArrayList<String>(), plain);
    }
}
