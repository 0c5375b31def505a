/*
 * Lists orders in a pull-to-refresh list that pages further as the user scrolls, and lets the user
 * take an order from its row. Each time the fragment becomes visible or is pulled down, page 1 is
 * fetched with WashMainActivity.washId, status 7 and 6 rows per page, and those rows replace the
 * list. Load-more fetches the next page and appends it. Every request sends an encrypt value: the
 * MD5 of the MD5 of its concatenated values plus Constants.safekey. A tap on a row's
 * tv_snatch_order button posts a state change for that order, and on success an auto-refresh runs
 * the page-1 load again.
 */
package com.soldetro.mahua.wash;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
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
 * @description 订单大厅
 */
public class OrderHallFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private GeneralAdapter adapter;
    /**
     * Rows handed to the adapter; the click handler reads orders from it by adapter position.
     */
    List<CarWasherOrderInfo.DataBean> mList;//订单数据
    /**
     * Holds one later page before it is appended; it is cleared on each load-more response.
     */
    List<CarWasherOrderInfo.DataBean> mMoreList;//更多订单数据
    /**
     * 1-based page of the latest list request; raised before a load-more and lowered again by one
     * if that request fails.
     */
    private int page = 1;
    /**
     * Rows per page; a first page with this many rows or more turns load-more on.
     */
    private int limit = 6;
    /**
     * Sent as the status filter of every list request.
     */
    private int status = 7;
    /**
     * Sent as status when an order is taken from its row.
     */
    private int changeStatus = 8;
    /**
     * Sent as type and, upper-cased, mixed into that request's encrypt hash.
     */
    private String type = "wash";//改变洗车状态类型
    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_order_hall;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected void setUp(View rootView) {
        refreshLayout.setEnableRefresh(true);
        // The refresh layout's own load-more stays off; paging uses the adapter's load-more
        // listener set below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        mList = new ArrayList<>();
        mMoreList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given mList, and the response handlers below change mList and then notify
        // the adapter.
        adapter = new GeneralAdapter(R.layout.item_order_hall, mList);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_snatch_order://抢单
                        // The uid, ladid and id of the order at the clicked position are sent
                        // together with changeStatus and type.
                        changeWashStateApi(String.valueOf(mList.get(position).getUid()),
                                String.valueOf(mList.get(position).getLadid()),
                                String.valueOf(mList.get(position).getId()),
                                String.valueOf(changeStatus), type);
                        break;
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getUserVisibleHint returns the value just passed to super, so each time the fragment is
        // shown, page 1 is reloaded.
        if (getUserVisibleHint()) {
            page = 1;
            getOrderListApi(String.valueOf(WashMainActivity.washId), String.valueOf(status), page, limit);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The spinner closes at once, before the request is sent, not when its data arrives.
        refreshLayout.finishRefresh();
        // Page 1 makes the response take the branch that replaces all rows.
        page = 1;
        getOrderListApi(String.valueOf(WashMainActivity.washId), String.valueOf(status), page, limit);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; onError or a non-1 code lowers it again, so a failed page 3
        // leaves page at 2 and the next load-more asks for page 3 again.
        page += 1;
        getOrderListApi(String.valueOf(WashMainActivity.washId), String.valueOf(status), page, limit);
    }

    /**
     * 获取订单信息
     *
     * @param washId 登入的洗车人的id
     * @param status 订单状态
     */
    private void getOrderListApi(String washId, String status, int page, int limit) {
        // Concatenated as washId, limit, page, status, which differs from the parameter order:
        // washId "12", limit 6, page 1 and status "7" give "12617".
        String data = washId + limit + page + status;
        // MD5 hex of that string, with Constants.safekey appended and hashed again; any change to
        // the values or their order changes the result.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(data) + Constants.safekey);
        OkHttpUtils
                .get()
                .url("https://manager.example/index.php/Api/order/getCarWasherOrder")
                .addParams("ladid", washId)
                .addParams("status", status)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getOrderListApi_hall", "onError");
                        // page here is this call's parameter, the page that failed, not the field;
                        // only load-more pages are rolled back and marked failed, so a failed page
                        // 1 leaves the list as it was.
                        if (page > 1) {
                            OrderHallFragment.this.page = page - 1;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getOrderListApi_hall", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // Only code 1 counts as success; any other code shows the server's
                            // message.
                            if (code == 1) {
                                Gson gson = new Gson();
                                CarWasherOrderInfo carWasherOrderInfo = gson.fromJson(response, CarWasherOrderInfo.class);
                                // Page 1 replaces every row; later pages are appended.
                                if (page == 1) {
                                    mList.clear();
                                    mList.addAll(carWasherOrderInfo.getData());
                                    adapter.notifyDataSetChanged();
                                    // No orders shows emptyView; a full page of 6 or more turns
                                    // load-more on, and a shorter page leaves it as it was.
                                    if (carWasherOrderInfo.getData().size() == 0) {
                                        adapter.setEmptyView(emptyView);
                                    } else if (carWasherOrderInfo.getData().size() >= limit) {
                                        adapter.setEnableLoadMore(true);
                                    }
                                } else {
                                    mMoreList.clear();
                                    mMoreList.addAll(carWasherOrderInfo.getData());
                                    // An empty later page ends load-more, so the footer stops
                                    // requesting more.
                                    if (mMoreList.size() == 0) {
                                        adapter.loadMoreEnd();
                                    } else if (ObjectUtils.isNotEmpty(mMoreList)) {
                                        // Inserts the new rows at mList.size(), after the rows
                                        // already loaded, then marks this load complete so the
                                        // next one can start.
                                        adapter.addData(mList.size(), mMoreList);
                                        adapter.notifyDataSetChanged();
                                        adapter.loadMoreComplete();
                                    }
                                }
                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                                if (page > 1) {
                                    // Same rollback as onError: the field returns to the last page
                                    // that loaded.
                                    OrderHallFragment.this.page = page - 1;
                                    adapter.loadMoreFail();
                                }
                            }
                        } catch (Exception e) {
                            // Bad JSON or missing fields end up here and are only printed; the
                            // shown rows stay as they were.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 改变洗车状态
     *
     * @param id          用户id
     * @param lid         洗车人id
     * @param order_id    订单id
     * @param status      订单状态
     * @param closeString 改变洗车状态类型
     */
    private void changeWashStateApi(String id, String lid, String order_id, String status, String closeString) {
        // Both callbacks dismiss mDialog, so it stays up only while the request runs.
        mDialog.show();
        // Order is lid, order_id, status, upper-cased type, id: lid "3", order_id "45", status
        // "8", type "wash" and id "9" give "3458WASH9".
        String data = lid + order_id + status + closeString.toUpperCase() + id;
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(data) + Constants.safekey);
        OkHttpUtils
                .post()
                .url("https://manager.example/index.php/Api/wash/changeWashState")
                .addParams("uid", id)
                .addParams("ladid", lid)
                .addParams("order_id", order_id)
                .addParams("type", closeString)
                .addParams("status", status)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("changeWashStateApi", "onError");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mDialog.dismiss();
                        Log.d("changeWashStateApi", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                ToastUtils.showShort(jsonObject.getString("message"));
                                // autoRefresh calls onRefresh, which loads page 1 again.
                                refreshLayout.autoRefresh();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fills one item_order_hall row for each order in the list.
     */
    class GeneralAdapter extends BaseQuickAdapter<CarWasherOrderInfo.DataBean, GeneralAdapter.GeneralHolder> {

        public GeneralAdapter(int layoutResId, List<CarWasherOrderInfo.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, CarWasherOrderInfo.DataBean item) {
            try {
                helper.setText(R.id.tv_plate_num, "车牌号：" + item.getPlatenum());
                helper.setText(R.id.tv_address, "洗车地点：" + item.getArea() + item.getAddress());
                // The title and image both come from the first goods entry; an empty goods list
                // throws here, and the catch below leaves the rest of the row unfilled.
                helper.setText(R.id.tv_car_item, "服务项目：" + item.getGoods().get(0).getTitle());
                if (ObjectUtils.isNotEmpty(item.getAssigntime())) {
                    helper.setText(R.id.tv_wash_time, "洗车时间：" + item.getAssigntime());
                } else {
                    // Cleared so that a reused row does not keep the time of an earlier order.
                    helper.setText(R.id.tv_wash_time, "");
                }
                ImageView publisher_thumb = helper.getView(R.id.iv_car);
                Glide.with(getActivity())
                        .load(item.getGoods().get(0).getImg())
                        .into(publisher_thumb);
                // Registers the button so its taps reach the fragment's onItemChildClick handler.
                helper.addOnClickListener(R.id.tv_snatch_order);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
