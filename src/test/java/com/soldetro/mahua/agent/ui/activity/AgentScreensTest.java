/*
 * Opens each agent screen on its own while signed in as agent user 1, and checks it against data
 * made on the live backend in the same test. Most tests create records, build the screen, await
 * the matching row, and compare the figures with what the backend API returns.
 */
package com.soldetro.mahua.agent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The agent's screens behind the home tabs and the mine menu, as agent user 1. */
public class AgentScreensTest extends AppTest {

    /**
     * Every screen here is built without extras, so it relies on this sign-in, done before each
     * test.
     */
    @Before
    public void signInAsTheAgent() {
        signIn("1", "13800138000", "123456");
    }

    /**
     * Reads a TextView's current text from the activity's layout as a String.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheWashersWhereTheyAreOnTheMap() throws Exception {
        String[] washer = newWasher();
        // Places the washer, identified by its second id, at 39.95,119.62. The marker must carry
        // these coordinates and the 洗车员 title.
        api("user/updatePosition", "ladid", washer[1], "latitude", "39.95", "longitude", "119.62");
        LookWasherMapActivity activity = Robolectric.buildActivity(LookWasherMapActivity.class).setup().get();
        MapView map = activity.findViewById(R.id.map);
        // Waits because markers come from an answer that arrives later, not when setup returns.
        assertTrue(await(() -> markers(map).contains("洗车员：洗车员" + washer[0] + "@39.95,119.62")));
    }

    /**
     * The order is for 30, made with status 9 and a washer, and its commission is listed under
     * item "4".
     */
    @Test
    public void listsTheAgentsCommissionOnAConfirmedOrder() throws Exception {
        JSONObject order = washOrder("1", "30", 9, newWasher()[1]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommissionActivity.class).putExtra("item", "4");
        RecyclerView list = Robolectric.buildActivity(CommissionActivity.class, intent).setup().get().findViewById(R.id.recyclerView);
        String remark = "代理佣金 订单" + order.getString("orderid");
        assertTrue(await(() -> row(list, remark) != null));
        // For this 30 order the agent's row must show ￥3.00, with two decimals.
        assertEquals("￥3.00", ((TextView) row(list, remark).findViewById(R.id.tv_val)).getText().toString());
    }

    @Test
    public void listsTheMembersWithTheirOrderCountsUnderTheTotals() throws Exception {
        // The totals before the new users are taken as a base, so the checks below hold whatever
        // earlier tests added.
        JSONObject before = api("user/followList", "agid", "1", "page", "1", "limit", "20");
        String idle = newPhone();
        newUser(idle, "123456");
        String tel = newPhone();
        String member = newUser(tel, "123456");
        washOrder(member, "30", 5, null);
        washOrder(member, "30", 5, null);
        RecyclerView list = Robolectric.buildActivity(MemberManageActivity.class).setup().get().findViewById(R.id.recyclerView);
        assertTrue(await(() -> row(list, tel) != null && row(list, idle) != null));
        // The member who placed two orders shows 2, and the member with no orders shows 0.
        assertEquals("2", ((TextView) row(list, tel).findViewById(R.id.tv_count)).getText().toString());
        assertEquals("0", ((TextView) row(list, idle).findViewById(R.id.tv_count)).getText().toString());
        // 下单会员 counts members who ordered, 累计会员 all of them
        assertEquals(String.valueOf(before.getInt("orderCount") + 1), ((TextView) list.findViewById(R.id.tv_xdhy)).getText().toString());
        assertEquals(String.valueOf(before.getInt("count") + 2), ((TextView) list.findViewById(R.id.tv_ljhy)).getText().toString());
    }

    /**
     * Twenty-one users are made. Listed newest first, the twenty later ones fill the first page
     * and the oldest is next, which is the page whose answer is lost.
     */
    @Test
    public void loadsTheMembersNextPageAgainAfterItWasLost() throws Exception {
        String oldest = newPhone();
        newUser(oldest, "123456");
        String newest = null;
        for (int i = 0; i < 20; i++) {
            newUser(newest = newPhone(), "123456");
        }
        String first = newest;
        // Answers the page-2 request with null, so the first load-more fails.
        answerNext("followList?agid=1&page=2&", null);
        RecyclerView list = Robolectric.buildActivity(MemberManageActivity.class).setup().get().findViewById(R.id.recyclerView);
        assertTrue(await(() -> row(list, first) != null) && settle() && !loadingMore(list));
        retryLoadMore(list, first);
        // The oldest member appears only if the retry asked for page 2 again.
        assertTrue(await(() -> row(list, oldest) != null));
    }

