/*
 * Shows a paged, pull-to-refresh list of the user's wash orders of one type, and lets the user
 * pay, cancel, confirm completion or open a map for an order. setUp reads the user id from the
 * "MHUserInfo" preferences and the type from the "order_type" argument, wires the adapter and
 * loads page 1. onRefresh resets to page 1 and onLoadMoreRequested advances the page before both
 * call getOrderListApi, which replaces mList for page 1 and appends to it for later pages. A
 * successful cancel or complete call triggers autoRefresh, so the list reloads from page 1.
 * GeneralAdapter draws each order with status-dependent buttons and nests a GoodsGeneralAdapter
 * for the order's goods.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.soldetro.mahua.user.entity.response.WashOrderListInfo;
import com.soldetro.mahua.user.ui.activity.LadMapActivity;
import com.soldetro.mahua.user.ui.activity.OrderPayActivity;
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

public class OrderOngoingFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private GeneralAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private String mUserId;
    /**
     * Backing list of the adapter, passed in at construction, so it is changed in place and never
     * replaced. Item clicks index into it by adapter position.
     */
    private List<WashOrderListInfo.DataBean> mList;
    /**
     * Holds only the most recently fetched later page, before it is appended to mList.
     */
    private List<WashOrderListInfo.DataBean> mMoreList;
    private List<WashOrderListInfo.DataBean.GoodsBean> mGoodsList;
    private int mCurrentCounter;
    private String type;
    /**
     * Last requested page. The failure paths step it back so that the next load-more asks for the
     * same page again.
     */
    private int page = 1;
    /**
     * Page size, sent with each request, included in the list signature and used to set the
     * preload distance.
     */
    private int limit = 10;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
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
        mGoodsList = new ArrayList<>();
        mList = new ArrayList<>();
        mMoreList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GeneralAdapter(R.layout.item_order_ongoing, mList);
        recyclerView.setAdapter(adapter);
        adapter.isFirstOnly(false);
        // With limit 10, the adapter asks for the next page when about 8 rows are left below the
        // visible ones.
        adapter.setPreLoadNumber(limit-2);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        // Requires arguments that contain "order_type". The value is uppercased when the list
        // signature is built, so a null type fails there.
        type = getArguments().getString("order_type");
        page = 1;
        getOrderListApi(mUserId, type, page, limit);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only child views registered with addOnClickListener in convert reach this
                // method, so which cases can fire depends on the status branch used for that row.
                switch (view.getId()) {
                    case R.id.tv_complete_order:
                        // Status 5 opens payment with the order number and total. Status 10
                        // confirms completion. Tapping the label for any other status does nothing
                        // here.
                        if (mList.get(position).getStatus() == 5) {//进行立即付款
                            Intent intent = new Intent(getActivity(), OrderPayActivity.class);
                            intent.putExtra("orderid", mList.get(position).getOrderid());
                            intent.putExtra("price", mList.get(position).getSum_money());
                            startActivity(intent);
                        } else if (mList.get(position).getStatus() == 10) {//确认完成订单
                            // Sends the new status "9" with type "wash" and the order's lad id. On
                            // success the list reloads.
                            completeOrderApi(mUserId, String.valueOf(mList.get(position).getLadid()), String.valueOf(mList.get(position).getId()), "9", "wash");
                        }
                        break;
                    case R.id.tv_cancel_order:
                        //取消订单
                        cancelOrderApi(mUserId, String.valueOf(mList.get(position).getId()), "4", "wash", "无理由取消订单", position);
                        break;
                    case R.id.iv_navigation:
                        // The map screen receives the lad id and coordinates as strings.
                        Intent intent = new Intent(getActivity(), LadMapActivity.class);
                        intent.putExtra("ladid", String.valueOf(mList.get(position).getLadid()));
                        intent.putExtra("latitude", String.valueOf(mList.get(position).getLatitude()));
                        intent.putExtra("longitude", String.valueOf(mList.get(position).getLongitude()));
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Registers the load-more listener again, so paging can resume after an earlier page end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        page = 1;
        getOrderListApi(mUserId, type, page, limit);
        // The refresh spinner closes at once, while the request is still in flight. The fragment's
        // dialog shows progress until the response arrives.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request. Both error paths roll it back when the request
        // fails or the server rejects it.
        page++;
        Log.d("onLoadMoreRequested", "page=" + page);
        getOrderListApi(mUserId, type, page, limit);
    }

    private void getOrderListApi(String uid, String type, int currentPage, int limit) {
        mDialog.show();
        // Two-step MD5 signature. The inner hash covers limit, page, the uppercased type and uid,
        // joined with no separators. The outer hash covers that hex plus Constants.safekey.
        // Example: limit 10, page 2, type "wash", uid "7" hashes "102WASH7". Changing the order of
        // the parts changes the signature.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(String.valueOf(limit) + currentPage + type.toUpperCase() + uid) + Constants.safekey);
        OkHttpUtils
                .get()
                .url("https://manager.shop.example/index.php/Api/order/orderList")
                .addParams("uid", uid)
                .addParams("type", type)
                .addParams("page", String.valueOf(currentPage))
                .addParams("limit", String.valueOf(limit))
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getOrderListApi", "onError");
                        mDialog.dismiss();
                        // Only later pages roll back and mark load-more as failed. A failed first
                        // load leaves the current list untouched.
                        if (currentPage > 1) {
                            page = currentPage - 1;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mDialog.dismiss();
                        Log.d("getOrderListApi", "page=" + currentPage + "   " + response);
                        try {
                            JSONObject resultObject = new JSONObject(response);
                            int code = resultObject.getInt("code");
                            // A code of 1 is treated as success. Any other code shows the server's
                            // message.
                            if (code == 1) {
                                WashOrderListInfo washOrderListInfo = new Gson().fromJson(response, WashOrderListInfo.class);
                                // Page 1 replaces the whole list in place.
                                if (currentPage == 1) {
                                    mList.clear();
                                    mList.addAll(washOrderListInfo.getData());
                                    adapter.notifyDataSetChanged();
                                    // An empty first page shows the inherited emptyView and
                                    // returns before any load-more state is touched.
                                    if (mList.size() == 0) {
                                        adapter.setEmptyView(emptyView);
                                        return;
                                    }
                                } else {
                                    mMoreList.clear();
                                    mMoreList.addAll(washOrderListInfo.getData());
                                    // An empty later page ends paging. The page counter keeps its
                                    // advanced value.
                                    if (mMoreList.size() == 0) {
                                        adapter.loadMoreEnd();
                                        return;
                                    }
                                    if (ObjectUtils.isNotEmpty(mMoreList)) {
                                        // Inserting at mList.size() appends the new rows. Because
                                        // the adapter's data is mList, mList grows as well.
                                        adapter.addData(mList.size(), mMoreList);
                                        adapter.notifyDataSetChanged();
                                        adapter.loadMoreComplete();
                                    }
                                }
                            } else {
                                ToastUtils.showShort(resultObject.getString("message"));
                                // Failed later pages step the page counter back. loadMoreFail is
                                // called for every page here, including page 1.
                                if (currentPage > 1) {
                                    page = currentPage - 1;
                                }
                                adapter.loadMoreFail();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    private void cancelOrderApi(String uid, String order_id, String status, String type, String cancelcause, int position) {
        mDialog.show();
        // Unlike the list signature, the whole concatenation (reason, order id, status, type, uid)
        // is uppercased before the inner MD5. The result is then hashed again with
        // Constants.safekey.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString((cancelcause + order_id + status + type + uid).toUpperCase()) + Constants.safekey);
        OkHttpUtils
                .post()
                .url("https://manager.shop.example/index.php/Api/wash/changeWashState")
                .addParams("uid", uid)
                .addParams("order_id", order_id)
                .addParams("status", status)
                .addParams("type", type)
                .addParams("cancelcause",cancelcause)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("cancelOrderApi", "onError");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mDialog.dismiss();
                        Log.d("cancelOrderApi", "order_id=" + order_id + "  " + response);
                        try {
                            JSONObject resultObject = new JSONObject(response);
                            int code = resultObject.getInt("code");
                            if (code == 1) {
                                ToastUtils.showShort("订单已取消");
                                // autoRefresh runs onRefresh, which reloads page 1 and reflects
                                // the cancelled state.
                                refreshLayout.autoRefresh();
                            } else {
                                ToastUtils.showShort(resultObject.getString("message"));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    private void completeOrderApi(String uid, String ladid, String order_id, String status_wash, String type_wash) {
        mDialog.show();
        // Same scheme as the cancel call, but the lad id takes the place of the cancel reason at
        // the start of the hashed string.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString((ladid + order_id + status_wash + type_wash + uid).toUpperCase()) + Constants.safekey);
        OkHttpUtils
                .post()
                .url("https://manager.shop.example/index.php/Api/wash/changeWashState")
                .addParams("uid", uid)
                .addParams("ladid", ladid)
                .addParams("order_id", order_id)
                .addParams("status", status_wash)
                .addParams("type", type_wash)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("completeOrderApi", "onError");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mDialog.dismiss();
                        Log.d("completeOrderApi", "order_id=" + order_id + "  " + response);
                        try {
                            JSONObject resultObject = new JSONObject(response);
                            int code = resultObject.getInt("code");
                            if (code == 1) {
                                // A successful completion reloads the list through onRefresh.
                                refreshLayout.autoRefresh();
                            } else {
                                ToastUtils.showShort(resultObject.getString("message"));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    class GeneralAdapter extends BaseQuickAdapter<WashOrderListInfo.DataBean, GeneralAdapter.GeneralHolder> {
        /**
         * Working buffer shared by all rows. convert resets it on every bind so titles from an
         * earlier row do not carry over.
         */
        private String goodsTitleList = "";

        public GeneralAdapter(int layoutResId, @Nullable List<WashOrderListInfo.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralAdapter.GeneralHolder holder, WashOrderListInfo.DataBean item) {
            goodsTitleList = "";
            holder.setText(R.id.tv_owner, "车主：" + item.getSoname());
            holder.setText(R.id.tv_order_number, "订单号：" + item.getOrderid());
            holder.setText(R.id.tv_order_time, "下单时间：" + item.getLog_time());
            // Joins the goods titles with a trailing comma, so goods "A" and "B" give "A,B,".
            // getGoods() must not be null.
            for (int i = 0; i < item.getGoods().size(); i++) {
                goodsTitleList = goodsTitleList + item.getGoods().get(i).getTitle() + ",";
            }
            holder.setText(R.id.tv_service_type, "服务型：" + goodsTitleList);
            holder.setText(R.id.tv_total, "总计：￥" + item.getSum_money());
            // The status sets the action label, the visibility of the cancel and navigation views,
            // and which of them get click listeners. Cases 11 and default leave the navigation
            // view as it was.
            switch (item.getStatus()) {
                case 0:
                    holder.setText(R.id.tv_complete_order, "交易已关闭");
                    // setVisible(false) hides the view but keeps its space in the layout.
                    holder.setVisible(R.id.tv_cancel_order, false);
                    holder.setVisible(R.id.iv_navigation, false);
                    break;
                case 4:
                    holder.setText(R.id.tv_complete_order, "已撤销");
                    holder.setVisible(R.id.tv_cancel_order, false);
                    // setGone(false) removes the navigation view from the layout entirely, unlike
                    // the setVisible calls in the other branches.
                    holder.setGone(R.id.iv_navigation, false);
                    break;
                case 5:
                    holder.setText(R.id.tv_complete_order, "立即支付");
                    holder.setVisible(R.id.tv_cancel_order, true);
                    holder.addOnClickListener(R.id.tv_complete_order);
                    holder.addOnClickListener(R.id.tv_cancel_order);
                    holder.setVisible(R.id.iv_navigation, false);

                    // When the paid amount equals the total (compared as strings), the label
                    // changes, but the listeners added above stay. A tap still goes to payment,
                    // because the click handler checks status 5, not the label.
                    if (item.getSum_money().equals(item.getUser_money())) {
                        holder.setText(R.id.tv_complete_order, "已受理");
                        if (item.getType() == 6) {
                            holder.setVisible(R.id.tv_cancel_order, false);
                        } else {
                            holder.setVisible(R.id.tv_cancel_order, true);
                        }
                    }
                    break;
                case 6:
                    holder.setText(R.id.tv_complete_order, "已受理");
                    if (item.getType() == 6) {
                        holder.setVisible(R.id.tv_cancel_order, false);
                    } else {
                        holder.setVisible(R.id.tv_cancel_order, true);
                        holder.addOnClickListener(R.id.tv_cancel_order);
                    }
                    holder.setVisible(R.id.iv_navigation, false);
                    break;
                case 7://已分派
                    holder.setText(R.id.tv_complete_order, "已分派");
                    holder.setVisible(R.id.tv_cancel_order, false);
                    // A lad id of 0 hides navigation. Otherwise the icon shows and uses the
                    // listener added after the switch.
                    if (item.getLadid() == 0) {
                        holder.setVisible(R.id.iv_navigation, false);
                    } else {
                        holder.setVisible(R.id.iv_navigation, true);
                    }
                    break;
                case 8://已到位
                    holder.setText(R.id.tv_complete_order, "已到位");
                    holder.setVisible(R.id.tv_cancel_order, false);
                    if (item.getLadid() == 0) {
                        holder.setVisible(R.id.iv_navigation, false);
                    } else {
                        holder.setVisible(R.id.iv_navigation, true);
                    }
                    break;
                case 9://已完成
                    holder.setText(R.id.tv_complete_order, "已完成");
                    holder.setVisible(R.id.tv_cancel_order, false);
                    if (item.getLadid() == 0) {
                        holder.setVisible(R.id.iv_navigation, false);
                    } else {
                        holder.setVisible(R.id.iv_navigation, true);
                    }
                    break;
                // The only status whose label tap sends the completion request.
                case 10:
                    holder.setText(R.id.tv_complete_order, "完成订单");
                    holder.setVisible(R.id.tv_cancel_order, false);
                    holder.addOnClickListener(R.id.tv_complete_order);
                    if (item.getLadid() == 0) {
                        holder.setVisible(R.id.iv_navigation, false);
                    } else {
                        holder.setVisible(R.id.iv_navigation, true);
                    }
                    break;
                case 11://已评论
                    holder.setText(R.id.tv_complete_order, "已评论");
                    holder.setVisible(R.id.tv_cancel_order, false);
                    break;
                default:
                    break;
            }
            // Types 1 to 6 each set an order-type label. Other values leave the label as it was.
            if (item.getType() == 3) {
                holder.setText(R.id.tv_order_type, "正常洗车订单");
            } else if (item.getType() == 5) {
                holder.setText(R.id.tv_order_type, "预约洗车订单");
            } else if (item.getType() == 6) {
                holder.setText(R.id.tv_order_type, "钻石卡订单");
            } else if (item.getType() == 2) {
                holder.setText(R.id.tv_order_type, "会员卡订单");
            } else if (item.getType() == 1) {
                holder.setText(R.id.tv_order_type, "游戏订单");
            } else if (item.getType() == 4) {
                holder.setText(R.id.tv_order_type, "实物奖品发放订单");
            }
            // Registered for every row, but it only fires while the icon is visible.
            holder.addOnClickListener(R.id.iv_navigation);
            RecyclerView recyclerView = holder.getView(R.id.rv_order);
            // A new layout manager and goods adapter are built on every bind and kept on the
            // holder. The nested list shows item.getGoods() directly.
            holder.goodsLlManager = new LinearLayoutManager(getActivity());
            holder.goodsLlManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(holder.goodsLlManager);
            holder.goodsGeneralAdapter = new GoodsGeneralAdapter(R.layout.item_order_recyclerview, item.getGoods());
            recyclerView.setAdapter(holder.goodsGeneralAdapter);
        }

        /**
         * View holder for an order row. It keeps the nested goods list's layout manager and
         * adapter from the latest bind.
         */
        public class GeneralHolder extends BaseViewHolder {
            private LinearLayoutManager goodsLlManager;
            private GoodsGeneralAdapter goodsGeneralAdapter;

            public GeneralHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * Renders one goods line of an order: title, unit value with a currency sign, quantity and an
     * image.
     */
    class GoodsGeneralAdapter extends BaseQuickAdapter<WashOrderListInfo.DataBean.GoodsBean, GoodsGeneralAdapter.GeneralHolder> {

        public GoodsGeneralAdapter(int layoutResId, @Nullable List<WashOrderListInfo.DataBean.GoodsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GoodsGeneralAdapter.GeneralHolder holder, WashOrderListInfo.DataBean.GoodsBean item) {
            holder.setText(R.id.goods_name, item.getTitle());
            holder.setText(R.id.goods_price, "￥" + item.getVal());
            holder.setText(R.id.goods_Num, "x " + item.getNum());
            // The image load is tied to the hosting activity through Glide.with(getActivity()).
            Glide.with(getActivity()).load(item.getImg()).into((ImageView) holder.getView(R.id.goods_image));
        }

        public class GeneralHolder extends BaseViewHolder {

            public GeneralHolder(View view) {
                super(view);
            }
        }
    }
}
