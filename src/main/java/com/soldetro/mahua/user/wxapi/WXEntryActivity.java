/*
 * Runs WeChat sign-in and account binding from one activity. A launch from this app stores the
 * bind flag, sends an auth request and finishes; WeChat's result comes back as an intent that
 * handleIntent routes to onResp. onResp picks the server call from the stored flag, and both calls
 * sign the auth code with a double MD5 plus Constants.safekey, show mDialog while running and
 * finish the activity when done. The MHUserInfo SP store is the state the two passes share.
 */
package com.soldetro.mahua.user.wxapi;

import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.ApiService;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.ui.activity.LoginActivity;
import com.soldetro.mahua.user.utils.CacheActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 微信登录 / 绑定微信。
 * LoginActivity 直接启动它发起授权；AccountSecurityActivity 带 extra bind=true 启动它绑定微信
 * （记在 SP wx_bind，微信回调时读取）。授权 code 交给 Register/WXregister 或 Register/bangdingWx。
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in setUp; onNewIntent uses it without a check, so setUp must have run first.
     */
    private IWXAPI api;

    @Override
    public int getLayout() {
        return R.layout.activity_wx_entry;
    }

    @Override
    protected void setUp() {
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        // True means the intent was a WeChat callback and onReq or onResp has already run; the
        // activity is left open because those paths finish it.
        if (api.handleIntent(getIntent(), this)) {
            return; // 微信的回调
        }
        // 本应用发起授权
        SPUtils.getInstance("MHUserInfo").put("wx_bind", getIntent().getBooleanExtra("bind", false));
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            finish();
            return;
        }
        api.registerApp(Constants.APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
        // Finishes right after sending; the result arrives later as a new intent to this activity.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or denied auth and a non-auth response, such as a share result, both take
        // this failure path.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)) {
            ToastUtils.showShort("微信授权失败");
            finish();
            return;
        }
        String code = ((SendAuth.Resp) resp).code;
        // getBoolean returns false when wx_bind was never stored, so sign-in is the default.
        if (SPUtils.getInstance("MHUserInfo").getBoolean("wx_bind")) {
            bindWxApi(SPUtils.getInstance("MHUserInfo").getString(Constants.USERID), code);
        } else {
            wxRegisterApi(code);
        }
    }

    /**
     * 微信登录（注册）：保存用户 id，进入首页
     */
    private void wxRegisterApi(String code) {
        mDialog.show();
        // Signature is MD5 of the code's MD5 hex followed by safekey; for code C1 that is
        // md5(md5("C1") + safekey).
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(code) + Constants.safekey);
        OkHttpUtils.post()
                .url(ApiService.WX_REGISTER_API)
                .addParams("code", code)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("wxRegisterApi", "error");
                        mDialog.dismiss();
                        ToastUtils.showShort("网络错误");
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("wxRegisterApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only code 1 counts as success: the user id is stored, MainActivity
                            // opens and every LoginActivity in CacheActivity's list is finished
                            // and removed.
                            if (json.getInt("code") == 1) {
                                SPUtils.getInstance("MHUserInfo").put(Constants.USERID, json.getString("user_id"));
                                startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                                CacheActivity.finishSingleActivityByClass(LoginActivity.class);
                            } else {
                                ToastUtils.showShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            // Malformed JSON or a missing key only logs the trace; the activity
                            // still finishes below.
                            e.printStackTrace();
                        }
                        finish();
                    }
                });
    }

    /**
     * 绑定微信
     */
    private void bindWxApi(String uid, String code) {
        mDialog.show();
        // Here the inner hash covers the code followed by the uid, so code C1 and uid 42 hash C142
        // first.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(code + uid) + Constants.safekey);
        OkHttpUtils.post()
                .url(ApiService.WX_BINDING_API)
                .addParams("uid", uid)
                .addParams("code", code)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("bindWxApi", "error");
                        mDialog.dismiss();
                        // A network error on binding closes the activity without a message, unlike
                        // sign-in.
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("bindWxApi", response);
                        mDialog.dismiss();
                        try {
                            // The server's message is shown for any result code, success or
                            // failure.
                            ToastUtils.showShort(new JSONObject(response).getString("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                });
    }
}
