/*
 * Shows a paged, pull-to-refresh list of orders fetched with a fixed status value of "3" and an
 * order type taken from the fragment arguments. setUp wires the refresh layout and the
 * GeneralAdapter, reads the user id from the "MHUserInfo" preferences and loads page 1. onRefresh
 * reloads page 1 and onLoadMoreRequested loads the next page, both through getOrderListApi, which
 * signs the query and sends it. Its callback either replaces mList (page 1) or appends the next
 * page, and rolls page back by one when a later page fails. Load-more stays off until page 1 comes
 * back full.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseFragment;
import com.soldetro.mahua.user.entity.response.WashOrderListInfo;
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

/**
 * Acts as its own refresh listener and load-more listener, so both gestures end in getOrderListApi
 * and share one page counter.
 */
public class OrderRefundFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Sent as the status query parameter and hashed into the signature; nothing here changes it.
     */
    private String status = "3";
    /**
     * Next page to request: starts at 1, is advanced by onLoadMoreRequested and is rolled back
     * when a later page fails.
     */
    private int page = 1;
    /**
     * Page size, also used as the threshold for enabling load-more and as the basis for the
     * preload distance.
     */
    private int limit = 10;
    private String type;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rows handed to the adapter; cleared and refilled on each page-1 response.
     */
    private List<WashOrderListInfo.DataBean> mList;
    /**
     * Scratch buffer holding only the latest later page before it is appended.
     */
    private List<WashOrderListInfo.DataBean> mMoreList;
    private String mUserId;
    private GeneralAdapter adapter;


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Builds the list before the first request so that responses have an adapter to fill. Requires
     * arguments containing "order_type": a null bundle fails here, and a null type fails later at
     * toUpperCase.
     */
    @Override
    protected void setUp(View view) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        mMoreList = new ArrayList<>();
        mList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GeneralAdapter(R.layout.item_order_ongoing, mList);
        // The adapter asks for the next page once only limit - 2 rows remain below, which is 8
        // with the default limit of 10.
        adapter.setPreLoadNumber(limit - 2);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Load-more stays off until a first page proves full, so a short first page never triggers
        // a second request.
        adapter.setEnableLoadMore(false);
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        type = getArguments().getString("order_type");
        page = 1;
        getOrderListApi(mUserId, type, status, page, limit);
    }

    /**
     * Restarts at page 1 and turns load-more off until the new first page is judged. finishRefresh
     * runs right after the request is sent, not when the response arrives.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        adapter.setEnableLoadMore(false);
        page = 1;
        getOrderListApi(mUserId, type, status, page, limit);
        refreshLayout.finishRefresh();
    }

    /**
     * Advances page before sending; onError or a non-1 code restores it, so the same page is
     * requested again next time.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        getOrderListApi(mUserId, type, status, page, limit);
    }
    //获取任务单列表
    private void getOrderListApi(String userId, String orderType, String orderStatus, int page, int limit) {
        // Shows the base fragment's dialog; both callbacks dismiss it first, on every path.
        mDialog.show();
        //limit page status type uid
        String content = String.valueOf(limit) + page + orderStatus + orderType.toUpperCase() + userId;
        // The signature is the MD5 hex of limit, page, status, upper-cased type and uid
        // concatenated, then the MD5 hex of that digest followed by Constants.safekey. For
        // example, limit 10, page 2, status "3", type "ab" and uid "7" give the first input
        // "1023AB7".
        String encrypt = EncryptUtils.encryptMD5ToString(content);
        encrypt = EncryptUtils.encryptMD5ToString(encrypt + Constants.safekey);
        // The type parameter is sent in its original case, while the signature was computed over
        // the upper-cased form.
        OkHttpUtils.get()//
                .url("https://api.example/index.php/Api/order/orderList")//
                .addParams("uid", userId)//
                .addParams("type", orderType)
                .addParams("status", orderStatus)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .addParams("encrypt", encrypt)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getOrderListApiEvaluate", "onError");
                        mDialog.dismiss();
                        // Here page is the request's own argument, not the field, so it identifies
                        // which request failed. A failed page 1 leaves both the list and the
                        // counter as they were.
                        if (page > 1) {
                            OrderRefundFragment.this.page = page - 1;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mDialog.dismiss();
                        Log.d("getOrderListApiEvaluate", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 1 counts as success; any other code shows the server's
                            // message field as a toast.
                            if (jsonObject.getInt("code") == 1) {
                                WashOrderListInfo info = new Gson().fromJson(response, WashOrderListInfo.class);
                                // Page 1 replaces the list wholesale, so a refresh drops every
                                // previously appended page.
                                if (page == 1) {
                                    mList.clear();
                                    mList.addAll(info.getData());
                                    adapter.notifyDataSetChanged();
                                    if (info.getData().size() == 0) {
                                        adapter.setEmptyView(emptyView);
                                    } else {
                                        // A first page with at least limit rows turns load-more
                                        // on. A shorter one leaves it off: 7 rows out of 10 means
                                        // there is nothing more to fetch.
                                        if (info.getData().size() >= limit) {
                                            adapter.setEnableLoadMore(true);
                                        }
                                    }
                                } else {
                                    mMoreList.clear();
                                    mMoreList.addAll(info.getData());
                                    // An empty later page ends load-more; it comes back only after
                                    // a full page 1.
                                    if (mMoreList.size() == 0) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        if (ObjectUtils.isNotEmpty(mMoreList)) {
                                            // Inserts at position mList.size(), which is the end
                                            // of the current rows.
                                            adapter.addData(mList.size(), mMoreList);
                                            adapter.notifyDataSetChanged();
                                            adapter.loadMoreComplete();
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                                if (page > 1) {
                                    OrderRefundFragment.this.page = page - 1;
                                    adapter.loadMoreFail();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Renders each order row. Its two fields are shared by all rows, so convert resets them before
     * every bind.
     */
    class GeneralAdapter extends BaseQuickAdapter<WashOrderListInfo.DataBean, GeneralAdapter.GeneralHolder> {
        private String goodsTitleList = "";
        private double goodsVal = 0;

        public GeneralAdapter(int layoutResId, List<WashOrderListInfo.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, WashOrderListInfo.DataBean item) {
            goodsTitleList = "";
            goodsVal = 0;
            helper.setText(R.id.tv_owner, "车主：" + item.getSoname());
            helper.setText(R.id.tv_order_number, "订单号：" + item.getOrderid());
            helper.setText(R.id.tv_order_time, "下单时间：" + item.getLog_time());
            // Builds the service text by appending each goods title plus a comma, so titles "A"
            // and "B" give "A,B,".
            for (int i = 0; i < item.getGoods().size(); i++) {
                goodsTitleList += item.getGoods().get(i).getTitle() + ",";
            }
            helper.setText(R.id.tv_service_type, "服务型：" + goodsTitleList);
            helper.setText(R.id.tv_total, "总计：￥" + item.getSum_money());
            // Every row shows the same fixed action label and hides the cancel view.
            helper.setText(R.id.tv_complete_order, "已退款");
            helper.setVisible(R.id.tv_cancel_order, false);
        }

        /**
         * Holder type named in the adapter's generic signature; it adds nothing to BaseViewHolder.
         */
        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View view) {
                super(view);
            }
        }
    }
}
