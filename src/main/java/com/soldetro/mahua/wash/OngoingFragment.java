/*
 * Lists the car washer's orders filtered by status 8, six per page, and lets the user complete an
 * order, open its location on the map or dial the owner. getOrderListApi loads pages; it signs
 * each query with a double MD5 and either replaces mList on page 1 or appends to it on later
 * pages. setUp, onRefresh and the fragment becoming visible reload page 1, while the adapter's
 * load-more callback moves on to the next page. Completing an order posts status 10 and, on
 * success, starts a refresh. A failed later page rolls the shared page counter back.
 */
package com.soldetro.mahua.wash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.soldetro.mahua.wash.response.CarWasherOrderInfo;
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
 * Acts as the pull-to-refresh listener, the adapter's load-more listener and its child-click
 * listener.
 */
public class OngoingFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private GeneralAdapter adapter;
    /**
     * Page number of the latest request, starting at 1. It is incremented before a load-more
     * request and decremented when that request fails.
     */
    private int page = 1;
    /**
     * Page size; a page 1 result this long enables load-more.
     */
    private int limit = 6;
    /**
     * Sent as the "status" filter on every list request.
     */
    private int status = 8;
    /**
     * Sent as the new status when an order is completed.
     */
    private int changeStatus = 10;
    /**
     * Sent as-is in the request and upper-cased in the signature.
     */
    private String type = "wash";
    private String mUserId;
    /**
     * The adapter's own backing list; click positions index into it.
     */
    List<CarWasherOrderInfo.DataBean> mList;
    /**
     * Scratch list for the orders of a page after the first, refilled on each response.
     */
    List<CarWasherOrderInfo.DataBean> mMoreList;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_order_ongoing;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setUp(View view) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        mList = new ArrayList<>();
        mMoreList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given mList itself, so clearing or filling mList changes what the adapter
        // shows once it is notified.
        adapter = new GeneralAdapter(R.layout.item_ongoing_washer, mList);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // WashMainActivity.washId is sent as the "ladid" of the washer whose orders are listed.
        getOrderListApi(String.valueOf(WashMainActivity.washId), String.valueOf(status), page, limit);
        adapter.setOnItemChildClickListener(this);

    }

    /**
     * Fills one order row from a DataBean and registers the three buttons for child clicks.
     */
    class GeneralAdapter extends BaseQuickAdapter<CarWasherOrderInfo.DataBean, GeneralAdapter.GeneralHolder> {

        public GeneralAdapter(int layoutResId, @Nullable List<CarWasherOrderInfo.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull GeneralHolder holder, CarWasherOrderInfo.DataBean item) {
            // Each label is written only when its value is non-empty. The service item is the
            // title of the first entry in goods.
            if (ObjectUtils.isNotEmpty(item.getCar().getPlatenum()))
                holder.setText(R.id.tv_car_type, "车牌号：" + item.getCar().getPlatenum());
            if (ObjectUtils.isNotEmpty(item.getGoods().get(0).getTitle()))
                holder.setText(R.id.tv_car_item, "服务项目：" + item.getGoods().get(0).getTitle());
            if (ObjectUtils.isNotEmpty(item.getOrderid()))
                holder.setText(R.id.tv_order_number, "订单编号：" + item.getOrderid());
            if (ObjectUtils.isNotEmpty(item.getArrivetime()))
                holder.setText(R.id.tv_wash_time, "洗车时间：" + item.getArrivetime());
            if (ObjectUtils.isNotEmpty(item.getArea()))
                holder.setText(R.id.tv_wash_address, "上门地址：" + item.getArea() + item.getAddress());
            if (ObjectUtils.isNotEmpty(item.getSoname()))
                holder.setText(R.id.tv_owner_name, "车主名称：" + item.getSoname());
            if (ObjectUtils.isNotEmpty(item.getSotel()))
                holder.setText(R.id.tv_wash_tel, "联系方式：" + item.getSotel());
            // Clicks on these three views go to onItemChildClick with the row position.
            holder.addOnClickListener(R.id.tv_complete_order)
                    .addOnClickListener(R.id.tv_transfer_order)
                    .addOnClickListener(R.id.tv_tel);
        }

        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Each time the fragment becomes visible, it goes back to page 1 and reloads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            page = 1;
            getOrderListApi(String.valueOf(WashMainActivity.washId), String.valueOf(status), page, limit);
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        switch (view.getId()) {
            //完成订单
            case R.id.tv_complete_order:
                // Completion goes ahead only while mList has items. The uid, ladid and id come
                // from the clicked row.
                if (ObjectUtils.isNotEmpty(mList) && mList.size() > 0) {
                    completeOrderApi(String.valueOf(mList.get(position).getUid()), String.valueOf(mList.get(position).getLadid()),
                            String.valueOf(mList.get(position).getId()), String.valueOf(changeStatus), type);
                    break;
                }
                break;
            //查看地图
            case R.id.tv_transfer_order:
                // Passes the row's coordinates and address. No "washerName" extra is added, so the
                // map's device marker has a null title.
                Intent intent = new Intent(getActivity(), MapViewActivity.class);
                intent.putExtra("latitude", mList.get(position).getLatitude());
                intent.putExtra("longitude", mList.get(position).getLongitude());
                intent.putExtra("to_address", mList.get(position).getAddress());
                startActivity(intent);
                break;
            //客户拨打电话
            case R.id.tv_tel:
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call. Nothing opens when the phone number is empty.
                if (ObjectUtils.isNotEmpty(mList.get(position).getSotel()))
                    startActivity(new Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:" + mList.get(position).getSotel())
                    ));
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, so the page 1 branch of the response replaces
        // mList.
        page = 1;
        getOrderListApi(String.valueOf(WashMainActivity.washId), String.valueOf(status), page, limit);
        // The refresh indicator stops right after the request is sent, without waiting for the
        // response.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // page is increased before the request; if the request fails, the callbacks set it back to
        // one less than the requested page.
        page++;
        getOrderListApi(String.valueOf(WashMainActivity.washId), String.valueOf(status), page, limit);
    }

    //获取订单列表
    private void getOrderListApi(String ladid, String ordertype, int pageNumber, int limitNumber) {
        // The signature is MD5 of (MD5 of ladid+limit+page+ordertype, then safekey). For example,
        // ladid "5", limit 6, page 2 and ordertype "8" hash "5628" first.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(ladid + limitNumber + pageNumber + ordertype) + Constants.safekey);
        OkHttpUtils
                .get()
                .url("https://api.carwash.example/index.php/Api/order/getCarWasherOrder")
                .addParams("ladid", ladid)
                .addParams("status", ordertype)
                .addParams("page", String.valueOf(pageNumber))
                .addParams("limit", String.valueOf(limitNumber))
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getOrderListApi_ongoing", "onError");
                        // Only a failed later page is rolled back and reported to the adapter; a
                        // failed page 1 leaves page at 1.
                        if (pageNumber > 1) {
                            // Uses the pageNumber captured for this request, not the current
                            // field, so the rollback lands on the page before the one that failed.
                            OngoingFragment.this.page = pageNumber - 1;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getOrderListApi_ongoing", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // Only code 1 is handled as success; any other code shows the server's
                            // message.
                            if (code == 1) {
                                if (pageNumber == 1) {
                                    CarWasherOrderInfo carwashOrderInfo = new Gson().fromJson(response, CarWasherOrderInfo.class);
                                    mList.clear();
                                    mList.addAll(carwashOrderInfo.getData());
                                    adapter.notifyDataSetChanged();
                                    // An empty first page shows the base class's emptyView and
                                    // returns before load-more is enabled.
                                    if (carwashOrderInfo.getData().size() == 0) {
                                        adapter.setEmptyView(emptyView);
                                        return;
                                    }
                                    // Load-more is enabled only for a full first page. With limit
                                    // 6, six orders enable it and four do not.
                                    if (carwashOrderInfo.getData().size() >= limitNumber) {
                                        adapter.setEnableLoadMore(true);
                                    }
                                } else {
                                    CarWasherOrderInfo carwashOrderInfo = new Gson().fromJson(response, CarWasherOrderInfo.class);
                                    mMoreList.clear();
                                    mMoreList.addAll(carwashOrderInfo.getData());
                                    // An empty later page tells the adapter there is no more data.
                                    if (mMoreList.size() == 0) {
                                        adapter.loadMoreEnd();
                                        return;
                                    }
                                    if (ObjectUtils.isNotEmpty(mMoreList)) {
                                        // Inserts the new orders at mList.size(), which is the end
                                        // of the list the adapter is already showing.
                                        adapter.addData(mList.size(), mMoreList);
                                        adapter.notifyDataSetChanged();
                                        adapter.loadMoreComplete();
                                    }
                                }
                            } else {
                                String msg = jsonObject.getString("message");
                                ToastUtils.showShort(msg);
                                // For a later page, a non-success code rolls page back just as a
                                // network error does.
                                if (pageNumber > 1) {
                                    OngoingFragment.this.page = pageNumber - 1;
                                    adapter.loadMoreFail();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //完成订单
    private void completeOrderApi(String uid, String ladid, String orderId, String status, String type) {
        // The progress dialog is dismissed in both onError and onResponse.
        mDialog.show();
        // The signature hashes ladid+orderId+status+TYPE+uid, with type upper-cased there, while
        // the request sends type unchanged. For example, "wash" is hashed as "WASH" but sent as
        // "wash".
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(ladid + orderId + status + type.toUpperCase() + uid) + Constants.safekey);
        OkHttpUtils
                .post()
                .url("https://api.carwash.example/index.php/Api/wash/changeWashState")
                .addParams("uid", uid)
                .addParams("ladid", ladid)
                .addParams("order_id", orderId)
                .addParams("status", status)
                .addParams("type", type)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("completeOrderApi", "onError");
                        ToastUtils.showShort("网络错误");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mDialog.dismiss();
                        Log.d("completeOrderApi", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                // autoRefresh triggers onRefresh, which reloads page 1 so the
                                // completed order's new state is fetched.
                                refreshLayout.autoRefresh();
                            } else {
                                String msg = jsonObject.getString("message");
                                ToastUtils.showShort(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