    @Test
    public void aRowShowsNeitherTheNameNorTheAvatarOfTheMemberItShowedBefore() throws Exception {
        String tel = newPhone();
        // Sets an empty name, so the row for tel has nothing to show in place of a name or an
        // avatar.
        api("user/getUserEdit", "user_id", newUser(tel, "123456"), "uname", "", "password", "123456");
        String named = newPhone();
        api("user/getUserEdit", "user_id", newUser(named, "123456"), "uname", "李四", "password", "123456",
                "headerurl", "/upload/head/m1.png");
        RecyclerView list = Robolectric.buildActivity(MemberManageActivity.class).setup().get().findViewById(R.id.recyclerView);
        assertTrue(await(() -> row(list, tel) != null && row(list, named) != null));
        View row = row(list, named);
        // Rebinds the named member's row view to the unnamed member's position. Neither the name
        // 李四 nor the m1.png avatar may stay.
        rebind(list, row, list.getChildAdapterPosition(row(list, tel)));
        assertEquals("", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // DrawableImageViewTarget reads the Glide request held by the ImageView, which is the load
        // that is still active for it.
        Object avatar = new DrawableImageViewTarget(row.findViewById(R.id.niv_avatar)).getRequest();
        assertFalse(String.valueOf(avatar), String.valueOf(avatar).contains("m1.png"));
    }

    @Test
    public void walletShowsTheAgentsBalanceAndItsRecords() throws Exception {
        JSONObject order = washOrder("1", "30", 6, null);
        AgentWalletActivity activity = Robolectric.buildActivity(AgentWalletActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(await(() -> row(list, "订单" + order.optString("orderid") + "余额支付") != null));
        // The balance shown must match the backend's data.money for user 1, as text.
        assertEquals(api("user/balance", "uid", "1").getJSONObject("data").getString("money"), text(activity, R.id.tv_balance));
    }

    @Test
    public void statisticsShowTheAgentsOrderCounts() throws Exception {
        washOrder("1", "30", 6, null);
        OrderStatisticsActivity activity = Robolectric.buildActivity(OrderStatisticsActivity.class).setup().get();
        // Waits for the prefix, which appears only once the statistics have loaded.
        assertTrue(await(() -> text(activity, R.id.tv_count).startsWith("订单总数：")));
        JSONObject totals = api("order/Statistics", "agid", "1").getJSONObject("data");
        assertEquals("订单总数：" + totals.getInt("count"), text(activity, R.id.tv_count));
        assertEquals("已支付：" + totals.getInt("paid"), text(activity, R.id.tv_paid));
        assertEquals("金额(元)：" + totals.getString("money"), text(activity, R.id.tv_money));
    }

    @Test
    public void publishesACouponCampaignOnceItIsFilledIn() throws Exception {
        String name = "洗车立减" + newPhone();
        SetCouponActivity activity = Robolectric.buildActivity(SetCouponActivity.class).setup().get();
        // An empty form is refused with a toast that asks for the campaign name, and nothing is
        // sent.
        click(activity, R.id.tv_submit);
        assertTrue(awaitToast("请输入活动名称"));
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_amount)).setText("5");
        ((EditText) activity.findViewById(R.id.et_days)).setText("7");
        // Once the form is filled in, the screen finishes and shows the 发布成功 toast.
        click(activity, R.id.tv_submit);
        assertTrue(await(activity::isFinishing));
        assertEquals("发布成功", toastText());
        JSONArray campaigns = api("agent_activity/SeeActivity", "agid", "1").getJSONArray("data");
        // The campaign read back first is taken to be the one just published.
        JSONObject newest = campaigns.getJSONObject(0);
        assertEquals(name + " 5.00", newest.getString("name") + " " + newest.getString("amount"));
        // end_time is in seconds. Seven days adds 7 × 86400 = 604800 to the current time, and a
        // 60-second margin allows for the time between submit and this check.
        assertEquals(System.currentTimeMillis() / 1000 + 7 * 86400, Long.parseLong(newest.getString("end_time")), 60);
    }

    @Test
    public void listsTheCampaignsAndShowsTheDetailOfOneTapped() throws Exception {
        String name = "满减活动" + newPhone();
        api("agent_activity/SetActivity", "agid", "1", "name", name, "amount", "8", "end_time",
                String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        RecyclerView list = Robolectric.buildActivity(ActivityListActivity.class).setup().get().findViewById(R.id.recyclerView);
        assertTrue(await(() -> row(list, name) != null));
        assertEquals("￥8.00", ((TextView) row(list, name).findViewById(R.id.tv_val)).getText().toString());
        click(row(list, name));
        // Tapping the row opens a dialog, whose decor view must show the amount with two decimals.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "优惠金额：￥8.00")));
    }
}
