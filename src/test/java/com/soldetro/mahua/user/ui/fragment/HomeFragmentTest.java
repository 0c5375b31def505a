/*
 * Checks MainActivity's home tab for a newly registered user. The service and goods lists must
 * load five and four items. Tapping a goods row starts GoodsDetailsActivity with its id, and
 * tapping a service starts CreateOrderActivity with a serialized SubcoDetailsInfo. The city entry
 * opens ProvinceActivity for a result, and the district that comes back becomes the shown city.
 * home() prepares the screen, and pick taps a named row in the picker's list.
 */
package com.soldetro.mahua.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lljjcoder.style.citythreelist.ProvinceActivity;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.entity.response.SubcoDetailsInfo;
import com.soldetro.mahua.user.ui.activity.CreateOrderActivity;
import com.soldetro.mahua.user.ui.activity.GoodsDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The home tab lists the area's wash services and goods, opens them, and shows the city picked in the city list. */
public class HomeFragmentTest extends AppTest {

    private MainActivity home() throws Exception {
        String tel = newPhone();
        signIn(newUser(tel, "secret1"), tel, "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loop body is empty on purpose. Each call in the condition removes one intent started
        // while the screen launched, so the checks below see only intents from their own taps.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the taps below start counts
        }
        return main;
    }

    @Test
    public void listsServicesAndGoodsAndOpensTheTappedOne() throws Exception {
        MainActivity main = home();
        RecyclerView services = main.findViewById(R.id.rv_service);
        RecyclerView goods = main.findViewById(R.id.rv_goods);
        // Both lists must reach their exact counts before any row is tapped.
        assertTrue(await(() -> services.getAdapter().getItemCount() == 5 && goods.getAdapter().getItemCount() == 4));

        click(row(goods, "车载香薰"));
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The goods screen receives the tapped item's id as an int extra; 0 would mean it is
        // missing.
        assertEquals(102, details.getIntExtra("id", 0));

        click(row(services, "精致洗车"));
        // The service start is waited for, not read at once as for the goods tap.
        Intent order = awaitStarted(main, CreateOrderActivity.class);
        assertNotNull(order);
        assertEquals("SubcoDetailsInfo", order.getStringExtra("path"));
        SubcoDetailsInfo info = (SubcoDetailsInfo) order.getSerializableExtra("subcoDetailsInfo");
        // The order screen gets the tapped service's id and its value as a string.
        assertEquals(2, info.getData().getId());
        assertEquals("50", info.getData().getVal());
    }

    @Test
    public void showsTheCityPickedInTheCityList() throws Exception {
        MainActivity main = home();
        click(main, R.id.tv_city);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ProvinceActivity.class.getName(), started.intent.getComponent().getClassName());
        // The picker is started for a result under this request code, and its result is delivered
        // back under the same intent below.
        assertEquals(1001, started.requestCode);
        // The picker is built from the started intent and driven directly. Each pick moves it down
        // one level, and the third finishes it with a result.
        Activity picker = Robolectric.buildActivity(ProvinceActivity.class, started.intent).setup().get();
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        pick(list, "河北省");
        pick(list, "秦皇岛市");
        pick(list, "北戴河区");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is handed to MainActivity by hand, and idle() lets the screen update
        // the city text.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        assertEquals("北戴河区", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
    }

    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // The failure names the missing entry, so it is clear which level did not list it.
        throw new AssertionError(name + " is not listed");
    }
}
