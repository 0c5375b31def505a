/*
 * Applies for the endorser level from MyHierarchyActivity as a fresh user, then checks the success
 * toast and that the server refuses a second application.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Apply for the endorser level. */
public class MyHierarchyActivityTest extends AppTest {

    @Test
    public void applyingStoresTheRequest() throws Exception {
        String userId = newUser(newPhone(), "secret1");
        signIn(userId, "", "secret1");
        MyHierarchyActivity activity = Robolectric.buildActivity(MyHierarchyActivity.class).setup().get();
        click(activity, R.id.tv_apply);
        assertTrue(toastText(), awaitToast("申请已提交"));
        // Only a stored first request makes user/hierarchy answer with the already-applied
        // message.
        assertEquals("您已提交过申请", api("user/hierarchy", "uid", userId).getString("message"));
    }
}
