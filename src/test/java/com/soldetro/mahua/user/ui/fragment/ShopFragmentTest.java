/*
 * Exercises the shopping cart in MainActivity's shop tab. openCart creates a signed-in user, puts
 * the given gids in the cart through goods/getGoodsCart, opens the tab and waits for its loads to
 * settle. item then lays out the ExpandableListView and returns a row by its title, so tests can
 * tap its checkbox, quantity and delete controls. Results are checked on screen (total, button
 * text, toast, dialog), then through the cart API or the extras of the started
 * CreateOrderShopCartActivity. openCart sets userId, main and list, and all later calls read them.
 */
package com.soldetro.mahua.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.entity.bean.ShopCarItem;
import com.soldetro.mahua.user.ui.activity.CreateOrderShopCartActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The shopping cart in MainActivity's tab 2, and its rules: the sum of checked items and no goods with wash items. */
public class ShopFragmentTest extends AppTest {
    private String userId;
    private MainActivity main;
    private ExpandableListView list;

    @Test
    public void listsTheCartAndDeletesARow() throws Exception {
        // gid 101 is a good (玻璃水 2L) and gid 1 a wash item (标准洗车), hence the two groups.
        openCart("101", "1");
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());   // goods, wash items
        assertTrue(item("标准洗车") != null && item("玻璃水 2L") != null);
        // item lays the list out again on each poll, so the removed row stops being found.
        click(item("玻璃水 2L").findViewById(R.id.tv_delete));
        assertTrue(awaitToast("该商品已移除~"));
        assertTrue(await(() -> item("玻璃水 2L") == null && item("标准洗车") != null));
        JSONArray groups = api("goods/getAnGoodsCartList", "userId", userId).getJSONArray("data");
        assertEquals(1, groups.length());
        // The server keeps a single group, whose first goods entry is gid 1.
        assertEquals(1, groups.getJSONObject(0).getJSONArray("goods").getJSONObject(0).getInt("gid"));
    }

    @Test
    public void sumsTheCheckedItemsTimesTheirQuantityAndPaysThem() throws Exception {
        openCart("101", "102", "103");
        // 玻璃水 2L is checked and raised to quantity 2, and 超细纤维洗车毛巾 (gid 103) is checked; gid 102
        // stays unchecked, so the sum is twice the first price plus the second.
        click(item("玻璃水 2L").findViewById(R.id.cb_child));
        click(item("玻璃水 2L").findViewById(R.id.tv_increase));
        click(item("超细纤维洗车毛巾").findViewById(R.id.cb_child));
        assertEquals("￥54.8", ((TextView) main.findViewById(R.id.total_price)).getText().toString());
        // The button counts checked rows (2), not units (3).
        assertEquals("结算(2)", ((TextView) main.findViewById(R.id.go_pay)).getText().toString());
        click(main, R.id.go_pay);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Paying first asks for confirmation; the positive button starts the order screen.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent next = started(main, CreateOrderShopCartActivity.class);
        assertEquals("shopFragment", next.getStringExtra("path"));
        // Compared with a tolerance because the extra is a float.
        assertEquals(54.8f, next.getFloatExtra("sum_money", 0), 0.001f);
        // The list holds the checked rows with their chosen quantities: gid 101 with num 2, then
        // gid 103.
        List<ShopCarItem.DataBean.GoodsBean> goods = (List<ShopCarItem.DataBean.GoodsBean>) next.getSerializableExtra("goodsList");
        assertEquals(2, goods.size());
        assertEquals(101, goods.get(0).getGid());
        assertEquals(2, goods.get(0).getNum());
        assertEquals(103, goods.get(1).getGid());
    }

    @Test
    public void refusesToPayGoodsTogetherWithWashItems() throws Exception {
        openCart("101", "1");
        click(item("玻璃水 2L").findViewById(R.id.cb_child));
        click(item("标准洗车").findViewById(R.id.cb_child));
        click(main, R.id.go_pay);
        // Mixing the two groups is refused with a toast before any confirmation, so the latest
        // dialog is not an AlertDialog.
        assertEquals("洗车项目不能与商品一同结算", toastText());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    /** A new user with these goods or wash items in the cart opens the shop tab and waits for the cart's answers. */
    private void openCart(String... gids) throws Exception {
        String tel = newPhone();
        userId = newUser(tel, "123456");
        signIn(userId, tel, "123456");
        for (String gid : gids) {
            // Each gid is added through the API with type "1" before the activity exists, so the
            // tab's first loads already include it.
            api("goods/getGoodsCart", "userId", userId, "gid", gid, "type", "1");
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_tab_shop);
        list = main.findViewById(R.id.listView);
        // the tab loads the cart twice (onResume and UpdateShopCartEvent): wait for both answers
        assertTrue(settle());
        // At least one group must be shown before any item lookup.
        assertTrue(list.getExpandableListAdapter().getGroupCount() > 0);
    }

    /** The cart row of an item, as the user scrolls to it; null if the cart does not list it. */
    private View item(String title) {
        // Measures and lays out the list at 1080 by 20000 pixels, so it creates child views for
        // rows far below a phone screen and they can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Children without tv_goods_title give null and are skipped; the first row whose title
        // matches is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_goods_title);
            if (name != null && name.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
