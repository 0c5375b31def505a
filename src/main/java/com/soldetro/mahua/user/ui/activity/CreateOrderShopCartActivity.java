/*
 * Builds the order-confirmation screen for items passed in from the cart, and submits either a
 * car-wash appointment or a plain goods order. setUp reads the goods list, total and coupon from
 * the intent and Constants, computes the displayed and payable price into sum_money, then loads
 * the cached car. Address and car choices come back through onActivityResult, and the default
 * address arrives asynchronously from getDefaultAddressApi. Each request posts a form through
 * OkHttpUtils with an "encrypt" digest, and on code 1 opens the matching payment screen with the
 * returned orderid.
 */
package com.soldetro.mahua.user.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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
import com.soldetro.mahua.user.entity.bean.ShopCarItem;
import com.soldetro.mahua.user.entity.response.AddressListInfo;
import com.soldetro.mahua.user.entity.response.DefaultAddressInfo;
import com.soldetro.mahua.user.entity.response.UserCarInfo;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONObject;

/**
 *  创建订单
 */
public class CreateOrderShopCartActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_car_layout)
    RelativeLayout rlCarLayout;
    @BindView(R.id.tv_total_price)
    TextView tvPrice;
    @BindView(R.id.tv_apply_order)
    TextView tvApplyOrder;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_choose_wash_address)
    RelativeLayout rlChooseWashAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.choose_my_car)
    TextView chooseMyCar;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_license_plate_number)
    TextView tvLicensePlateNumber;
    @BindView(R.id.tv_car_color)
    TextView tvCarColor;
    @BindView(R.id.tv_car_m)
    TextView tvCarM;
    @BindView(R.id.cv_my_car_info)
    CardView cvMyCarInfo;
    @BindView(R.id.tv_choose_wash_address)
    TextView tvChooseWashAddress;
    @BindView(R.id.et_note_msg)
    EditText etNoteMsg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stv_total_price)
    TextView stvTotalPrice;
    @BindView(R.id.stv_available_coupons)
    TextView stvAvailableCoupons;
    @BindView(R.id.stv_freight)
    TextView stvFreight;

    /**
     * Contact name and phone sent with an appointment. They are filled either by the
     * default-address response or, after a location pick, from the cached "tel" and "nickname"
     * preferences.
     */
    private String soname;
    private String sotel;
    /**
     * Kept as text because it is sent as a form value; "-1" marks that no car is known, and
     * submitting an appointment is refused while it holds that value.
     */
    private String car_id;

    /**
     * Sent by the goods-order path. It stays 0 until getDefaultAddressApi succeeds.
     */
    private int address_id = 0;
    /**
     * Request codes tell apart the two child screens: this one for the location picker,
     * REQUEST_CODE2 for the car list.
     */
    private int REQUEST_CODE = 1001;
    /**
     * onActivityResult ignores any result whose code differs from this one, including a normal
     * cancel.
     */
    private int RESULT_CODE = 302;
    private int REQUEST_CODE2 = 2001;

    private GeneralAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Shared by the adapter, the submit handler and onDestroy. Submitting reads its first element,
     * so it needs at least one item by then.
     */
    private List<ShopCarItem.DataBean.GoodsBean> goodsList;

    private String path;// 判断从哪个activity跳转过来

    /**
     * Added to sum_money after the coupon is applied, so sum_money holds the total to pay.
     */
    private float freight;// 运费
    /**
     * After setUp this is the amount to pay. It is sent as "price" for an appointment and handed
     * on as "price" for a goods order.
     */
    private float sum_money;// 总价

    private String couponAmount;// 优惠券金额
    private String couponID;// 优惠券ID
    private int coupon = 0;// 判断有无优惠券 0 无 1有
    private AddressListInfo.DataBean addressItem;
    private List<String> idList;
    private UserCarInfo.DataBean carInfo;
    private String carBrand;
    private String carNum;
    private String carColor;
    private String carType;
    private String carImg;

    /**
     * Both start at 0, which the submit handler treats as "no location chosen yet".
     */
    private double longitude;// 经度
    private double latitude;// 纬度

    private String ids;
    private String requestJson;
    private String mUserId;


    @Override
    public int getLayout() {
        return R.layout.activity_create_order_shop_cart;
    }

    @Override
    protected void setUp() {
        tvTitle.setText("提交订单");
        // The same preferences file holds the user id, the cached car fields and the contact tel
        // and nickname used elsewhere in this class.
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        // Coupon amount and id are copied once here, so later changes to the Constants values do
        // not reach this screen.
        couponAmount = Constants.COUPON_AMOUNT;
        couponID = Constants.COUPON_ID;
        // Compared to "shopFragment" only when the goods list is non-empty, so a non-empty list
        // needs a non-null path.
        path = getIntent().getStringExtra("path");
        goodsList = (List<ShopCarItem.DataBean.GoodsBean>) getIntent().getSerializableExtra("goodsList");
        // 判断是否是从购物车传递过来的
        if (ObjectUtils.isNotEmpty(goodsList) && path.equals("shopFragment")) {
            // The list is read from the intent again; the adapter below is built on this instance,
            // which is also the one onDestroy clears.
            goodsList = new ArrayList<>();
            goodsList.clear();
            goodsList = (List<ShopCarItem.DataBean.GoodsBean>) getIntent().getSerializableExtra("goodsList");
            if (ObjectUtils.isNotEmpty(goodsList)) {
                linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                adapter = new GeneralAdapter(R.layout.item_shop_cart_order_goods, goodsList);
                recyclerView.setAdapter(adapter);
                // The first item's coid picks the flow for the whole order: 0 means a goods-only
                // order, so the car row is hidden and the default address is fetched. Any other
                // value keeps the car-wash appointment flow.
                if (goodsList.get(0).getCoid() == 0) {
                    rlCarLayout.setVisibility(View.GONE);
                    getDefaultAddressApi(mUserId);
                }
            }
            // Missing extra gives 0, which leads to the no-coupon branch below.
            sum_money = getIntent().getFloatExtra("sum_money", 0);
            // US symbols force '.' as the decimal separator, so Float.valueOf can parse the
            // formatted text in any device locale.
            DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//格式化小数
            float priceTotal;
            float priceTemp;
            // An empty amount becomes "0" so the subtraction always has a number and the no-coupon
            // branch is chosen.
            if (ObjectUtils.isEmpty(couponAmount)) {
                couponAmount = "0";
            }
            // Example: sum 45.5 with coupon "10" gives 35.5. The coupon is applied only when it
            // leaves a positive price, so coupon "50" on 45.5 falls to the else branch.
            priceTemp = sum_money - Float.valueOf(couponAmount);
            if (ObjectUtils.isNotEmpty(couponAmount) && !couponAmount.equals("0") && priceTemp > 0) {
                // Rounds to two decimals, e.g. 35.555 becomes "35.56" and then 35.56. Float's text
                // form drops trailing zeros, so 35.50 is shown as "35.5".
                priceTotal = Float.valueOf(decimalFormat.format(priceTemp));
                stvAvailableCoupons.setText("-￥" + couponAmount);
                stvAvailableCoupons.setTextColor(getResources().getColor(R.color.color_orange));
                stvTotalPrice.setText("￥ " + priceTotal);
                tvPrice.setText("￥ " + priceTotal);
                // The discounted goods price plus freight becomes the payable amount, and the
                // coupon flag 1 is sent with an appointment.
                sum_money = priceTotal + freight;
                coupon = 1;
            } else {
                stvAvailableCoupons.setText(coupon + "张可用优惠券");
                stvTotalPrice.setText("￥ " + sum_money);
                tvPrice.setText("￥ " + sum_money);
                sum_money = sum_money + freight;
                coupon = 0;
            }
        }
        // Runs for every entry path, so the cached car is shown even when the car row is hidden.
        initCarInfo();
    }

    /**
     *  初始化车信息
     */
    private void initCarInfo() {
        carBrand = SPUtils.getInstance("MHUserInfo").getString("carSeries");
        carNum = SPUtils.getInstance("MHUserInfo").getString("platenum");
        carColor = SPUtils.getInstance("MHUserInfo").getString("car_color");
        carType = SPUtils.getInstance("MHUserInfo").getString("car_type");
        carImg = SPUtils.getInstance("MHUserInfo").getString("car_icon");
        car_id = SPUtils.getInstance("MHUserInfo").getInt("car_id", -1) + "";
        tvLicensePlateNumber.setText("车牌号：" + carNum);
        tvCarColor.setText("颜色：" + carColor);
        tvCarM.setText("车型：" + carType);
        // Swaps the "choose car" prompt for the car card, whatever the cached values are.
        chooseMyCar.setVisibility(View.GONE);
        cvMyCarInfo.setVisibility(View.VISIBLE);

        Glide.with(this)
                .load(carImg)
                .into(ivCar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_CODE) {
            if (requestCode == REQUEST_CODE) {
                // The location pick shows the address block and stores the coordinates that the
                // submit handler checks.
                tvChooseWashAddress.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);
                longitude = intent.getDoubleExtra("longitude", 0);
                latitude = intent.getDoubleExtra("latitude", 0);
                String title = intent.getStringExtra("title");
                String address = intent.getStringExtra("address");
                // Shown as address followed by the place title.
                tvAddress.setText(address + title);
                // A picked location carries no contact, so the logged-in user's cached phone and
                // nickname become the order contact.
                String tel = SPUtils.getInstance("MHUserInfo").getString("tel");
                String name = SPUtils.getInstance("MHUserInfo").getString("nickname");
                tvTel.setText(tel);
                sotel = tel;
                soname = name;
            } else if (requestCode == REQUEST_CODE2) {
                carBrand = intent.getStringExtra("carSeries");
                carNum = intent.getStringExtra("platenum");
                carColor = intent.getStringExtra("car_color");
                carType = intent.getStringExtra("car_type");
                carImg = intent.getStringExtra("car_icon");

                Glide.with(this)
                    .load(carImg)
                    .into(ivCar);

                tvLicensePlateNumber.setText("车牌号：" + carNum);
                tvCarColor.setText("颜色：" + carColor);
                tvCarM.setText("车型：" + carType);
                // A result without "car_id" gives "-1", which keeps appointments blocked.
                car_id = intent.getIntExtra("car_id", -1) + "";
                chooseMyCar.setVisibility(View.GONE);
                cvMyCarInfo.setVisibility(View.VISIBLE);
            }
        }

    }

    @OnClick({R.id.iv_back, R.id.rl_car_layout, R.id.tv_apply_order, R.id.rl_choose_wash_address, R.id.tv_choose_wash_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_car_layout:
                startActivityForResult(new Intent(this, MyLoveCarActivity.class), REQUEST_CODE2);
                break;
            case R.id.rl_choose_wash_address:
                startActivityForResult(new Intent(this, POIAddressActivity.class), REQUEST_CODE);
                break;
            case R.id.tv_apply_order: {
                // Compares the text form of each coordinate with "0.0", so a location must be
                // picked before either order type can be submitted.
                if (ObjectUtils.equals(String.valueOf(longitude), "0.0") || ObjectUtils.equals(String.valueOf(latitude), "0.0")) {
                    ToastUtils.showShort("选择洗车地址");
                } else {
                    StringBuilder stringBuffer = new StringBuilder();
                    // Joins item gids with a trailing comma, e.g. gids 3 and 7 give "3,7,". The
                    // substring calls below cut the last comma, giving "3,7".
                    for (ShopCarItem.DataBean.GoodsBean goodsBean : goodsList) {
                        stringBuffer.append(goodsBean.getGid()).append(",");
                    }
                    String gotIDList = stringBuffer.toString();
                    String productCouponId = couponID;
                    // Same coid rule as in setUp: 0 sends a goods order with the address and
                    // freight. Otherwise a car is required and an appointment is sent.
                    if (goodsList.get(0).getCoid() == 0) {
                        sendGoodsOrderPayApi(mUserId, gotIDList.substring(0, gotIDList.length() - 1), String.valueOf(address_id), String.valueOf(freight));
                    } else {
                        if (ObjectUtils.isEmpty(car_id) || car_id.equals("-1")) {
                            ToastUtils.showShort("请选择车辆~");
                            return;
                        }
                        // Sends type "3", laddieid "0" and payment "wxpay" as fixed values, and
                        // the coupon flag and amount fixed in setUp.
                        appointmentCarWashApi(mUserId, String.valueOf(car_id), "3",
                            String.valueOf(goodsList.get(0).getCoid()), soname, sotel, "0", String.valueOf(sum_money),
                            "wxpay", String.valueOf(coupon), productCouponId, latitude, longitude, gotIDList.substring(0, gotIDList.length() - 1));
                    }
                }
            }
            break;
        }
    }

    /**
     * 发起预约洗车接口
     * @param userId 用户id
     * @param car_id 车辆id
     * @param type 预约类型
     * @param coid 洗车券ID
     * @param soname 联系人姓名
     * @param sotel 联系人电话号码
     * @param laddieid  专员ID
     * @param price 价格
     * @param radio 支付方式
     * @param coupon 是否使用优惠券 1：是
     * @param productCouponId 优惠券ID
     * @param items 用户所买的商品列表，以“,”分割，例子：1,2,3,4,5
     */
    private void appointmentCarWashApi(String userId, String car_id, String type, String coid, String soname,
                                       String sotel, String laddieid, String price, String radio, String coupon, String productCouponId, double lat, double lng, String items) {
        // The loading dialog from the base activity is shown before the request and dismissed in
        // both callbacks.
        mDialog.show();
        String url = "https://manager.carwash-shop.example/index.php/Api/wash/appointmentCarWash";
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url);
        builder.addParams("userId", userId);
        builder.addParams("car_id", car_id);
        builder.addParams("laddieid", laddieid);
        builder.addParams("type", type);
        builder.addParams("coid", coid);
        builder.addParams("soname", soname);
        builder.addParams("sotel", sotel);
        builder.addParams("price", price);
        builder.addParams("radio", radio);
        builder.addParams("coupon", coupon);
        // The digest is MD5 of the hex MD5 of the joined values, followed by Constants.safekey.
        // Values are joined in alphabetical order of their form keys: aa_id, car_id, coid, coupon,
        // items, laddieid, latitude, longitude, price, radio, soname, sotel, type, userId. A new
        // parameter's value goes in at its key's place.
        String encrypt;
        // With coupon "1" the coupon id is sent as aa_id and also leads the digest text. Otherwise
        // neither happens.
        if (coupon.equals("1")) { // 判断是否代金券支付
            builder.addParams("aa_id", productCouponId);
            // radio and soname are upper-cased only inside the digest, while the form sends them
            // unchanged. A null soname would throw here.
            encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(String.valueOf(new StringBuffer().append(productCouponId).append(car_id).append(coid)
                .append(coupon).append(items).append(laddieid).append(lat).append(lng).append(price).append(radio.toUpperCase()).append(soname.toUpperCase())
                .append(sotel).append(type).append(userId))) + Constants.safekey);
        } else {
            encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(String.valueOf(new StringBuffer().append(car_id).append(coid)
                .append(coupon).append(items).append(laddieid).append(lat).append(lng).append(price).append(radio.toUpperCase()).append(soname.toUpperCase())
                .append(sotel).append(type).append(userId))) + Constants.safekey);
        }
        // StringBuffer.append(double) and String.valueOf give the same text, so the digest and the
        // sent coordinates match, e.g. 31.2 becomes "31.2" in both.
        builder.addParams("latitude", String.valueOf(lat));
        builder.addParams("longitude", String.valueOf(lng));
        builder.addParams("items", items);
        builder.addParams("encrypt", encrypt);
        builder.build()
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
                            // Code 1 carries the new orderid, which is passed with the price
                            // string to the payment screen. Other codes show the server message,
                            // and unparsable replies are only logged.
                            if (jsonObject.getInt("code") == 1) {
                                String orderid = jsonObject.getString("orderid");
                                Intent intent = new Intent(CreateOrderShopCartActivity.this, OrderPayActivity.class);
                                intent.putExtra("orderid", orderid);
                                intent.putExtra("price", price);
                                startActivity(intent);
                            } else
                                ToastUtils.showShort(jsonObject.getString("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("appointmentCarWashApi", e.getMessage());
                        }
                    }
                });
    }

    /**
     *  商品订单(支付前)接口
     * @param userId 用户ID
     * @param ids 商品ID
     * @param address_id 收货地址id
     * @param yunfei 购买商品总运费
     */
    private void sendGoodsOrderPayApi(String userId, String ids, String address_id, String yunfei) {
        // Submits the goods order with the address, item ids and freight. On success it opens the
        // goods payment screen with the contact name and sum_money as the price.
        mDialog.show();
        String url = "https://manager.carwash-shop.example/index.php/Api/Order/SetOrderEidatePay";
        // Digest values follow their key order: address_id, gid, userId, yunfei.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(address_id + ids + userId + yunfei) + Constants.safekey);
        PostFormBuilder builder = OkHttpUtils.post()
            .url(url);
        builder.addParams("address_id", address_id);
        builder.addParams("gid", ids);
        builder.addParams("userId", userId);
        builder.addParams("yunfei", yunfei);
        builder.addParams("encrypt", encrypt);
        builder.build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d("sendOrderPayApi", "onError");
                    mDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    mDialog.dismiss();
                    Log.d("sendOrderPayApi", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("code") == 1) {
                            String orderid = jsonObject.getString("orderid");
                            Intent intent = new Intent(CreateOrderShopCartActivity.this, OrderPayGoodsActivity.class);
                            intent.putExtra("orderid", orderid);
                            intent.putExtra("soname", soname);
                            // Passes the payable amount from setUp, i.e. after any coupon and with
                            // freight added.
                            intent.putExtra("price",  sum_money + "");
                            startActivity(intent);
                        } else
                            ToastUtils.showShort(jsonObject.getString("message"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     *  商品订单(支付前)接口
     * @param userId 用户ID
     * @param ids 商品ID
     * @param address_id 收货地址id
     * @param datatype 订单类型
     * @param sumFreight 购买商品总运费
     * @param sumMoney 购买商品总价 商品价格之和
     */
    private void sendGoodsOrderApi(String userId, String ids, String address_id, String datatype, String sumFreight, String sumMoney) {
        // Posts a goods order with totals and shows the server message on failure. A code-1 reply
        // opens nothing.
        mDialog.show();
        String url = "https://manager.carwash-shop.example/index.php/Api/goods/getGoodsOrder";
        // Digest values follow their key order: address_id, cid, datatype, sum_freight, sum_money,
        // userId.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(address_id + ids +
            datatype + sumFreight + sumMoney + userId) + Constants.safekey);
        PostFormBuilder builder = OkHttpUtils.post()
            .url(url);
        builder.addParams("userId", userId);
        builder.addParams("cid", ids);
        builder.addParams("datatype", datatype);
        builder.addParams("address_id", address_id);
        builder.addParams("sum_freight", sumFreight);
        builder.addParams("sum_money", sumMoney);
        builder.addParams("encrypt", encrypt);
        builder.build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d("getGoodsOrder", "onError");
                    mDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    mDialog.dismiss();
                    Log.d("getGoodsOrder", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("code") == 1) {
                        } else
                            ToastUtils.showShort(jsonObject.getString("message"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * 获取用户默认收货地址
     * @param uid 用户id
     */
    private void getDefaultAddressApi(String uid) {
        // Fetches the user's default address for goods-only orders and fills the address line,
        // address_id and contact fields from the reply.
        mDialog.show();
        String url = "https://manager.carwash-shop.example/index.php/Api/user/getDefaultAddress";
        // With a single parameter the digest covers only the user id.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(uid) + Constants.safekey);
        PostFormBuilder builder = OkHttpUtils.post()
            .url(url);
        builder.addParams("uid", uid);
        builder.addParams("encrypt", encrypt);
        builder.build()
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
                        if (jsonObject.getInt("code") == 1) {
                            // The whole reply is parsed a second time into DefaultAddressInfo once
                            // the code is 1.
                            DefaultAddressInfo defaultAddressInfo = new Gson().fromJson(response, DefaultAddressInfo.class);
                            tvAddress.setText(defaultAddressInfo.getData().getAddress() + defaultAddressInfo.getData().getAddxx());
                            // Sets the address_id the goods submit sends. A submit made before
                            // this reply arrives still sends 0.
                            address_id = defaultAddressInfo.getData().getId();
                            soname = defaultAddressInfo.getData().getSoname();
                            sotel = defaultAddressInfo.getData().getSotel();
                        } else
                            ToastUtils.showShort(jsonObject.getString("message"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     *  计算运费
     * @param gid 商品id 用逗号分隔
     * @param area 用户的地址
     */
    private void calculateFreightApi(String gid, String area) {
        // Posts the item ids and area for a freight quote. A code-1 reply is parsed but changes no
        // field, and other codes show the server message.
        mDialog.show();
        String url = "https://manager.carwash-shop.example/index.php/Api/Order/SetOrderFreight";
        // Digest values follow their key order: area, gid.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(area + gid) + Constants.safekey);
        PostFormBuilder builder = OkHttpUtils.post()
            .url(url);
        builder.addParams("gid", gid);
        builder.addParams("area", area);
        builder.addParams("encrypt", encrypt);
        builder.build()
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
                        if (jsonObject.getInt("code") == 1) {

                        } else
                            ToastUtils.showShort(jsonObject.getString("message"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * 商品适配器
     */
    class GeneralAdapter extends BaseQuickAdapter<ShopCarItem.DataBean.GoodsBean, GeneralAdapter.GeneralHolder> {

        /**
         * Lists the ordered goods. The holder type is the inner GeneralHolder.
         */
        public GeneralAdapter(int layoutResId, List<ShopCarItem.DataBean.GoodsBean> data) {
            super(layoutResId, data);
        }

        /**
         * Binds one row: title, price as "￥" plus the item's val text, and the image loaded by
         * Glide into goods_image.
         */
        @Override
        protected void convert(GeneralHolder helper, ShopCarItem.DataBean.GoodsBean item) {
            ((TextView)helper.getView(R.id.goods_name)).setText(item.getTitle());
            ((TextView)helper.getView(R.id.goods_price)).setText("￥" + item.getVal());

            Glide.with(CreateOrderShopCartActivity.this)
                .load(item.getImg())
                .into((ImageView)helper.getView(R.id.goods_image));
        }

        /**
         * Plain holder subclass giving the adapter its concrete view-holder type.
         */
        public class GeneralHolder extends BaseViewHolder {

            public GeneralHolder(View view) {
                super(view);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the shared list once the screen is torn down, after the base class has run its
        // own teardown.
        super.onDestroy();
        if (ObjectUtils.isNotEmpty(goodsList)) {
            goodsList.clear();
        }
    }
}
