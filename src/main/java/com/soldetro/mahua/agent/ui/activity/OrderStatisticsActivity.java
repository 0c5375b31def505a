/*
 * Shows one agent's order counts by state and the money total. setUp reads agid from the
 * MHUserInfo preferences, using 1 when none is stored, and calls statisticsApi, which posts agid
 * with the double-MD5 encrypt value. On code 1 Gson parses the body into OrderStatisticsResp, and
 * setLabel writes each figure into its TextView as the label, a full-width colon and the value.
 * Any other code shows the server's message as a toast, and a network error only closes the
 * progress dialog. The figures load once when the screen opens; there is no refresh.
 */
package com.soldetro.mahua.agent.ui.activity;

import android.util.Log;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.soldetro.mahua.agent.response.OrderStatisticsResp;
import com.soldetro.mahua.user.ApiService;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 订单统计: the agent's order counts by state and the money (order/Statistics).
 */
public class OrderStatisticsActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_order_statistics;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("订单统计");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        int agid = SPUtils.getInstance("MHUserInfo").getInt("agid", 1);
        statisticsApi(String.valueOf(agid));
    }

    /**
     * Takes Object so the int counts and the money String share one path, and concatenation prints
     * either one: a label of 已支付 with 5 gives "已支付：5", and a null money prints as "null".
     */
    private void setLabel(int id, String label, Object value) {
        ((TextView) findViewById(id)).setText(label + "：" + value);
    }

    private void statisticsApi(String agid) {
        mDialog.show();
        // Same signing as the other agent requests: the MD5 hex of agid, with safekey appended,
        // hashed with MD5 again.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(agid) + Constants.safekey);
        OkHttpUtils.post()
                .url(ApiService.ORDER_STATISTICS_API)
                .addParams("agid", agid)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("statisticsApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("statisticsApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 1) {
                                // When the response has no data object, data is null; the first
                                // setLabel then throws and the catch below leaves every label
                                // unset.
                                OrderStatisticsResp.DataBean data = new Gson().fromJson(response, OrderStatisticsResp.class).getData();
                                setLabel(R.id.tv_count, "订单总数", data.getCount());
                                setLabel(R.id.tv_wait_pay, "待支付", data.getWait_pay());
                                setLabel(R.id.tv_paid, "已支付", data.getPaid());
                                setLabel(R.id.tv_dispatched, "已派单", data.getDispatched());
                                setLabel(R.id.tv_taken, "已接单", data.getTaken());
                                setLabel(R.id.tv_washed, "已洗车", data.getWashed());
                                setLabel(R.id.tv_finished, "已完成", data.getFinished());
                                setLabel(R.id.tv_cancelled, "已取消", data.getCancelled());
                                setLabel(R.id.tv_money, "金额(元)", data.getMoney());
                            } else {
                                ToastUtils.showShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            // Parsing and null errors are only printed; the labels keep whatever
                            // text the layout gave them.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
