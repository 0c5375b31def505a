/*
 * Resets a forgotten password in up to three server calls. The verify-code button first asks
 * whether the phone is registered. Only when that answer has code 1 does it store the returned
 * user id in uid, start a 60-second countdown on the button and request a verification code. The
 * reset button checks the phone, code and password locally, then posts them together with that
 * uid. Each request shows mDialog, dismisses it in both callbacks, and signs its parameters with
 * MD5 applied twice, mixing in Constants.safekey.
 */
package com.soldetro.mahua.user.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.utils.CountDownTimerUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 忘记密码
 */

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_verify_code)
    TextView btnVerifyCode;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_reset_pwd)
    Button btnResetPwd;
    /**
     * Created on the first successful registration check and reused on later checks, so repeated
     * taps restart the same timer bound to btnVerifyCode.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    private String tel;
    private String code;
    private String password;

    /**
     * Holds the "data" value from the registration check as a decimal string. It stays empty until
     * that check succeeds, and reset sends it, and hashes it, as it stands.
     */
    private String uid = "";

    @Override
    public int getLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void setUp() {
    }

    @OnClick({R.id.btn_verify_code, R.id.btn_reset_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_verify_code:
                hideKeyboard();
                // The phone is validated before tel is assigned, so on bad input tel keeps
                // whatever value it had before.
                if (!RegexUtils.isMobileExact(etPhone.getText().toString().trim())) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                tel = etPhone.getText().toString().trim();
                // No code is requested here; getCode runs only from the registration check's
                // success branch.
                isPhoneResisterApi(tel);
                break;
            case R.id.btn_reset_pwd:
                tel = etPhone.getText().toString().trim();
                code = etVerifyCode.getText().toString().trim();
                password = etPassword.getText().toString().trim();
                // Reads the field again rather than using tel; both hold the same trimmed text.
                if (!RegexUtils.isMobileExact(etPhone.getText().toString().trim())) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                if (ObjectUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                if (ObjectUtils.isEmpty(password)) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                // Both bounds are inclusive on the trimmed password: 5 characters are rejected, 6
                // and 14 are accepted, 15 are rejected.
                if (password.length() < 6 || password.length() > 14) {
                    ToastUtils.showShort("请输入6-14位密码");
                    return;
                }
                // Only the reset path checks connectivity; the verify-code path sends its request
                // without this check.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("当前无网络连接");
                    return;
                }
                resetPwdApi(uid, tel, code, password);
                break;
        }
    }

    /**
     * 重置密码接口
     */
    private void resetPwdApi(String uid, String tel, String code, String password) {
        mDialog.show();
        // The inner string is code + uppercased password + tel + uid, uppercased as a whole,
        // hashed to MD5 hex, then safekey is appended and the result is hashed again. For example,
        // code "1234", password "abc123", tel "13800000000" and uid "7" give
        // "1234ABC123138000000007" before the first hash.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString((code + password.toUpperCase() + tel + uid).toUpperCase()) + Constants.safekey);
        OkHttpUtils
                .post()
                .url("https://backend.example/index.php/Api/Register/forget")
                .addParams("uid", uid)
                .addParams("tel", tel)
                .addParams("code", code)
                .addParams("password", password)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("resetPwdApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("resetPwdApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // This endpoint reports success as 1017, not 1. Only then does the
                            // screen close; any other code just shows the server message.
                            if (jsonObject.getInt("code") == 1017) {
                                ToastUtils.showShort(jsonObject.getString("message"));
                                finish();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            // A body that is not JSON or lacks "code" or "message" ends here. The
                            // dialog was already dismissed above.
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 检测手机号码是否注册接口
     */
    private void isPhoneResisterApi(final String tel) {
        mDialog.show();
        // Signature is MD5(MD5(tel) + safekey), the same form getCode uses.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(tel) + Constants.safekey);
        OkHttpUtils
                .post()
                .url("https://backend.example/index.php/Api/Register/istelregister")
                .addParams("tel", tel)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("isPhoneResisterApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("isPhoneResisterApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 1) {
                                // getInt fails if "data" is not numeric, and the catch then skips
                                // both the countdown and the code request.
                                uid = jsonObject.getInt("data") + "";
                                if (mCountDownTimerUtils == null) {
                                    // Runs 60000 ms in total, ticking every 1000 ms.
                                    mCountDownTimerUtils = new CountDownTimerUtils(btnVerifyCode, 60000L, 1000L);
                                }
                                // The countdown starts before the code request is sent, so it runs
                                // even if getCode later fails.
                                mCountDownTimerUtils.start();

                                // getCode shows the dialog again, after this callback has already
                                // dismissed it.
                                getCode(tel);
                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取验证码接口
     */
    private void getCode(String tel) {
        mDialog.show();
        // 获取验证码
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(tel) + Constants.safekey);
        OkHttpUtils
                .post()
                .url("https://backend.example/index.php/Api/Register/getCode")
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
                            JSONObject jsonObject = new JSONObject(response);
                            // Success is silent; only a code other than 1 shows the server
                            // message.
                            if (jsonObject.getInt("code") != 1) {
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
