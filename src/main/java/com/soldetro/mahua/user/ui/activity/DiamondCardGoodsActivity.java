/*
 * Lists the user's goods from the coupon-list endpoint, lets the user tick any number of them, and
 * shows a running total of their prices. mList backs the adapter and mChosen holds the ticked
 * items; every tap toggles membership, rebinds the rows and recomputes total. Submit passes the
 * chosen list and total to DiamondCardOrderActivity and needs at least one item. A successful load
 * or pull-to-refresh replaces the list and clears the selection, so the total drops back to 0.00.
 */
package com.soldetro.mahua.user.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.CheckBox;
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
 * 钻石卡商品：勾选商品合计金额，提交到 DiamondCardOrderActivity（goodsList, total）
 */
public class DiamondCardGoodsActivity extends BaseActivity implements OnRefreshListener {

    private TextView tvTotal;
    /**
     * Built over mList, so mList must be changed in place; reassigning it would leave the adapter
     * showing the old list.
     */
    private BaseQuickAdapter<GoodsCouponListInfo.DataBean, BaseViewHolder> adapter;
    private List<GoodsCouponListInfo.DataBean> mList;
    /**
     * Declared as ArrayList so it can go to putExtra as a Serializable; it holds the same objects
     * as mList, so contains and remove find the exact item that was tapped.
     */
    private ArrayList<GoodsCouponListInfo.DataBean> mChosen;
    private String userId;
    /**
     * Always equals the sum of mChosen's prices as of the last updateTotal call; submit sends this
     * stored value without recomputing it.
     */
    private double total = 0.00;

    @Override
    public int getLayout() {
        return R.layout.activity_diamond_card_goods;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("钻石卡商品");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvTotal = findViewById(R.id.tv_total);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        // Read once here and reused for the first load and for every refresh.
        userId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);

        mList = new ArrayList<>();
        mChosen = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<GoodsCouponListInfo.DataBean, BaseViewHolder>(R.layout.item_diamond_card_goods, mList) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsCouponListInfo.DataBean item) {
                ((CheckBox) helper.getView(R.id.cb_check)).setChecked(mChosen.contains(item));
                helper.setText(R.id.goods_name, item.getTitle());
                helper.setText(R.id.goods_price, "￥" + item.getVal());
                Glide.with(DiamondCardGoodsActivity.this).load(item.getImg()).into((ImageView) helper.getView(R.id.goods_image));
            }
        };
        // Tapping anywhere on the row toggles membership: a chosen item is removed and any other
        // is added, so tapping twice undoes the first tap.
        adapter.setOnItemClickListener((a, view, position) -> {
            GoodsCouponListInfo.DataBean item = mList.get(position);
            if (mChosen.contains(item)) {
                mChosen.remove(item);
            } else {
                mChosen.add(item);
            }
            adapter.notifyDataSetChanged();
            updateTotal();
        });
        recyclerView.setAdapter(adapter);

        // With nothing chosen, a toast is shown and no screen opens.
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            if (mChosen.size() == 0) {
                ToastUtils.showShort("请选择商品");
                return;
            }
            Intent intent = new Intent(this, DiamondCardOrderActivity.class);
            intent.putExtra("goodsList", mChosen);
            intent.putExtra("total", total);
            startActivity(intent);
        });

        getCouponListApi(userId);
    }

    /**
     * Rebuilds the sum from scratch. Prices are parsed as doubles: "12.5" and "7.50" give 20.0,
     * shown as "合计：￥20.00" by the two-decimal format.
     */
    private void updateTotal() {
        total = 0.00;
        for (GoodsCouponListInfo.DataBean item : mChosen) {
            total += Double.valueOf(item.getVal());
        }
        tvTotal.setText("合计：￥" + String.format("%.2f", total));
    }

    private void getCouponListApi(String userId) {
        mDialog.show();
        // The signature is the MD5 hex of the MD5 hex of userId followed by Constants.safekey; it
        // is sent alongside user_id.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(userId) + Constants.safekey);
        OkHttpUtils.post()
                .url(ApiService.GET_COUPON_LIST_API)
                .addParams("user_id", userId)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getCouponListApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getCouponListApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only code 1 counts as success; any other code shows the server's
                            // message and leaves the list and selection as they were.
                            if (json.getInt("code") == 1) {
                                GoodsCouponListInfo info = new Gson().fromJson(response, GoodsCouponListInfo.class);
                                mList.clear();
                                mList.addAll(info.getData());
                                // The selection is cleared with every reload so no item that has
                                // left mList can stay chosen, and updateTotal then resets the
                                // total to 0.00.
                                mChosen.clear();
                                adapter.notifyDataSetChanged();
                                updateTotal();
                                if (mList.size() == 0) {
                                    // emptyView comes from BaseActivity and is set only when the
                                    // reply has no items.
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
        // The refresh indicator closes at once; progress for the reload is shown by mDialog
        // instead.
        refreshLayout.finishRefresh();
        getCouponListApi(userId);
    }
}
