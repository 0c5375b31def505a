/*
 * Shows a paged list of car-wash orders requested with status 10 and six rows per page for the
 * washer in WashMainActivity.washId. Visibility, pull-to-refresh and adapter load-more all go
 * through getOrderListApi and share the page field as the cursor. First pages replace the rows and
 * later pages are appended, with failed later pages rolled back. Each row shows a fixed pending
 * label and a button that opens MapViewActivity at that order's coordinates.
 */
package com.soldetro.mahua.wash;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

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

public class OrderConfirmedFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Page size sent to the server; a first page of 6 or more rows enables load-more.
     */
    private  int limit = 6;
    /**
     * 1-based page cursor shared by refresh, visibility and load-more; it is decremented again
     * when a later-page request fails.
     */
    private  int page = 1;
    private LinearLayoutManager linearLayoutManager;
    private GeneralAdapter adapter;
    List<CarWasherOrderInfo.DataBean> mList;
    List<CarWasherOrderInfo.DataBean> mMoreList;
    private String mUserId;
    private String type = "wash";
    /**
     * Order status value sent in the status query parameter of every request.
     */
    private int status = 10;
    private int changeStatus = 10;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setUp(View view) {
        // Unlike the completed list, the refresh layout's own load-more setting is left unchanged
        // here.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        mList = new ArrayList<>();
        mMoreList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Reuses the completed-order row layout; convert adds the label, background and click
        // target used by this list.
        adapter = new OrderConfirmedFragment.GeneralAdapter(R.layout.item_order_completed, mList);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        getOrderListApi(String.valueOf(WashMainActivity.washId),String.valueOf(status),page, limit);
        // The fetch above is asynchronous, so this listener is set before any response can fill
        // rows.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_order_ongoing;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //当前Fragment是否在Activity界面展示
        if (getUserVisibleHint()) {
            page = 1;
            getOrderListApi(String.valueOf(WashMainActivity.washId),String.valueOf(status),page, limit);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Only tv_transfer_order is registered in convert, so other child clicks are ignored. The
        // position indexes mList, so it relies on the rows matching that list's order.
        if (id == R.id.tv_transfer_order){
            Intent intent = new Intent(getActivity(), MapViewActivity.class);
            // The map screen receives the tapped order's coordinates under the "latitude" and
            // "longitude" extras.
            intent.putExtra("latitude",mList.get(position).getLatitude());
            intent.putExtra("longitude",mList.get(position).getLongitude());
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getOrderListApi(String.valueOf(WashMainActivity.washId),String.valueOf(status),page, limit);
        // finishRefresh runs right after the request is queued, so the spinner stops before the
        // response arrives.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request; a failed request sets it back, so the same page is retried
        // on the next load-more.
        page++;
        getOrderListApi(String.valueOf(WashMainActivity.washId),String.valueOf(status),page, limit);
    }

    private void getOrderListApi(String accountId, String status, int page, int limit){
        // Signature input concatenates accountId, limit, page and status in that order, e.g. "5",
        // 6, 1, "10" gives "56110"; its MD5 hex string is hashed again with Constants.safekey
        // appended.
        String s1 = EncryptUtils.encryptMD5ToString(accountId+limit+page+status);
        String encrypt = EncryptUtils.encryptMD5ToString(s1+ Constants.safekey);
        OkHttpUtils
                .get()
                .url("https://manager.example/index.php/Api/order/getCarWasherOrder")
                .addParams("ladid", accountId)
                .addParams("status",status)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .addParams("encrypt",encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //此处可记录日志
                        Log.d("getConfirmOrderListApi","onError");
                        // Only later pages are rolled back, e.g. a failed page 2 sets the field
                        // back to 1; a failed first load changes nothing.
                        if (page > 1) {
                            OrderConfirmedFragment.this.page = page - 1;
                            adapter.loadMoreFail();
                        }
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getConfirmOrderListApi",response);
                        try{
                            JSONObject object = new JSONObject(response);
                            int code = object.getInt("code");
                            // Only code 1 counts as success; other codes show the server's
                            // message.
                            if(code == 1) {
                                if(page==1) {
                                    CarWasherOrderInfo carWasherOrderInfo = new Gson().fromJson(response, CarWasherOrderInfo.class);
                                    // Page-1 results replace every row currently shown.
                                    mList.clear();
                                    mList.addAll(carWasherOrderInfo.getData());
                                    adapter.notifyDataSetChanged();
                                    // An empty first page shows the base class's emptyView and
                                    // returns before load-more is enabled.
                                    if (carWasherOrderInfo.getData().size() == 0) {
                                        adapter.setEmptyView(emptyView);
                                        return;
                                    }
                                    // 返回数据满一页时开启加载更多
                                    if (carWasherOrderInfo.getData().size() >= limit) {
                                        adapter.setEnableLoadMore(true);
                                    }
                                }else {
                                    CarWasherOrderInfo carWasherOrderInfo = new Gson().fromJson(response, CarWasherOrderInfo.class);
                                    mMoreList.clear();
                                    // The latest page is copied here and, when non-empty, appended
                                    // after the current rows at index mList.size(), then
                                    // loadMoreComplete hides the footer.
                                    mMoreList.addAll(carWasherOrderInfo.getData());
                                    //如果数据为0
                                    if (mMoreList.size() == 0) {
                                        adapter.loadMoreEnd();    //显示已经加载全部数据，无更多数据
                                        return;
                                    }
                                    //不 空
                                    if (ObjectUtils.isNotEmpty(mMoreList)) {
                                        //适配器为添加从0开始，填充到现有数据的最后一个位置
                                        adapter.addData(mList.size(),mMoreList);
                                        adapter.notifyDataSetChanged();
                                        //数据移除加载框，表示加载完成
                                        adapter.loadMoreComplete();
                                    }
                                }
                            }else {
                                // Server-reported failure: for later pages the cursor is rolled
                                // back as in onError.
                                ToastUtils.showShort(object.getString("message"));
                                if (page > 1) {
                                    OrderConfirmedFragment.this.page = page - 1;
                                    adapter.loadMoreFail();
                                }
                            }
                        }catch (Exception e){
                            // Parse or adapter exceptions are printed and otherwise ignored; page
                            // is not rolled back on this path.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Binds orders to rows and marks the map button as a clickable child, so taps reach the
     * fragment's onItemChildClick.
     */
    class GeneralAdapter extends BaseQuickAdapter<CarWasherOrderInfo.DataBean, OrderConfirmedFragment.GeneralAdapter.GeneralHolder> {

        public GeneralAdapter(int layoutResId, List<CarWasherOrderInfo.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder holder, CarWasherOrderInfo.DataBean item) {
            holder.setText(R.id.tv_car_type,"车牌号："+item.getCar().getPlatenum());
            holder.setText(R.id.tv_car_item,"服务项目："+item.getGoods().get(0).getTitle());
            holder.setText(R.id.tv_order_number,"订单编号："+item.getOrderid());
            holder.setText(R.id.tv_wash_time,"洗车时间："+item.getArrivetime());
            holder.setText(R.id.tv_wash_address,"上门地址："+item.getArea()+item.getAddress());
            holder.setText(R.id.tv_wash_tel,"联系方式："+item.getSotel());
            // Every row gets the same fixed label and confirmed_btn background, whatever the item
            // holds.
            holder.setText(R.id.tv_complete,"待确认");
            holder.setBackgroundRes(R.id.tv_complete,R.drawable.confirmed_btn);
            // Without this registration, taps on the map button would never reach
            // onItemChildClick.
            holder.addOnClickListener(R.id.tv_transfer_order);
        }
        /**
         * Holder type for the adapter; it adds nothing to BaseViewHolder.
         */
        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
