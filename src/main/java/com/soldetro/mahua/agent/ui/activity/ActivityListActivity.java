/*
 * Lists the agent's coupon campaigns and shows one campaign's details when its row is tapped.
 * setUp reads agid from the MHUserInfo preferences, builds the adapter over mList and calls
 * activityListApi, and pull-to-refresh calls it again. Both requests post an id with an encrypt
 * value, the MD5 hex of the id's MD5 hex with Constants.safekey appended. On code 1 the body is
 * parsed with Gson; any other code shows the server's message as a toast. activityInfoApi is
 * reached only from a row tap and opens a QMUIDialog with the campaign's name, amount, end date
 * and claimed count.
 */
package com.soldetro.mahua.agent.ui.activity;

import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soldetro.mahua.agent.response.ActivityListResp;
import com.soldetro.mahua.user.ApiService;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.entity.response.ObtainActivityResp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 活动列表: the agent's coupon campaigns (agent_activity/SeeActivity); a row shows its detail
 * (agent_activity/SeeActivityInfo) in a dialog.
 */
public class ActivityListActivity extends BaseActivity implements OnRefreshListener {

    /**
     * The adapter and mList share one list object, so new data reaches the screen by changing
     * mList in place and notifying the adapter; assigning a new list to mList would leave the
     * adapter on the old one.
     */
    private BaseQuickAdapter<ObtainActivityResp.DataBean, BaseViewHolder> adapter;
    private List<ObtainActivityResp.DataBean> mList;
    /**
     * Kept as a String because it is both a post parameter and the input to the encrypt hash.
     */
    private String agid;

    @Override
    public int getLayout() {
        return R.layout.activity_activity_list;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("活动列表");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        // When MHUserInfo holds no agid, the default 1 is used, so the request goes out for agid
        // 1.
        agid = String.valueOf(SPUtils.getInstance("MHUserInfo").getInt("agid", 1));

        mList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reuses the item_my_income layout; its four text views take the campaign name, the
        // claimed count, the end date and the amount.
        adapter = new BaseQuickAdapter<ObtainActivityResp.DataBean, BaseViewHolder>(R.layout.item_my_income, mList) {
            @Override
            protected void convert(BaseViewHolder helper, ObtainActivityResp.DataBean item) {
                helper.setText(R.id.tv_remark, item.getName());
                helper.setText(R.id.tv_order_id, "已领取：" + item.getCount());
                helper.setText(R.id.tv_time, "截止：" + endDate(item.getEnd_time()));
                helper.setText(R.id.tv_val, "￥" + item.getAmount());
            }
        };
        // Finds the row in mList by the tapped position and requests its detail by id; the dialog
        // is filled from that response, not from the row's own data.
        adapter.setOnItemClickListener((a, view, position) -> activityInfoApi(String.valueOf(mList.get(position).getId())));
        recyclerView.setAdapter(adapter);

        activityListApi();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The pull-to-refresh spinner closes at once; the progress dialog shown by activityListApi
        // covers the wait instead.
        refreshLayout.finishRefresh();
        activityListApi();
    }

    /**
     * end_time is read as Unix seconds and multiplied by 1000 because millis2String takes
     * milliseconds; Long.valueOf throws on null or non-numeric text.
     */
    private static String endDate(String endTime) {
        return TimeUtils.millis2String(Long.valueOf(endTime) * 1000, "yyyy-MM-dd");
    }

    private void activityListApi() {
        mDialog.show();
        // Signature for the list request: the MD5 hex of agid, with Constants.safekey appended,
        // hashed with MD5 again.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(agid) + Constants.safekey);
        OkHttpUtils.post()
                .url(ApiService.SEE_ACTIVITY_LIST_API)
                .addParams("agid", agid)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("activityListApi", "error");
                        // On network failure only the progress dialog closes; the list keeps what
                        // it showed before.
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("activityListApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // code 1 means success; the same body is then parsed a second time, by
                            // Gson, into ActivityListResp.
                            if (json.getInt("code") == 1) {
                                ActivityListResp resp = new Gson().fromJson(response, ActivityListResp.class);
                                // clear and addAll change mList in place so the adapter, which
                                // holds the same list, sees the new rows.
                                mList.clear();
                                mList.addAll(resp.getData());
                                adapter.notifyDataSetChanged();
                                // emptyView is inherited from BaseActivity; BaseQuickAdapter shows
                                // it only while the list has no rows.
                                if (mList.size() == 0) {
                                    adapter.setEmptyView(emptyView);
                                }
                            } else {
                                ToastUtils.showShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            // JSON and parsing errors are only printed, so the user sees no
                            // message for them.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void activityInfoApi(String activityId) {
        mDialog.show();
        // Signed the same way as the list request, but over the campaign id instead of agid.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(activityId) + Constants.safekey);
        OkHttpUtils.post()
                .url(ApiService.SEE_ACTIVITY_INFO_API)
                .addParams("id", activityId)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("activityInfoApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("activityInfoApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 1) {
                                // The detail response is read through ObtainActivityResp's single
                                // data object, which has the same DataBean shape as a list row.
                                ObtainActivityResp.DataBean data = new Gson().fromJson(response, ObtainActivityResp.class).getData();
                                new QMUIDialog.MessageDialogBuilder(ActivityListActivity.this)
                                        .setTitle(data.getName())
                                        .setMessage("优惠金额：￥" + data.getAmount()
                                                + "\n截止日期：" + endDate(data.getEnd_time())
                                                + "\n已领取：" + data.getCount())
                                        .addAction("确定", (dialog, index) -> dialog.dismiss())
                                        .show();
                            } else {
                                ToastUtils.showShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
