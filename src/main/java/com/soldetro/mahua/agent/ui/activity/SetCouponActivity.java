/*
 * Collects a campaign name, amount and number of days from three text fields, turns the days into
 * an end time, and posts the campaign with a signed request. setUp finds the views and installs
 * the submit handler. That handler calls setActivityApi only after all three fields are non-empty.
 * setActivityApi shows the inherited mDialog, and each callback dismisses it. The screen closes
 * itself only when the server answers with code 1.
 */
package com.soldetro.mahua.agent.ui.activity;

import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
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
 * 发布优惠活动: a coupon campaign (name, amount, days it runs) for the customers of the agent's
 * area (agent_activity/SetActivity, end_time in unix seconds).
 */
public class SetCouponActivity extends BaseActivity {

    /**
     * These fields are read again on each tap of submit, so edits made after a rejected attempt
     * are picked up.
     */
    private EditText etName;
    private EditText etAmount;
    private EditText etDays;

    @Override
    public int getLayout() {
        return R.layout.activity_set_coupon;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("优惠活动");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        etName = findViewById(R.id.et_name);
        etAmount = findViewById(R.id.et_amount);
        etDays = findViewById(R.id.et_days);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            String amount = etAmount.getText().toString().trim();
            String days = etDays.getText().toString().trim();
            // Only the first empty field is reported. Because the text is trimmed first, input
            // made only of spaces counts as empty.
            if (ObjectUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入活动名称");
            } else if (ObjectUtils.isEmpty(amount)) {
                ToastUtils.showShort("请输入优惠金额");
            } else if (ObjectUtils.isEmpty(days)) {
                ToastUtils.showShort("请输入有效天数");
            } else {
                // Milliseconds are divided by 1000 so the result is in seconds. The day count is
                // parsed as a long before multiplying. Example: days "3" at a current time of
                // 1,000,000 s gives 1,000,000 + 3 * 86,400 = 1,259,200.
                long endTime = System.currentTimeMillis() / 1000 + Long.parseLong(days) * 24 * 3600;
                // Reads the agent id from the MHUserInfo preferences, falling back to 1 when none
                // is stored.
                int agid = SPUtils.getInstance("MHUserInfo").getInt("agid", 1);
                setActivityApi(String.valueOf(agid), name, amount, String.valueOf(endTime));
            }
        });
    }

    /**
     * All four values arrive as strings, and the same strings are used for both the digest and the
     * posted params.
     */
    private void setActivityApi(String agid, String name, String amount, String endTime) {
        mDialog.show();
        // The four values are joined with no separator in the order agid, amount, end_time, name,
        // and the result is hashed with MD5. Constants.safekey is appended to that digest and the
        // whole string is hashed again. Any change to a posted value or to this order changes the
        // digest.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(
                agid + amount + endTime + name) + Constants.safekey);
        OkHttpUtils.post()
                .url(ApiService.SET_ACTIVITY_API)
                .addParams("agid", agid)
                .addParams("name", name)
                .addParams("amount", amount)
                .addParams("end_time", endTime)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a transport failure only the dialog is closed; no message is shown
                        // and the screen stays open.
                        Log.d("setActivityApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("setActivityApi", response);
                        mDialog.dismiss();
                        // The server message is shown whatever the code, and any code other than 1
                        // keeps the screen open. If the body is not JSON, or lacks message or
                        // code, the exception is only printed.
                        try {
                            JSONObject json = new JSONObject(response);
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
