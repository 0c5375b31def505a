/*
 * Searches the signed-in user's orders of one type by keyword and shows them as a paged,
 * pull-to-refresh list whose rows can cancel an order. Typing in the search box resets to page 1
 * and calls getOrderListByIdApi. Pull-to-refresh does the same, and load-more advances the shared
 * page counter, which the request callbacks roll back when a later page fails. A page-1 response
 * replaces mList, and later pages are appended through mMoreList. A cancel tap posts the status
 * change through cancelOrderApi and, on success, reloads page 1.
 */
package com.soldetro.mahua.user.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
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
 * Acts as its own refresh and load-more listener; setUp registers this instance for both.
 */
public class SearchOrdersActivity extends BaseActivity implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView    recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    EditText        etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout  rlSearch;
    @BindView(R.id.tv_search)
    TextView        tvSearch;

    /**
     * Rows behind the list; page-1 responses clear and refill it in place, then notify the
     * adapter.
     */
    private List<WashOrderListInfo.DataBean> mList;
    /**
     * Holds one later-page response, cleared before each use, whose rows are then appended to the
     * adapter.
     */
    private List<WashOrderListInfo.DataBean> mMoreList;
    private LinearLayoutManager     linearLayoutManager;
    private GeneralAdapter          adapter;
    /**
     * Next page to request, counted from 1; load-more raises it, and it drops back by one when
     * that page's request fails or is rejected.
     */
    private int  page  = 1;
    /**
     * Page size sent with every list request and also hashed into its signature.
     */
    private int  limit = 6;
    /**
     * Trimmed search text, sent as the orderid parameter; it stays null until the user first types
     * something.
     */
    private String mSearchWord;
    /**
     * Default order type; setUp overwrites it with the intent's order_type extra.
     */
    private String type = "wash";
    /**
     * Read from the MHUserInfo preferences in setUp and sent as uid, and signed, by both requests.
     */
    private String mUserId;

    @Override
    protected void setUp() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        // Starts as 取消 because the box is empty, so tapping tvSearch closes the screen;
        // onTextChanged switches it to 搜索 while text is present.
        tvSearch.setText("取消");
        mList = new ArrayList<>();
        mMoreList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built over mList, so the response handlers change mList and then notify
        // the adapter.
        adapter = new GeneralAdapter(R.layout.item_order_ongoing, mList);
        recyclerView.setAdapter(adapter);
        // Calls onLoadMoreRequested when the user scrolls to the end of the list.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_cancel_order:
                        // Sends status 4, which the adapter shows as 已撤销 with the cancel button
                        // hidden, together with a fixed reason and order type; position comes from
                        // the tapped row.
                        cancelOrderApi(mUserId,mList.get(position).getId()+"","4",
                                "wash","无理由取消订单",position);
                        break;
                }

            }
        });
        mUserId = SPUtils.getInstance("MHUserInfo").getString(com.soldetro.mahua.user.Constants.USERID);
        type = getIntent().getStringExtra("order_type");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit that leaves text sends a new page-1 request, so the search runs as the
                // user types rather than on a button press.
                if (s.toString().length() > 0) {
                    tvSearch.setText("搜索");
                    mSearchWord = etSearch.getText().toString().trim();
                    page = 1; 
                    getOrderListByIdApi(mUserId, type, mSearchWord, page, limit);
                } else {
                    tvSearch.setText("取消");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_orders;
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // Only the 取消 label closes the screen; while the button reads 搜索, a tap does nothing here
        // because typing already ran the search.
        if (tvSearch.getText().toString().trim().equals("取消")){
            finish();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Back to page 1 so the response replaces the list instead of appending to it.
        page = 1;
        getOrderListByIdApi(mUserId, type, mSearchWord, page, limit);
        // Ends the refresh spinner at once rather than when the request answers, and clears any
        // pending load-more state.
        refreshlayout.finishRefresh();
        adapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; the failure paths in getOrderListByIdApi lower it again so
        // the same page is asked for next time.
        page++;
        getOrderListByIdApi(mUserId, type, mSearchWord, page, limit);
    }

    /**
     * The search word arrives as orderId. The page and limit parameters capture this request's
     * values, which the callbacks compare instead of reading the field.
     */
    private void getOrderListByIdApi(final String userId, final String orderType, final String orderId, final int page, final int limit) {
        // Request signature: md5(md5(params) + safekey)
        String temp = EncryptUtils.encryptMD5ToString(limit + orderId + page + orderType.toUpperCase() + userId);
        String encrypt = EncryptUtils.encryptMD5ToString(temp + Constants.safekey);

        OkHttpUtils.get().url("https://manager.carwash.example/index.php/Api/order/orderList")
                .addParams("uid", userId).addParams("type", orderType).addParams("orderid", orderId)
                .addParams("page", String.valueOf(page)).addParams("limit", String.valueOf(limit)).
                addParams("encrypt", encrypt).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("getOrderListByIdApi", "onError");
                // Only later pages roll back, because page 1 has nothing before it; the field is
                // set from the captured value, so 3 becomes 2 and the next load-more asks for page
                // 3 again.
                if (page > 1) {
                    SearchOrdersActivity.this.page = page - 1;
                    adapter.loadMoreFail();
                }
            }
            @Override
            public void onResponse(String response, int id) {
                Log.d("getOrderListByIdApi", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // A code of 1 means success; any other code carries a message that is shown as
                    // a toast.
                    if (code == 1) {
                        Gson gson = new Gson();
                        WashOrderListInfo washOrderListInfo = gson.fromJson(response, WashOrderListInfo.class);
                        // Tests the page this request asked for, so a page-1 reply always replaces
                        // the rows even if load-more has moved the field on since.
                        if (page == 1) {
                            mList.clear();
                            mList.addAll(washOrderListInfo.getData());
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreComplete();
                            // With zero rows the adapter shows the inherited emptyView in place of
                            // the list.
                            if (mList.size() == 0) {
                                adapter.setEmptyView(emptyView);
                            }
                        } else {
                            mMoreList.clear();
                            mMoreList.addAll(washOrderListInfo.getData());
                            // An empty later page marks the end, so the adapter stops asking for
                            // more.
                            if (mMoreList.size() == 0) {
                                adapter.loadMoreEnd();
                            }
                            if (ObjectUtils.isNotEmpty(mMoreList)) {
                                // Inserts at position mList.size(), after the rows already shown;
                                // for example, 6 loaded rows put the new ones at 6 onward.
                                adapter.addData(mList.size(), mMoreList);
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                            }
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        ToastUtils.showShort(message);
                        // A rejected later page is handled like a network error: the counter goes
                        // back and load-more shows its failed state.
                        if (page > 1) {
                            SearchOrdersActivity.this.page = page - 1;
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
     * Shows the inherited progress dialog until either callback dismisses it. On success it
     * reloads page 1, and position is not read.
     */
    private void cancelOrderApi(final String userId, final String orderId, final String status,
                                final String type, final String cancelcause,final int position) {
        mDialog.show();
        String temp = orderId + status + type + userId;
        // The reason is placed before the other fields and the whole string is upper-cased: reason
        // R, order 12, status 4, type wash and uid 7 give R124WASH7, which is hashed and then
        // hashed again with safekey appended.
        String encryptTemp = EncryptUtils.encryptMD5ToString((cancelcause + temp).toUpperCase());
        String encrypt = EncryptUtils.encryptMD5ToString(encryptTemp + Constants.safekey);

        OkHttpUtils.post().url("https://manager.carwash.example/index.php/Api/wash/changeWashState")
                .addParams("uid", userId).addParams("order_id", orderId)
                .addParams("status", status).addParams("type", type)
                .addParams("cancelcause", cancelcause).addParams("encrypt", encrypt)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("cancelOrderApi", "onError");
                mDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                mDialog.dismiss();
                Log.d("cancelOrderApi", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Reloads page 1 with this method's own type argument, which the row click
                    // passes as wash, rather than the activity's type field.
                    if (code == 1) {
                        page = 1;
                        getOrderListByIdApi(userId,type,mSearchWord,1,limit);
                    } else {
                        String message = jsonObject.getString("message");
                        ToastUtils.showShort(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Renders one order per row and nests a GoodsGeneralAdapter for its goods.
     */
    class GeneralAdapter extends BaseQuickAdapter<WashOrderListInfo.DataBean, GeneralAdapter.GeneralHolder> {
        /**
         * A single field shared by every row, so convert resets it before each bind; without the
         * reset, titles from earlier rows would pile up.
         */
        private String goodsTitleList = "";

        public GeneralAdapter(int layoutResId, List<WashOrderListInfo.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, WashOrderListInfo.DataBean item) {
            goodsTitleList = "";
            helper.setText(R.id.tv_owner, "车主：" + item.getSoname());
            helper.setText(R.id.tv_order_number, "订单号：" + item.getOrderid());
            helper.setText(R.id.tv_order_time, "下单时间：" + item.getLog_time());

            // Each title is followed by a comma, so goods A and B give "A,B," with a trailing
            // comma.
            for (int i = 0; i < item.getGoods().size(); i++) {
                goodsTitleList += item.getGoods().get(i).getTitle() + ",";
            }
            helper.setText(R.id.tv_service_type, "服务型：" + goodsTitleList);
            helper.setText(R.id.tv_total, "总计：￥" + item.getSum_money());
            int status = item.getStatus();
            // Maps the order status to the action label and shows the cancel button only for
            // statuses 5 and 6. Statuses 10 and 5 also make the action label clickable.
            switch (status) {
                case 0:
                    helper.setText(R.id.tv_complete_order, "交易已关闭");
                    helper.setVisible(R.id.tv_cancel_order, false);
                    break;
                case 4:
                    helper.setText(R.id.tv_complete_order, "已撤销");
                    helper.setVisible(R.id.tv_cancel_order, false);
                    break;
                case 5:
                    helper.setText(R.id.tv_complete_order, "立即支付");
                    helper.setVisible(R.id.tv_cancel_order, true);
                    helper.addOnClickListener(R.id.tv_complete_order);
                    helper.addOnClickListener(R.id.tv_cancel_order);
                    // For status 5, when sum_money equals user_money the label becomes 已受理, and
                    // the cancel button follows the same type-6 rule as status 6.
                    if (item.getSum_money().equals(item.getUser_money())) {
                        helper.setText(R.id.tv_complete_order, "已受理");
                        // Orders of type 6 never show the cancel button once accepted.
                        if (item.getType() == 6) {
                            helper.setVisible(R.id.tv_cancel_order, false);
                        } else {
                            helper.setVisible(R.id.tv_cancel_order, true);
                            helper.addOnClickListener(R.id.tv_cancel_order);
                        }
                    }
                    break;
                case 6:
                    helper.setText(R.id.tv_complete_order, "已受理");
                    if (item.getType() == 6) {
                        helper.setVisible(R.id.tv_cancel_order, false);
                    } else {
                        helper.setVisible(R.id.tv_cancel_order, true);
                        helper.addOnClickListener(R.id.tv_cancel_order);
                    }
                    break;
                case 7:
                    helper.setText(R.id.tv_complete_order, "已分派");
                    helper.setVisible(R.id.tv_cancel_order, false);
                    break;
                case 8:
                    helper.setText(R.id.tv_complete_order, "已到位");
                    helper.setVisible(R.id.tv_cancel_order, false);
                    break;
                case 9:
                    helper.setText(R.id.tv_complete_order, "已完成");
                    helper.setVisible(R.id.tv_cancel_order, false);
                    break;
                case 10:
                    helper.setText(R.id.tv_complete_order, "完成订单");
                    helper.setVisible(R.id.tv_cancel_order, false);
                    helper.addOnClickListener(R.id.tv_complete_order);
                    break;
                case 11:
                    helper.setText(R.id.tv_complete_order, "已评论");
                    helper.setVisible(R.id.tv_cancel_order, false);
                    break;
            }
            // The cancel view is registered for child clicks on every row; the visibility set
            // above decides whether it can be tapped.
            helper.addOnClickListener(R.id.tv_cancel_order);
            RecyclerView rvOrder = helper.getView(R.id.rv_order);
            // Each bind builds a new layout manager and goods adapter over this order's goods and
            // stores them on the holder.
            helper.goodsLlManager = new LinearLayoutManager(SearchOrdersActivity.this);
            helper.goodsLlManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvOrder.setLayoutManager(helper.goodsLlManager);
            helper.goodsGeneralAdapter = new GoodsGeneralAdapter(R.layout.item_order_recyclerview, item.getGoods());
            rvOrder.setAdapter(helper.goodsGeneralAdapter);

        }

        /**
         * Keeps the nested list's manager and adapter for the row it currently shows.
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
     * Lists one order's goods with name, price, quantity and image.
     */
    class GoodsGeneralAdapter extends BaseQuickAdapter<WashOrderListInfo.DataBean.GoodsBean, GoodsGeneralAdapter.GeneralHolder> {

        public GoodsGeneralAdapter(int layoutResId, List<WashOrderListInfo.DataBean.GoodsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, WashOrderListInfo.DataBean.GoodsBean item) {
            helper.setText(R.id.goods_name,item.getTitle());
            helper.setText(R.id.goods_price,"￥"+item.getVal());
            helper.setText(R.id.goods_Num,"x "+item.getNum());
            // Glide loads the goods image URL into the row's image view, tied to the activity's
            // lifecycle.
            Glide.with(SearchOrdersActivity.this).load(item.getImg()).into((ImageView) helper.getView(R.id.goods_image));
        }

        public class GeneralHolder extends BaseViewHolder {

            public GeneralHolder(View view) {
                super(view);
            }
        }
    }
}
