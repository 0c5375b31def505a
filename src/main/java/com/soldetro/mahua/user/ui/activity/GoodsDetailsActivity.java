/*
 * Shows one product and lets the user buy it now or add it to the cart. setUp takes the product id
 * from the intent extra "id" and fetches the details. On code 1 the whole response is parsed with
 * Gson into info, and updateUI draws it and copies the product id into gid. Buy now forwards info
 * to CreateOrderActivity; add to cart posts gid, the user id and a fixed 1. Both buttons use
 * fields set only by the details response, so before it arrives info is null and gid is 0.
 */
package com.soldetro.mahua.user.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.entity.response.GoodsDetailsInfo;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 商品详情
 */
public class GoodsDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.iv_goods_title)
    TextView ivGoodsTitle;
    @BindView(R.id.iv_sell_num)
    TextView ivSellNum;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_val)
    TextView tvVal;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.tv_add_to_shopping_cart)
    TextView tvAddToShoppingCart;

    private String mUserId;
    /**
     * Set only when the details response has code 1. putExtra accepts it, so GoodsDetailsInfo is a
     * Serializable or Parcelable type.
     */
    private GoodsDetailsInfo info;
    /**
     * Comes from the response's data id, not from the intent extra, and stays 0 until updateUI
     * runs.
     */
    private int gid;

    @Override
    public int getLayout() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void setUp() {
        tvTitle.setText("商品详情");

        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        // Falls back to 1 when the caller sends no "id" extra.
        int id = getIntent().getIntExtra("id", 1);
        getGoodsInfoApi(String.valueOf(id));
    }

    @OnClick({R.id.iv_back, R.id.tv_buy_now, R.id.tv_add_to_shopping_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_buy_now:
                // The string "GoodsDetailsActivity" is passed under "path" together with the
                // parsed product.
                startActivity(new Intent(this, CreateOrderActivity.class)
                        .putExtra("path", "GoodsDetailsActivity").putExtra("goodsDetailsInfo", info));
                break;
            case R.id.tv_add_to_shopping_cart:
                // Quantity is always 1 from this screen.
                addToCartApi(gid, mUserId, 1);
                break;
        }
    }

    /**
     * 商品详情接口
     */
    private void getGoodsInfoApi(String goodsId) {
        mDialog.show();
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(goodsId) + Constants.safekey);
        OkHttpUtils
                .post()
                .url("https://backend.example/index.php/Api/goods/getGoodsInfo")
                .addParams("id", goodsId)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getGoodsInfoApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getGoodsInfoApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 1) {
                                // The response is parsed twice: once to read "code", then in full
                                // into GoodsDetailsInfo.
                                info = new Gson().fromJson(response, GoodsDetailsInfo.class);
                                updateUI(info);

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
     * 添加购物车接口
     *
     * @param goodsId  商品ID
     * @param userId   用户ID
     */
    private void addToCartApi(int goodsId, String userId, int buyunmb) {
        mDialog.show();
        // goodsId, buyunmb and userId are appended in that order, and + "" turns the buffer into a
        // String. For example, 12, 1 and "15" give "12115", which is hashed, has safekey appended
        // and is hashed again.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(new StringBuffer().append(goodsId).append(buyunmb).append(userId) + "") + Constants.safekey);
        OkHttpUtils
                .post()
                .url("https://backend.example/index.php/Api/goods/getGoodsCart")
                .addParams("gid", String.valueOf(goodsId))
                .addParams("userId", userId)
                .addParams("type", String.valueOf(buyunmb))
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("addToCartApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("addToCartApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 1) {
                                // On success a fixed local text is shown instead of the server
                                // message.
                                ToastUtils.showShort("添加成功，在购物车等亲~");
                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void updateUI(GoodsDetailsInfo info) {
        // Glide.with(this) ties the image load to this activity's lifecycle.
        Glide.with(this).load(info.getData().getImg()).into(ivGoodsImg);
        ivGoodsTitle.setText(info.getData().getTitle());
        // Sell count and price are shown exactly as returned, after a fixed prefix.
        ivSellNum.setText("已售 " + info.getData().getSellnum());
        tvVal.setText("￥ " + info.getData().getVal());

        gid = info.getData().getId();
    }
}
