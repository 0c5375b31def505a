/*
 * Opens the details screen for goods 102 as a new signed-in user and checks the loaded title and
 * price. It then adds the item to the cart and reads the cart back from the backend.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A goods item's details, and adding it to the cart. */
public class GoodsDetailsActivityTest extends AppTest {

    @Test
    public void showsTheGoodsAndAddsThemToTheCart() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "123456");
        signIn(userId, tel, "123456");
        GoodsDetailsActivity activity = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("id", 102)).setup().get();
        TextView title = activity.findViewById(R.id.iv_goods_title);
        // The title fills in after the details request returns, so the test waits for it before
        // reading the price.
        assertTrue(await(() -> "车载香薰".equals(title.getText().toString())));
        assertEquals("￥ 39.00", ((TextView) activity.findViewById(R.id.tv_val)).getText().toString());
        click(activity, R.id.tv_add_to_shopping_cart);
        assertTrue(awaitToast("添加成功，在购物车等亲~"));
        JSONObject row = api("goods/getAnGoodsCartList", "userId", userId).getJSONArray("data").getJSONObject(0)
                .getJSONArray("goods").getJSONObject(0);
        assertEquals(102, row.getInt("gid"));
        // A single add leaves one row for goods 102 with a quantity of 1 in the new user's cart.
        assertEquals(1, row.getInt("num"));
    }
}
