/*
 * Checks that the test process starts on MhApplication and that the app's HTTP client gets a real
 * answer from the backend. It also checks that the new-order sound releases its player once
 * playback ends.
 */
package com.soldetro.mahua.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;

import okhttp3.Call;

/** The process starts with MhApplication, whose client then carries the app's requests to the backend; its new-order sound. */
public class AppStartTest extends AppTest {

    @Test
    public void applicationStartsAndItsClientReachesTheBackend() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MhApplication);
        assertEquals(MhApplication.getInstance(), MhApplication.getContext());
        // The callback cannot assign a local variable, so it writes into a one-element array, and
        // await polls until the array is filled.
        final String[] answer = new String[1];
        OkHttpUtils.post().url("https://manager.example/index.php/Api/user/appversion").addParams("version", "1.0")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                answer[0] = "error " + e;
            }

            @Override
            public void onResponse(String response, int id) {
                answer[0] = response;
            }
        });
        assertTrue(await(() -> answer[0] != null));
        // An error also fills the array, but with text that is not JSON, so a failed request fails
        // the test here.
        assertEquals(1, new JSONObject(answer[0]).optInt("code"));
    }

    @Test
    public void newOrderSoundReleasesItsPlayerOncePlayed() {
        // Every source is given a 500 ms length, and the listener captures the shadow of the
        // player that play creates.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        MhApplication.play();
        // One second of looper time covers the 500 ms of playback, so completion fires. The END
        // state shows that the player was released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
    }
}
