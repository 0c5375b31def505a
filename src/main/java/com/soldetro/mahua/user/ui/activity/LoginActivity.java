/*
 * Signs a user in by phone number and password, or hands off to the WeChat entry screen, and signs
 * in automatically on launch when credentials are stored. setUp restores the agreement checkbox
 * from the "MHUserInfo" preferences and builds the register and protocol texts. It then either
 * requests missing runtime permissions, or fills the inputs and calls autoLogin if a stored id and
 * password exist. A manual login click validates phone, password, agreement and network before
 * loginApi posts to the login endpoint; success goes through mHandler to saveUserInfo and
 * jumpToHomeActivity. The mPhone, mUserPwd and mUserId fields carry credentials between hasUser or
 * the inputs, the request signing, and saveUserInfo.
 */
package com.soldetro.mahua.user.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.ui.widget.AgreementDialog;
import com.soldetro.mahua.user.ui.widget.UserDialog;
import com.soldetro.mahua.user.wxapi.WXEntryActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The type Login activity.
 *
 */
public class LoginActivity extends BaseActivity {

    /**
     * Log tag, used by saveUserInfo.
     */
    public static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * The Et password.
     */
    @BindView(R.id.et_password)
    EditText etPassword;
    /**
     * The Et phone.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * The Btn login.
     */
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * The Tv register.
     */
    @BindView(R.id.tv_register)
    TextView tvRegister;
    /**
     * The Tv forget pwd.
     */
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    /**
     * The Tv user protocol.
     */
    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;
    /**
     * The Tv agree.
     */
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    /**
     * The Iv wechat.
     */
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;

    /**
     * Credentials shared across the flow: hasUser fills them from preferences, loginApi overwrites
     * phone and password from the inputs and mUserId from the response, and saveUserInfo writes
     * them back. They start empty, which hasUser treats as no stored user.
     */
    private String mPhone = "";
    private String mUserId = "";
    private String mUserPwd = "";
    private String mNickName = "";
    private String mUserAvatar = "";
    /**
     * Mirrors the persisted "is_agreed" flag, and login and WeChat entry are refused while it is
     * false. The tv_agree toggle and the agreement dialog's dismiss listener keep it in step with
     * storage.
     */
    private boolean isAgreed = false;


    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void setUp() {

        // Restore the checkbox icon from the stored agreement; when the user has not yet agreed,
        // the agreement dialog is shown at once.
        SPUtils spUtils = SPUtils.getInstance("MHUserInfo");
        isAgreed = spUtils.getBoolean("is_agreed", false);
        if (isAgreed) {
            Drawable drawable = getResources().getDrawable(R.mipmap.checked);
            tvAgree.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.checked_non);
            tvAgree.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            agreeDialog();
        }

        initView();

