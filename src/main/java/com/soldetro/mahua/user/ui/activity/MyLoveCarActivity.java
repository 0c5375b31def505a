/*
 * Shows the user's cars and lets them add one. It also works as a car picker unless it was opened
 * with channel "mineFragment". setUp decides pick mode from the channel extra, builds the list
 * over mList and loads it once; pull to refresh reloads it. Adding is a chain: tv_add_car fetches
 * the car class catalogue, showAddDialog builds a spinner from it, and a valid entry posts
 * addUserCarApi, whose success reloads the list. Picking writes the car to the MHUserInfo
 * preferences, returns the same fields as extras under result code 302, then finishes.
 */
package com.soldetro.mahua.user.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soldetro.mahua.user.ApiService;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.entity.response.CarClassInfo;
import com.soldetro.mahua.user.entity.response.UserCarInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的爱车: the user's cars and adding one. Started for a result, a tap picks the car (result 302);
 * from Mine (channel "mineFragment") it only lists and adds.
 */
public class MyLoveCarActivity extends BaseActivity implements OnRefreshListener {

    /**
     * Passed as the resultCode itself, so callers must compare against 302 rather than RESULT_OK.
     */
    private static final int RESULT_CODE = 302;

    private List<UserCarInfo.DataBean> mList;
    private CarAdapter adapter;
    private String mUserId;
    /**
     * True unless the channel extra is exactly "mineFragment"; a missing extra gives null, which
     * also means pick mode.
     */
    private boolean pick;

