/*
 * Shows a pull-to-refresh, paged list of the user's orders for one order type and a fixed status
 * filter, and lets the user pay for or cancel an order from its row. setUp wires the refresh
 * layout, adapter and child clicks, reads the user id and order type, then loads page 1. onRefresh
 * resets the shared page counter to 1 and onLoadMoreRequested increments it before calling
 * getOrderListApi, which replaces mList for page 1 and appends otherwise. A failed load-more rolls
 * the counter back so the same page is asked for again. Rows are drawn by GeneralAdapter, which
 * nests a GoodsGeneralAdapter list of each order's goods.
 */
package com.soldetro.mahua.user.ui.fragment;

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
import com.soldetro.mahua.user.entity.response.WashOrderListInfo;
import com.soldetro.mahua.user.ui.activity.OrderPayActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 已完成
 */
public class OrderCompletedFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Both views are filled in by OrderCompletedFragment_ViewBinding from the fragment layout and
     * are null again after unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private GeneralAdapter adapter;
    /**
     * mList is the list handed to the adapter, so clearing or refilling it and notifying redraws
     * the rows; mMoreList only holds the latest page of a load-more before it is appended.
     */
    private List<WashOrderListInfo.DataBean> mList, mMoreList;
    private List<WashOrderListInfo.DataBean.GoodsBean> mGoodsList;

    private LinearLayoutManager linearLayoutManager;
    private String mUserId;
    private String type;
    /**
     * page is 1-based and is shared by refresh, load-more and the rollback in the request
     * callbacks; limit is the page size.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Sent unchanged with every list request and included in its signature.
     */
    private String status = "5";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setUp(View view) {

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        mList = new ArrayList<>();
        mMoreList = new ArrayList<>();

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter keeps a reference to mList, so it must be created after mList exists.
        adapter = new GeneralAdapter(R.layout.item_order_ongoing, mList);
        // With limit 10, load-more is requested once the user scrolls within 8 rows of the end of
        // the list.
        adapter.setPreLoadNumber(limit - 2);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);

        // The stored user id goes into every request and every signature.
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        // The fragment must be created with arguments holding "order_type"; without a bundle this
        // line fails, and with a missing key type.toUpperCase() in getOrderListApi fails.
        type = getArguments().getString("order_type");
        // Clicks only reach this listener for views that GeneralAdapter.convert registered: the
        // main button for statuses 5 and 10, and the cancel button for statuses 5 and 6.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.tv_complete_order://未支付
                        // A status-10 row also registers this button, but only status 5 opens
                        // payment, so other clicks do nothing here.
                        if (mList.get(position).getStatus() == 5) {

                            Intent intent = new Intent(getActivity(), OrderPayActivity.class);
                            intent.putExtra("orderid", mList.get(position).getOrderid());
                            intent.putExtra("price", mList.get(position).getSum_money());
                            startActivity(intent);
                        }
                        break;
                    case R.id.tv_cancel_order://取消订单
                        // Cancels by the row's numeric id rather than its orderid, using status
                        // "4", type "wash" and a fixed reason; the list is reloaded on success
                        // instead of being edited by position.
                        cancelOrderApi(mUserId, mList.get(position).getId() + "", "4", "wash", "无理由取消订单",position);
                        break;
                }
            }

        });


        // The first load always starts from page 1.
        page = 1;
        getOrderListApi(mUserId, type, status, page, limit);

    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        getOrderListApi(mUserId, type, status, page, limit);
        // The pull-to-refresh animation ends straight away, and the request dialog shows progress
        // instead.
        refreshlayout.finishRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before the request, and the callbacks decrement it again if that
        // page fails.
        page++;
        getOrderListApi(mUserId, type, status, page, limit);
    }

    /**
     * 获取订单列表 get
     */
    private void getOrderListApi(String uid, String type, String status, int page, int limit) {
        // The progress dialog is dismissed in both callbacks.
        mDialog.show();
        // The signature key joins limit, page, status, the upper-cased type and uid with no
        // separators; for limit 10, page 2, status "5", type "wash" and uid "42" it is
        // "1025WASH42". That string is MD5-hashed, Constants.safekey is appended to the hex
        // digest, and the result is hashed again and sent as encrypt.
        String key = "" + limit + page + status + type.toUpperCase() + uid;
        String enMD5_key = EncryptUtils.encryptMD5ToString(key);
        String encrypt = EncryptUtils.encryptMD5ToString(enMD5_key + Constants.safekey);
        OkHttpUtils.get().url("https://api.example/index.php/Api/order/orderList")
                .addParams("uid", uid)
                .addParams("type", type)
                .addParams("status", status)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getOrderListApi", "onError");
                        mDialog.dismiss();
                        // Here page is the page this request asked for, so setting the field to
                        // page - 1 makes the next load-more retry it; a failed page 1 leaves the
                        // list unchanged.
                        if (page > 1) {
                            OrderCompletedFragment.this.page = page - 1;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mDialog.dismiss();
                        Log.d("getOrderListApi", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A code of 1 means success; any other code shows the server's
                            // message.
                            if (jsonObject.getInt("code") == 1) {
                                WashOrderListInfo washOrderListInfo = new Gson().fromJson(response, WashOrderListInfo.class);
                                // Page 1 replaces the whole list, so a refresh also drops rows
                                // that are stale, such as a just-cancelled order.
                                if (page == 1) {//从第一页开始刷新
                                    mList.clear();
                                    mList.addAll(washOrderListInfo.getData());
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                } else {//没到第一页时，是加载更多
                                    mMoreList.clear();
                                    mMoreList.addAll(washOrderListInfo.getData());

                                    // An empty page means there is no more data, and loadMoreEnd
                                    // stops further requests; the page counter stays on the empty
                                    // page until the next refresh resets it.
                                    if(mMoreList.size() == 0) {
                                        adapter.loadMoreEnd();
                                    }else {
                                        if (ObjectUtils.isNotEmpty(mMoreList)) {
                                            // Inserting at mList.size() appends the new page after
                                            // the rows already shown.
                                            adapter.addData(mList.size(), mMoreList);
                                            adapter.notifyDataSetChanged();
                                            adapter.loadMoreComplete();

                                        }
                                    }
                                }

                            } else {//请求失败
                                ToastUtils.showShort(jsonObject.getString("message"));
                                if (page > 1) {
                                    OrderCompletedFragment.this.page = page - 1;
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
     * 取消订单 post
     *
     * @param order_id    订单Id
     * @param status
     * @param type
     * @param cancelCause
     * @param position
     */
    private void cancelOrderApi(String uid, String order_id, String status, String type, String cancelCause, int position) {
        mDialog.show();
        // Unlike the list request, the whole key is upper-cased here: cancelCause, order_id,
        // status, type and uid are joined and then signed with the same double MD5 and safekey
        // step.
        String key = cancelCause + order_id + status + type + uid;
        key = key.toUpperCase();

        String enMD5_key = EncryptUtils.encryptMD5ToString(key);
        String encrypt = EncryptUtils.encryptMD5ToString(enMD5_key + Constants.safekey);
        OkHttpUtils.post().url("https://api.example/index.php/Api/wash/changeWashState")
                .addParams("uid", uid)
                .addParams("order_id", order_id)
                .addParams("status", status)
                .addParams("type", type)
                .addParams("cancelcause", cancelCause)
                .addParams("encrypt", encrypt)
                .build().execute(new StringCallback() {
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
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 1) {
                        ToastUtils.showShort("订单已取消");
                        // autoRefresh triggers onRefresh, which reloads page 1 so the cancelled
                        // order shows its new status.
                        refreshLayout.autoRefresh();
                    } else {//请求失败
                        ToastUtils.showShort(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 洗车预约 post
     */
    private void appointmentCarWashApi(String uid, String carId, String type,
                                       String coid, String soname, String sotel, String laddie_id, String price,
                                       String radio, String latitude, String longitude, String items) {
        // Books a car wash with the given fields and, on success, opens OrderPayActivity with the
        // returned orderid and the price passed in here.
        mDialog.show();

        PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/index.php/Api/wash/appointmentCarWash");
        builder.addParams("userId", uid);
        builder.addParams("car_id", carId);
        builder.addParams("laddieid", laddie_id);
        builder.addParams("type", type);//如果是3代表是正常的洗车，如果是5代表是预约洗车
        builder.addParams("coid", coid);
        builder.addParams("soname", soname);
        builder.addParams("sotel", sotel);
        builder.addParams("price", price);
        builder.addParams("radio", radio);
        builder.addParams("latitude", latitude);
        builder.addParams("longitude", longitude);
        builder.addParams("items", items);
        //加密
        StringBuffer buffer = new StringBuffer();
        // Fields are joined in alphabetical order of the argument names, with only radio and
        // soname upper-cased; both must be non-null or the call fails here while the dialog stays
        // shown.
        buffer.append(carId).append(coid).append(items).append(laddie_id).append(latitude)
                .append(longitude).append(price).append(radio.toUpperCase()).append(soname.toUpperCase())
                .append(sotel).append(type).append(uid);
        String enMD5_key = EncryptUtils.encryptMD5ToString(String.valueOf(buffer));
        String jiami = EncryptUtils.encryptMD5ToString(enMD5_key + Constants.safekey);
        builder.addParams("encrypt", jiami);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("appointmentCarWashApi", "error");
                mDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("appointmentCarWashApi", response);
                mDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 1) {
                        //预约成功后，转入支付
                        String orderid = jsonObject.getString("orderid");
                        Intent intent = new Intent(getActivity(), OrderPayActivity.class);
                        intent.putExtra("orderid", orderid);
                        intent.putExtra("price", price);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("appointmentCarWashApi", e.getMessage());
                }
            }
        });
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_my_order;
    }

    /**
     * Binds one order per row: owner, order number, time, goods titles, total, the
     * status-dependent buttons, the order type label and a nested goods list.
     */
    class GeneralAdapter extends BaseQuickAdapter<WashOrderListInfo.DataBean, GeneralAdapter.GeneralHolder> {

        /**
         * Reset at the start of each convert, so it only holds the titles of the row being bound.
         */
        private String goodsTitleList;

        public GeneralAdapter(int layoutResId, List<WashOrderListInfo.DataBean> data) {
            super(layoutResId, data);
            goodsTitleList = "";
        }

        @Override
        protected void convert(GeneralHolder helper, WashOrderListInfo.DataBean item) {
            goodsTitleList = "";
            helper.setText(R.id.tv_owner, "车主：" + item.getSoname());
            helper.setText(R.id.tv_order_number, "订单号：" + item.getOrderid());
            helper.setText(R.id.tv_order_time, "下单时间：" + item.getLog_time());
            // Each title is followed by a comma, so goods "A" and "B" give "A,B,".
            for (int i = 0; i < item.getGoods().size(); i++) {
                goodsTitleList += item.getGoods().get(i).getTitle() + ",";
            }
            helper.setText(R.id.tv_service_type, "服务型：" + goodsTitleList);
            helper.setText(R.id.tv_total, "总计：￥" + item.getSum_money());

            // Statuses 1 to 3 and unknown values set nothing, so a recycled row keeps the previous
            // row's button text and cancel visibility.
            switch (item.getStatus()) {
                case 0://交易已关闭
                    helper.setText(R.id.tv_complete_order, "交易已关闭");
                    helper.setVisible(R.id.tv_cancel_order, false);
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4://已撤销
                    helper.setText(R.id.tv_complete_order, "已撤销");
                    helper.setVisible(R.id.tv_cancel_order, false);
                    break;
                case 5://立即支付
                    helper.setText(R.id.tv_complete_order, "立即支付");
                    helper.setVisible(R.id.tv_cancel_order, true);
                    // Registering the child views is what lets clicks reach the fragment's
                    // OnItemChildClickListener.
                    helper.addOnClickListener(R.id.tv_complete_order);
                    helper.addOnClickListener(R.id.tv_cancel_order);
                    break;
                case 6://已受理
                    helper.setText(R.id.tv_complete_order, "已受理");
                    helper.setVisible(R.id.tv_cancel_order, true);
                    helper.addOnClickListener(R.id.tv_cancel_order);
                    break;
                case 7://已分派
                    helper.setText(R.id.tv_complete_order, "已分派");
                    helper.setVisible(R.id.tv_cancel_order, false);
                    break;
                case 8://已到位
                    helper.setText(R.id.tv_complete_order, "已到位");
                    helper.setVisible(R.id.tv_cancel_order, false);
                    break;
                case 9://已完成
                    helper.setText(R.id.tv_complete_order, "已完成");
                    helper.setVisible(R.id.tv_cancel_order, false);
                    break;
                case 10://完成订单
                    helper.setText(R.id.tv_complete_order, "完成订单");
                    helper.setVisible(R.id.tv_cancel_order, false);
                    helper.addOnClickListener(R.id.tv_complete_order);
                    break;
                case 11://已评论
                    helper.setText(R.id.tv_complete_order, "已评论");
                    helper.setVisible(R.id.tv_cancel_order, false);
                    break;
                default:
                    break;
            }
            // Types not listed here leave the previous text of a recycled row.
            if (item.getType() == 3) {
                helper.setText(R.id.tv_order_type, "正常洗车订单");
            } else if (item.getType() == 5) {
                helper.setText(R.id.tv_order_type, "预约洗车订单");
            } else if (item.getType() == 6) {
                helper.setText(R.id.tv_order_type, "钻石卡订单");
            } else if (item.getType() == 2) {
                helper.setText(R.id.tv_order_type, "会员卡订单");
            } else if (item.getType() == 1) {
                helper.setText(R.id.tv_order_type, "游戏订单");
            } else if (item.getType() == 4) {
                helper.setText(R.id.tv_order_type, "实物奖品发放订单");
            }

            // A new layout manager and goods adapter are built on every bind and stored on the
            // holder.
            RecyclerView rv_order = helper.getView(R.id.rv_order);
            helper.goodsLlManager = new LinearLayoutManager(getActivity());
            helper.goodsLlManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_order.setLayoutManager(helper.goodsLlManager);
            helper.goodsGeneralAdapter = new GoodsGeneralAdapter(R.layout.item_order_recyclerview, item.getGoods());
            rv_order.setAdapter(helper.goodsGeneralAdapter);

        }

        public class GeneralHolder extends BaseViewHolder {
            private LinearLayoutManager goodsLlManager;
            private GoodsGeneralAdapter goodsGeneralAdapter;

            public GeneralHolder(View itemView) {
                super(itemView);

            }
        }

    }

    /**
     * Binds one goods line of an order: title, price, quantity and image.
     */
    class GoodsGeneralAdapter extends BaseQuickAdapter<WashOrderListInfo.DataBean.GoodsBean, GoodsGeneralAdapter.GeneralHolder> {

        public GoodsGeneralAdapter(int layoutResId, List<WashOrderListInfo.DataBean.GoodsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, WashOrderListInfo.DataBean.GoodsBean item) {
            helper.setText(R.id.goods_name, item.getTitle());
            helper.setText(R.id.goods_price, "￥" + item.getVal());
            helper.setText(R.id.goods_Num, "x " + item.getNum());
            // Glide loads the image URL into goods_image, tied to the host activity.
            Glide.with(getActivity()).load(item.getImg()).into((ImageView) helper.getView(R.id.goods_image));
        }

        public class GeneralHolder extends BaseViewHolder {

            public GeneralHolder(View itemView) {
                super(itemView);

            }
        }
    }

}
