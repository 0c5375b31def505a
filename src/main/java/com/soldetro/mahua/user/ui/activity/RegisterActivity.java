/*
 * Collects a phone number, an SMS code and a password, checks them on the device, and posts them
 * to the server to create an account. The verify-code button checks the phone, starts a countdown
 * on itself and calls getCode. The register button runs its checks in a fixed order (phone, then
 * code, then password length) and calls registerApi only when all of them pass. Both requests sign
 * their parameters with a double MD5 that includes Constants.safekey, show mDialog while pending,
 * and dismiss it on both the error path and the response path.
 */
package com.soldetro.mahua.user.ui.activity;

import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.ApiService;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.utils.CountDownTimerUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 注册：手机号、短信验证码、密码
 */
public class RegisterActivity extends BaseActivity {

    private EditText etPhone;
    private TextView btnVerifyCode;
    private EditText etVerifyCode;
    private EditText etPassword;
    /**
     * Created on the first valid code request and then reused, so later taps call start() on the
     * same instance instead of creating another timer on the button.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("注册");
        etPhone = findViewById(R.id.et_phone);
        btnVerifyCode = findViewById(R.id.btn_verify_code);
        etVerifyCode = findViewById(R.id.et_verify_code);
        etPassword = findViewById(R.id.et_password);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The phone is checked before the countdown starts, so an invalid number neither starts
        // the countdown nor sends a request.
        btnVerifyCode.setOnClickListener(v -> {
            hideKeyboard();
            String tel = etPhone.getText().toString().trim();
            if (!RegexUtils.isMobileExact(tel)) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            if (mCountDownTimerUtils == null) {
                mCountDownTimerUtils = new CountDownTimerUtils(btnVerifyCode, 60000L, 1000L);
            }
            // The countdown runs 60000 ms in 1000 ms ticks, which is 60 ticks; it starts as soon
            // as the request is issued, and getCode's callbacks never stop or reset it.
            mCountDownTimerUtils.start();
            getCode(tel);
        });
        findViewById(R.id.btn_register).setOnClickListener(v -> {
            hideKeyboard();
            String tel = etPhone.getText().toString().trim();
            String code = etVerifyCode.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            if (!RegexUtils.isMobileExact(tel)) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            // The code is checked only for emptiness after trim(); it has no length or format
            // rule.
            if (ObjectUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            // Length is measured after trim(), so outer spaces don't count: "  abc12 " becomes
            // "abc12", which has 5 characters and is rejected; 6 to 14 characters inclusive pass.
            if (password.length() < 6 || password.length() > 14) {
                ToastUtils.showShort("请输入6-14位密码");
                return;
            }
            registerApi(tel, code, password);
        });
    }

    /**
     * 获取验证码接口
     */
    private void getCode(String tel) {
        mDialog.show();
        // The signature is the MD5 hex of the phone, with Constants.safekey appended, hashed
        // again; only tel and this hash are sent.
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
                            // Only a non-1 code produces a toast, so a successful request shows
                            // nothing. A malformed body is printed and swallowed by the catch.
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
     * 注册接口，成功后回到登录页
     */
    private void registerApi(String tel, String code, String password) {
        mDialog.show();
        // The concatenation order is code, password, tel: code "1234", password "abc123" and tel
        // "555" hash "1234abc123555" before the key is appended, and any other order gives a
        // different signature.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(code + password + tel) + Constants.safekey);
        OkHttpUtils.post()
                .url(ApiService.REGISTER_API)
                .addParams("tel", tel)
                .addParams("code", code)
                .addParams("password", password)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("registerApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("registerApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // The server message is shown for both outcomes; finish() follows only
                            // on code 1, so after a refusal the form stays filled in.
                            ToastUtils.showShort(json.getString("message"));
                            if (json.getInt("code") == 1) {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