    @Override
    public int getLayout() {
        return R.layout.activity_my_love_car;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的爱车");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_add_car).setOnClickListener(v -> getCarClassApi());

        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        pick = !"mineFragment".equals(getIntent().getStringExtra("channel"));

        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        mList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CarAdapter(R.layout.item_love_car, mList);
        recyclerView.setAdapter(adapter);
        if (pick) {
            // Outside pick mode rows get no click listener, so tapping a car does nothing.
            adapter.setOnItemClickListener((a, view, position) -> pickCar(mList.get(position)));
        }

        // Loaded once here rather than in onResume; later reloads come only from pull to refresh
        // or a successful add.
        getUserCarApi(mUserId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The spinner stops at once; the progress dialog in getUserCarApi shows the load.
        refreshLayout.finishRefresh();
        getUserCarApi(mUserId);
    }

    /** 选中车辆: SP car_* keys + result 302 with the same extras */
    private void pickCar(UserCarInfo.DataBean car) {
        // The choice is stored in preferences as well as returned, so it is kept after this screen
        // closes even if the caller reads no result.
        SPUtils sp = SPUtils.getInstance("MHUserInfo");
        sp.put("car_id", car.getId());
        sp.put("carSeries", car.getCarSeries());
        sp.put("platenum", car.getPlatenum());
        sp.put("car_color", car.getCar_color());
        sp.put("car_type", car.getCar_type());
        sp.put("car_icon", car.getCar_icon());

        Intent intent = new Intent();
        intent.putExtra("car_id", car.getId());
        intent.putExtra("carSeries", car.getCarSeries());
        intent.putExtra("platenum", car.getPlatenum());
        intent.putExtra("car_color", car.getCar_color());
        intent.putExtra("car_type", car.getCar_type());
        intent.putExtra("car_icon", car.getCar_icon());
        // finish right after setResult hands these extras to the caller's onActivityResult.
        setResult(RESULT_CODE, intent);
        finish();
    }

    private void getUserCarApi(String uid) {
        mDialog.show();
        // Signature is the MD5 of the MD5 hex of uid followed by Constants.safekey.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(uid) + Constants.safekey);
        OkHttpUtils.post().url(ApiService.GET_USER_CAR_API)
                .addParams("uid", uid)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getUserCarApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getUserCarApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only code 1 replaces the list in place; any other code only shows
                            // the server message.
                            if (json.getInt("code") == 1) {
                                UserCarInfo info = new Gson().fromJson(response, UserCarInfo.class);
                                mList.clear();
                                mList.addAll(info.getData());
                                adapter.notifyDataSetChanged();
                                if (mList.size() == 0) {
                                    // Attached only when the fetched list is empty.
                                    adapter.setEmptyView(emptyView);
                                }
                            } else {
                                ToastUtils.showShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** 车型库, then the add form */
    private void getCarClassApi() {
        mDialog.show();
        // This request sends no other parameter, so the inner hash is taken over an empty string.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString("") + Constants.safekey);
        OkHttpUtils.post().url(ApiService.GET_CAR_CLASS_API)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getCarClassApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getCarClassApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 1) {
                                // The add dialog opens only after the catalogue arrives; an error
                                // or a non-1 code leaves no dialog open.
                                showAddDialog(new Gson().fromJson(response, CarClassInfo.class).getData());
                            } else {
                                ToastUtils.showShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showAddDialog(List<CarClassInfo.DataBean> classes) {
        View view = View.inflate(this, R.layout.dialog_add_car, null);
        Spinner spCarClass = view.findViewById(R.id.sp_car_class);
        EditText etPlateNum = view.findViewById(R.id.et_plate_num);
        EditText etCarColor = view.findViewById(R.id.et_car_color);
        EditText etCarType = view.findViewById(R.id.et_car_type);
        // titles keeps the order of classes, so a spinner position indexes both lists.
        List<String> titles = new ArrayList<>();
        for (CarClassInfo.DataBean item : classes) {
            titles.add(item.getTitle());
        }
        spCarClass.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, titles));

        new AlertDialog.Builder(this)
                .setTitle("添加车辆")
                .setView(view)
                .setPositiveButton("确定", (dialog, which) -> {
                    String plateNum = etPlateNum.getText().toString().trim();
                    // getSelectedItemPosition returns -1 when nothing is selected, for example
                    // with an empty catalogue; that case and a blank plate are both rejected.
                    int position = spCarClass.getSelectedItemPosition();
                    if (position < 0 || ObjectUtils.isEmpty(plateNum)) {
                        ToastUtils.showShort("请选择车型并输入车牌号");
                        // The AlertDialog closes on any positive click, so after this toast the
                        // entry is gone and the user starts again from tv_add_car, which fetches
                        // the catalogue again.
                        return;
                    }
                    // Series title and icon come from the chosen class; colour and type are free
                    // text and may be empty.
                    CarClassInfo.DataBean carClass = classes.get(position);
                    addUserCarApi(mUserId, carClass.getTitle(), plateNum, etCarColor.getText().toString().trim(),
                            etCarType.getText().toString().trim(), carClass.getIcon());
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void addUserCarApi(String uid, String carSeries, String platenum, String carColor, String carType, String carIcon) {
        mDialog.show();
        // Signed in the order carSeries, carColor, carIcon, carType, platenum, uid, which is not
        // the order the params are added; for example "A", "red", "i", "SUV", "P1", "7"
        // concatenate to "AredISUVP17" before hashing, written here as "ArediSUVP17", and a null
        // value would be concatenated as "null".
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(
                carSeries + carColor + carIcon + carType + platenum + uid) + Constants.safekey);
        OkHttpUtils.post().url(ApiService.ADD_USER_CAR_API)
                .addParams("uid", uid)
                .addParams("carSeries", carSeries)
                .addParams("platenum", platenum)
                .addParams("car_color", carColor)
                .addParams("car_type", carType)
                .addParams("car_icon", carIcon)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("addUserCarApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("addUserCarApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 1) {
                                // Success only triggers a reload; the new car appears once
                                // getUserCarApi returns.
                                getUserCarApi(mUserId);
                            } else {
                                ToastUtils.showShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    class CarAdapter extends BaseQuickAdapter<UserCarInfo.DataBean, CarAdapter.GeneralHolder> {

        public CarAdapter(int layoutResId, List<UserCarInfo.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, UserCarInfo.DataBean item) {
            helper.setText(R.id.tv_car_series, item.getCarSeries());
            helper.setText(R.id.tv_plate_num, "车牌号：" + item.getPlatenum());
            // Colour and type share one line, separated by two spaces.
            helper.setText(R.id.tv_car_info, "颜色：" + item.getCar_color() + "  车型：" + item.getCar_type());
            // Glide is bound to this activity, so image loads follow its lifecycle.
            Glide.with(MyLoveCarActivity.this).load(item.getCar_icon()).into((ImageView) helper.getView(R.id.iv_car_icon));
        }

        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View view) {
                super(view);
            }
        }
    }
}
