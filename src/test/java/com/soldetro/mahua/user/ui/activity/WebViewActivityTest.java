/*
 * Taps the agreement links on the login screen and on the settings screen. WebViewActivity is
 * built from each started intent, and the test checks its title text and the URL its WebView last
 * loaded.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The agreement pages from the login screen and from the settings. */
public class WebViewActivityTest extends AppTest {

    private static void assertOpensPage(Activity from, int link, String title, String url) {
        click(from, link);
        // The page is built from the intent the tap started, so the title and URL checked are the
        // ones the link passed.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void loginAndSettingsOpenTheAgreementPages() {
        // Set before LoginActivity is built, so the login screen starts as it does for a user who
        // has agreed.
        SPUtils.getInstance("MHUserInfo").put("is_agreed", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertOpensPage(login, R.id.tv_user_protocol, "用户隐私政策", Constants.PRIVACY_AGREEMENT);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertOpensPage(settings, R.id.tv_fwxy, "服务协议", Constants.USER_AGREEMENT);
    }
}