        // Runtime permissions apply only above API 22. If any of the four is missing, all four are
        // requested and setUp returns early, so auto-login is skipped on this launch;
        // onRequestPermissionsResult does not resume it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) { //动态授权
            String[] permissions = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            //判断权限
            for (String str : permissions) {
                if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, REQUEST_CODE_CONTACT);
                    return;
                }
            }
        }
        // Auto-login needs both a stored user id and password (see hasUser); the inputs are
        // pre-filled so the user can still log in by hand if the automatic attempt fails.
        if (hasUser()) {//有用户进行自动登录
            etPhone.setText(mPhone);
            etPassword.setText(mUserPwd);
            autoLogin();
        }
    }

    private void initView() {
        // Colours from index 6 to the end: in this 10-character string that is the last four
        // characters.
        SpannableString spannableString = new SpannableString("还没有账号?立即注册");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9A09")), 6, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRegister.setText(spannableString);
        // Two clickable ranges on a 15-character string. The first covers indices 0 to 7 (end
        // length - 7 = 8 is exclusive), the bracketed service agreement title. The second covers 9
        // to 14 (start length - 6 = 9), the bracketed privacy policy title. The joining character
        // at index 8 stays plain.
        SpannableString userProtocol = new SpannableString("《用户服务协议》和《隐私政策》");
        userProtocol.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drop the underline that ClickableSpan draws by default.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(LoginActivity.this, WebViewActivity.class)
                        .putExtra("web_url", Constants.USER_AGREEMENT)
                        .putExtra("title", "服务协议"));
            }
        }, 0, userProtocol.length() - 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        userProtocol.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(LoginActivity.this, WebViewActivity.class)
                        .putExtra("web_url", Constants.PRIVACY_AGREEMENT)
                        .putExtra("title", "隐私政策"));
            }
        }, userProtocol.length() - 6, userProtocol.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the spans would not receive clicks.
        tvUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvUserProtocol.setText(userProtocol);
    }

    /**
     * Request code passed to requestPermissions and checked in onRequestPermissionsResult.
     */
    int REQUEST_CODE_CONTACT = 101;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The toast is shown for any result with this request code; grantResults are not
        // inspected.
        if (requestCode == REQUEST_CODE_CONTACT) {
            ToastUtils.showShort("动态权限申请成功");
        }
    }

    /**
     * On click.
     *
     * @param view the view
     */
    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget_pwd, R.id.tv_user_protocol, R.id.tv_agree, R.id.iv_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Checks run in this order, and the first failure toasts and stops: phone format,
                // non-empty trimmed password, agreement, network.
                hideKeyboard();
                if (!RegexUtils.isMobileExact(etPhone.getText().toString().trim())) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                if (ObjectUtils.equals(etPassword.getText().toString().trim(), "")) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                if (!isAgreed) {
                    ToastUtils.showShort("请勾选用户隐私政策");
                    return;
                }

                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("当前无网络连接");
                    return;
                }
                // loginApi re-reads and trims both inputs itself.
                loginApi();

                break;
            case R.id.tv_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
                break;
            case R.id.tv_user_protocol:
                // A view-level click opens the privacy policy page, with a different title from
                // the one the span passes.
                startActivity(new Intent(LoginActivity.this, WebViewActivity.class)
                        .putExtra("web_url", Constants.PRIVACY_AGREEMENT)
                        .putExtra("title", "用户隐私政策"));
                break;
            case R.id.tv_agree:
                hideKeyboard();
                // Toggles agreement and persists it immediately, so setUp and the agreement
                // dialog's dismiss listener read the same value.
                if (!isAgreed) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.checked);
                    tvAgree.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    isAgreed = true;
                    SPUtils.getInstance("MHUserInfo").put("is_agreed", true);
                } else {
                    isAgreed = false;
                    SPUtils.getInstance("MHUserInfo").put("is_agreed", false);
                    Drawable drawable = getResources().getDrawable(R.mipmap.checked_non);
                    tvAgree.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                }
                break;
            case R.id.iv_wechat:
                // WeChat sign-in has the same agreement and network checks as password login but
                // no phone or password checks.
                if (!isAgreed) {
                    ToastUtils.showShort("请勾选已认真阅读并同意用户协议隐私政策");
                    return;
                }
                //微信登录
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("当前无网络连接");
                    return;
                }

                startActivity(new Intent(this, WXEntryActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Auto login.
     */
    private void autoLogin() {
        // Builds the loading dialog into mDialog, which loginApi and mHandler also show and
        // dismiss.
        mDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("登录中...")
                .create();
        mDialog.show();
        // Request signature: MD5 hex of the upper-cased password followed by the phone, then MD5
        // of that hex with Constants.safekey appended. For example, password "ab1" and phone
        // "13800000000" first hash "AB113800000000".
        String shortEncrypt = EncryptUtils.encryptMD5ToString((mUserPwd + mPhone).toUpperCase());
        String encryptM = EncryptUtils.encryptMD5ToString(shortEncrypt + Constants.safekey);
        OkHttpUtils.post()
                .url("https://manager.service.example/index.php/Api/user/getUserLogin")
                .addParams("password", mUserPwd)
                .addParams("tel", mPhone)
                .addParams("encrypt", encryptM)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("loginApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("loginApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // Code 1 means success. This path does not read user_id, so
                            // saveUserInfo writes back the mUserId that hasUser loaded.
                            if (json.getInt("code") == 1) {
                                saveUserInfo();
                                jumpToHomeActivity();
                            } else {
                                ToastUtils.showShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            // Malformed JSON is only logged.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Login api.
     */
    private void loginApi() {
        // Precondition: mDialog must already be set, since this method shows it without creating
        // it.
        mDialog.show();
        // Trimmed inputs replace the fields, so saveUserInfo stores what was typed rather than
        // what preferences held.
        mUserPwd = etPassword.getText().toString().trim();
        mPhone = etPhone.getText().toString().trim();
        // Same two-step MD5 signature as autoLogin.
        String shortEncrypt = EncryptUtils.encryptMD5ToString((mUserPwd + mPhone).toUpperCase());
        String encryptM = EncryptUtils.encryptMD5ToString(shortEncrypt + Constants.safekey);
        OkHttpUtils.post()
                .url("https://manager.service.example/index.php/Api/user/getUserLogin")
                .addParams("password", mUserPwd)
                .addParams("tel", mPhone)
                .addParams("encrypt", encryptM)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("loginApi", "error");
                        ToastUtils.showShort("网络错误");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mDialog.dismiss();
                        Log.d("loginApi", response);
                        // Success is routed through mHandler with what = 1 rather than handled in
                        // the callback.
                        Message message = new Message();
                        message.what = 1;
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 1) {
                                // Only this path takes mUserId from the response before saving.
                                mUserId = json.getString("user_id");
                                mHandler.sendMessage(message);
                            } else if (json.getInt("code") == 1023) {
                                ToastUtils.showShort(json.getString("message"));
                            } else if (json.getInt("code") == 1012) {
                                ToastUtils.showShort(json.getString("message"));
                            } else {
                                ToastUtils.showShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The no-argument Handler constructor ties it to the thread that creates the activity, so
     * handleMessage runs on that thread's looper. Only what = 1 is acted on: the dialog is
     * dismissed again if present, then credentials are saved and the screen is left.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (ObjectUtils.isNotEmpty(mDialog)) {
                    mDialog.dismiss();
                }
                saveUserInfo();
                jumpToHomeActivity();
            }
        }
    };

    private void showUserDialog(String msg) {
        // Shows a UserDialog with the given message in the QrCodeDialogStyle theme.
        UserDialog userDialog = new UserDialog(this, R.style.QrCodeDialogStyle, msg);
        userDialog.show();
    }

    /**
     * Jump to home activity.
     */
    private void jumpToHomeActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // finish() removes the login screen, so going back from MainActivity does not return here.
        finish();
    }

    /**
     * Save user info.
     */
    private void saveUserInfo() {
        Log.d(TAG, "xzb_process: save local user info");
        // Writes id, password and phone into the same "MHUserInfo" store that hasUser reads, which
        // enables auto-login on the next launch.
        SPUtils.getInstance("MHUserInfo").put(Constants.USERID, mUserId);
        SPUtils.getInstance("MHUserInfo").put("userpwd", mUserPwd);
        SPUtils.getInstance("MHUserInfo").put("tel", mPhone);
    }

    /**
     * Has user boolean.
     *
     * @return the boolean
     */
    public boolean hasUser() {
        // Loads all three fields as a side effect, and setUp then copies them into the inputs.
        // Returns true only when id and password are both non-empty; the phone may be empty.
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        mUserPwd = SPUtils.getInstance("MHUserInfo").getString("userpwd");
        mPhone = SPUtils.getInstance("MHUserInfo").getString("tel");

        return !TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mUserPwd);
    }

    private void agreeDialog() {
        AgreementDialog dialog = new AgreementDialog(this, R.style.QrCodeDialogStyle);
        // The dialog cannot be closed by touching outside it. When it closes by any path, the flag
        // is re-read from preferences and the checkbox redrawn, so the screen shows whatever the
        // dialog stored.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(d -> {
            isAgreed = SPUtils.getInstance("MHUserInfo").getBoolean("is_agreed", false);
            tvAgree.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(isAgreed ? R.mipmap.checked : R.mipmap.checked_non), null, null, null);
        });
        dialog.show();
    }
}
