/*
 * Builds the order confirmation screen for either a gift item or a car-wash service, chosen by the
 * "path" extra together with whichever detail object the caller passed. setUp fills price, image
 * and title from that object, applies a stored coupon to wash orders, loads the default delivery
 * address for gift orders and shows the stored default car. Picking a location or a car starts a
 * chooser screen, and onActivityResult writes its result back into the same fields. Submitting
 * checks those fields and posts a signed form request for the matching order type. When the server
 * answers code 1, it opens the payment screen with the new order id and the total.
 */
package com.soldetro.mahua.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.entity.response.AddressListInfo;
import com.soldetro.mahua.user.entity.response.DefaultAddressInfo;
import com.soldetro.mahua.user.entity.response.GoodsDetailsInfo;
import com.soldetro.mahua.user.entity.response.SubcoDetailsInfo;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 提交订单页
 */

public class CreateOrderActivity extends BaseActivity {

    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.rl_choose_wash_address)
    RelativeLayout rlChooseWashAddress;
    @BindView(R.id.tv_choose_wash_address)
    TextView tvChooseWashAddress;
    @BindView(R.id.rl_car_info)
    RelativeLayout rlCarInfo;
    @BindView(R.id.tv_total_price)
    TextView tvPrice;
    @BindView(R.id.stv_total_price)
    TextView stv_total_price;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.stv_freight)
    TextView stvFreight;
    @BindView(R.id.et_note_msg)
    EditText etNoteMsg;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.stv_available_coupons)
    TextView stvAvailableCoupons;
    @BindView(R.id.tv_apply_order)
    TextView tvApplyOrder;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_license_plate_number)
    TextView tvLicensePlateNumber;
    @BindView(R.id.tv_car_m)
    TextView tvCarM;
    @BindView(R.id.tv_car_color)
    TextView tvCarColor;
    @BindView(R.id.iv_car)
    ImageView ivCar;

    @BindView(R.id.choose_my_car)
    TextView chooseMyCar;
    @BindView(R.id.cv_my_car_info)
    CardView cvMyCarInfo;
    private String mUserId;
    /**
     * Mode chosen by the caller: "GoodsDetailsActivity" selects a gift order and
     * "SubcoDetailsInfo" a wash order; onClick treats any value other than the gift one as a wash
     * order.
     */
    private String path;
    private String gids;
    private AddressListInfo.DataBean addressItem;
    private GoodsDetailsInfo goodsDetailsInfo;//礼品详情
    private SubcoDetailsInfo subcoDetailsInfo;//洗车服务详情

    private String goodsId;//商品id
    private String washItemId;//洗车服务id
    private String sotel;
    private String soname;
    /**
     * Total forwarded to the payment screen as text; only setUp sets it, as price plus freight,
     * and nothing recomputes it afterwards.
     */
    private float sum_money;//总价
    private String couponAmount;//优惠券金额
    private String couponID;//优惠券id
    /**
     * For wash orders this holds the price after any coupon, rounded to two decimals, and this
     * value rather than the listed price is both sent and signed.
     */
    private float price;//单价

    private float freight;//运费

    /**
     * Sent as the "coupon" form field; a value of 1 also makes sendWashOrderPayApi add the coupon
     * id and use the longer signature layout.
     */
    private int coupon = 0;//1为使用优惠券
    /**
     * Stays 0 unless getDefaultAddressApi receives a default address with code 1.
     */
    private int address_id = 0;//商品订单收货地址id

    /**
     * Child screens must finish with RESULT_CODE (302) for their data to be read; any other result
     * code, including the platform OK value, is ignored.
     */
    private int REQUEST_CODE = 1001;
    private int RESULT_CODE = 302;
    private int REQUEST_CODE2 = 2001;
    private String carNum;//车牌号
    private String carColor;//颜色
    private String carType;//车型
    private String carImg;//车型图片
    /**
     * -1 means no car is known, and onClick refuses to place a wash order while it stays -1.
     */
    private int carId = -1;//车辆Id
    private String carBrand;//车辆品牌

    /**
     * Both stay 0 until a location is picked, and onClick treats a zero value as "not chosen yet".
     */
    private double longitude = 0;//经度
    private double latitude = 0;//纬度

    @Override
    public int getLayout() {
        return R.layout.activity_create_order;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        tvTitle.setText("提交订单");
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        // Coupon amount and id are read from global constants once, at setup, so later changes to
        // them do not affect this screen.
        couponAmount = Constants.COUPON_AMOUNT;
        couponID = Constants.COUPON_ID;

        path = getIntent().getStringExtra("path");
        goodsDetailsInfo = (GoodsDetailsInfo) getIntent().getSerializableExtra("goodsDetailsInfo");
        subcoDetailsInfo = (SubcoDetailsInfo) getIntent().getSerializableExtra("subcoDetailsInfo");

        // Gift mode shows the raw item value with no coupon, hides the car row and fetches the
        // default delivery address.
        if (goodsDetailsInfo != null && path.equals("GoodsDetailsActivity")) {

            price = Float.valueOf(goodsDetailsInfo.getData().getVal());

            Glide.with(this).load(goodsDetailsInfo.getData().getImg()).into(ivGoodsImg);
            tvGoodsTitle.setText(goodsDetailsInfo.getData().getTitle());
            stv_total_price.setText("￥ " + price);
            tvPrice.setText("￥ " + price);
            tvGoodsPrice.setText("￥ " + price);

            goodsId = String.valueOf(goodsDetailsInfo.getData().getId());
            // sum_money is price plus freight; freight is still its initial value here, so a value
            // of 30 gives a total of 30.0.
            sum_money = Float.valueOf(price) + freight;

            //商品无需车辆信息
            rlCarInfo.setVisibility(View.GONE);
            getDefaultAddressApi(mUserId);

        } else if (subcoDetailsInfo != null && path.equals("SubcoDetailsInfo")) {

            // Wash mode; the service id doubles as the single wash item id sent in "items[0]".
            price = Float.valueOf(subcoDetailsInfo.getData().getVal());

            goodsId = String.valueOf(subcoDetailsInfo.getData().getId());
            washItemId = goodsId;

            Glide.with(this).load(subcoDetailsInfo.getData().getImg()).into(ivGoodsImg);
            tvGoodsTitle.setText(subcoDetailsInfo.getData().getTitle());


            //判断是否有优惠折扣
            if (!ObjectUtils.isEmpty(couponAmount) && !couponAmount.equals("0") && ((Float.valueOf(subcoDetailsInfo.getData().getVal()) - (Float.valueOf(couponAmount))) >= 0)) {
                stvAvailableCoupons.setText("-￥" + couponAmount);
                stvAvailableCoupons.setTextColor(getResources().getColor(R.color.color_orange));

                // Locale.US forces a dot as the decimal separator, so Float.valueOf can parse the
                // formatted text on devices whose locale uses a comma.
                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                price = Float.valueOf(subcoDetailsInfo.getData().getVal()) - (Float.valueOf(couponAmount));
                // Rounds float noise away, for example 29.9 minus 5.55 gives about 24.349998,
                // which is formatted to "24.35" and parsed back to 24.35.
                price = Float.valueOf(df.format(price));

                stv_total_price.setText("￥ " + price);
                tvPrice.setText("￥ " + price);
                sum_money = Float.valueOf(price) + freight;
                coupon = 1;
            } else {
                // coupon still holds its initial 0 at this point, so the label reports zero
                // available coupons.
                stvAvailableCoupons.setText(coupon + "张可用优惠券");
                stv_total_price.setText("￥ " + subcoDetailsInfo.getData().getVal());
                tvPrice.setText("￥ " + subcoDetailsInfo.getData().getVal());
                sum_money = Float.valueOf(subcoDetailsInfo.getData().getVal()) + freight;
                coupon = 0;
            }

            // The item line always shows the listed value, while the total lines above show the
            // discounted price.
            tvGoodsPrice.setText("￥ " + subcoDetailsInfo.getData().getVal());

        }

        // Runs for both modes, although gift mode has already hidden the car row.
        initCarInfo();
    }

    /**
     * 获取默认车辆信息
     */
    private void initCarInfo() {
        // Default car comes from the "MHUserInfo" preferences, and car_id falls back to -1 when it
        // was never stored.
        carBrand = SPUtils.getInstance("MHUserInfo").getString("carSeries");
        carNum = SPUtils.getInstance("MHUserInfo").getString("platenum");
        carColor = SPUtils.getInstance("MHUserInfo").getString("car_color");
        carType = SPUtils.getInstance("MHUserInfo").getString("car_type");

        carImg = SPUtils.getInstance("MHUserInfo").getString("car_icon");
        carId = SPUtils.getInstance("MHUserInfo").getInt("car_id", -1);

        tvLicensePlateNumber.setText("车牌号：" + carNum);
        tvCarColor.setText("颜色：" + carColor);
        tvCarM.setText("车型：" + carType);

        // The car card is shown even when the stored fields are empty, so the labels may appear
        // with blank values.
        chooseMyCar.setVisibility(View.GONE);
        cvMyCarInfo.setVisibility(View.VISIBLE);

        Glide.with(this).load(carImg).into(ivCar);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CODE) {

            // Location picker result: it switches from the placeholder text to the address block.
            if (requestCode == REQUEST_CODE) {
                tvChooseWashAddress.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);

                // Missing extras default to 0, which keeps the submit button blocked on the
                // coordinate check.
                longitude = data.getDoubleExtra("longitude", 0);
                latitude = data.getDoubleExtra("latitude", 0);

                String title = data.getStringExtra("title");
                String address = data.getStringExtra("address");

                // Shows the address followed by the place title, joined with no separator.
                tvAddress.setText(address + title);

                // Contact name and phone come from the stored profile, replacing any values set
                // earlier from the default delivery address.
                String tel = SPUtils.getInstance("MHUserInfo").getString("tel");
                String nickname = SPUtils.getInstance("MHUserInfo").getString("nickname");
                tvTel.setText(tel);

                sotel = tel;
                soname = nickname;

            } else if (requestCode == REQUEST_CODE2) {

                // Car picker result: it replaces all car fields and carId, so a wash order can be
                // placed after this.
                carBrand = data.getStringExtra("carSeries");
                carNum = data.getStringExtra("platenum");
                carColor = data.getStringExtra("car_color");
                carType = data.getStringExtra("car_type");
                carImg = data.getStringExtra("car_icon");

                Glide.with(this).load(carImg).into(ivCar);
                tvLicensePlateNumber.setText("车牌号：" + carNum);
                tvCarColor.setText("颜色：" + carColor);
                tvCarM.setText("车型：" + carType);

                carId = data.getIntExtra("car_id", -1);

                chooseMyCar.setVisibility(View.GONE);
                cvMyCarInfo.setVisibility(View.VISIBLE);

            }
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_address, R.id.rl_choose_wash_address, R.id.rl_car_info, R.id.stv_available_coupons, R.id.tv_apply_order})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_apply_order:

                //需先选择地址
                if (!ObjectUtils.equals(String.valueOf(longitude), "0.0") && !ObjectUtils.equals(String.valueOf(latitude), "0.0")) {
                    //礼品服务
                    if (path.equals("GoodsDetailsActivity")) {
                        //立即支付
                        sendGoodsOrderPayApi(mUserId, goodsId, String.valueOf(address_id), String.valueOf(freight));
                    } else {
                        //立即支付
                        if (carId == -1) {
                            ToastUtils.showShort("请选择车辆");
                            return;
                        }

                        // Checked only for wash orders; gift orders go straight to the request.
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShort("当前无网络连接");
                            return;
                        }

                        // Fixed values are sent here: type "3", laddieId "0" and payment channel
                        // "wxpay". The price sent is the possibly discounted price.
                        sendWashOrderPayApi(mUserId, String.valueOf(carId), "3", String.valueOf(subcoDetailsInfo.getData().getCoid()), soname, sotel, "0", String.valueOf(price), "wxpay", String.valueOf(coupon), couponID, latitude, longitude, washItemId);
                        Log.d("appointmentCarWashApi", "mUserId:" + mUserId
                                + " carId:" + carId
                                + " soname:" + soname
                                + " sotel:" + sotel
                                + " price:" + price
                                + " lat:" + latitude
                                + " lng:" + longitude
                                + " washItemId:" + washItemId);

                    }
                } else {
                    ToastUtils.showShort("选择洗车地址");
                    return;
                }


                break;
            case R.id.ll_address:
            case R.id.rl_choose_wash_address:
                //选择地址
                startActivityForResult(new Intent(this, POIAddressActivity.class), REQUEST_CODE);
                break;
            case R.id.rl_car_info:
                //选择车辆信息
                startActivityForResult(new Intent(this, MyLoveCarActivity.class), REQUEST_CODE2);
                break;
        }
    }

    /**
     * 商品订单支付接口
     *
     * @param userId
     * @param gid
     * @param address_id
     * @param freight
     */
    private void sendGoodsOrderPayApi(String userId, String gid, String address_id, String freight) {
        mDialog.show();

        // The signature is the MD5 of the values joined in the alphabetical order of their field
        // names (address_id, gid, userId, yunfei). The key constant is appended to that hex
        // digest, and the result is hashed again. For example, "0", "12", "7" and "0.0" are joined
        // as "01270.0", so reordering the values changes the digest.
        String md5 = EncryptUtils.encryptMD5ToString(address_id + gid + userId + freight);
        String newStr = md5 + Constants.safekey;
        String encrypt = EncryptUtils.encryptMD5ToString(newStr);

        OkHttpUtils.post()
                .url("https://api.carwash.example/index.php/Api/Order/SetOrderEidatePay")
                .addParams("address_id", address_id)
                .addParams("gid", gid)
                .addParams("userId", userId)
                .addParams("yunfei", freight)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("sendOrderPayApi", "onError");
                        // The loading dialog is dismissed on both failure and response, but a
                        // failure shows no message to the user.
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        mDialog.dismiss();
                        Log.d("sendOrderPayApi", response);

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // Only code 1 counts as success; any other code shows the server's
                            // "message" text.
                            if (code == 1) {

                                String orderid = jsonObject.getString("orderid");

                                Intent intent = new Intent(CreateOrderActivity.this, OrderPayGoodsActivity.class);
                                intent.putExtra("orderid", orderid);
                                // The payment screen receives the total computed in setUp, not an
                                // amount returned by the server.
                                intent.putExtra("price", String.valueOf(sum_money));
                                startActivity(intent);

                            } else {
                                String message = jsonObject.getString("message");
                                ToastUtils.showShort(message);
                            }

                        } catch (Exception e) {
                            ToastUtils.showShort("通信异常");
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * 洗车订单支付接口
     *
     * @param carId
     * @param type
     * @param coid
     * @param soname
     * @param sotel
     * @param laddieId
     * @param price
     * @param radio
     * @param coupon
     * @param userId
     */
    private void sendWashOrderPayApi(String userId, String carId, String type, String coid, String soname,
                                     String sotel, String laddieId, String price, String radio, String coupon, String couponId, double latitude, double longitude, String washItemId) {
        mDialog.show();

        String encrypt;

        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://api.carwash.example/index.php/Api/wash/appointmentCarWash");

        postFormBuilder.addParams("userId", userId);
        postFormBuilder.addParams("car_id", carId);
        postFormBuilder.addParams("laddieid", laddieId);

        // Exactly one wash item is sent, as the first element of an "items" array field.
        postFormBuilder.addParams("items[0]", washItemId);
        postFormBuilder.addParams("type", type);
        postFormBuilder.addParams("coid", coid);
        postFormBuilder.addParams("soname", soname);
        postFormBuilder.addParams("sotel", sotel);
        postFormBuilder.addParams("price", price);
        postFormBuilder.addParams("radio", radio);
        postFormBuilder.addParams("coupon", coupon);


        // With a coupon, the request also carries aa_id, and the coupon id is placed first in the
        // signed string.
        if (coupon.equals("1")) {
            //使用了优惠券
            postFormBuilder.addParams("aa_id", couponId);
            StringBuffer md5str = new StringBuffer();
            // The values follow the alphabetical order of their field names: aa_id, car_id, coid,
            // coupon, items, laddieid, latitude, longitude, price, radio, soname, sotel, type,
            // userId. Only radio and soname are upper-cased for signing; the form sends them
            // unchanged. A null soname would throw here.
            md5str.append(couponId).append(carId).append(coid).append(coupon).append(washItemId).append(laddieId).append(latitude).append(longitude).append(price).append(radio.toUpperCase()).append(soname.toUpperCase()).append(sotel).append(type).append(userId);
            String md5 = EncryptUtils.encryptMD5ToString(String.valueOf(md5str));
            String newStr = md5 + Constants.safekey;
            encrypt = EncryptUtils.encryptMD5ToString(newStr);
        } else {
            //无优惠券
            StringBuffer md5str = new StringBuffer();
            // Same layout without the coupon id; the coordinates are appended in Double.toString
            // form, matching the String.valueOf values sent below.
            md5str.append(carId).append(coid).append(coupon).append(washItemId).append(laddieId).append(latitude).append(longitude).append(price).append(radio.toUpperCase()).append(soname.toUpperCase()).append(sotel).append(type).append(userId);

            String md5 = EncryptUtils.encryptMD5ToString(String.valueOf(md5str));
            String newStr = md5 + Constants.safekey;
            encrypt = EncryptUtils.encryptMD5ToString(newStr);
        }

        // Coordinates are added after signing; the order of addParams calls does not affect the
        // signature, only the order in which values are appended does.
        postFormBuilder.addParams("latitude", String.valueOf(latitude));
        postFormBuilder.addParams("longitude", String.valueOf(longitude));

        postFormBuilder.addParams("encrypt", encrypt);

        postFormBuilder
                .build()
                .execute(new StringCallback() {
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
                            int code = jsonObject.getInt("code");
                            // On success, it opens the wash payment screen rather than the gift
                            // payment screen used by sendGoodsOrderPayApi.
                            if (code == 1) {

                                String orderid = jsonObject.getString("orderid");

                                Intent intent = new Intent(CreateOrderActivity.this, OrderPayActivity.class);
                                intent.putExtra("orderid", orderid);
                                intent.putExtra("price", String.valueOf(sum_money));
                                startActivity(intent);

                            } else {
                                String message = jsonObject.getString("message");
                                ToastUtils.showShort(message);
                            }

                        } catch (Exception e) {

                            // Parse failures here are only logged; unlike the gift order path, no
                            // toast is shown.
                            e.printStackTrace();
                            Log.d("getCarWashService", e.getMessage());
                        }

                    }
                });

    }

    /**
     * 获取默认收货地址
     *
     * @param userId
     */
    private void getDefaultAddressApi(String userId) {
        mDialog.show();

        // The signature covers the single uid value: MD5 of the user id, with the key appended,
        // then hashed again.
        String md5 = EncryptUtils.encryptMD5ToString(userId);
        String newStr = md5 + Constants.safekey;
        String encrypt = EncryptUtils.encryptMD5ToString(newStr);

        OkHttpUtils.post()
                .url("https://api.carwash.example/index.php/Api/user/getDefaultAddress")
                .addParams("uid", userId)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getDefaultAddressApi", "onError");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        mDialog.dismiss();
                        Log.d("getDefaultAddressApi", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {

                                // The JSON is parsed a second time into the typed model, once the
                                // raw code check has passed.
                                DefaultAddressInfo defaultAddressInfo = new Gson().fromJson(response, DefaultAddressInfo.class);

                                soname = defaultAddressInfo.getData().getSoname();
                                sotel = defaultAddressInfo.getData().getSotel();
                                // Shows the address followed by its detail part, joined with no
                                // separator, and keeps the address id used for gift orders.
                                tvAddress.setText(defaultAddressInfo.getData().getAddress() + defaultAddressInfo.getData().getAddxx());
                                address_id = defaultAddressInfo.getData().getId();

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
     * 计算运费
     */
    private void calculateFreightApi(String gid, String province) {
        mDialog.show();

        String md5 = EncryptUtils.encryptMD5ToString(province + gid);
        String newStr = md5 + Constants.safekey;
        String encrypt = EncryptUtils.encryptMD5ToString(newStr);

        OkHttpUtils.post()
                .url("https://api.carwash.example/index.php/Api/Order/SetOrderFreight")
                .addParams("gid", gid)
                .addParams("area", province)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("calculateFreightApi", "onError");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        mDialog.dismiss();
                        Log.d("calculateFreightApi", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code != 1) {
                                String message = jsonObject.getString("message");
                                ToastUtils.showShort(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
