/*
 * Checks AgentMainActivity end to end as agent user 1, against the live backend through AppTest's
 * helpers. agent builds the screen after signing in, and tab swipes the pager and returns the list
 * of a home tab. Most tests first create backend data (orders, washers, applicants) and then await
 * the matching row. Expected numbers are read back from the backend API rather than fixed, because
 * the data keeps growing from test to test.
 */
package com.soldetro.mahua.agent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.soldetro.mahua.agent.ui.fragment.AgentMineFragment;
import com.soldetro.mahua.agent.ui.fragment.OrderStatisticsFragment;
import com.soldetro.mahua.agent.ui.fragment.WasherApplyFragment;
import com.soldetro.mahua.agent.ui.fragment.WasherManageFragment;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.wash.SendOrderMapActivity;
import com.soldetro.mahua.wash.WashMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The agent's part from AgentMainActivity: home tabs, dispatch list, staff, hiring, menu, switch. */
public class AgentMainActivityTest extends AppTest {

    /**
     * Signs in as user 1 before building, because the screen reads the signed-in agent as it
     * starts; setup() runs the whole lifecycle up to resume.
     */
    private static AgentMainActivity agent(String coname) {
        signIn("1", "13800138000", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentMainActivity.class).putExtra("coname", coname);
        return Robolectric.buildActivity(AgentMainActivity.class, intent).setup().get();
    }

    /** The list of a home tab, once the agent has swiped to it. */
    private static RecyclerView tab(AgentMainActivity activity, int index) {
        // Swipes to the tab and then idles the main looper. This lets the swipe's fragment work
        // finish, so getView is no longer null when the list is looked up.
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(index);
        idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void showsTheCompanyOverTheThreeHomeTabsAndTheMineTab() {
        AgentMainActivity activity = agent("海港区洗车服务中心");
        assertEquals("海港区洗车服务中心", ((TextView) activity.findViewById(R.id.tv_coname)).getText().toString());
        // Titles and fragment types are read from the adapter, so they do not depend on which
        // pages have been built yet.
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        assertEquals("订单统计 员工管理 雇佣员工", tabs.getPageTitle(0) + " " + tabs.getPageTitle(1) + " " + tabs.getPageTitle(2));
        assertTrue(tabs.getItem(0) instanceof OrderStatisticsFragment && tabs.getItem(1) instanceof WasherManageFragment
                && tabs.getItem(2) instanceof WasherApplyFragment);
        click(activity, R.id.tv_tab_agent_mine);
        // The mine fragment is shown and the home fragment, found by the tag agentHome, is hidden.
        // So the tab switch shows and hides tagged fragments.
        Fragment mine = activity.getSupportFragmentManager().findFragmentByTag("agentMine");
        assertTrue(mine instanceof AgentMineFragment && mine.isVisible());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("agentHome").isHidden());
    }

    @Test
    public void listsOpenOrdersUnderTheTotalsAndSendsOneToTheDispatchMap() throws Exception {
        // The returned JSON supplies the orderid, id and latitude that are checked against the row
        // and the started intent below.
        JSONObject order = washOrder("1", "30", 6, null);
        String orderid = order.getString("orderid");
        AgentMainActivity activity = agent(null);
        RecyclerView list = tab(activity, 0);
        assertTrue(await(() -> row(list, orderid) != null));
        // The totals are compared with this live answer rather than with fixed numbers, since
        // earlier tests add orders.
        JSONObject totals = api("order/getAgentOrderList", "agid", "1");
        assertEquals(String.valueOf(totals.getInt("count")), ((TextView) list.findViewById(R.id.tv_order_amount)).getText().toString());
        assertEquals(totals.getString("money"), ((TextView) list.findViewById(R.id.tv_yesterday_results)).getText().toString());
        assertEquals(String.valueOf(totals.getInt("ladcount")), ((TextView) list.findViewById(R.id.tv_washer_amount)).getText().toString());
        View row = row(list, orderid);
        assertEquals("已受理", ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        click(row.findViewById(R.id.tv_send_order));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendOrderMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(order.getInt("id")), next.getStringExtra("id"));
        assertEquals("1", next.getStringExtra("uid"));
        assertEquals("1", next.getStringExtra("agid"));
        // A delta of 0 demands the exact latitude of the order; -1 is only the default if the
        // extra is missing.
        assertEquals(order.getDouble("latitude"), next.getDoubleExtra("latitude", -1), 0);
    }

    @Test
    public void loadsLaterOpenOrdersPastALostPageAndAPageOfClosedOnes() throws Exception {
        // Forty-one orders are created. Listed newest first, the twenty made with status 5 come
        // first, then the twenty made with status 4, then this one.
        String oldest = washOrder("1", "30", 6, null).getString("orderid");
        for (int i = 0; i < 20; i++) {
            washOrder("1", "30", 4, null);
        }
        String newest = null;
        for (int i = 0; i < 20; i++) {
            newest = washOrder("1", "30", 5, null).getString("orderid");
        }
        String first = newest;
        // The page-2 request is answered with null, which is the lost page in the test's name.
        answerNext("getAgentOrderList?agid=1&page=2&", null);
        RecyclerView list = tab(agent(null), 0);
        // The first page must be on screen and the failed load-more must be over before the retry,
        // or the retry would overlap the lost request.
        assertTrue(await(() -> row(list, first) != null) && settle() && !loadingMore(list));
        // page 2 again holds only the 20 cancelled orders, which the list leaves out; the open one is on page 3
        retryLoadMore(list, first);
        assertTrue(await(() -> row(list, oldest) != null));
    }

