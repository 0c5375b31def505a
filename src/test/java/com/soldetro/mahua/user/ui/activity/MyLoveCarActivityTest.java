/*
 * Adds a car through MyLoveCarActivity's add dialog and then taps its row. The test checks the
 * list, the server's user/getUserCar data, the result handed back to the caller and the car kept
 * in the MHUserInfo preferences.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Add a car with a class from the car-class list, and pick it for the screen that asked. */
public class MyLoveCarActivityTest extends AppTest {

    @Test
    public void addsACarAndPicksItForTheCaller() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        signIn(userId, tel, "secret1");
        MyLoveCarActivity activity = Robolectric.buildActivity(MyLoveCarActivity.class).setup().get();
        click(activity, R.id.tv_add_car);
        // The dialog appears only once the car classes have loaded, so it is awaited rather than
        // read right after the tap.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner classes = dialog.findViewById(R.id.sp_car_class);
        // The spinner holds three classes; index 1 is the one the row later shows as SUV.
        assertEquals(3, classes.getCount());
        classes.setSelection(1);
        ((EditText) dialog.findViewById(R.id.et_plate_num)).setText("冀C12345");
        ((EditText) dialog.findViewById(R.id.et_car_color)).setText("白色");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(await(() -> row(list, "车牌号：冀C12345") != null));
        assertEquals(1, list.getAdapter().getItemCount());
        // The row's series field shows the class picked in the spinner.
        assertEquals("SUV", ((TextView) row(list, 0).findViewById(R.id.tv_car_series)).getText().toString());
        JSONObject car = api("user/getUserCar", "uid", userId).getJSONArray("data").getJSONObject(0);
        assertEquals("冀C12345", car.getString("platenum"));

        click(row(list, 0));
        assertTrue(activity.isFinishing());
        // 302 is the result code the caller receives along with the picked car's id, series and
        // plate.
        assertEquals(302, shadowOf(activity).getResultCode());
        Intent picked = shadowOf(activity).getResultIntent();
        assertEquals(car.getInt("id"), picked.getIntExtra("car_id", -1));
        assertEquals("SUV", picked.getStringExtra("carSeries"));
        assertEquals("冀C12345", picked.getStringExtra("platenum"));
        // The pick is also written to preferences, so it is still there after this screen has
        // closed.
        assertEquals(car.getInt("id"), SPUtils.getInstance("MHUserInfo").getInt("car_id"));
        assertEquals("冀C12345", SPUtils.getInstance("MHUserInfo").getString("platenum"));
    }
}
