package com.soldetro.mahua.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;
import org.junit.Test;

import okhttp3.Call;

/** G1: the process starts with MhApplication, whose client then carries the app's requests to the backend. */
public class AppStartTest extends AppTest {

    @Test
    public void applicationStartsAndItsClientReachesTheBackend() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MhApplication);
        assertEquals(MhApplication.getInstance(), MhApplication.getContext());
        final String[] answer = new String[1];
        OkHttpUtils.post().url("http://manager.example/index.php/Api/user/appversion").addParams("version", "1.0")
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
        assertEquals(1, new JSONObject(answer[0]).optInt("code"));
    }
}
