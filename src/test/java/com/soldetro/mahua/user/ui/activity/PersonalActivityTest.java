/*
 * Drives the profile editor end to end for a freshly registered, signed-in user. PersonalActivity
 * is built with no extras and must fill in the name on its own. Each text field is then edited
 * through the dialog that a tap on it opens, and the area is chosen in a three-level picker. The
 * avatar comes back as a picked-media result. After saving, the user is read back through the API,
 * and every edited value is checked, including that the new password logs in.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Edit the profile, opened as Settings opens it (no userInfo extra). */
public class PersonalActivityTest extends AppTest {

    @Test
    public void loadsTheProfileItselfAndSavesTheEdits() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "123456");
        signIn(userId, tel, "123456");
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // The name shown by default is the prefix plus the phone from index 7 on, which is the
        // last four digits of an 11-digit number.
        assertTrue(await(() -> name.getText().toString().equals("用户" + tel.substring(7))));
        type(activity, R.id.tv_name, "李四");
        type(activity, R.id.tv_password, "654321");
        type(activity, R.id.tv_details_address, "河东路1号");
        click(activity, R.id.tv_area);
        pick("河北省");
        pick("秦皇岛市");
        pick("北戴河区");
        // The avatar tap starts a media picker. The next started intent is then answered with
        // RESULT_OK and a list holding one LocalMedia under the extra key the screen reads.
        click(activity, R.id.niv_avatar);
        File photo = new File(activity.getCacheDir(), "avatar.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(photo.getPath()));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        click(activity, R.id.tv_save);
        // toastText() is the failure message, so a save that does not finish reports the toast the
        // screen showed.
        assertTrue(toastText(), await(activity::isFinishing));
        JSONObject user = api("user/getUserInfo", "user_id", userId).getJSONObject("data");
        assertEquals("李四", user.getString("uname"));
        // The area is stored as three comma-separated codes, in province, city, district order,
        // matching the three picks above.
        assertEquals("130000,130300,130304", user.getString("area"));
        assertEquals("河北省秦皇岛市北戴河区", user.getString("address1"));
        assertEquals("河东路1号", user.getString("address"));
        assertTrue(user.getString("headerurl").contains("/upload/feedback/"));
        assertEquals(1, api("user/getUserLogin", "tel", tel, "password", "654321").getInt("code"));
    }

    /** Enters a text in the input dialog that a click on the field opens. */
    private void type(PersonalActivity activity, int field, String text) {
        click(activity, field);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    /** Taps a province, city or district in the open area picker. */
    private void pick(String place) {
        // The picker's list is taken as the first child of the latest dialog's content view, so
        // pick depends on that layout.
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(place)) {
                // The item is clicked with a null view. idle() then runs the queued work, so the
                // next level is listed before the following pick reads the dialog.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + place + " in the picker");
    }
}
