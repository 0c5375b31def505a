/*
 * Exercises the identity switch on MainActivity's Mine tab. mineTab builds the activity and opens
 * the tab. switchTo taps tv_switch, picks an entry in the sheet and settles, and dialogShows looks
 * for text in the latest dialog. The same activity is reused after signIn changes the user, so
 * each switchTo acts for whoever is signed in at that moment. For the agent switch, user 1 reaches
 * AgentMainActivity and a new user is refused. For the washer switch, a new user is sent to apply,
 * a fired washer is refused, and a current washer reaches WashMainActivity with its ids stored.
 */
package com.soldetro.mahua.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.soldetro.mahua.agent.ui.activity.AgentMainActivity;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.ui.activity.ApplyForCarWashActivity;
import com.soldetro.mahua.wash.WashMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Switching from the Mine tab (MineFragment tv_switch) to the agent or the washer part. */
public class MineFragmentSwitchTest extends AppTest {

    /** MainActivity on its Mine tab, for the user now signed in, with the tab's own requests answered. */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_tab_mine);
        // settle() lets the tab's own requests answer, so the switch does not race them.
        settle();
        return main;
    }

    /** Chooses an identity in the tv_switch sheet and waits for the answer. */
    private static void switchTo(MainActivity main, String identity) {
        click(main, R.id.tv_switch);
        // sheetItem finds the sheet row by its text.
        click(sheetItem(identity));
        settle();
    }

    private static boolean dialogShows(String text) {
        return shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void opensTheAgentPartForTheAgentOnly() throws Exception {
        signIn("1", "13800138000", "123456");
        MainActivity main = mineTab();
        switchTo(main, "代理商身份");
        Intent agent = started(main, AgentMainActivity.class);
        assertNotNull(agent);
        assertEquals("海港区洗车服务中心", agent.getStringExtra("coname"));
        // The agent's id is stored in the "MHUserInfo" preferences on the way to the agent part.
        assertEquals(1, SPUtils.getInstance("MHUserInfo").getInt("agid"));
        String tel = newPhone();
        signIn(newUser(tel, "secret1"), tel, "secret1");
        switchTo(main, "代理商身份");
        assertTrue(dialogShows("您还不是代理商，请线下申请"));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming the refusal dialog starts no agent screen.
        assertNull(started(main, AgentMainActivity.class));
    }

    @Test
    public void washerSwitchAnswersEachCode() throws Exception {
        String tel = newPhone();
        signIn(newUser(tel, "secret1"), tel, "secret1");
        MainActivity main = mineTab();
        switchTo(main, "洗车员身份");
        assertTrue(dialogShows("没有该身份，请申请"));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertNotNull(started(main, ApplyForCarWashActivity.class));
        String[] fired = newWasher();
        // Agent 1 fires this washer, so the next switch meets the locked case.
        api("user/fireLad", "agid", "1", "userId", fired[0]);
        signIn(fired[0], "", "123456");
        switchTo(main, "洗车员身份");
        assertTrue(dialogShows("份已被锁定，请联系管理员"));
        String[] washer = newWasher();
        signIn(washer[0], "", "123456");
        switchTo(main, "洗车员身份");
        assertNotNull(started(main, WashMainActivity.class));
        // newWasher returns the user id at [0] and a second id at [1]. Both must be stored as ints
        // after the switch.
        assertEquals(Integer.parseInt(washer[0]), SPUtils.getInstance("MHUserInfo").getInt("ladid"));
        assertEquals(Integer.parseInt(washer[1]), SPUtils.getInstance("MHUserInfo").getInt("wash_id"));
    }
}
