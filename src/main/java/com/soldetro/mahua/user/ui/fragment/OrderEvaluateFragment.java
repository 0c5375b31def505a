/*
 * Shows the user's car-wash orders that still await a review in a paged, pull-to-refresh list, and
 * opens a review screen for a tapped order. setUp wires the list and adapter, reads the user id
 * from shared preferences and the order type from the fragment arguments, then requests page 1.
 * Pull-to-refresh reloads page 1, and scrolling near the end requests the next page. Every request
 * goes through getOrderListApi, whose callback replaces the list for page 1 or appends for later
 * pages, and rolls the shared page counter back when a later page fails.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.content.Intent;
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
import com.soldetro.mahua.user.entity.response.WashOrderListInfo;
import com.soldetro.mahua.user.ui.activity.AddCommentActivity;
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
 * 我的洗车订单--待评价订单列表
 */
public class OrderEvaluateFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list handed to the adapter; item clicks index into it, so it must hold the same rows
     * in the same order as the adapter shows.
     */
    List<WashOrderListInfo.DataBean> mList;
    /**
     * Scratch list reused for each later page's results before they are appended.
     */
    List<WashOrderListInfo.DataBean> mMoreList;
    private GeneralAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    private String mUserId;
    private String type;
    /**
     * Status filter sent with every request; nothing in this class changes it.
     */
    private String status = "9";
    /**
     * Next page to request, starting at 1; raised before a load-more request and lowered again if
     * that page fails.
     */
    private int page=1;
    private int limit=10;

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
        mList = new ArrayList<>();
        mMoreList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new GeneralAdapter(R.layout.item_order_ongoing,mList);
        // With limit 10 this is 8, so the adapter asks for the next page once the user scrolls
        // within 8 rows of the end.
        adapter.setPreLoadNumber(limit - 2);
        adapter.setOnLoadMoreListener(this,recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_complete_order:
                        Intent intent = new Intent(getActivity(), AddCommentActivity.class);
                        // position indexes mList directly, so a mismatch between mList and the
                        // adapter's rows would open the wrong order or throw.
                        intent.putExtra("order_id",""+mList.get(position).getId());
                        intent.putExtra("uid",mUserId);
                        intent.putExtra("ladid",""+mList.get(position).getLadid());
                        startActivity(intent);
                        break;
                }
            }
        });

        mUserId= SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        // The fragment must be created with an "order_type" argument; a null type would throw when
        // the request signature upper-cases it.
        type = getArguments().getString("order_type");
        page=1;
        getOrderListApi(mUserId,type,status,page,limit);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page=1;
        getOrderListApi(mUserId,type,status,page,limit);
        // The refresh indicator is closed as soon as the request is sent, not when its response
        // arrives.
        refreshlayout.finishRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter moves first so the request asks for the new page; a failure moves it back,
        // e.g. a failed page 3 resets it to 2 so the next scroll retries page 3.
        page++;
        getOrderListApi(mUserId,type,status,page,limit);
    }

    /**
     * 订单列表
     * @param uid
     * @param type
     * @param status
     * @param page
     * @param limit
     */
    private void getOrderListApi(@NonNull String uid, String type, String status, int page, int limit) {
        mDialog.show();
        // Signature input is limit, page, status, upper-cased type and uid joined with no
        // separator; for limit 10, page 1 and status 9 it begins "1019".
        String encryptStr1= EncryptUtils.encryptMD5ToString(String.valueOf(limit)+String.valueOf(page)+status+type.toUpperCase()+uid);
        // The first digest is hashed again with Constants.safekey appended, and the result is sent
        // as the encrypt parameter.
        String encryptStr2= EncryptUtils.encryptMD5ToString(encryptStr1+ Constants.safekey);
        OkHttpUtils.get().url("https://manager.example/index.php/Api/order/orderList")
                .addParams("uid", uid)
                .addParams("type", type)
                .addParams("status", status)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .addParams("encrypt", encryptStr2)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("getOrderListApiEvaluate", "onError");
                mDialog.dismiss();
                // page here is the method parameter captured by the callback, not the field, so
                // the field is set back one page only for a failed load-more; a failed first page
                // leaves it at 1.
                if (page > 1) {
                    OrderEvaluateFragment.this.page = page - 1;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                mDialog.dismiss();
                Log.d("getOrderListApiEvaluate", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Only code 1 counts as success; any other code shows the server's message as
                    // a toast.
                    if (code == 1) {
                        WashOrderListInfo resultInfo = new Gson().fromJson(response, WashOrderListInfo.class);
                        // Page 1 replaces the whole list, which is how a refresh drops rows that
                        // are no longer pending.
                        if (page==1){
                            mList.clear();
                            mList.addAll(resultInfo.getData());
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreComplete();
                        }else {
                            mMoreList.clear();
                            mMoreList.addAll(resultInfo.getData());
                            // An empty later page marks the end of the data so the adapter stops
                            // requesting more.
                            if (mMoreList.size()==0){
                                adapter.loadMoreEnd();
                                return;
                            }
                            if (ObjectUtils.isNotEmpty(mMoreList)){
                                // New rows are inserted after the current mList.size() items, i.e.
                                // at the end of the list.
                                adapter.addData(mList.size(),mMoreList);
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                            }
                        }
                    } else {
                        String msg = jsonObject.getString("message");
                        ToastUtils.showShort(msg);
                        if (page > 1) {
                            OrderEvaluateFragment.this.page = page - 1;
                            adapter.loadMoreFail();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class GeneralAdapter extends BaseQuickAdapter<WashOrderListInfo.DataBean, GeneralAdapter.GeneralHolder> {
        /**
         * Adapter-wide scratch values shared by every row, so convert resets them at the start of
         * each bind.
         */
        private String goodsTitleList="";
        private double goodsVal=0;
        public GeneralAdapter(int layoutResId, @Nullable List<WashOrderListInfo.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull GeneralAdapter.GeneralHolder helper, WashOrderListInfo.DataBean info) {
            goodsTitleList="";
            goodsVal=0;
            helper.setText(R.id.tv_owner, "车主："+info.getSoname());
            helper.setText(R.id.tv_order_number, "订单号："+info.getOrderid());
            helper.setText(R.id.tv_order_time, "下单时间："+info.getLog_time());
            // Each goods title gets a trailing comma, so titles A and B produce "A,B,".
            for (int i=0;i<info.getGoods().size();i++){
                goodsTitleList=goodsTitleList+info.getGoods().get(i).getTitle()+",";
            }
            // The shared row layout's cancel button is hidden; addOnClickListener routes taps on
            // the review button to the item-child listener set in setUp.
            helper.setGone(R.id.tv_cancel_order,false);
            helper.addOnClickListener(R.id.tv_complete_order);
            helper.setText(R.id.tv_complete_order,"立即评价");
            helper.setText(R.id.tv_service_type, "服务型："+goodsTitleList);
            helper.setText(R.id.tv_total,"总计：￥"+info.getSum_money());
        }

        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View view) {
                super(view);
            }
        }
    }
}
