/*
 * Lets a user book a car wash by choosing one of three days, an hourly slot, one or more wash
 * services, a washer and a car, then submits the order and opens the payment screen. setUp builds
 * the nine fixed hour slots, loads contact and car details from the "MHUserInfo" preferences, and
 * starts two requests: one for the district's washers and one for services priced for the current
 * location. Taps change shared fields (date, hourStr, itemList, price, laddieId), and the book
 * button reads all of them. Picking a new location on the map screen fetches the services again,
 * which clears any service selection and the total.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseFragment;
import com.soldetro.mahua.user.entity.bean.HourItem;
import com.soldetro.mahua.user.entity.event.LatLngEvent;
import com.soldetro.mahua.user.entity.response.CarWashService;
import com.soldetro.mahua.user.entity.response.LaddieListInfo;
import com.soldetro.mahua.user.ui.activity.MyLoveCarActivity;
import com.soldetro.mahua.user.ui.activity.OrderPayActivity;
import com.soldetro.mahua.user.ui.activity.POIAddressActivity;
import com.google.gson.Gson;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ReservationFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.ll_select_love_car)
    LinearLayout llSelectLoveCar;

    @BindView(R.id.tv_date_today)
    TextView tvDateToday;
    @BindView(R.id.tv_date_tomorrow)
    TextView tvDateTomorrow;
    @BindView(R.id.tv_date_after_tomorrow)
    TextView tvDateAfterTomorrow;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow;
    @BindView(R.id.tv_after_tomorrow)
    TextView tvAfterTomorrow;
    @BindView(R.id.tv_select_washer)
    TextView tvSelectWasher;
    @BindView(R.id.ll_date_today)
    LinearLayout llDateToday;
    @BindView(R.id.ll_date_tomorrow)
    LinearLayout llDateTomorrow;
    @BindView(R.id.ll_date_after_tomorrow)
    LinearLayout llDateAfterTomorrow;

    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_car_brand)
    TextView tvCarBrand;
    @BindView(R.id.tv_car_color)
    TextView tvCarColor;
    @BindView(R.id.tv_re_time)
    TextView tvReTime;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.tv_car_owner)
    TextView tvCarOwner;

    @BindView(R.id.tv_select_location)
    TextView tvSelectLocation;
    @BindView(R.id.tv_license_plate_number)
    TextView tvLicensePlateNumber;
    @BindView(R.id.total_price)
    TextView totalPrice;

    @BindView(R.id.tv_book)
    TextView tvBook;
    /**
     * Adapter for the hour grid; both adapters share their backing lists with the fields below, so
     * changing a list and then notifying the adapter is how the UI updates.
     */
    private GeneralAdapter adapter;
    private ItemGeneralAdapter itemAdapter;
    private GridLayoutManager gridLayoutManager;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * The nine fixed one-hour slots from 9:00 to 18:00; at most one has its chosen flag set after
     * a tap.
     */
    private List<HourItem> mList;
    /**
     * Services returned by the last successful service request; the list is refilled in place so
     * itemAdapter keeps the same reference.
     */
    private List<CarWashService.DataBean.ItemBean> mWashList;

    /**
     * Request codes for the map and car screens; onActivityResult compares against the literals
     * 301 and 401 rather than these fields, so both must change together.
     */
    private int REQUEST_CODE_MAP = 301;
    private int REQUEST_CODE_CAR = 401;
    /**
     * Result code the map and car screens return on success; it matches the literal 302 checked in
     * onActivityResult.
     */
    private int RESULT_CODE = 302;
    private String today;
    private String tomorrow;
    private String afterTomorrow;
    private double latitude;
    private double longitude;
    private String addressTitle;
    private String addressDetails;
    /**
     * Ids of the checked services as strings, in the order they were tapped; that order becomes
     * the items[i] order and the order inside the request digest.
     */
    private List<String> itemList = new ArrayList<>();
    private List<LaddieListInfo.DataBean> laddieList;
    /**
     * Id of the washer picked from the bottom sheet; -1 means none picked yet and blocks booking.
     */
    private int laddieId = -1;
    /**
     * Day label sent as the first part of the booking time, the "MM-dd" text plus a marker for
     * today, tomorrow or the day after; it starts as today.
     */
    private String date = "";
    /**
     * Text of the tapped hour slot, e.g. "9:00-10:00"; null until a slot is tapped.
     */
    private String hourStr;
    /**
     * Sum of the checked services' prices, recomputed from scratch on each service tap and reset
     * to 0 when services reload.
     */
    private double price;
    private String mUserId;
    private int page = 1;
    private int limit = 100;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_reservation;
    }

    @Override
    protected void setUp(View view) {
        // initData must run before the adapters are created, because they are given mList and
        // mWashList and would otherwise receive null lists.
        initData();
        // Paired with the unregister in onDestroy; registering needs at least one @Subscribe
        // method in this class, which latLngEventEvent provides.
        EventBus.getDefault().register(this);
        // Hours show as a three-column grid, so the nine slots fill three rows.
        gridLayoutManager = new GridLayoutManager(getActivity(),3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new GeneralAdapter(R.layout.item_hour,mList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every slot first keeps the selection single; rebinding then repaints
                // all cells, and the chosen one also updates tvReTime in convert.
                for (HourItem item : mList) {
                    item.setChosen(false);
                }
                hourStr = mList.get(position).getItem();
                HourItem item = mList.get(position);
                item.setChosen(true);
                mList.set(position,item);
                adapter.notifyDataSetChanged();
            }
        });
        // One-column staggered layout, so services show as a vertical list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);

        itemAdapter = new ItemGeneralAdapter(R.layout.item_sub,mWashList);
        recycler_view.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CarWashService.DataBean.ItemBean itemBean = mWashList.get(position);
                // Each tap toggles one service in or out of itemList; remove(Object) drops the
                // matching id string, so the list never holds the same id twice through this path.
                if (itemBean.isCheck()) {
                    itemBean.setCheck(false);
                    itemList.remove(String.valueOf(itemBean.getId()));
                } else {
                    itemBean.setCheck(true);
                    itemList.add(String.valueOf(itemBean.getId()));
                }
                mWashList.set(position,itemBean);
                adapter.notifyDataSetChanged();

                // Total is rebuilt from every checked service, parsing each getVal string as a
                // double; e.g. checked values "25" and "15.5" give 40.5, shown as "￥40.50".
                price = 0;
                for (CarWashService.DataBean.ItemBean bean : mWashList) {
                    if (bean.isCheck()) {
                        price = price + Double.valueOf(bean.getVal());
                    }
                }
                totalPrice.setText("￥" + String.format("%.2f", price));
            }
        });

        // Car label and plate come from preferences here; booking itself reads car_id from the
        // same preferences, not from these views.
        String carSeries = SPUtils.getInstance("MHUserInfo").getString("carSeries");
        String plateNum = SPUtils.getInstance("MHUserInfo").getString("platenum");
        tvCarBrand.setText(carSeries);
        tvLicensePlateNumber.setText(plateNum);
        tvCarColor.setText("");

        // The three day labels use the "MM-dd" pattern; adding one day twice to the calendar gives
        // tomorrow and then the day after, which also rolls over month and year ends.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        today = simpleDateFormat.format(new Date());
        tvDateToday.setText(today);
        date = today + "(今天)";
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.add(java.util.Calendar.DATE,1);
        tomorrow = simpleDateFormat.format(calendar.getTime());
        tvDateTomorrow.setText(tomorrow);
        calendar.add(java.util.Calendar.DATE,1);
        afterTomorrow = simpleDateFormat.format(calendar.getTime());
        tvDateAfterTomorrow.setText(afterTomorrow);
        mUserId = SPUtils.getInstance("MHUserInfo").getString("userid");
        //获取地区的洗车工
        if (!ObjectUtils.isEmpty(Constants.district)) {
            // Washers are only requested when a district is known; otherwise laddieList stays
            // empty and the washer sheet shows no entries.
            getUserLaddieList(Constants.district,String.valueOf(1),String.valueOf(100));
        }

        //查询服务列表及价格
        latitude = Constants.latitude;
        longitude = Constants.longitude;
        getCarWashService(mUserId,Constants.latitude,Constants.longitude);
    }

    /**
     * Fills the hour slots and the contact and address labels from preferences; the slot texts are
     * sent as-is as part of the booking time.
     */
    private void initData() {
        laddieList = new ArrayList<>();
        mList = new ArrayList<>();
        mWashList = new ArrayList<>();
        HourItem item1 = new HourItem();
        item1.setItem("9:00-10:00");
        mList.add(item1);
        HourItem item2 = new HourItem();
        item2.setItem("10:00-11:00");
        mList.add(item2);
        HourItem item3 = new HourItem();
        item3.setItem("11:00-12:00");
        mList.add(item3);
        HourItem item4 = new HourItem();
        item4.setItem("12:00-13:00");
        mList.add(item4);
        HourItem item5 = new HourItem();
        item5.setItem("13:00-14:00");
        mList.add(item5);
        HourItem item6 = new HourItem();
        item6.setItem("14:00-15:00");
        mList.add(item6);
        HourItem item7 = new HourItem();
        item7.setItem("15:00-16:00");
        mList.add(item7);
        HourItem item8 = new HourItem();
        item8.setItem("16:00-17:00");
        mList.add(item8);
        HourItem item9 = new HourItem();
        item9.setItem("17:00-18:00");
        mList.add(item9);

        String soname = SPUtils.getInstance("MHUserInfo").getString("soname");
        String sotel = SPUtils.getInstance("MHUserInfo").getString("sotel");
        String washAddress = SPUtils.getInstance("MHUserInfo").getString("wash_car_detail_address");
        tvCarOwner.setText(soname);
        tvTel.setText(sotel);
        tvAddressDetail.setText(washAddress);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog shown while requests run, so a request still in flight when the
        // fragment goes away does not leave it visible.
        mDialog.dismiss();
        //取消注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Same dismissal when only the view is torn down, since request callbacks dismiss the
        // dialog only when they finish.
        mDialog.dismiss();
    }

    @OnClick({R.id.tv_address_detail, R.id.tv_select_location, R.id.ll_select_love_car, R.id.tv_select_washer, R.id.tv_book, R.id.ll_date_today, R.id.ll_date_tomorrow, R.id.ll_date_after_tomorrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each day chip highlights its own two labels, greys the other four, sets date, and
            // clears every hour slot so an hour must be tapped again for the new day.
            case R.id.ll_date_today:
                //今天
                tvDateToday.setTextColor(getResources().getColor(R.color.color_theme4));
                tvToday.setTextColor(getResources().getColor(R.color.color_theme4));
                tvDateTomorrow.setTextColor(getResources().getColor(R.color.text_2d));
                tvTomorrow.setTextColor(getResources().getColor(R.color.text_2d));
                tvDateAfterTomorrow.setTextColor(getResources().getColor(R.color.text_2d));
                tvAfterTomorrow.setTextColor(getResources().getColor(R.color.text_2d));
                date = today + "(今天)";

                for (HourItem item : mList) {
                    item.setChosen(false);
                }
                adapter.notifyDataSetChanged();

                break;
            case R.id.ll_date_after_tomorrow:
                tvDateAfterTomorrow.setTextColor(getResources().getColor(R.color.color_theme4));
                tvAfterTomorrow.setTextColor(getResources().getColor(R.color.color_theme4));
                tvDateTomorrow.setTextColor(getResources().getColor(R.color.text_2d));
                tvTomorrow.setTextColor(getResources().getColor(R.color.text_2d));
                tvDateToday.setTextColor(getResources().getColor(R.color.text_2d));
                tvToday.setTextColor(getResources().getColor(R.color.text_2d));
                date = afterTomorrow + "(后天)";
                for (HourItem item : mList) {
                    item.setChosen(false);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.ll_date_tomorrow:
                tvDateTomorrow.setTextColor(getResources().getColor(R.color.color_theme4));
                tvTomorrow.setTextColor(getResources().getColor(R.color.color_theme4));
                tvDateToday.setTextColor(getResources().getColor(R.color.text_2d));
                tvToday.setTextColor(getResources().getColor(R.color.text_2d));
                tvDateAfterTomorrow.setTextColor(getResources().getColor(R.color.text_2d));
                tvAfterTomorrow.setTextColor(getResources().getColor(R.color.text_2d));
                date = tomorrow + "(明天)";
                for (HourItem item : mList) {
                    item.setChosen(false);
                }
                adapter.notifyDataSetChanged();
                break;
            // Map and car pickers are started for a result; their data arrives in onActivityResult
            // only when they return code 302.
            case R.id.tv_select_location:
                Intent intent = new Intent(getActivity(), POIAddressActivity.class);
                startActivityForResult(intent,REQUEST_CODE_MAP);
                break;
            case R.id.ll_select_love_car:
                Intent intent1 = new Intent(getActivity(), MyLoveCarActivity.class);
                startActivityForResult(intent1,REQUEST_CODE_CAR);
                break;
            case R.id.tv_book:
                //预约提交
                int carId = SPUtils.getInstance("MHUserInfo").getInt("car_id",0);
                String soname = SPUtils.getInstance("MHUserInfo").getString("soname");
                String sotel = SPUtils.getInstance("MHUserInfo").getString("sotel");
                // Checks run in a fixed order and stop at the first failure with a toast:
                // services, washer, hour, car, and then that the service list is not empty.
                if (itemList.size() == 0) {
                    ToastUtils.showShort("请选择洗车服务");
                    return;
                }
                String[] itemIds = new String[itemList.size()];
                for (int i = 0; i < itemList.size(); i++) {
                    itemIds[i] = itemList.get(i);
                }
                if (laddieId == -1) {
                    ToastUtils.showShort("请选择预约洗车员");
                    return;
                }
                // Booking time is the day label followed directly by the hour text, e.g. today's
                // "MM-dd" plus "(今天)" plus "9:00-10:00"; it is built before the hour check but
                // only sent once that check passes.
                String timer = date + hourStr;

                if (ObjectUtils.isEmpty(hourStr)) {
                    ToastUtils.showShort("请选择预约时间");
                    return;
                }
                if (carId == 0) {
                    ToastUtils.showShort("请选择车辆");
                    return;
                }
                if (mWashList.size() <= 0) {
                    ToastUtils.showShort("洗车项目不存在");
                    return;
                }

                // Type is fixed at "5" and coid is taken from the first service in the list; price
                // goes as the double's string form, e.g. 40.5 becomes "40.5", not the two-decimal
                // text shown on screen.
                appointmentCarWashApi(mUserId, String.valueOf(carId),"5",String.valueOf(mWashList.get(0).getCoid()),timer,soname,sotel,String.valueOf(laddieId),String.valueOf(price),"wxpay",latitude,longitude,itemIds);
                Log.d("appointmentCarWashApi", "mUserId:" + mUserId + " carId:" + carId + " soname:" + soname + " sotel:" + sotel + " price:" + price + " lat:" + latitude+ " lng:" + longitude + " items:" + itemIds[0]);
                break;
            case R.id.tv_select_washer:
                // Only call of the bottom sheet; needRightMark is false, so no checked index is
                // set on it.
                showSimpleBottomSheetList(true, true, false, "选择洗车员", laddieList, true, false);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the booking as form fields plus an "encrypt" field: the hex MD5 of the hex MD5 of the
     * values joined in the alphabetical order of their field names, followed by Constants.safekey.
     * The price, latitude and longitude parameters here shadow the fields of the same name.
     */
    private void appointmentCarWashApi(String mUserId, String carId, String type, String coid, String timer, String soname, String sotel, String laddieid, String price, String payType, double latitude, double longitude,String... items) {
        mDialog.show();
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://manager.carwash.example/index.php/Api/wash/appointmentCarWash");
        postFormBuilder.addParams("userId", mUserId);
        postFormBuilder.addParams("car_id", carId);
        postFormBuilder.addParams("laddieid", laddieid);
        postFormBuilder.addParams("type", type);
        postFormBuilder.addParams("coid", coid);
        postFormBuilder.addParams("timer", timer);
        postFormBuilder.addParams("price", price);
        // Coordinates are sent with String.valueOf, which gives the same text the digest
        // concatenation below uses, so both sides see identical numbers.
        postFormBuilder.addParams("latitude", String.valueOf(latitude));//纬度
        postFormBuilder.addParams("longitude", String.valueOf(longitude));//经度
        // The cases for one, two and three items build the same string the default loop would; the
        // default also covers zero items and more than three.
        switch(items.length) {
            case 1:
                postFormBuilder.addParams("items[0]", items[0]);
                // Joined text runs car_id, coid, items, laddieid, latitude, longitude, price,
                // timer, type, userId; changing any value or this order changes the digest.
                postFormBuilder.addParams("encrypt", EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(carId+
                        coid+items[0]+laddieid+latitude+ longitude +price+timer+type+mUserId)+
                        Constants.safekey));
                break;
            case 2:
                postFormBuilder.addParams("items[0]", items[0]);
                postFormBuilder.addParams("items[1]", items[1]);
                postFormBuilder.addParams("encrypt", EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(carId+
                        coid+items[0]+items[1]+laddieid+ latitude+longitude +price+timer+type+mUserId)+
                        Constants.safekey));
                break;
            case 3:
                postFormBuilder.addParams("items[0]", items[0]);
                postFormBuilder.addParams("items[1]", items[1]);
                postFormBuilder.addParams("items[2]", items[2]);
                postFormBuilder.addParams("encrypt", EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(carId+
                        coid+items[0]+items[1]+items[2]+laddieid+ latitude+longitude +price+timer+type+mUserId)+
                        Constants.safekey));
                break;
            default:
                // Item ids are appended with no separator in items[] order, e.g. ids "3" and "12"
                // give "312", matching what the fixed cases produce.
                String itemStr = "";
                for (int i = 0; i < items.length; i++) {
                    postFormBuilder.addParams("items[" + i + "]", items[i]);
                    itemStr += items[i];
                }
                postFormBuilder.addParams("encrypt", EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(carId+
                        coid+itemStr+laddieid+ latitude+longitude +price+timer+type+mUserId)+
                        Constants.safekey));
                break;
        }

        postFormBuilder.build()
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
                            // Code 1 means the order was created; the payment screen gets the
                            // returned order id and the price string that was sent, not the double
                            // field.
                            if (code == 1) {
                                String orderid = jsonObject.getString("orderid");
                                Intent intent = new Intent(getActivity(),OrderPayActivity.class);
                                intent.putExtra("orderid",orderid);
                                intent.putExtra("price", price);
                                startActivity(intent);
                            } else {
                                // Any other code shows the server's message; a missing field or
                                // bad JSON is caught below and only logged.
                                String msg = jsonObject.getString("message");
                                ToastUtils.showShort(msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("appointmentCarWashApi", e.getMessage());
                        }

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 302 is handled, and data is read without a null check, so both pickers
        // must return an intent with that code.
        switch(resultCode) {
            case 302:
                switch (requestCode) {
                    case 301:
                        // A new map location replaces the coordinates used for booking, falling
                        // back to the shared location when an extra is missing, and fetches
                        // services for that point, which resets the checked services and total.
                        addressTitle = data.getStringExtra("title");
                        addressDetails = data.getStringExtra("address");
                        latitude = data.getDoubleExtra("latitude", Constants.latitude);
                        longitude = data.getDoubleExtra("longitude",Constants.longitude);
                        tvAddressDetail.setText(addressTitle);
                        tvAddressDetail.setTextColor(getResources().getColor(R.color.black_effective));
                        getCarWashService(mUserId,latitude,longitude);

                        break;
                    case 401:
                        // A car pick only updates the labels; the car id used for booking is still
                        // read from preferences in the book handler.
                        String carBrand = data.getStringExtra("carSeries");
                        String plateNo = data.getStringExtra("platenum");
                        tvCarBrand.setText(carBrand);
                        tvLicensePlateNumber.setText(plateNo);
                        tvCarBrand.setTextColor(getResources().getColor(R.color.black_effective));
                        tvLicensePlateNumber.setTextColor(getResources().getColor(R.color.black_effective));

                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }


    /**
     * 底部弹窗
     * @param gravityCenter
     * @param addCancelBtn
     * @param addIosDivider
     * @param title
     * @param list
     * @param allowDrag
     * @param needRightMark
     */
    private void showSimpleBottomSheetList(boolean gravityCenter, boolean addCancelBtn, boolean addIosDivider,
                                           CharSequence title, final List<LaddieListInfo.DataBean> list,
                                           boolean allowDrag, boolean needRightMark) {
        // Each washer's name becomes one row; a tap maps the row position back into the same list
        // to set the label and laddieId.
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(getActivity());
        builder.setGravityCenter(gravityCenter)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .setTitle(title)
                .setAddCancelBtn(addCancelBtn)
                .setAllowDrag(allowDrag)
                .setNeedRightMark(needRightMark)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        tvSelectWasher.setText(list.get(position).getUname());
                        laddieId = list.get(position).getId();
                    }
                });
        if (needRightMark) {
            // An index this high is only set when needRightMark is true, which the only caller
            // never passes.
            builder.setCheckedIndex(40);
        }
        // Rows are added in list order, so row position equals index into list; an empty list
        // gives a sheet with just the title and cancel button.
        for (int i = 0; i < list.size(); i++) {
            builder.addItem(list.get(i).getUname());
        }
        builder.build().show();
    }

    class GeneralAdapter extends BaseQuickAdapter<HourItem,GeneralAdapter.GeneralHolder> {
        public GeneralAdapter(int layoutResId, List<HourItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, HourItem item) {
            helper.setText(R.id.tv_hour,item.getItem());
            if (item.isChosen()) {
                helper.setBackgroundRes(R.id.tv_hour,R.drawable.btn_reservation_bg);
                helper.setTextColor(R.id.tv_hour,getResources().getColor(R.color.white));
                tvReTime.setText("预约时间："+item.getItem());
            } else {
                helper.setBackgroundRes(R.id.tv_hour,R.drawable.search_bg);
                helper.setTextColor(R.id.tv_hour,getResources().getColor(R.color.color_2e));
            }
        }

        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View view) {
                super(view);
            }
        }
    }

    class ItemGeneralAdapter extends BaseQuickAdapter<CarWashService.DataBean.ItemBean,ItemGeneralAdapter.GeneralHolder> {

        public ItemGeneralAdapter(int layoutResId, List<CarWashService.DataBean.ItemBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, CarWashService.DataBean.ItemBean item) {
            helper.setText(R.id.tv_title,item.getTitle()+"  ￥" +item.getVal());
            if (item.isCheck()) {
                helper.setBackgroundRes(R.id.tv_title,R.drawable.btn_reservation_bg);
                helper.setTextColor(R.id.tv_title,getResources().getColor(R.color.white));
            } else {
                helper.setBackgroundRes(R.id.tv_title,R.drawable.search_bg);
                helper.setTextColor(R.id.tv_title,getResources().getColor(R.color.color_2e));
            }
        }

        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View view) {
                super(view);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void latLngEventEvent(LatLngEvent latLngEvent) {
    }

    /**
     * Fetches the services priced for a location, signed with the nested MD5 of latitude,
     * longitude and user id plus Constants.safekey, and replaces mWashList on success.
     */
    private void getCarWashService(String mUserId, double latitude, double longitude) {
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(String.valueOf(latitude)+ longitude +mUserId)+ Constants.safekey);
        OkHttpUtils
                .get()
                .url("https://manager.carwash.example/index.php/Api/goods/getSubcoItem")
                .addParams("user_id", mUserId)
                .addParams("latitude", String.valueOf(latitude))
                .addParams("longitude", String.valueOf(longitude))
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getCarWashService", "error");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getCarWashService", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");

                            if (code == 1) {
                                CarWashService carWashService = new Gson().fromJson(response, CarWashService.class);
                                // The old services, checked ids and total are all cleared before
                                // parsing, so a reload never keeps a selection for services that
                                // may no longer be listed.
                                mWashList.clear();
                                itemList.clear();
                                price = 0;
                                totalPrice.setText("￥" + String.format("%.2f", price));
                                // With no data groups the list is left empty and the adapter is
                                // refreshed to show that.
                                if (ObjectUtils.isEmpty(carWashService.getData())) {
                                    itemAdapter.notifyDataSetChanged();
                                    return;
                                }
                                CarWashService.DataBean dataBean = carWashService.getData().get(0);
                                // The first group is used when it has services; when it has none,
                                // the second group is used instead.
                                if (dataBean.getItem().size() == 0 ) {
                                    List<CarWashService.DataBean.ItemBean> itemBeans1 = carWashService.getData().get(1).getItem();
                                    mWashList.addAll(itemBeans1);
                                } else {
                                    List<CarWashService.DataBean.ItemBean> itemBeans = carWashService.getData().get(0).getItem();
                                    mWashList.addAll(itemBeans);
                                }

                                itemAdapter.notifyDataSetChanged();
                            } else {
                                String msg = jsonObject.getString("message");
                                ToastUtils.showShort(msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getUserLaddieList(String district,String page,String limit) {
        // Signed the same way as the other requests, with city, limit and page joined in that
        // order; page and limit are already strings here, so String.valueOf leaves them unchanged.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(district+ limit +page) +Constants.safekey);
        OkHttpUtils
                .post()
                .url("https://manager.carwash.example/index.php/Api/user/getCityUserLaddie")
                .addParams("city", district)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getUserLaddieList", "error");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getUserLaddieList", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                LaddieListInfo laddieListInfo = new Gson().fromJson(response, LaddieListInfo.class);
                                // The list is cleared and refilled in place, so the bottom sheet
                                // built later reads the newest washers.
                                laddieList.clear();
                                laddieList.addAll(laddieListInfo.getData());
                            } else {
                                String msg = jsonObject.getString("message");
                                ToastUtils.showShort(msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Queries the item endpoint with the same signature scheme as getCarWashService and shows the
     * dialog while it runs; on success it does nothing with the data, and on a non-1 code it shows
     * the server message.
     */
    private void getItemApi(String mUserId, double latitude, double longitude) {
        mDialog.show();
        Log.d("getItemApi", "latitude:"+latitude+" longitude:"+longitude);
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(String.valueOf(latitude)+ longitude +mUserId)+ Constants.safekey);
        OkHttpUtils
                .get()
                .url("https://manager.carwash.example/index.php/Api/goods/getItem")
                .addParams("user_id", mUserId)
                .addParams("latitude", String.valueOf(latitude))
                .addParams("longitude", String.valueOf(longitude))
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getItemApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getItemApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code != 1) {
                                String msg = jsonObject.getString("message");
                                ToastUtils.showShort(msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("getItemApi", e.getMessage());
                        }

                    }
                });
    }


}
