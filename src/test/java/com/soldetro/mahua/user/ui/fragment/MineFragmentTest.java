/*
 * Signs in as user 1 and opens MainActivity's Mine tab. The first test waits for the user's name,
 * compares the shown balance with the server's money, and checks that five counters are empty. It
 * then taps each menu entry and asserts the screen it starts; three entries also pass an extra.
 * The second test waits until Glide has put the QR code bitmap in place, then opens the dialog
 * behind tv_handle. It waits until that dialog's code is a bitmap exactly as wide as its view.
 */
package com.soldetro.mahua.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.entity.response.UserInfo2;
import com.soldetro.mahua.user.ui.activity.DiamondCardActivity;
import com.soldetro.mahua.user.ui.activity.FeedbackActivity;
import com.soldetro.mahua.user.ui.activity.HalfYearCardActivity;
import com.soldetro.mahua.user.ui.activity.MessageActivity;
import com.soldetro.mahua.user.ui.activity.MyAddressListActivity;
import com.soldetro.mahua.user.ui.activity.MyHierarchyActivity;
import com.soldetro.mahua.user.ui.activity.MyLoveCarActivity;
import com.soldetro.mahua.user.ui.activity.MyOrderActivity;
import com.soldetro.mahua.user.ui.activity.MyVipActivity;
import com.soldetro.mahua.user.ui.activity.PersonalActivity;
import com.soldetro.mahua.user.ui.activity.SettingsActivity;
import com.soldetro.mahua.user.ui.activity.WalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab (MainActivity tab 3) shows the user's name, balance and QR codes, and its menu opens the user's screens. */
public class MineFragmentTest extends AppTest {

    @Test
    public void showsTheUserAndOpensTheMenuScreens() throws Exception {
        signIn("1", "13800138000", "123456");
        // The balance is read from the server before the screen opens. It is compared with
        // tv_amount and with the wallet's extra.
        String money = api("user/getUserInfo", "user_id", "1").getJSONObject("data").getString("money");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_tab_mine);
        TextView name = main.findViewById(R.id.tv_login);
        assertTrue(await(() -> "张师傅".equals(name.getText().toString())));
        // The balance is checked without its own wait, right after the name has loaded.
        assertEquals(money, ((TextView) main.findViewById(R.id.tv_amount)).getText().toString());
        // Each of the five counters must show an empty text for this user.
        for (int counter : new int[]{R.id.tv_order_number, R.id.tv_coupon_number, R.id.tv_address_number, R.id.tv_car_number,
                R.id.tv_invite_washer}) {
            assertEquals("", ((TextView) main.findViewById(counter)).getText().toString());
        }

        // entries and screens are parallel arrays, so the i-th entry must start the i-th screen.
        // Adding an entry needs its class at the same index.
        int[] entries = {R.id.ll_coupon, R.id.iv_msg, R.id.iv_settings, R.id.tv_apply_for, R.id.tv_half_year_voucher,
                R.id.tv_diamond_voucher, R.id.tv_feedback, R.id.ll_order, R.id.ll_my_address};
        Class<?>[] screens = {MyVipActivity.class, MessageActivity.class, SettingsActivity.class, MyHierarchyActivity.class,
                HalfYearCardActivity.class, DiamondCardActivity.class, FeedbackActivity.class, MyOrderActivity.class,
                MyAddressListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            // The simple class name labels the failure, so it is clear which entry did not start
            // its screen.
            assertNotNull(screens[i].getSimpleName(), started(main, screens[i]));
        }
        click(main, R.id.rl_wallet);
        assertEquals(money, started(main, WalletActivity.class).getStringExtra("walletMoney"));
        click(main, R.id.tv_login);
        // From here the profile screen gets the loaded user as a serializable extra, whereas
        // Settings opens it with none.
        UserInfo2.DataBean user = (UserInfo2.DataBean) started(main, PersonalActivity.class).getSerializableExtra("userInfo");
        assertEquals("张师傅", user.getUname());
        click(main, R.id.ll_car);
        // The car list is told which screen opened it through the "channel" extra.
        assertEquals("mineFragment", started(main, MyLoveCarActivity.class).getStringExtra("channel"));
    }

    @Test
    public void showsTheInvitationQrCodes() {
        signIn("1", "13800138000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_tab_mine);
        ImageView code = main.findViewById(R.id.iv_qrcode);
        assertTrue(await(() -> bitmap(code) != null));
        click(main, R.id.tv_handle);
        ImageView dialogCode = ShadowDialog.getLatestDialog().findViewById(R.id.qr_code);
        // the downloaded code is fitted to the view; the layout's placeholder is a small icon
        assertTrue(await(() -> bitmap(dialogCode) != null && bitmap(dialogCode).getWidth() == dialogCode.getLayoutParams().width));
    }

    /** The bitmap Glide has put into the view (none before the download). */
    private static Bitmap bitmap(ImageView view) {
        // Returns null for any drawable that is not a BitmapDrawable, so a placeholder of another
        // kind counts as not loaded.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }
}
