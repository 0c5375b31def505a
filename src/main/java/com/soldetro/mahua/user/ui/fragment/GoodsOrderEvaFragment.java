/*
 * Shows the goods orders that the list request returns for status 13 as a paged, pull-to-refresh
 * list, where each order row holds a nested list of its goods. setUp builds the outer adapter over
 * mList, reads the user id and loads page 1 once. After that, onRefresh reloads page 1 and
 * onLoadMoreRequested asks for the next page. Every request goes through getOrderListApi, which
 * signs the parameters, keeps mDialog up until the reply, and replaces or extends mList depending
 * on the page it requested.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseFragment;
import com.soldetro.mahua.user.entity.response.GoodsUnpaidOrderResp;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class GoodsOrderEvaFragment extends BaseFragment implements OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    List<GoodsUnpaidOrderResp.DataBean> mList;

    private GeneralAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private String mUserId;

    private String type = "goods";
    /**
     * Sent as the status parameter and placed in the signature between page and type.
     */
    private String status = "13";
    private int page = 1;
    private int limit = 10;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void setUp(View view) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        mList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GeneralAdapter(R.layout.item_goods_order_pay, mList);
        // Eight rows ahead for limit 10, so the next page is requested before the end of the list
        // is reached.
        adapter.setPreLoadNumber(limit - 2);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);

        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);

        // The list loads here and on refresh only, not on each resume, so returning to the screen
        // keeps the current rows.
        getOrderListApi(mUserId, type, status, page, limit);
    }

    /**
     * 全部 已支付 未支付 退款 评价 订单列表
     */
    private void getOrderListApi(String uid, String type, String status, int page, int limit) {
        mDialog.show();
        // Example: limit 10, page 1, status 13, type goods, uid 7 gives 10113GOODS7, which is
        // hashed with MD5, salted with Constants.safekey and hashed again.
        String beforEncrypt = String.valueOf(limit) + page + status + type.toUpperCase() + uid;
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(beforEncrypt) + Constants.safekey);

        OkHttpUtils.get().url("https://manager.shop.example/index.php/Api/order/orderList")
                .addParams("uid", uid)
                .addParams("type", type)
                .addParams("status", status)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .addParams("encrypt", encrypt)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("getOrderListApi", "onError");
                mDialog.dismiss();
                // The page parameter shadows the field; a failed later page moves the field back
                // so the next load-more retries that same page.
                if (page > 1) {
                    GoodsOrderEvaFragment.this.page = page - 1;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                mDialog.dismiss();
                Log.d("getOrderListApi", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    int code = obj.getInt("code");
                    if (code == 1) {//成功
                        Gson gson = new Gson();
                        GoodsUnpaidOrderResp resp = gson.fromJson(response, GoodsUnpaidOrderResp.class);
                        // Page 1 replaces the list and later pages append; only an empty page ends
                        // load-more.
                        if (page == 1) {
                            mList.clear();
                        }
                        mList.addAll(resp.getData());
                        adapter.notifyDataSetChanged();
                        if (resp.getData().isEmpty()) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {//失败
                        // Shows the server's message and undoes a failed load-more step as onError
                        // does.
                        ToastUtils.showShort(obj.getString("message"));
                        if (page > 1) {
                            GoodsOrderEvaFragment.this.page = page - 1;
                            adapter.loadMoreFail();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getOrderListApi(mUserId, type, status, page, limit);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request and moved back by the callbacks if that page fails.
        page ++;
        getOrderListApi(mUserId, type, status, page, limit);
    }

    class GeneralAdapter extends BaseQuickAdapter<GoodsUnpaidOrderResp.DataBean, GeneralAdapter.GeneralHolder> {

        private RecyclerView recyclerView;
        private LinearLayoutManager manager;
        private GoodsAdapter adapter;

        public GeneralAdapter(int layoutResId, List<GoodsUnpaidOrderResp.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, GoodsUnpaidOrderResp.DataBean item) {
            // Rows show the server's status text as given, with no relabelling by status code.
            helper.setText(R.id.tv_order_status, item.getO_status());
            helper.setText(R.id.tv_real_payment, item.getSum_money())
                    .setText(R.id.tv_order_number, "订单号："+item.getOrderid());
            helper.addOnClickListener(R.id.tv_pay, R.id.tv_look_details);

            // A new layout manager and GoodsAdapter per bind show this order's goods in the row's
            // nested list; the fields keep only the last bound row.
            recyclerView = helper.getView(R.id.recyclerView);
            manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(linearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            adapter = new GoodsAdapter(R.layout.item_order_goods,item.getGoods());
            recyclerView.setAdapter(adapter);
        }

        public class GeneralHolder extends BaseViewHolder {

            public GeneralHolder(View view) {
                super(view);
            }
        }
    }

    class GoodsAdapter extends BaseQuickAdapter<GoodsUnpaidOrderResp.DataBean.GoodsBean, GoodsAdapter.GeneralHolder> {

        public GoodsAdapter(int layoutResId, List<GoodsUnpaidOrderResp.DataBean.GoodsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, GoodsUnpaidOrderResp.DataBean.GoodsBean item) {
            // A null goods entry leaves the row unbound.
            if(ObjectUtils.isNotEmpty(item)){
                Glide.with(getActivity()).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_goods_img));
                // The subtotal is the unit price string parsed as a float times the quantity, e.g.
                // 12.5 and 3 give 37.5.
                helper.setText(R.id.tv_goods_name, item.getTitle())
                        .setText(R.id.tv_goods_num, "x"+item.getNum())
                        .setText(R.id.tv_goods_price, "单价：￥"+item.getVal())
                        .setText(R.id.tv_sub_total_price, "小计：￥"+(Float.valueOf(item.getVal()) * item.getNum()));
            }
        }

        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View view) {
                super(view);
            }
        }
    }
}
