/*
 * Lets the user bind a phone number by SMS code and start WeChat binding. setUp wires three
 * actions: requesting a code checks the number, starts a 60 second countdown and posts to the code
 * API; binding checks the number and code, then posts them with the stored user id; the WeChat
 * link opens WXEntryActivity with a bind flag. Each request is signed by a double MD5 over its
 * fields plus Constants.safekey and shows mDialog until the reply arrives. A successful bind
 * stores the new number and closes the screen.
 */
package com.soldetro.mahua.user.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.ApiService;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.utils.CountDownTimerUtils;
import com.soldetro.mahua.user.wxapi.WXEntryActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 账号安全：绑定手机号（短信验证码）、绑定微信
 */
public class AccountSecurityActivity extends BaseActivity {

    private EditText etPhone;
    private TextView btnVerifyCode;
    private EditText etVerifyCode;
    /**
     * Created on the first code request and reused on later taps rather than recreated.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    public int getLayout() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("账号安全");
        etPhone = findViewById(R.id.et_phone);
        btnVerifyCode = findViewById(R.id.btn_verify_code);
        etVerifyCode = findViewById(R.id.et_verify_code);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        btnVerifyCode.setOnClickListener(v -> {
            hideKeyboard();
            String tel = etPhone.getText().toString().trim();
            // Exact mobile check; an invalid number stops here, before the countdown starts or any
            // request is sent.
            if (!RegexUtils.isMobileExact(tel)) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            if (mCountDownTimerUtils == null) {
                // 60000 ms in total with a tick every 1000 ms, so 60 ticks.
                mCountDownTimerUtils = new CountDownTimerUtils(btnVerifyCode, 60000L, 1000L);
            }
            // The countdown starts before the request, so it keeps running even if the request
            // then fails.
            mCountDownTimerUtils.start();
            getCode(tel);
        });
        findViewById(R.id.btn_bind_phone).setOnClickListener(v -> {
            hideKeyboard();
            String tel = etPhone.getText().toString().trim();
            String code = etVerifyCode.getText().toString().trim();
            if (!RegexUtils.isMobileExact(tel)) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            // Only the presence of the code is checked here; whether it is correct is decided by
            // the bind request's reply.
            if (ObjectUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            // The uid comes from the MHUserInfo preferences and is both sent and signed.
            bindPhoneApi(SPUtils.getInstance("MHUserInfo").getString(Constants.USERID), tel, code);
        });
        // WeChat binding is handed to WXEntryActivity, with the bind extra set to true.
        findViewById(R.id.tv_bind_wx).setOnClickListener(v ->
                startActivity(new Intent(this, WXEntryActivity.class).putExtra("bind", true)));
    }

    /**
     * 获取验证码接口
     */
    private void getCode(String tel) {
        // The dialog shown here is dismissed in both onError and onResponse.
        mDialog.show();
        // Signature is MD5(MD5(tel) + safekey), with both digests taken as hex strings.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(tel) + Constants.safekey);
        OkHttpUtils.post()
                .url(ApiService.GET_CODE_API)
                .addParams("tel", tel)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getCode", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getCode", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // Any code other than 1 shows the message from the reply; on success
                            // nothing is shown, and the countdown keeps running.
                            if (json.getInt("code") != 1) {
                                ToastUtils.showShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 绑定手机号接口
     */
    private void bindPhoneApi(String uid, String tel, String code) {
        mDialog.show();
        // Fields are joined in the order code, tel, uid before hashing, and changing that order
        // changes the signature; e.g. code 1234, tel 13900000000 and uid 7 hash the text
        // 1234139000000007.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(code + tel + uid) + Constants.safekey);
        OkHttpUtils.post()
                .url(ApiService.BIND_PHONE_API)
                .addParams("uid", uid)
                .addParams("tel", tel)
                .addParams("code", code)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("bindPhoneApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("bindPhoneApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // The message is shown for both success and failure.
                            ToastUtils.showShort(json.getString("message"));
                            if (json.getInt("code") == 1) {
                                // 自动登录用的手机号随之改变
                                SPUtils.getInstance("MHUserInfo").put("tel", tel);
                                // The screen closes only on code 1; on failure the user stays on
                                // it to retry.
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
