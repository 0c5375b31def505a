/*
 * Shows the signed-in user's 洗车券 coupons, each row giving the amount and the is_use text as the
 * server sends it. setUp reads the user id, builds an inline BaseQuickAdapter over mList and loads
 * once. Pull to refresh calls lookCouponApi again, which on code 1 replaces mList in place and
 * redraws it.
 */
package com.soldetro.mahua.user.ui.activity;

import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soldetro.mahua.user.ApiService;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.entity.response.LookCouponResp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的会员：我的洗车券（金额、是否使用）
 */
public class MyVipActivity extends BaseActivity implements OnRefreshListener {

    /**
     * Built over mList, so the list must be changed in place for rows to update.
     */
    private BaseQuickAdapter<LookCouponResp.DataBean, BaseViewHolder> adapter;
    private List<LookCouponResp.DataBean> mList;
    private String userId;

    @Override
    public int getLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的会员");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        // Read before the first lookCouponApi call below; the refresh handler reuses the same
        // value.
        userId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);

        mList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<LookCouponResp.DataBean, BaseViewHolder>(R.layout.item_my_coupon, mList) {
            @Override
            protected void convert(BaseViewHolder helper, LookCouponResp.DataBean item) {
                // The amount is shown with the 元洗车券 suffix, so an amount of 20 reads "20元洗车券".
                helper.setText(R.id.tv_amount, item.getAmount() + "元洗车券");
                // is_use is displayed exactly as received; no mapping to a status label happens
                // here.
                helper.setText(R.id.tv_is_use, item.getIs_use());
            }
        };
        recyclerView.setAdapter(adapter);

        // Loaded once here; there is no reload on resume, only on pull.
        lookCouponApi(userId);
    }

    /**
     * 查看洗车券
     */
    private void lookCouponApi(String userId) {
        mDialog.show();
        // Signature is the MD5 of the MD5 hex of the user id followed by Constants.safekey.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(userId) + Constants.safekey);
        OkHttpUtils.post()
                .url(ApiService.LOOK_COUPON_API)
                .addParams("uid", userId)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("lookCouponApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("lookCouponApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only code 1 replaces the rows; other codes show the server message
                            // and keep the current rows.
                            if (json.getInt("code") == 1) {
                                LookCouponResp resp = new Gson().fromJson(response, LookCouponResp.class);
                                mList.clear();
                                mList.addAll(resp.getData());
                                adapter.notifyDataSetChanged();
                                if (mList.size() == 0) {
                                    // Attached only when no coupons come back.
                                    adapter.setEmptyView(emptyView);
                                }
                            } else {
                                ToastUtils.showShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            // A malformed body or a missing key is only printed, and the rows stay
                            // as they were.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The spinner stops at once; the progress dialog in lookCouponApi shows the reload.
        refreshLayout.finishRefresh();
        lookCouponApi(userId);
    }
}
