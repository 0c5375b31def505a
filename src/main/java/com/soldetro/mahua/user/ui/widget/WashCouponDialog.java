/*
 * A dialog that shows a wash coupon activity's amount, name and end time and lets the user claim
 * it. Tapping the claim button posts a signed request. On success it copies the returned coupon id
 * and amount into static Constants fields, toasts the server's message and dismisses. Every
 * request is signed the same way: an MD5 hex of its key fields, then an MD5 of that hash joined
 * with Constants.safekey, sent as the encrypt parameter. Responses are parsed as JSON, where a
 * code of 1 means success and any other code shows the server's message. Two further requests
 * fetch user info and fetch activity details, and the second overwrites activityId and the
 * displayed texts.
 */
package com.soldetro.mahua.user.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.entity.response.ObtainActivityResp;
import com.soldetro.mahua.user.entity.response.ReceiveActivityResp;
import com.soldetro.mahua.user.entity.response.UserInfo2;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class WashCouponDialog extends Dialog implements View.OnClickListener {


    /**
     * Set only by the seven-argument constructor.
     */
    private Context context;

    private ImageView ivClosePopup;
    private TextView tv_save, tv_activity_name, tv_end_time;
    private TextView iv_alert_ad_content;
    /**
     * User id that the claim request is sent for.
     */
    private String uid;
    /**
     * Activity id sent by the claim request; obtainActivityApi can replace it with the id from the
     * server.
     */
    private int activityId;
    private String amount;
    private String name;
    private String time;

    public WashCouponDialog(Context context) {
        super(context);
    }

    /**
     * Stores the display texts and the ids for the claim request; onCreate and onClick read them
     * later, so none of them is fetched here.
     */
    public WashCouponDialog(Context context, int themeResId, String uid, int activityId,
                            String amount, String name, String time) {
        super(context, themeResId);
        this.context = context;
        this.uid = uid;
        this.activityId = activityId;
        this.amount = amount;
        this.name = name;
        this.time = time;
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wash_coupon_dialog);
        ivClosePopup = findViewById(R.id.iv_alert_ad_close);
        tv_save = findViewById(R.id.tv_save);
        tv_activity_name = findViewById(R.id.tv_activity_name);
        tv_end_time = findViewById(R.id.tv_end_time);
        iv_alert_ad_content = findViewById(R.id.iv_alert_ad_content);

        ivClosePopup.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        // The dialog closes only through the close icon or a successful claim, not by a tap
        // outside it.
        setCanceledOnTouchOutside(false);

        // Null or empty values leave the layout's default text in place; non-empty ones are shown
        // as passed, with no prefix or unit added.
        if (ObjectUtils.isNotEmpty(amount)) {
            iv_alert_ad_content.setText(amount);
        }
        if (ObjectUtils.isNotEmpty(name)) {
            tv_activity_name.setText(name);
        }
        if (ObjectUtils.isNotEmpty(time)) {
            tv_end_time.setText(time);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_alert_ad_close:
                WashCouponDialog.this.dismiss();
                break;

            case R.id.tv_save:
                // String.valueOf on a null uid yields the text "null", which is then both hashed
                // and sent.
                receiveActivityApi(String.valueOf(uid), String.valueOf(activityId));
                break;
        }
    }


    private void getUserInfo() {
        // The user id comes from the "MHUserInfo" preferences file rather than from the uid field,
        // and it is upper-cased before hashing.
        String uid = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        String sign_hash = EncryptUtils.encryptMD5ToString(uid.toUpperCase());
        // Second round: the first hash joined with the shared key, hashed again; the server is
        // expected to compute the same value.
        String encrypt = EncryptUtils.encryptMD5ToString(sign_hash + Constants.safekey);
        OkHttpUtils
                .post()
                .url("https://api.example/index.php/Api/user/getUserInfo")
                .addParams("user_id", uid)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged, with no message shown to the user.
                        Log.d("getUserInfo", "error");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getUserInfo", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // On code 1 the whole body is mapped to UserInfo2; any other code
                            // shows the server's message.
                            if (code == 1) {
                                Gson gson = new Gson();
                                UserInfo2 userInfo = gson.fromJson(response, UserInfo2.class);

                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void obtainActivityApi(String aid) {
        // Only the activity id goes into this signature.
        String sign_hash = EncryptUtils.encryptMD5ToString(aid);
        String encrypt = EncryptUtils.encryptMD5ToString(sign_hash + Constants.safekey);

        //agent_activity/ObtainActivity
        OkHttpUtils
                .post()
                .url("https://api.example/index.php/Api/agent_activity/ObtainActivity")
                .addParams("agid", aid)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("obtainActivityApi", "onError");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("obtainActivityApi", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                Gson gson = new Gson();

                                ObtainActivityResp obtainActivityResp = gson.fromJson(response,
                                        ObtainActivityResp.class);

                                // Replacing the field means a later claim tap sends this id
                                // instead of the one given to the constructor.
                                activityId = obtainActivityResp.getData().getId();

                                // Labels change only when the amount is non-empty; for example, an
                                // amount of "10" is shown as "10元", with name and date prefixed by
                                // their labels.
                                if (ObjectUtils.isNotEmpty(obtainActivityResp.getData().getAmount())) {
                                    iv_alert_ad_content.setText(obtainActivityResp.getData().getAmount() + "元");
                                    tv_activity_name
                                            .setText("活动名称：" + obtainActivityResp.getData().getName());
                                    // end_time is taken as seconds and multiplied by 1000 for
                                    // milliseconds; for example, 86400 becomes 86,400,000 ms, one
                                    // day after the epoch, formatted as year-month-day.
                                    String time = TimeUtils.millis2String(Long.valueOf(obtainActivityResp.getData().getEnd_time()) * 1000, "yyyy-MM-dd");
                                    tv_end_time.setText("活动截止日期：" + time);
                                }
                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }


    private void receiveActivityApi(String uid, String aid) {
        // The signature covers the activity id followed by the user id with no separator; for
        // example, aid "5" and uid "12" hash the text "512", and the server must join them in the
        // same order.
        String sign_hash = EncryptUtils.encryptMD5ToString(aid + uid);
        String encrypt = EncryptUtils.encryptMD5ToString(sign_hash + Constants.safekey);

        //agent_activity/ReceiveActivity

        OkHttpUtils
                .post()
                .url("https://api.example/index.php/Api/agent_activity/ReceiveActivity")
                .addParams("uid", uid)
                .addParams("activity_id", aid)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure leaves the dialog open with no message, so the user
                        // can tap claim again.
                        Log.d("receiveActivityApi", "onError");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("receiveActivityApi", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {

                                Gson gson = new Gson();
                                ReceiveActivityResp receiveActivityResp = gson.fromJson(response,
                                        ReceiveActivityResp.class);

                                // These static fields are shared, app-wide state that other code
                                // reads for the claimed coupon.
                                Constants.COUPON_ID = String.valueOf(receiveActivityResp.getData().getId());
                                Constants.COUPON_AMOUNT = String.valueOf(receiveActivityResp.getData().getAmount());

                                ToastUtils.showShort(jsonObject.getString("message"));
                                // Dismissal happens only on success; on a non-1 code the message
                                // is shown and the dialog stays open for another try.
                                WashCouponDialog.this.dismiss();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


    }


}
