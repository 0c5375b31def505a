// Replacement for AllenVersionChecker (com.allenliu.versionchecklib.v2): executeMission GETs the version URL (on the
// OkHttpUtils client), hands the body to the listener on the main thread and, when it returns a UIData, shows the
// update dialog: download opens the apk URL, cancel calls the ForceUpdateListener when one is set.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String requestUrl;
    private final RequestVersionListener listener;
    private ForceUpdateListener forceUpdateListener;

    DownloadBuilder(String requestUrl, RequestVersionListener listener) {
        this.requestUrl = requestUrl;
        this.listener = listener;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public void executeMission(final Context context) {
        Request request;
        try {
            request = new Request.Builder().url(requestUrl).get().build();
        } catch (RuntimeException e) {
            MAIN.post(() -> listener.onRequestVersionFailure(String.valueOf(e.getMessage())));
            return;
        }
        OkHttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> listener.onRequestVersionFailure(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        String message = "response code " + response.code();
                        MAIN.post(() -> listener.onRequestVersionFailure(message));
                        return;
                    }
                    String result = body.string();
                    MAIN.post(() -> {
                        UIData uiData = listener.onRequestVersionSuccess(DownloadBuilder.this, result);
                        if (uiData != null) {
                            showUpdateDialog(context, uiData);
                        }
                    });
                } catch (IOException e) {
                    MAIN.post(() -> listener.onRequestVersionFailure(String.valueOf(e.getMessage())));
                }
            }
        });
    }

    private void showUpdateDialog(final Context context, final UIData uiData) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setCancelable(forceUpdateListener == null)
                .setPositiveButton("下载", (dialog, which) -> {
                    try {
                        // Hands the apk URL to whatever app opens ACTION_VIEW links, where the
                        // library downloads the apk itself and then offers to install it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uiData.getDownloadUrl()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException | NullPointerException e) {
                        // no app can open the download URL
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (forceUpdateListener != null) {
                        forceUpdateListener.onShouldForceUpdate();
                    }
                })
                .show();
    }
}
