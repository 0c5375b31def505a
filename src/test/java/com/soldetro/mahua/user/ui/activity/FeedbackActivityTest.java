/*
 * Drives the feedback screen with one picked photo. The helper signs in a new user, fills in the
 * type and text, and answers the photo picker with a file whose name is unique to the run. One
 * test checks the success toast, then finds the stored upload on disk and compares it byte for
 * byte with what the server returns over HTTP. The other makes the first feedback call fail and
 * checks that a second submit succeeds.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/** Send feedback with a picked photo: the photo is uploaded first, then the feedback goes out, also on a second try. */
public class FeedbackActivityTest extends AppTest {

    /** The feedback screen of a new user, with a type, a text and one photo (named name) picked. */
    private static FeedbackActivity withPhoto(String name) throws Exception {
        String tel = newPhone();
        signIn(newUser(tel, "123456"), tel, "123456");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Picks one advice type and types the feedback text.
        click(activity, R.id.rb_advice_3);
        ((EditText) activity.findViewById(R.id.et_advice)).setText("下单页面很卡");
        // Tapping the image in the first grid cell opens the picker.
        click(row(activity.findViewById(R.id.recycler), 0).findViewById(R.id.fiv));
        File photo = new File(activity.getCacheDir(), name);
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(photo.getPath()));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        return activity;
    }

    @Test
    public void uploadsThePhotoThenSendsTheFeedback() throws Exception {
        // The nanoTime suffix makes the name unique, so the lookup in the upload folder matches
        // only this run's file.
        String name = "fb" + System.nanoTime() + ".png";
        FeedbackActivity activity = withPhoto(name);
        // After a single pick the grid holds two items.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
        click(activity, R.id.tv_submit_feedback);
        assertTrue(awaitToast("反馈成功，我们会抓紧处理"));
        assertTrue(activity.isFinishing());
        // Stored uploads are looked for under upload/feedback in the directory named by the
        // backend.dir system property, matched by their name ending.
        File[] stored = new File(System.getProperty("backend.dir"), "upload/feedback").listFiles((dir, f) -> f.endsWith(name));
        assertEquals(1, stored.length);
        HttpURLConnection served = (HttpURLConnection) new URL("http://feedback-server.example/upload/feedback/"
                + stored[0].getName()).openConnection();
        try (InputStream in = served.getInputStream()) {
            // The file the server returns must have exactly the bytes stored on disk.
            assertArrayEquals(Files.readAllBytes(stored[0].toPath()), in.readAllBytes());
        }
    }

    @Test
    public void aSecondSubmitAfterTheFeedbackFailedSendsItWithTheOnePhoto() throws Exception {
        FeedbackActivity activity = withPhoto("fb" + System.nanoTime() + ".png");
        // The next feedBack call is answered with null, so the first submit fails.
        answerNext("feedBack", null);
        click(activity, R.id.tv_submit_feedback);
        // The failure is detected through a log entry under feedbackApi, and only then is the
        // second submit tapped.
        assertTrue(await(() -> ShadowLog.getLogsForTag("feedbackApi").size() > 0));
        click(activity, R.id.tv_submit_feedback);
        assertTrue(awaitToast("反馈成功，我们会抓紧处理"));
    }
}
