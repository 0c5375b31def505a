// Replacement for okhttputils (com.zhy.http.okhttp): sends a built request on the shared client, answers on the main looper.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestCall {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        // The id is always 0 here; in okhttputils it is the value set with the builder's id().
        final int id = 0;
        Call call = OkHttpUtils.getClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, call, e, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        postError(callback, call, new IOException("request failed , response's code is : " + response.code()), id);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    MAIN.post(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    postError(callback, call, e, id);
                }
            }
        });
    }

    private static <T> void postError(Callback<T> callback, Call call, Exception e, int id) {
        MAIN.post(() -> callback.onError(call, e, id));
    }
}
