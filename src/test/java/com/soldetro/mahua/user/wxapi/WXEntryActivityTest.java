/*
 * Taps the WeChat button on LoginActivity with the agreement already accepted. It then builds
 * WXEntryActivity from the very intent that tap started, and checks that it shows the
 * not-installed toast and finishes.
 */
package com.soldetro.mahua.user.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.SPUtils;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** WeChat login on a device without WeChat. */
public class WXEntryActivityTest extends AppTest {

    @Test
    public void weChatLoginWithoutWeChatTellsTheUserAndCloses() {
        // Stored before LoginActivity is built, so the screen finds the terms accepted when
        // iv_wechat is tapped.
        SPUtils.getInstance("MHUserInfo").put("is_agreed", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_wechat);
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
        assertEquals("您还未安装微信客户端", toastText());
        assertTrue(wx.isFinishing());
    }
}
