package com.soldetro.mahua.agent.ui.activity;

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
import com.soldetro.mahua.user.entity.response.BalanceInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 代理商钱包: the agent's balance and its records (user/balance).
 */
public class AgentWalletActivity extends BaseActivity implements OnRefreshListener {

    private TextView tvBalance;
    private BaseQuickAdapter<BalanceInfo.DataBean.ListBean, BaseViewHolder> adapter;
    private List<BalanceInfo.DataBean.ListBean> mList;
    private String userId;

    @Override
    public int getLayout() {
        return R.layout.activity_agent_wallet;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的钱包");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvBalance = findViewById(R.id.tv_balance);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        userId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);

        mList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<BalanceInfo.DataBean.ListBean, BaseViewHolder>(R.layout.item_my_income, mList) {
            @Override
            protected void convert(BaseViewHolder helper, BalanceInfo.DataBean.ListBean item) {
                helper.setText(R.id.tv_remark, item.getRemark());
                helper.setVisible(R.id.tv_order_id, false);
                helper.setText(R.id.tv_time, item.getCtime());
                helper.setText(R.id.tv_val, "￥" + item.getPrice());
            }
        };
        recyclerView.setAdapter(adapter);

        balanceApi(userId);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        balanceApi(userId);
    }

    private void balanceApi(String uid) {
        mDialog.show();
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(uid) + Constants.safekey);
        OkHttpUtils.post()
                .url(ApiService.BALANCE_API)
                .addParams("uid", uid)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("balanceApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("balanceApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 1) {
                                BalanceInfo info = new Gson().fromJson(response, BalanceInfo.class);
                                tvBalance.setText(info.getData().getMoney());
                                mList.clear();
                                mList.addAll(info.getData().getList());
                                adapter.notifyDataSetChanged();
                                if (mList.size() == 0) {
                                    adapter.setEmptyView(emptyView);
                                }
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
