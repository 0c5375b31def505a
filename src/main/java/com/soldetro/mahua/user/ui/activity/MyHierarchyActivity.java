/*
 * Sends one 申请代言 request for the signed-in user when tv_apply is tapped and shows the server's
 * message in a toast whatever the result code; nothing else on screen changes.
 */
package com.soldetro.mahua.user.ui.activity;

import android.util.Log;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.ApiService;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的等级：申请代言
 */
public class MyHierarchyActivity extends BaseActivity {

    private String userId;

    @Override
    public int getLayout() {
        return R.layout.activity_my_hierarchy;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的等级");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The lambda reads the userId field at tap time, so assigning it on the next line is still
        // in time for the first tap.
        findViewById(R.id.tv_apply).setOnClickListener(v -> hierarchyApi(userId));
        userId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
    }

    /**
     * 申请代言
     */
    private void hierarchyApi(String userId) {
        mDialog.show();
        // Same signature scheme as the other uid-only requests: MD5 of the MD5 hex of the id
        // followed by Constants.safekey.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(userId) + Constants.safekey);
        OkHttpUtils.post()
                .url(ApiService.HIERARCHY_API)
                .addParams("uid", userId)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("hierarchyApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("hierarchyApi", response);
                        mDialog.dismiss();
                        try {
                            // There is no code check here; success and refusal both surface only
                            // as the message toast.
                            ToastUtils.showShort(new JSONObject(response).getString("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
