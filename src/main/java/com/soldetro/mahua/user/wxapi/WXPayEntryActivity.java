/*
 * Sends a WeChat Pay request built from the launching intent's extras, then shows WeChat's answer
 * as a toast and closes. setUp creates the api field first and offers the intent to handleIntent.
 * Only when the SDK does not take the intent as a callback does sendPayReq build and send a
 * PayReq. Answers that reach the running instance come through onNewIntent, which uses the api
 * made in setUp, and end in onResp.
 */
package com.soldetro.mahua.user.wxapi;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: started by the pay screens (extras nonceStr, prepayId, timeStamp, paySign) it sends the PayReq to WeChat;
 * WeChat answers through this activity (onResp). Without WeChat nothing is sent and the order stays unpaid.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public int getLayout() {
        return R.layout.activity_wx_pay_entry;
    }

    @Override
    protected void setUp() {
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        // handleIntent returns true when the intent is a WeChat callback, which it passes to
        // onResp, so a returning answer does not send a second payment.
        if (!api.handleIntent(getIntent(), this)) {
            sendPayReq();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    private void sendPayReq() {
        // Without the WeChat app no request is built, and the screen closes after a toast.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("未安装微信，无法支付");
            finish();
            return;
        }
        Intent intent = getIntent();
        PayReq req = new PayReq();
        req.appId = Constants.APP_ID;
        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
        req.prepayId = intent.getStringExtra("prepayId");
        req.packageValue = "Sign=WXPay";
        req.nonceStr = intent.getStringExtra("nonceStr");
        req.timeStamp = intent.getStringExtra("timeStamp");
        req.sign = intent.getStringExtra("paySign");
        // The app id is registered before sendReq, on every send.
        api.registerApp(Constants.APP_ID);
        // A false result means the request never reached WeChat, so no onResp will follow and the
        // screen closes here.
        if (!api.sendReq(req)) {
            ToastUtils.showShort("支付失败");
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses get a toast, but every response closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showShort("支付成功");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showShort("支付已取消");
            } else {
                ToastUtils.showShort("支付失败");
            }
        }
        finish();
    }
}
