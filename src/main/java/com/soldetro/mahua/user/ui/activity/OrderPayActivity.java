/*
 * Checkout screen for an order. It takes the order id and total price from the launching intent,
 * requests signed prepay data and the user's wallet balance from the server, and lets the user
 * pick WeChat or balance payment by tapping check icons. The WeChat choice forwards the stored
 * prepay fields to WXPayEntryActivity. The balance choice either pays in full from the wallet, or
 * spends the whole balance and then forwards the rest to WeChat. Each request shows the shared
 * mDialog and dismisses it in both callbacks. The WeChat path does nothing until a prepay response
 * has been stored.
 */
package com.soldetro.mahua.user.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.entity.response.SendOrderResp;
import com.soldetro.mahua.user.entity.response.UserInfo2;
import com.soldetro.mahua.user.utils.CacheActivity;
import com.soldetro.mahua.user.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;

import okhttp3.Call;

import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity {
    private static final String TAG = "OrderPayActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_mount)
    TextView tvMount;
    @BindView(R.id.iv_balance_check)
    ImageView ivBalanceCheck;
    @BindView(R.id.iv_wx_check)
    ImageView ivWxCheck;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_balance_money)
    TextView tvBalanceMoney;

    private String orderId;  //订单ID
    private String price;    //总金额
    /**
     * walletMoney is filled only by a successful getUserInfo response; until then it is null and
     * the balance path refuses to pay.
     */
    private String soname, walletMoney;
    /**
     * 1 selects WeChat and 2 selects balance; only taps on the two check icons change it.
     */
    private int payWay = 1;  //优先微信
    private IWXAPI api;
    /**
     * Parsed prepay response; null until getPreparedOrderApi succeeds, and jumpWxPayActivity
     * returns without doing anything while it is null.
     */
    private SendOrderResp sendOrderResp;

    @Override
    public int getLayout() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void setUp() {
        tvTitle.setText("订单结算");
        // The intent must carry "orderid" and "price"; price is later parsed with Double.valueOf
        // and BigDecimal, so it must be a numeric string such as "30.00".
        orderId = getIntent().getStringExtra("orderid");
        price = getIntent().getStringExtra("price");
        tvMount.setText(price);
        // The prepay request starts before the SDK is registered and before the balance is read;
        // the two requests run concurrently and both use mDialog.
        getPreparedOrderApi(orderId);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        getUserInfo();
    }


    @OnClick({R.id.iv_back, R.id.btn_pay, R.id.iv_balance_check, R.id.iv_wx_check})
    public void onViewClicked(View view) {
        // Plain resource ids are passed to Glide, which loads them as drawables into the check
        // icons.
        Integer icUnCheck = R.mipmap.checked_non;  //未选中
        Integer icChecked = R.mipmap.checked;      //选中
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_balance_check:
                // Both icons are swapped together so exactly one option appears selected, matching
                // the payWay value set below.
                Glide.with(this).load(icChecked).into(ivBalanceCheck);
                Glide.with(this).load(icUnCheck).into(ivWxCheck);
                payWay = 2;
                break;
            case R.id.iv_wx_check:
                Glide.with(this).load(icChecked).into(ivWxCheck);
                Glide.with(this).load(icUnCheck).into(ivBalanceCheck);
                payWay = 1;
                break;
            case R.id.btn_pay:
                if (payWay == 1) {   //微信支付
                    jumpWxPayActivity();
                } else { //余额支付
                    // The balance has not been read yet (request pending or failed), so paying
                    // from it is refused.
                    if (ObjectUtils.isEmpty(walletMoney)) {
                        ToastUtils.showShort("读取失败");
                        return;
                    }
                    // A zero or negative balance can cover nothing, so the whole amount goes
                    // through WeChat instead.
                    if (Double.valueOf(walletMoney) <= 0) {
                        jumpWxPayActivity();
                        return;
                    }
                    // Partial case: the whole balance is spent and BigDecimal gives the exact
                    // remainder, e.g. price "30.00" and balance "12.50" send PayMoney "17.50" and
                    // PayUserMoney "12.50".
                    if (Double.valueOf(price) > Double.valueOf(walletMoney)) {  //预支付金额 > 余额
                        BigDecimal wxPayMoney = new BigDecimal(price).subtract(new BigDecimal(walletMoney)); //微信支付金额
                        balancePayApi(orderId, wxPayMoney.toPlainString(), walletMoney);        //提交接口，支付余额的金额数
                    } else {    //全部余额支付
                        // Full case: e.g. price "10.00" with balance "12.50" sends PayMoney "0"
                        // and PayUserMoney "10.00", so only the order price is taken from the
                        // wallet.
                        balancePayApi(orderId, "0", price);   //提交支付所有余额
                    }
                }
                break;
        }
    }

    /**
     * Opens WXPayEntryActivity with the nonce, prepay id, timestamp (converted to a string) and
     * signature from sendOrderResp; returns silently if no prepay response has been stored.
     */
    private void jumpWxPayActivity() {
        if (ObjectUtils.isEmpty(sendOrderResp)) {
            return;
        }
        Intent intent = new Intent(this, WXPayEntryActivity.class);
        intent.putExtra("nonceStr", sendOrderResp.getData().getNoncestr());
        intent.putExtra("prepayId", sendOrderResp.getData().getPrepayid());
        intent.putExtra("timeStamp", String.valueOf(sendOrderResp.getData().getTimestamp()));
        intent.putExtra("paySign", sendOrderResp.getData().getSign());
        startActivity(intent);
    }

    /**
     * Requests prepay data for orderId, signed as MD5(MD5(orderId + "APP") + safekey), and keeps
     * the parsed result for later pay taps.
     */
    private void getPreparedOrderApi(String orderId) {
        mDialog.show();
        String orderInfo = orderId + "APP";
        //签名：MD5(MD5(参数) + safekey)
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(orderInfo) + Constants.safekey);
        OkHttpUtils.post().url("https://manager.carwash.example/index.php/Api/Wechat/WxpayWash")
                .addParams("orderid", orderId)
                .addParams("type", "APP")
                .addParams("encrypt", encrypt)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("getPreparedOrderApi", "onError");
                mDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                mDialog.dismiss();
                Log.d("getPreparedOrderApi", response);
                try {
                    JSONObject jb = new JSONObject(response);
                    Log.d("getPreparedOrderApi", response);
                    int code = jb.getInt("code");
                    // Only code 1 stores the response; any other code shows the server's message
                    // and leaves sendOrderResp as it was, so the WeChat path stays unavailable.
                    if (code == 1) {   //请求成功
                        sendOrderResp = new Gson().fromJson(response, SendOrderResp.class);
                    } else {   //提交失败，获取服务端反馈的信息
                        String message = jb.getString("message");
                        ToastUtils.showShort(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * -提交余额支付信息
     */
    private void balancePayApi(String orderId, String payMoney, String payUserMoney) {
        // Submits a balance payment: PayMoney is the part left for WeChat and PayUserMoney is the
        // part taken from the wallet.
        mDialog.show();
        // The signature input joins PayMoney, PayUserMoney and orderId in that order, e.g. "17.50"
        // + "12.50" + orderId; changing the order or the amount formatting changes the signature.
        String orderInfo = payMoney + payUserMoney + orderId;
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(orderInfo) + Constants.safekey);
        OkHttpUtils.post().url("https://manager.carwash.example/index.php/Api/Wechat/SetYueXicheMoney")
                .addParams("orderid", orderId)
                .addParams("PayMoney", payMoney)
                .addParams("PayUserMoney", payUserMoney)
                .addParams("encrypt", encrypt)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("balancePayApi", "onError");
                mDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                mDialog.dismiss();
                Log.d("balancePayApi", response);
                try {
                    JSONObject jb = new JSONObject(response);
                    Log.d("balancePayApi", response);
                    int code = jb.getInt("code");
                    if (code == 1) {   //请求成功
                        // Type 2 means the wallet covered only part of the price; the balance is
                        // re-read and the remainder goes to WeChat using the prepay data fetched
                        // in setUp.
                        if (jb.getInt("type") == 2) {//余额支付后，还有剩余金额
                            getUserInfo();
                            jumpWxPayActivity();
                        } else {
                            // The order is settled: show the server message, close this screen,
                            // and close the cart order screen through CacheActivity.
                            ToastUtils.showShort(jb.getString("message"));
                            finish();
                            CacheActivity.finishSingleActivityByClass(CreateOrderShopCartActivity.class);
                        }
                    } else {   //提交失败，获取服务端反馈的信息
                        String message = jb.getString("message");
                        ToastUtils.showShort(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds an SDK PayReq from the prepay fields with the fixed package value "Sign=WXPay" and
     * sends it through api, which setUp creates and registers.
     */
    private void wxPay(SendOrderResp orderResp) {
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
        req.prepayId = orderResp.getData().getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = orderResp.getData().getNoncestr();
        req.timeStamp = String.valueOf(orderResp.getData().getTimestamp());
        req.sign = orderResp.getData().getSign();
        api.sendReq(req);
    }


    /**
     * 读取用户信息
     * "user_id":"存在本地的用户id(id)",
     * "encrypt":用户ID转大写后签名
     */
    private void getUserInfo() {
        // Reads the wallet balance. The user id comes from the "MHUserInfo" preferences under
        // Constants.USERID and is uppercased before the same double-MD5 signing with safekey.
        mDialog.show();
        SPUtils spUtils = SPUtils.getInstance("MHUserInfo");
        String id = spUtils.getString(Constants.USERID);
        String orderInfo = id.toUpperCase();
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(orderInfo)+Constants.safekey);
        OkHttpUtils.post().url("https://manager.carwash.example/index.php/Api/user/getUserInfo").
                addParams("user_id",id).
                addParams("encrypt",encrypt).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("getUserInfo","error");
                mDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("getUserInfo",response);
                mDialog.dismiss();
                try {
                    JSONObject jb = new JSONObject(response);
                    int code = jb.getInt("code");
                    if(code==1){   //请求成功
                        UserInfo2 userInfo = new Gson().fromJson(response,UserInfo2.class);
                        ToastUtils.showShort("读取成功");
                        walletMoney = userInfo.getData().getMoney();
                        // The label is updated only when a balance string came back, e.g.
                        // "余额支付（12.50)".
                        if(ObjectUtils.isNotEmpty(walletMoney)){
                            tvBalanceMoney.setText("余额支付（"+walletMoney+")");
                        }
                    }else{   //提交失败，获取服务端反馈的信息
                        String message = jb.getString("message");
                        ToastUtils.showShort(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
