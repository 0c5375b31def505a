package com.soldetro.mahua.user.ui.activity;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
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
import com.soldetro.mahua.user.entity.response.GoodsCouponListInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的等级：申请代言，我代言的商品
 */
public class MyHierarchyActivity extends BaseActivity implements OnRefreshListener {

    private BaseQuickAdapter<GoodsCouponListInfo.DataBean, BaseViewHolder> adapter;
    private List<GoodsCouponListInfo.DataBean> mList;
    private String userId;

    @Override
    public int getLayout() {
        return R.layout.activity_my_hierarchy;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的等级");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_apply).setOnClickListener(v -> hierarchyApi(userId));
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        userId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);

        mList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<GoodsCouponListInfo.DataBean, BaseViewHolder>(R.layout.item_diamond_order_goods, mList) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsCouponListInfo.DataBean item) {
                helper.setText(R.id.goods_name, item.getTitle());
                helper.setText(R.id.goods_price, "￥" + item.getVal());
                Glide.with(MyHierarchyActivity.this).load(item.getImg()).into((ImageView) helper.getView(R.id.goods_image));
            }
        };
        recyclerView.setAdapter(adapter);

        seePositionApi(userId);
    }

    /**
     * 申请代言
     */
    private void hierarchyApi(String userId) {
        mDialog.show();
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(userId) + Constants.safekey);
        OkHttpUtils.post()
                .url(ApiService.HIERARCHY_API)
                .addParams("uid", userId)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("hierarchyApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("hierarchyApi", response);
                        mDialog.dismiss();
                        try {
                            ToastUtils.showShort(new JSONObject(response).getString("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 我代言的商品
     */
    private void seePositionApi(String userId) {
        mDialog.show();
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(userId) + Constants.safekey);
        OkHttpUtils.post()
                .url(ApiService.SEE_POSITION_API)
                .addParams("uid", userId)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("seePositionApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("seePositionApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 1) {
                                GoodsCouponListInfo info = new Gson().fromJson(response, GoodsCouponListInfo.class);
                                mList.clear();
                                mList.addAll(info.getData());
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

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        seePositionApi(userId);
    }
}
