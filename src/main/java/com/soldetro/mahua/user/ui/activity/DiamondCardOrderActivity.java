/*
 * Shows a checkout screen for a diamond card order: the goods list and order total arrive in the
 * launching Intent, and the default car is read from the "MHUserInfo" preferences. Tapping the car
 * row or the address row opens a picker for a result, and onActivityResult copies the returned car
 * or location into fields and views. Submitting checks that a car id and a nonzero location exist,
 * then getDiamondOrderApi posts the form with a double-MD5 "encrypt" signature built from the same
 * values. On a response code of 1 the screen closes and MainActivity opens.
 */
package com.soldetro.mahua.user.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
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
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.entity.response.AddressListInfo;
import com.soldetro.mahua.user.entity.response.GoodsCouponListInfo;
import com.soldetro.mahua.user.entity.response.UserCarInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class DiamondCardOrderActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.choose_my_car)
    TextView chooseMyCar;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.rl_choose_wash_address)
    RelativeLayout rlChooseWashAddress;
    @BindView(R.id.tv_choose_wash_address)
    TextView tvChooseWashAddress;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_note_msg)
    EditText etNoteMsg;
    @BindView(R.id.stv_available_coupons)
    TextView stvAvailableCoupons;
    @BindView(R.id.tv_apply_order)
    TextView tvApplyOrder;

    //车辆信息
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

    @BindView(R.id.rl_car_info)
    RelativeLayout rlCarInfo;

    private LinearLayoutManager linearLayoutManager;
    private GeneralAdapter adapter;
    /**
     * Request codes for the address picker (REQUEST_CODE) and the car picker (REQUEST_CODE2); both
     * pickers must finish with RESULT_CODE 302 or onActivityResult ignores them.
     */
    private int REQUEST_CODE = 1001;
    private int RESULT_CODE = 302;
    private int REQUEST_CODE2 = 2001;

    private AddressListInfo.DataBean addressItem;
    private UserCarInfo.DataBean carInfo;
    /**
     * Contact name and phone are filled only when an address result arrives, read from preferences
     * rather than from the picker.
     */
    private String soname;
    private String sotel;
    private String carBrand;
    private String carNum;
    private String carColor;
    private String carType;
    private String carImg;
    /**
     * Kept as a String; "-1" means no car is known and blocks submission.
     */
    private String car_id;
    /**
     * Member card id from preferences, defaulting to 1 when none is stored.
     */
    private String cid;
    /**
     * Goods ids, in list order, sent as items[i] and appended to the signature in that same order.
     */
    private String[] items;
    private String mUserId;
    /**
     * Both stay 0 until an address result arrives, and the submit guard rejects a 0 value.
     */
    private double longitude;
    private double latitude;
    private int address_id = 0;
    /**
     * Order total taken from the Intent; also drives the coupon count and the "num" parameter.
     */
    private double total = 0.00;

    private List<GoodsCouponListInfo.DataBean> mList; //返回的商品列表


    @Override
    public int getLayout() {
        return R.layout.activity_diamond_card_order;
    }

    @Override
    protected void setUp() {
        tvTitle.setText("钻石卡订单");
        cid = String.valueOf(SPUtils.getInstance("MHUserInfo").getInt("memberCardId", 1));
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        // The Intent must carry a non-null "goodsList", since mList.size() is called below.
        mList = (List<GoodsCouponListInfo.DataBean>) getIntent().getSerializableExtra("goodsList");
        total = getIntent().getDoubleExtra("total", 0.00);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built on mList itself, so later changes to mList reach the list on
        // screen.
        adapter = new GeneralAdapter(R.layout.item_diamond_order_goods, mList);
        recyclerView.setAdapter(adapter);
        // Coupon count is total / 7.5 cast to int, which truncates, e.g. total 20.0 gives 2.666…
        // and shows "使用2张优惠券".
        stvAvailableCoupons.setText("使用" + (int) (total / 7.5) + "张优惠券");
        items = new String[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            items[i] = String.valueOf(mList.get(i).getId());
        }
        initCarInfo();
    }

    //更新车辆信息
    private void initCarInfo() {
        carBrand = SPUtils.getInstance("MHUserInfo").getString("carSeries");
        carNum = SPUtils.getInstance("MHUserInfo").getString("platenum");
        carColor = SPUtils.getInstance("MHUserInfo").getString("car_color");
        carType = SPUtils.getInstance("MHUserInfo").getString("car_type");
        carImg = SPUtils.getInstance("MHUserInfo").getString("car_icon");
        // getInt with default -1 then + "" turns a missing id into the string "-1".
        car_id = SPUtils.getInstance("MHUserInfo").getInt("car_id", -1) + "";
        tvLicensePlateNumber.setText("车牌号：" + carNum);
        tvCarColor.setText("颜色：" + carColor);
        tvCarM.setText("车型：" + carType);
        chooseMyCar.setVisibility(View.GONE);
        cvMyCarInfo.setVisibility(View.VISIBLE);
        Glide.with(this).load(carImg).into(ivCar);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared list the adapter also holds.
        mList.clear();
    }

    @OnClick({R.id.iv_back, R.id.rl_car_info, R.id.rl_choose_wash_address, R.id.tv_apply_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_car_info:
                Intent intent = new Intent(this, MyLoveCarActivity.class);
                startActivityForResult(intent, REQUEST_CODE2);
                break;
            case R.id.rl_choose_wash_address:
                Intent intent1 = new Intent(this, POIAddressActivity.class);
                startActivityForResult(intent1, REQUEST_CODE);
                break;
            case R.id.tv_apply_order:
                // Blocks submission when no car was loaded or picked.
                if (ObjectUtils.isEmpty(car_id) || car_id.equals("-1")) {
                    ToastUtils.showShort("选择车辆");
                    return;
                }
                // Compares the text form of the doubles, so only an exact 0.0 (never set by a
                // picker result) is rejected.
                if (ObjectUtils.equals(String.valueOf(longitude), "0.0") || ObjectUtils.equals(String.valueOf(latitude), "0.0")) {
                    ToastUtils.showShort("选择洗车地址");
                    return;
                }

                // type "6" and coid "1" are fixed; price is String.valueOf(total) and num is the
                // unrounded total / 7.5, e.g. total 20.0 sends price "20.0" and num
                // "2.6666666666666665", while the screen showed 2 coupons.
                getDiamondOrderApi(car_id, mUserId, cid, "6", soname, sotel, "1", String.valueOf(longitude), String.valueOf(latitude), String.valueOf(total), String.valueOf(total / 7.5), items);

                break;
        }
    }

    /**
     * 提交钻石卡订单，签名依次含所选的每个商品
     */
    private void getDiamondOrderApi(String car_id, String userId, String cid, String type, String soname, String sotel, String coid, String longitude, String latitude, String price, String num, String... items) {
        // The dialog is dismissed in both onError and onResponse.
        mDialog.show();
        final PostFormBuilder builder = OkHttpUtils.post().url("https://manager.example/index.php/Api/wash/diamondOrder");
        builder.addParams("car_id", car_id);
        builder.addParams("userId", userId);
        builder.addParams("cid", cid);
        builder.addParams("type", type);
        builder.addParams("soname", soname);
        builder.addParams("sotel", sotel);
        builder.addParams("coid", coid);
        builder.addParams("longitude", longitude);
        builder.addParams("latitude", latitude);
        builder.addParams("price", price);
        builder.addParams("num", num);
        // Signature text starts with car_id, cid and coid, then the goods ids, then latitude,
        // longitude, num, price, upper-cased soname, sotel, type and userId; its order differs
        // from the order the form fields are added.
        StringBuffer sb = new StringBuffer();
        sb.append(car_id).append(cid).append(coid);
        // Cases 1 to 4 build the same string and parameters as the default loop would for that
        // length.
        switch (items.length) {
            case 1:
                builder.addParams("items[0]", items[0]);
                sb.append(items[0]).append(latitude).append(longitude).append(num)
                        .append(price).append(soname.toUpperCase()).append(sotel).append(type)
                        .append(userId);
                // encrypt = MD5 hex of (MD5 hex of the signature text + Constants.safekey); the
                // server side must rebuild the text in exactly this order.
                builder.addParams("encrypt", EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(sb.toString()) + Constants.safekey));
                break;
            case 2:
                builder.addParams("items[0]", items[0]);
                builder.addParams("items[1]", items[1]);
                sb.append(items[0]).append(items[1]).append(latitude).append(longitude).append(num)
                        .append(price).append(soname.toUpperCase()).append(sotel).append(type)
                        .append(userId);
                builder.addParams("encrypt", EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(sb.toString()) + Constants.safekey));
                break;
            case 3:
                builder.addParams("items[0]", items[0]);
                builder.addParams("items[1]", items[1]);
                builder.addParams("items[2]", items[2]);
                sb.append(items[0]).append(items[1]).append(items[2]).append(latitude).append(longitude)
                        .append(num).append(price).append(soname.toUpperCase()).append(sotel)
                        .append(type).append(userId);
                builder.addParams("encrypt", EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(sb.toString()) + Constants.safekey));
                break;
            case 4:
                builder.addParams("items[0]", items[0]);
                builder.addParams("items[1]", items[1]);
                builder.addParams("items[2]", items[2]);
                builder.addParams("items[3]", items[3]);
                sb.append(items[0]).append(items[1]).append(items[2]).append(items[3]).append(latitude)
                        .append(longitude).append(num).append(price).append(soname.toUpperCase())
                        .append(sotel).append(type).append(userId);
                builder.addParams("encrypt", EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(sb.toString()) + Constants.safekey));
                break;
            default:
                // Handles an empty items array (no items parameters and no ids in the signature)
                // and five or more goods.
                for (int i = 0; i < items.length; i++) {
                    builder.addParams("items[" + i + "]", items[i]);
                    sb.append(items[i]);
                }
                sb.append(latitude).append(longitude).append(num).append(price).append(soname.toUpperCase())
                        .append(sotel).append(type).append(userId);
                builder.addParams("encrypt", EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(sb.toString()) + Constants.safekey));
                break;
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failure only logs; the user sees no message and stays on the screen.
                Log.d("getDiamondOrderApi", "error");
                mDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("getDiamondOrderApi", response);
                mDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    // Only code 1 counts as success; any other code shows the server message and
                    // keeps the screen open.
                    if (code == 1) {
                        ToastUtils.showShort(object.getString("message"));
                        // Finishes this screen before opening MainActivity.
                        finish();
                        Intent intent = new Intent(DiamondCardOrderActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("getDiamondOrderApi", e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CODE) {
            if (requestCode == REQUEST_CODE) {
                // Name and phone for the order come from preferences, so they are set only once an
                // address has been picked.
                sotel = SPUtils.getInstance("MHUserInfo").getString("tel");
                soname = SPUtils.getInstance("MHUserInfo").getString("nickname");
                tvChooseWashAddress.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);
                // A missing extra yields 0, which keeps the submit guard blocking.
                longitude = data.getDoubleExtra("longitude", 0);
                latitude = data.getDoubleExtra("latitude", 0);
                String titleValue = data.getStringExtra("title");
                String addressValue = data.getStringExtra("address");
                // Shows the address text followed by the title text.
                tvAddress.setText(addressValue + titleValue);
                String tell = SPUtils.getInstance("MHUserInfo").getString("tel");
                tvTel.setText(tell);
            } else if (requestCode == REQUEST_CODE2) {
                carBrand = data.getStringExtra("carSeries");
                carNum = data.getStringExtra("platenum");
                carColor = data.getStringExtra("car_color");
                carType = data.getStringExtra("car_type");
                carImg = data.getStringExtra("car_icon");
                Glide.with(this).load(carImg).into(ivCar);
                tvLicensePlateNumber.setText("车牌号：" + carNum);
                tvCarColor.setText("颜色：" + carColor);
                tvCarM.setText("车型：" + carType);
                // A missing "car_id" extra becomes "-1", which the submit guard rejects.
                car_id = data.getIntExtra("car_id", -1) + "";
                chooseMyCar.setVisibility(View.GONE);
                cvMyCarInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lists the ordered goods with title, price and image, drawing the price with a strikethrough.
     */
    class GeneralAdapter extends BaseQuickAdapter<GoodsCouponListInfo.DataBean, GeneralAdapter.GeneralHolder> {

        public GeneralAdapter(int layoutResId, List<GoodsCouponListInfo.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, GoodsCouponListInfo.DataBean item) {
            helper.setText(R.id.goods_name, item.getTitle());
            helper.setText(R.id.goods_price, "￥" + item.getVal());
            Glide.with(DiamondCardOrderActivity.this).load(item.getImg()).into((ImageView) helper.getView(R.id.goods_image));
            ((TextView) helper.getView(R.id.goods_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        }

        /**
         * Plain holder; the library creates it for each row.
         */
        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View itemView) {
                super(itemView);
            }
        }

    }
}
