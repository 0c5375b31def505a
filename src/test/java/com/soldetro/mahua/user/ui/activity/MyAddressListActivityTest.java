/*
 * Walks a shipping address from the list screen to the edit screen and back under Robolectric,
 * then checks both the rows shown and what user/addressList returns. Robolectric does not launch
 * started activities, so each next screen is built from the intent the previous one started. Text
 * fields of the edit screen are filled through the input dialogs they open, and the area through
 * the city picker.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Add and edit a shipping address (MyAddressListActivity -> EditShippingAddressActivity -> user/editAddress). */
public class MyAddressListActivityTest extends AppTest {

    /** Types into the input dialog a field of the edit screen opens. */
    private static void input(Activity activity, int field, String text) {
        // Tapping the field opens a MaterialDialog, which then is the latest dialog; confirming
        // with the positive button is what copies the typed text into the field.
        click(activity, field);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addsAnAddressThatTheListThenShows() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        signIn(userId, tel, "secret1");
        MyAddressListActivity list = Robolectric.buildActivity(MyAddressListActivity.class).setup().get();
        click(list, R.id.tv_add_address);
        Intent add = shadowOf(list).getNextStartedActivity();
        // An id of 0 in the intent marks a new address; the add button passes it.
        assertEquals(0, add.getIntExtra("id", -1));
        EditShippingAddressActivity edit = Robolectric.buildActivity(EditShippingAddressActivity.class, add).setup().get();
        input(edit, R.id.tv_name, "王先生");
        input(edit, R.id.tv_input_phone, tel);
        click(edit, R.id.rl_area);
        // The picked province, city and district are stored as their area codes, checked below as
        // 130000,130300,130302.
        pickCity("河北省", "秦皇岛市", "海港区");
        input(edit, R.id.tv_address, "建设大街1号");
        click(edit, R.id.tv_save);
        assertTrue(await(edit::isFinishing));
        // After saving, the edit screen starts the list again instead of returning a result, so
        // the list is rebuilt from that intent.
        MyAddressListActivity shown = Robolectric.buildActivity(MyAddressListActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        RecyclerView rows = shown.findViewById(R.id.recyclerView);
        assertTrue(await(() -> rows.getAdapter().getItemCount() == 1));
        // The row shows the area names followed by the detail line as a single string.
        assertEquals("河北省秦皇岛市海港区建设大街1号", ((TextView) row(rows, 0).findViewById(R.id.tv_address)).getText().toString());
        JSONObject saved = api("user/addressList", "uid", userId).getJSONArray("data").getJSONObject(0);
        assertEquals("王先生", saved.getString("soname"));
        assertEquals("130000,130300,130302", saved.getString("area"));
    }

    @Test
    public void editsTheTappedRowInPlace() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        // An id of 0 creates the address on the server before any screen exists; flag 1 marks it
        // as the default, which the edit screen must show ticked.
        api("user/editAddress", "id", "0", "uid", userId, "soname", "李女士", "sotel", tel, "area", "130000,130300,130302",
                "address", "河北省秦皇岛市海港区", "addxx", "建设大街2号", "flag", "1");
        signIn(userId, tel, "secret1");
        MyAddressListActivity list = Robolectric.buildActivity(MyAddressListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(await(() -> rows.getAdapter().getItemCount() == 1));
        // Tapping a row opens the edit screen for that address with its fields filled in from the
        // row's data.
        click(row(rows, 0));
        EditShippingAddressActivity edit = Robolectric.buildActivity(EditShippingAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("李女士", text(edit, R.id.tv_name));
        assertEquals(tel, text(edit, R.id.tv_input_phone));
        assertEquals("河北省秦皇岛市海港区", text(edit, R.id.tv_area));
        assertEquals("建设大街2号", text(edit, R.id.tv_address));
        assertTrue(((CheckBox) edit.findViewById(R.id.cb_set_default)).isChecked());
        click(edit, R.id.rl_area);
        pickCity("河北省", "秦皇岛市", "海港区");
        input(edit, R.id.tv_address, "建设大街3号");
        click(edit, R.id.tv_save);
        assertTrue(await(edit::isFinishing));
        JSONArray saved = api("user/addressList", "uid", userId).getJSONArray("data");
        // A single address after saving means the edit updated the existing row instead of adding
        // a second one.
        assertEquals(1, saved.length());
        assertEquals("建设大街3号", saved.getJSONObject(0).getString("addxx"));
    }
}
