/*
 * Shows one goods order passed in the intent as a Serializable "order_details": number, status
 * text, total, and one row per item. Only an order whose status is 11 shows the confirm-receipt
 * button; tapping it posts to the receipt endpoint with a signature over the order id and user id.
 * A reply with code 1 closes the screen; any reply shows the server's message.
 */
package com.soldetro.mahua.user.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldetro.mahua.user.ApiService;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.entity.response.GoodsUnpaidOrderResp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 商品订单详情 (extra order_details): number, goods, amount, status; a paid order can be confirmed as received.
 */
public class GoodsOrderDetailsActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_goods_order_details;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("订单详情");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // The cast and the calls below assume the extra is present and of this type; it is read
        // without a null check.
        GoodsUnpaidOrderResp.DataBean order = (GoodsUnpaidOrderResp.DataBean) getIntent().getSerializableExtra("order_details");
        ((TextView) findViewById(R.id.tv_order_number)).setText("订单号：" + order.getOrderid());
        ((TextView) findViewById(R.id.tv_order_status)).setText(order.getO_status());
        ((TextView) findViewById(R.id.tv_sum_money)).setText("￥ " + order.getSum_money());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new GoodsAdapter(R.layout.item_goods_order_details, order.getGoods()));

        TextView tvReceipt = findViewById(R.id.tv_receipt);
        // The button is shown only for status 11; for any other status it keeps the visibility set
        // in the layout.
        if (order.getStatus() == 11) {   // 已支付
            tvReceipt.setVisibility(View.VISIBLE);
            // The user id is read from the "MHUserInfo" preferences when the button is tapped, not
            // when the screen opens.
            tvReceipt.setOnClickListener(v -> receiptApi(String.valueOf(order.getId()),
                    SPUtils.getInstance("MHUserInfo").getString(Constants.USERID)));
        }
    }

    /** 确认收货 */
    private void receiptApi(String orderId, String uid) {
        mDialog.show();
        // The order id and user id are joined with no separator, MD5-hashed to hex, joined with
        // Constants.safekey and hashed again.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(orderId + uid) + Constants.safekey);
        OkHttpUtils.post().url(ApiService.RECEIPT_API)
                .addParams("order_id", orderId)
                .addParams("uid", uid)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("receiptApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("receiptApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // The message is shown whatever the code; only code 1 also closes the
                            // screen.
                            ToastUtils.showShort(json.getString("message"));
                            if (json.getInt("code") == 1) {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Binds order items into item_goods_order_details rows; the list comes straight from the order
     * and is not copied.
     */
    class GoodsAdapter extends BaseQuickAdapter<GoodsUnpaidOrderResp.DataBean.GoodsBean, GoodsAdapter.GeneralHolder> {

        public GoodsAdapter(int layoutResId, List<GoodsUnpaidOrderResp.DataBean.GoodsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, GoodsUnpaidOrderResp.DataBean.GoodsBean item) {
            helper.setText(R.id.tv_goods_name, item.getTitle());
            // The quantity is shown with an "x" prefix: a num of 3 shows "x3".
            helper.setText(R.id.tv_goods_num, "x" + item.getNum());
            helper.setText(R.id.tv_goods_price, "￥ " + item.getVal());
            Glide.with(GoodsOrderDetailsActivity.this).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_goods_img));
        }

        /**
         * Adds nothing to BaseViewHolder apart from its constructor; it exists only to serve as
         * the adapter's holder type.
         */
        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View view) {
                super(view);
            }
        }
    }
}
