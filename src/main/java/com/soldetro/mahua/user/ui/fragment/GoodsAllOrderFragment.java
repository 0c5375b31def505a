/*
 * Shows the goods orders of the user whose id is stored in preferences as a paged, pull-to-refresh
 * list, where each order row nests its own list of goods, and lets the user pay for an order or
 * ask for a refund. setUp wires the refresh layout, the outer adapter over the shared mList and
 * the child-click handler, then reads the user id. onResume, onRefresh and onLoadMoreRequested all
 * go through getOrderListApi, which uses the page it was asked for to decide whether to replace or
 * extend mList. A confirmed refund goes through applyRefundApi, which on success goes back to page
 * 1 and reloads. Both requests send an MD5 signature built from their parameters and
 * Constants.safekey, and both keep mDialog up until the reply arrives.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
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
import com.soldetro.mahua.user.ui.activity.GoodsOrderDetailsActivity;
import com.soldetro.mahua.user.ui.activity.OrderPayGoodsActivity;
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
 * 全部
 */
public class GoodsAllOrderFragment extends BaseFragment implements OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Backing list shared by the outer adapter and the click handler; adapter positions index
     * straight into it, and getOrderListApi clears or appends to it in place so the adapter keeps
     * the same reference.
     */
    List<GoodsUnpaidOrderResp.DataBean> mList;

    private GeneralAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private String mUserId;

    /**
     * Sent as the type parameter and, upper-cased, as part of each request signature.
     */
    private String type = "goods";
    /**
     * Last page requested; starts at 1, is reset to 1 by resume, refresh and a successful refund,
     * raised by load-more and stepped back when a later page fails.
     */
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
        // With limit 10 this is 8, so the adapter asks for the next page while about eight rows
        // are still below, not only at the very end.
        adapter.setPreLoadNumber(limit - 2);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);

        // Receives taps on tv_pay and tv_look_details, which convert registers on every row;
        // position indexes mList directly.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = null;
                switch (view.getId()) {
                    case R.id.tv_pay:

                        // The pay button's action follows the order status, matching the label
                        // convert gives it: 10 opens the payment screen with the order number and
                        // total, 11 asks to confirm a refund, 8 does nothing, and any other status
                        // is ignored.
                        switch (mList.get(position).getStatus()) {
                            case 10://未付款
                                intent = new Intent(getActivity(), OrderPayGoodsActivity.class);
                                intent.putExtra("orderid", mList.get(position).getOrderid());
                                intent.putExtra("price", mList.get(position).getSum_money());

                                startActivity(intent);
                                break;
                            case 11://退款申请
                                refundDialog(position);
                                break;
                            case 8://申请退款中
                                break;
                        }

                        break;
                    case R.id.tv_look_details://订单详情
                        intent = new Intent(getActivity(), GoodsOrderDetailsActivity.class);
                        // Hands the whole order object to the details screen as an extra.
                        intent.putExtra("order_details", mList.get(position));
                        startActivity(intent);
                        break;
                }
            }
        });

        // onResume, onRefresh and onLoadMoreRequested all send this id.
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads from the first page, so the result replaces the list
        // instead of appending to it.
        page = 1;
        getOrderListApi(mUserId, type, page, limit);
    }

    /**
     * position is captured when the dialog opens and looked up in mList again on confirm; the
     * order's numeric id, not its order number, is sent together with status 8.
     */
    protected void refundDialog(final int position) {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("商品已经支付是否确认退款")
                .setPositiveButton("确定", (dialog, which) ->
                        applyRefundApi(mUserId, "goods", "8", String.valueOf(mList.get(position).getId())))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getOrderListApi(mUserId, type, page, limit);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request; if that page fails, the callbacks move it back so the next
        // load-more asks for it again, e.g. a failed page 3 leaves page at 2.
        page++;
        getOrderListApi(mUserId, type, page, limit);
    }

    /**
     * 全部 已支付 未支付 退款 评价 订单列表
     */
    private void getOrderListApi(String uid, String type, int page, int limit) {
        // mDialog stays up until one of the two callbacks dismisses it.
        mDialog.show();
        // Signature input is limit, page, upper-cased type and uid joined with no separators, e.g.
        // limit 10, page 2, type goods, uid 7 gives 102GOODS7; its MD5 hex is salted with
        // Constants.safekey and hashed again, so changing the order or any value changes the
        // encrypt parameter.
        String beforEncrypt = String.valueOf(limit) + page + type.toUpperCase() + uid;
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(beforEncrypt) + Constants.safekey);

        OkHttpUtils.get().url("https://manager.shop.example/index.php/Api/order/orderList")
                .addParams("uid", uid)
                .addParams("type", type)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .addParams("encrypt", encrypt)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("getOrderListApi", "onError");
                mDialog.dismiss();
                // The page parameter shadows the field and holds the page this request asked for,
                // so the field is written through the outer-class name; a failed first page is
                // left alone because there is no load-more step to undo.
                if (page > 1) {
                    GoodsAllOrderFragment.this.page = page - 1;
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
                        // load-more, so a short but non-empty page still allows another request.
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
                        // A non-success code shows the server's message and undoes a load-more
                        // step the same way onError does.
                        ToastUtils.showShort(obj.getString("message"));
                        if (page > 1) {
                            GoodsAllOrderFragment.this.page = page - 1;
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
     * 退款申请 (status 的值为8)
     */
    private void applyRefundApi(String uid, String type, String status, String orderId) {
        mDialog.show();
        // Signed like the list request but from order id, status, upper-cased type and uid, e.g.
        // order 42, status 8, type goods, uid 7 gives 428GOODS7.
        String beforEncrypt = orderId + status + type.toUpperCase() + uid;
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(beforEncrypt) + Constants.safekey);

        OkHttpUtils.post().url("https://manager.shop.example/index.php/Api/wash/changeWashState")
                .addParams("uid", uid)
                .addParams("type", type)
                .addParams("status", status)
                .addParams("order_id", orderId)
                .addParams("encrypt", encrypt)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("applyRefundApi", "onError");
                mDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                mDialog.dismiss();
                Log.d("applyRefundApi", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    int code = obj.getInt("code");
                    if (code == 1) {//成功
                        // Success reloads the first page so the order shows its new status; page
                        // is reset so a later load-more continues from page 2.
                        page = 1;
                        getOrderListApi(uid, type, 1, limit);
                    } else {//失败
                        ToastUtils.showShort(obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Outer adapter with one row per order; the order's goods appear in a nested RecyclerView
     * inside the row.
     */
    class GeneralAdapter extends BaseQuickAdapter<GoodsUnpaidOrderResp.DataBean, GeneralAdapter.GeneralHolder> {

        /**
         * These three fields hold only the most recently bound row's nested list, manager and
         * adapter; each bind replaces them.
         */
        private RecyclerView recyclerView;
        private LinearLayoutManager manager;
        private GoodsAdapter adapter;

        public GeneralAdapter(int layoutResId, List<GoodsUnpaidOrderResp.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, GoodsUnpaidOrderResp.DataBean item) {
            helper.setText(R.id.tv_real_payment, item.getSum_money())
                    .setText(R.id.tv_order_number, "订单号：" + item.getOrderid())
                    .setText(R.id.tv_order_status, item.getO_status());
            // Registers both buttons so their taps reach the OnItemChildClickListener set in
            // setUp.
            helper.addOnClickListener(R.id.tv_pay, R.id.tv_look_details);
            // Sets the pay button label from the same status codes the click handler switches on;
            // status 8 also replaces the status text set just above.
            switch (item.getStatus()) {
                case 10:
                    helper.setText(R.id.tv_pay, "立即支付");
                    break;
                case 11:
                    helper.setText(R.id.tv_pay, "申请退款");
                    break;
                case 8:
                    helper.setText(R.id.tv_pay, "申请退款中");
                    helper.setText(R.id.tv_order_status, "已支付退款");
                    break;
            }

            // Each bind gives the row's nested list a new layout manager and a GoodsAdapter over
            // this order's goods, so a recycled row shows the new order's items.
            recyclerView = helper.getView(R.id.recyclerView);
            manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(linearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            adapter = new GoodsAdapter(R.layout.item_order_goods, item.getGoods());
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
            if (ObjectUtils.isNotEmpty(item)) {
                Glide.with(getActivity()).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_goods_img));
                // The subtotal is the unit price string parsed as a float times the quantity, e.g.
                // price 12.5 and quantity 3 show 37.5, printed in Java's float format.
                helper.setText(R.id.tv_goods_name, item.getTitle())
                        .setText(R.id.tv_goods_num, "x" + item.getNum())
                        .setText(R.id.tv_goods_price, "单价：￥" + item.getVal())
                        .setText(R.id.tv_sub_total_price, "小计：￥" + Float.valueOf(item.getVal()) * item.getNum());
            }
        }

        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View view) {
                super(view);
            }
        }
    }

}
