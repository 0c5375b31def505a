/*
 * Drives the washer application form with a signed-in new user. It picks a work city through the
 * region picker, fills the text fields and the three choice buttons, and answers three photo
 * pickers with small temp files. It then waits for pending work and submits. Success shows a
 * dialog, and its positive button closes the screen. The backend's applicant list for agent 1 is
 * then read to find this application with its name, place and stored photo.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Apply to become a washer; the agent of the chosen district then sees the applicant. */
public class ApplyForCarWashActivityTest extends AppTest {

    /** Taps a photo field and hands back a picked image, as the picture picker does. */
    private static void pickPhoto(Activity activity, int field) throws Exception {
        // Tapping the field makes the activity start the picker, whose intent is then taken back
        // as the next started activity so it can be answered.
        click(activity, field);
        // A few bytes in a temp file under the activity's cache dir are enough to serve as the
        // picked image here.
        File photo = File.createTempFile("idcard", ".jpg", activity.getCacheDir());
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(photo.getPath()));
        // Returns RESULT_OK with the selection under the picker library's own result key, which is
        // how the activity receives its choice.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void appliesAndTheDistrictsAgentSeesTheApplicant() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "secret1");
        signIn(userId, tel, "secret1");
        ApplyForCarWashActivity activity = Robolectric.buildActivity(ApplyForCarWashActivity.class).setup().get();
        click(activity, R.id.tv_intent_work_city);
        // The test relies on agent 1 being the agent for this district, because it later reads
        // agent 1's applicant list to find the application.
        pickCity("河北省", "秦皇岛市", "海港区");
        type(activity, R.id.et_intent_work_area, "火车站附近");
        type(activity, R.id.et_input_your_real_name, "赵" + userId);
        type(activity, R.id.et_input_your_ID_number, "130302199001011234");
        type(activity, R.id.et_input_your_phone_number, tel);
        click(activity, R.id.rb_boy);
        click(activity, R.id.rb_professional);
        click(activity, R.id.rb_have_car);
        pickPhoto(activity, R.id.iv_fidcard);
        pickPhoto(activity, R.id.iv_bidcard);
        pickPhoto(activity, R.id.iv_hidcard);
        // Lets work started by the three photo picks finish before the form is submitted.
        assertTrue(settle());
        click(activity, R.id.tv_apply_for_washer);
        // Success is shown in a dialog, not a toast. The activity finishes only after the dialog's
        // positive button is tapped.
        assertTrue(await(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "申请成功，等待审核")));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
        JSONArray applicants = api("user/getApplyLadList", "agid", "1").getJSONArray("data");
        // The last entry is taken as the newest applicant, so this test's application is expected
        // at the end of agent 1's list.
        JSONObject applicant = applicants.getJSONObject(applicants.length() - 1);
        assertEquals("赵" + userId, applicant.getString("uname"));
        assertEquals("火车站附近", applicant.getString("place"));
        // Only the stored hand-held ID photo is checked, and only by the suffix of its name.
        assertTrue(applicant.getString("pic").endsWith("_hidCard.png"));
    }
}
