/*
 * Lists an agent's unpaid orders, fetched page by page with a signed HTTP GET, under a header that
 * shows three totals from the same response. setUp wires the RecyclerView, the header and the row
 * buttons. onResume and pull-to-refresh reload page 1, and the adapter's load-more callback asks
 * for the next page. Each response refreshes the header, keeps only rows whose is_pay is 0, and
 * either replaces mList (page 1) or appends to it. The page field is shared between the callers
 * and the response callbacks, which step it back when a later page fails.
 */
package com.soldetro.mahua.agent.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.soldetro.mahua.agent.response.AgentOrderListResp2;
import com.soldetro.mahua.agent.response.CanBeReceiveResp;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseFragment;
import com.soldetro.mahua.wash.SendOrderMapActivity;
import com.google.gson.Gson;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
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
 * Acts as its own refresh and load-more listener, so both gestures go through getAgentOrderList
 * and the shared page counter.
 */
public class OrderStatisticsFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LinearLayoutManager linearLayoutManager;
    private GeneralAdapter adapter;
    /**
     * Backing list of the adapter: this same instance is handed to GeneralAdapter, so clearing or
     * filling it and then notifying the adapter changes what is shown. Row clicks read it by the
     * position the adapter reports.
     */
    private List<AgentOrderListResp2.DataBean> mList;
    /**
     * Scratch list reused by each load-more response to collect that page's unpaid rows before
     * they are appended to mList.
     */
    private List<AgentOrderListResp2.DataBean> mMoreList;

    /**
     * Page to request, starting at 1. onLoadMoreRequested increments it, and a failed later page
     * decrements it again so that the next load-more retries that page.
     */
    private int page = 1;
    /**
     * Page size sent to the server; a first page with at least this many raw rows re-enables
     * load-more.
     */
    private int limit = 20;
    private int agid;
    private String mUserId;

    private View headerView;
    TextView tvOrderAmount;
    TextView tvYesterdayResults;
    TextView tvWasherAmount;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_order_statistics;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setUp(View view) {
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setOnRefreshListener(this);//监听下拉刷新
        // Agent id from the MHUserInfo preferences, falling back to 1 when absent; it goes into
        // every request and into the dispatch intent.
        agid = SPUtils.getInstance("MHUserInfo").getInt("agid", 1);

        // Inflated without a parent because it is attached later as the adapter's header; every
        // successful response fills its three text views.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_order_statistics, null);
        tvOrderAmount = headerView.findViewById(R.id.tv_order_amount);
        tvYesterdayResults = headerView.findViewById(R.id.tv_yesterday_results);
        tvWasherAmount = headerView.findViewById(R.id.tv_washer_amount);


        mList = new ArrayList<>();
        mMoreList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new GeneralAdapter(R.layout.item_order_statistics, mList);
        recyclerView.setAdapter(adapter);

        // Load-more calls onLoadMoreRequested when the list is scrolled to its end. The header
        // sits above the data, and the adapter reports child-click positions relative to the data
        // rows.
        adapter.isFirstOnly(false);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEnableLoadMore(true);
        adapter.addHeaderView(headerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.tv_send_order:// 派单
                        // Passes the row's coordinates as returned, and its ids as strings, so
                        // SendOrderMapActivity can dispatch this order.
                        Intent intent = new Intent(getActivity(), SendOrderMapActivity.class);
                        intent.putExtra("latitude", mList.get(i).getLatitude());
                        intent.putExtra("longitude", mList.get(i).getLongitude());
                        intent.putExtra("agid", String.valueOf(agid));
                        intent.putExtra("uid", String.valueOf(mList.get(i).getUid()));
                        intent.putExtra("id", String.valueOf(mList.get(i).getId()));
                        intent.putExtra("ladid", String.valueOf(mList.get(i).getLadid()));
                        startActivity(intent);
                        break;
                    case R.id.tv_tel:// 打电话给车主
                        // Dials only when the row has a phone number; ACTION_DIAL opens the dialer
                        // with the number filled in rather than placing the call.
                        if (ObjectUtils.isNotEmpty(mList.get(i).getSotel())) {
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mList.get(i).getSotel())));
                        }
                        break;
                }
            }
        });
    }

    /**
     * Requests one page of the agent's orders and merges it into the list. The encrypt parameter
     * is the hex MD5 of (the MD5 of agid, limit and page joined as text) followed by
     * Constants.safekey. For example, agid "7", limit 20 and page 1 give the inner input "7201".
     * The page and limit parameters shadow the fields, so the callbacks act on the page this call
     * asked for.
     */
    private void getAgentOrderList(final String agid, final int page, final int limit) {
        final String key = EncryptUtils.encryptMD5ToString(agid + limit + page);
        final String encrypt = EncryptUtils.encryptMD5ToString(key + Constants.safekey);

        String url = "https://manager.example/index.php/Api/order/getAgentOrderList";

        OkHttpUtils.get().url(url)
                .addParams("agid", agid)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .addParams("encrypt", encrypt)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("getAgentOrderList", "error " + encrypt);
                // A failed later page puts the field back to the previous page and marks the
                // load-more footer as failed; a failed first page changes nothing.
                if (page > 1) {
                    OrderStatisticsFragment.this.page = page - 1;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("getAgentOrderList", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Only code 1 counts as success; any other code shows the server's message.
                    if (code == 1) {
                        Gson gson = new Gson();
                        AgentOrderListResp2 agentOrderListResp = gson.fromJson(response, AgentOrderListResp2.class);
                        // Header totals are refreshed from every successful page, not only from
                        // the first.
                        tvOrderAmount.setText(String.valueOf(agentOrderListResp.getCount()));
                        tvYesterdayResults.setText(agentOrderListResp.getMoney());
                        tvWasherAmount.setText(String.valueOf(agentOrderListResp.getLadcount()));

                        List<AgentOrderListResp2.DataBean> list = new ArrayList<>();
                        list.addAll(agentOrderListResp.getData());
                        // Page 1 replaces the whole list and drops rows whose is_pay is not 0, so
                        // a reload never leaves older rows behind.
                        if (page == 1) {
                            mList.clear();
                            for (AgentOrderListResp2.DataBean bean : list) {
                                if (bean.getIs_pay() == 0) {
                                    mList.add(bean);
                                }
                            }
                            adapter.notifyDataSetChanged();

                            // The test uses the raw row count before filtering. A short first page
                            // leaves load-more as it was, and after onRefresh that is off.
                            if (list.size() >= limit) {         //如果条数不少于限定的条数，则开始监听上拉加载，否则就不监听了
                                adapter.setEnableLoadMore(true);
                            }
                        } else {
                            mMoreList.clear();
                            for (AgentOrderListResp2.DataBean bean : list) {
                                if (bean.getIs_pay() == 0) {
                                    mMoreList.add(bean);
                                }
                            }
                            // An empty page ends paging. A non-empty page whose rows are all paid
                            // appends nothing but still completes, so the next scroll asks for the
                            // page after it.
                            if (list.size() == 0) {
                                adapter.loadMoreEnd();  //显示没有更多数据
                            } else {
                                if (ObjectUtils.isNotEmpty(mMoreList)) {
                                    // Inserts at the end of mList; addData writes into the
                                    // adapter's own list, which is mList itself.
                                    adapter.addData(mList.size(), mMoreList);
                                }
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                            }
                        }
                    } else {
                        // Same rollback as onError, so a later page the server rejects is retried
                        // on the next load-more.
                        ToastUtils.showShort(jsonObject.getString("message"));
                        if (page > 1) {
                            OrderStatisticsFragment.this.page = page - 1;
                            adapter.loadMoreFail();
                        }
                    }


                } catch (Exception e) {
                    // A malformed body or a missing field is only logged; on this path the page
                    // counter keeps its advanced value.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads from page 1, replacing whatever pages had been
        // loaded.
        page = 1;
        getAgentOrderList(String.valueOf(agid), page, limit);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load-more stays off until a full first page arrives and turns it back on.
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        page = 1;
        getAgentOrderList(String.valueOf(agid), page, limit);
        // Closes the pull indicator at once, before the request's callback runs, so the indicator
        // does not wait for the result.
        refreshLayout.finishRefresh(); //傳入false表示加載失敗
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request is sent; the callbacks step it back if this page fails.
        page++;
        getAgentOrderList(String.valueOf(agid), page, limit);
    }

    /**
     * Builds a bottom sheet with one row per entry title. Tapping a row dismisses the sheet and
     * toasts the title found at the tapped position in laddieList.
     */
    private void showSimpleBottomSheetList(boolean gravityCenter, boolean addCancelBtn, boolean cancelable, CharSequence title,
                                           final List<CanBeReceiveResp.DataBean> laddieList, boolean allowDrag, boolean haveRightMark, String checkedItem) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(getActivity());
        builder.setGravityCenter(gravityCenter)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .setTitle(title)
                .setAddCancelBtn(addCancelBtn)
                .setAllowDrag(allowDrag)
                .setNeedRightMark(haveRightMark)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        ToastUtils.showShort(laddieList.get(position).getTitle());
                    }
                });
        if (haveRightMark) {
            builder.setCheckedIndex(40);
        }
        for (int i = 0; i < laddieList.size(); i++) {
            builder.addItem(laddieList.get(i).getTitle());
        }
        builder.build().show();
    }

    /**
     * Binds one order row for each item of mList, using the layout passed to the constructor.
     */
    class GeneralAdapter extends BaseQuickAdapter<AgentOrderListResp2.DataBean, GeneralAdapter.GeneralHolder> {

        public GeneralAdapter(int layoutResId, @Nullable List<AgentOrderListResp2.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull GeneralHolder holder, AgentOrderListResp2.DataBean dataBean) {
            try {
                holder.setText(R.id.tv_order_id, "订单号：" + dataBean.getOrderid());

                if (ObjectUtils.isNotEmpty(dataBean.getLadname())) {
                    holder.setText(R.id.tv_washer, "洗车员：" + dataBean.getLadname());
                } else {
                    holder.setText(R.id.tv_washer, "");
                }
                if (ObjectUtils.isNotEmpty(dataBean.getSum_money())) {
                    holder.setText(R.id.tv_price, "订单金额：¥" + dataBean.getSum_money());
                } else {
                    holder.setText(R.id.tv_price, "");
                }
                // Only the first goods entry's title is shown as the service item.
                if (ObjectUtils.isNotEmpty(dataBean.getGoods().get(0).getTitle())) {
                    holder.setText(R.id.tv_service_item, "服务项目：" + dataBean.getGoods().get(0).getTitle());
                } else {
                    holder.setText(R.id.tv_service_item, "");
                }
                if (ObjectUtils.isNotEmpty(dataBean.getArea()) && ObjectUtils.isNotEmpty(dataBean.getAddress())) {
                    holder.setText(R.id.tv_wash_address, "洗车地址：" + dataBean.getArea() + dataBean.getAddress());
                } else {
                    holder.setText(R.id.tv_wash_address, "");
                }
                if (ObjectUtils.isNotEmpty(dataBean.getSoname())) {
                    holder.setText(R.id.tv_owner_name, "车主名称：" + dataBean.getSoname());
                } else {
                    holder.setText(R.id.tv_owner_name, "");
                }
                if (ObjectUtils.isNotEmpty(dataBean.getSotel())) {
                    holder.setText(R.id.tv_owner_tel, "车主电话：" + dataBean.getSotel());
                } else {
                    holder.setText(R.id.tv_owner_tel, "");
                }
                if (ObjectUtils.isNotEmpty(dataBean.getPlatenum())) {
                    holder.setText(R.id.tv_plate_num, "车牌号：" + dataBean.getPlatenum());
                } else {
                    holder.setText(R.id.tv_plate_num, "");
                }
                if (ObjectUtils.isNotEmpty(dataBean.getLog_time())) {
                    holder.setText(R.id.tv_service_time, "时间：" + dataBean.getLog_time());
                } else {
                    holder.setText(R.id.tv_service_time, "");
                }

                // The period line starts hidden and only type 5 shows it, so recycled rows of
                // other types do not keep an earlier appointment time.
                holder.setGone(R.id.tv_period, false);
                TextView tvOrderType = holder.getView(R.id.tv_order_type);
                // The span runs from index 5 to the end, past the five-character label 订单类型：, so
                // only the type name is coloured.
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_red_text));
                if (dataBean.getType() == 3) {
                    SpannableString string = new SpannableString("订单类型：正常洗车订单");
                    string.setSpan(greenSpan, 5, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvOrderType.setText(string);
                } else if (dataBean.getType() == 5) {
                    SpannableString string = new SpannableString("订单类型：预约洗车订单");
                    string.setSpan(greenSpan, 5, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvOrderType.setText(string);
                    holder.setVisible(R.id.tv_period, true);
                    if (ObjectUtils.isNotEmpty(dataBean.getStart_time()) && ObjectUtils.isNotEmpty(dataBean.getEnd_time())) {
                        holder.setText(R.id.tv_period, "预约时间：" + dataBean.getStart_time() + "-" + dataBean.getEnd_time());
                    } else {
                        holder.setText(R.id.tv_period, "");
                    }
                } else if (dataBean.getType() == 6) {
                    SpannableString string = new SpannableString("订单类型：钻石卡订单");
                    string.setSpan(greenSpan, 5, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvOrderType.setText(string);
                } else if (dataBean.getType() == 2) {
                    SpannableString string = new SpannableString("订单类型：会员卡订单");
                    string.setSpan(greenSpan, 5, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvOrderType.setText(string);
                } else if (dataBean.getType() == 1) {
                    SpannableString string = new SpannableString("订单类型：游戏订单");
                    string.setSpan(greenSpan, 5, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvOrderType.setText(string);
                } else if (dataBean.getType() == 4) {
                    SpannableString string = new SpannableString("订单类型：实物奖品发放订单");
                    string.setSpan(greenSpan, 5, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvOrderType.setText(string);
                } else {
                    dataBean.getType();
                }

                // Maps the status to a label and decides whether the dispatch button shows; a
                // status with no case here sets neither.
                holder.setVisible(R.id.tv_order_status, true);
                switch (dataBean.getStatus()) {
                    case 0:
                        holder.setText(R.id.tv_order_status, "交易已关闭");
                        holder.setGone(R.id.tv_send_order, false);
                        break;
                    case 4:// 已撤销
                        holder.setText(R.id.tv_order_status, "已撤销");
                        holder.setGone(R.id.tv_send_order, false);
                        break;
                    case 5:// 已受理
                        // Status 5 gets a label and the dispatch button only when sum_money equals
                        // user_money by equals; otherwise this case sets nothing.
                        if (dataBean.getSum_money().equals(dataBean.getUser_money())) {
                            holder.setText(R.id.tv_order_status, "已受理");
                            if (dataBean.getType() == 6) {
                                holder.setVisible(R.id.tv_send_order, true);
                            } else {
                                holder.setVisible(R.id.tv_send_order, true);
                            }

                        }
                        break;
                    case 6:
                        holder.setText(R.id.tv_order_status, "已受理");
                        holder.setVisible(R.id.tv_send_order, true);
                        break;
                    case 7:// 已分派
                        holder.setText(R.id.tv_order_status, "已分派");
                        holder.setGone(R.id.tv_send_order, false);
                        break;
                    case 8:// 已到位
                        holder.setText(R.id.tv_order_status, "已到位");
                        holder.setGone(R.id.tv_send_order, false);
                        break;
                    case 9:// 已完成
                        holder.setText(R.id.tv_order_status, "用户已完成");
                        holder.setGone(R.id.tv_send_order, false);
                        // This second setText replaces the first, so status 9 displays the same
                        // text as status 10.
                        holder.setText(R.id.tv_order_status, "洗车员完成");
                        holder.setGone(R.id.tv_send_order, false);
                        break;
                    case 10:// 洗车员完成
                        holder.setText(R.id.tv_order_status, "洗车员完成");
                        holder.setGone(R.id.tv_send_order, false);
                        break;
                    case 11:// 已评论
                        holder.setText(R.id.tv_order_status, "已评论");
                        holder.setVisible(R.id.tv_cancel_order, false);
                        holder.setGone(R.id.tv_send_order, false);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Registered outside the try, so the dispatch and phone buttons report clicks to the
            // fragment's child-click listener even when binding threw.
            holder.addOnClickListener(R.id.tv_send_order, R.id.tv_tel);
        }

        /**
         * Adds nothing to BaseViewHolder; it only fixes the adapter's holder type.
         */
        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View view) {
                super(view);
            }
        }


    }
}