    @Test
    public void aRowShowsNothingOfTheOrderItShowedBefore() throws Exception {
        String open = washOrder("1", "30", 6, null).getString("orderid");
        // This order is made with a new washer's second id, so its row has washer text that a
        // reused row could carry over.
        String sent = washOrder("1", "30", 7, newWasher()[1]).getString("orderid");
        RecyclerView list = tab(agent(null), 0);
        assertTrue(await(() -> row(list, open) != null && row(list, sent) != null));
        // a wash order that is not booked for a period shows no period
        assertEquals(View.GONE, row(list, open).findViewById(R.id.tv_period).getVisibility());
        View row = row(list, sent);
        // Rebinds the sent order's row view to the open order's position, as recycling does. The
        // washer text must be emptied and not left over from the sent order.
        rebind(list, row, list.getChildAdapterPosition(row(list, open)));
        assertEquals("", ((TextView) row.findViewById(R.id.tv_washer)).getText().toString());
    }

    @Test
    public void staffListOpensTheWashersMapAndFiresAWasher() throws Exception {
        String[] washer = newWasher();
        AgentMainActivity activity = agent(null);
        RecyclerView list = tab(activity, 1);
        assertTrue(await(() -> row(list, "洗车员" + washer[0]) != null));
        click(row(list, "洗车员" + washer[0]).findViewById(R.id.tv_look_washer));
        assertEquals(LookWasherMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // In the staff tab, tv_fire dismisses the washer. The row goes away and the agent's washer
        // list from the backend no longer names them.
        click(row(list, "洗车员" + washer[0]).findViewById(R.id.tv_fire));
        assertTrue(await(() -> row(list, "洗车员" + washer[0]) == null));
        assertFalse(api("user/getAgentLadList", "agid", "1").toString().contains("洗车员" + washer[0]));
        // After firing, the switch call for that user answers code 1614, where a hired applicant
        // below gets 1.
        assertEquals(1614, api("user/switchLaddie", "user_id", washer[0]).getInt("code"));
    }

    @Test
    public void hiresAnApplicantWhoThenIsAWasher() throws Exception {
        String uid = newUser(newPhone(), "123456");
        // Makes the new user an applicant, so the user shows on the hiring tab.
        api("user/carWasher", "userId", uid, "name", "申请人" + uid, "mobile", newPhone(), "area", "130000,130300,130302");
        AgentMainActivity activity = agent(null);
        RecyclerView list = tab(activity, 2);
        assertTrue(await(() -> row(list, "申请人" + uid) != null));
        // On the hiring tab the row's tv_fire accepts the applicant, after which the switch call
        // answers code 1.
        click(row(list, "申请人" + uid).findViewById(R.id.tv_fire));
        assertTrue(await(() -> row(list, "申请人" + uid) == null));
        assertEquals(1, api("user/switchLaddie", "user_id", uid).getInt("code"));
    }

    @Test
    public void mineMenuOpensTheAgentScreens() {
        AgentMainActivity activity = agent(null);
        click(activity, R.id.tv_tab_agent_mine);
        // The two arrays are read pairwise, so entries[i] must open screens[i].
        int[] entries = {R.id.stv_wdqb, R.id.stv_wdyj, R.id.tv_hygl, R.id.tv_ddtj, R.id.tv_agent_act, R.id.tv_activity_list};
        Class<?>[] screens = {AgentWalletActivity.class, CommissionActivity.class, MemberManageActivity.class,
                OrderStatisticsActivity.class, SetCouponActivity.class, ActivityListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(activity, entries[i]);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the commission screen must also receive the item extra "4".
            if (screens[i] == CommissionActivity.class) {
                assertEquals("4", next.getStringExtra("item"));
            }
        }
    }

    @Test
    public void switchesToWasherModeWithTheIdsOfTheWasherAndToUserMode() throws Exception {
        String[] washer = newWasher();
        AgentMainActivity activity = agent(null);
        // Signs in as the washer after the screen is built. The switch must use the user signed in
        // at click time, not the one the screen started with.
        signIn(washer[0], "", "123456");
        click(activity, R.id.tv_tab_agent_mine);
        click(activity, R.id.stv_qhzh);
        click(sheetItem("洗车员身份"));
        assertNotNull(awaitStarted(activity, WashMainActivity.class));
        // After the switch, MHUserInfo holds ladid equal to the washer's first id and wash_id
        // equal to the second.
        assertEquals(Integer.parseInt(washer[0]), SPUtils.getInstance("MHUserInfo").getInt("ladid"));
        assertEquals(Integer.parseInt(washer[1]), SPUtils.getInstance("MHUserInfo").getInt("wash_id"));
        click(activity, R.id.stv_qhzh);
        click(sheetItem("用户身份"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesWasherModeToAUserWhoIsNoWasher() throws Exception {
        AgentMainActivity activity = agent(null);
        signIn(newUser(newPhone(), "123456"), "", "123456");
        click(activity, R.id.tv_tab_agent_mine);
        click(activity, R.id.stv_qhzh);
        click(sheetItem("洗车员身份"));
        assertTrue(awaitToast("没有该身份，请申请"));
        // The refusal leaves only the toast, and no screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
