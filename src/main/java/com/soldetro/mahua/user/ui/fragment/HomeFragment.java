/*
 * Builds the home tab: it shows the district, embeds WashTheCarFragment, and fills two server
 * lists, nearby wash services and goods, using the stored user id and the coordinates in
 * Constants. setUp registers the fragment with MainActivity, so a district picked in
 * ProvinceActivity arrives through toFragment, which calls reload to fetch both lists again. A
 * service tap loads its details and opens CreateOrderActivity with them; a goods tap opens
 * GoodsDetailsActivity by id. At start it also requests the agent's coupon campaign and shows one
 * in a WashCouponDialog.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lljjcoder.style.citythreelist.ProvinceActivity;
import com.soldetro.mahua.user.ApiService;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseFragment;
import com.soldetro.mahua.user.entity.response.GoodsCouponListInfo;
import com.soldetro.mahua.user.entity.response.ItemInfo;
import com.soldetro.mahua.user.entity.response.ObtainActivityResp;
import com.soldetro.mahua.user.entity.response.SubcoDetailsInfo;
import com.soldetro.mahua.user.ui.activity.CreateOrderActivity;
import com.soldetro.mahua.user.ui.activity.GoodsDetailsActivity;
import com.soldetro.mahua.user.ui.widget.WashCouponDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 首页: city, quick wash (WashTheCarFragment), wash services of the area, goods, the agent's coupon campaign.
 */
public class HomeFragment extends BaseFragment implements MainActivity.OnToFragmentListener {

    /**
     * Passed to the activity's startActivityForResult, so the result arrives in MainActivity
     * rather than in this fragment's onActivityResult.
     */
    private static final int REQUEST_CODE_CITY = 1001;

    private TextView tvCity;
    private List<ItemInfo.DataBean> serviceList;
    private List<GoodsCouponListInfo.DataBean> goodsList;
    private ServiceAdapter serviceAdapter;
    private GoodsAdapter goodsAdapter;
    /**
     * Read once in setUp and used by every request the fragment sends.
     */
    private String mUserId;

    /**
     * A public no-argument constructor, which the framework requires to recreate the fragment.
     */
    public HomeFragment() {
    }

    public HomeFragment(MainActivity activity) {
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void setUp(View view) {
        ((MainActivity) getActivity()).setOnToFragmentListener(this);
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);

        tvCity = view.findViewById(R.id.tv_city);
        // Constants.district is shown only when it is set; otherwise the layout's text stays.
        if (ObjectUtils.isNotEmpty(Constants.district)) {
            tvCity.setText(Constants.district);
        }
        tvCity.setOnClickListener(v ->
                getActivity().startActivityForResult(new Intent(getActivity(), ProvinceActivity.class), REQUEST_CODE_CITY));

        // The child fragment is added only when its container is empty, so a setUp after the child
        // manager has restored it does not stack a second WashTheCarFragment.
        if (getChildFragmentManager().findFragmentById(R.id.fl_wash_the_car) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_wash_the_car, new WashTheCarFragment()).commit();
        }

        serviceList = new ArrayList<>();
        RecyclerView rvService = view.findViewById(R.id.rv_service);
        rvService.setLayoutManager(new LinearLayoutManager(getActivity()));
        serviceAdapter = new ServiceAdapter(R.layout.item_home_service, serviceList);
        rvService.setAdapter(serviceAdapter);
        // The id goes to getItemInfoApi as a string; no screen opens until that response arrives.
        serviceAdapter.setOnItemClickListener((adapter, v, position) ->
                getItemInfoApi(String.valueOf(serviceList.get(position).getId())));

        goodsList = new ArrayList<>();
        RecyclerView rvGoods = view.findViewById(R.id.rv_goods);
        rvGoods.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        goodsAdapter = new GoodsAdapter(R.layout.item_home_goods, goodsList);
        rvGoods.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener((adapter, v, position) -> {
            Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
            intent.putExtra("id", goodsList.get(position).getId());
            startActivity(intent);
        });

        reload();
        // agid falls back to 1 when none is stored; campaign loading runs beside the two list
        // loads and does not wait for them.
        obtainActivityApi(String.valueOf(SPUtils.getInstance("MHUserInfo").getInt("agid", 1)), mUserId);
    }

    /** MainActivity.onActivityResult (1001): the picked district */
    @Override
    public void toFragment(String district) {
        // reload still reads Constants.latitude and Constants.longitude, so the lists follow
        // whatever coordinates Constants holds at that moment.
        tvCity.setText(district);
        reload();
    }

    private void reload() {
        getItemApi(mUserId, Constants.latitude, Constants.longitude);
        getGoodsApi(mUserId);
    }

    /** 本地区的洗车服务 */
    private void getItemApi(String userId, double latitude, double longitude) {
        // The doubles become text through Java's default formatting: latitude 30.5, longitude
        // 114.25 and user "7" give "30.5114.257". The query parameters use String.valueOf as well,
        // so both use the same text.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(
                String.valueOf(latitude) + longitude + userId) + Constants.safekey);
        OkHttpUtils.get().url(ApiService.GET_ITEM_API)
                .addParams("user_id", userId)
                .addParams("latitude", String.valueOf(latitude))
                .addParams("longitude", String.valueOf(longitude))
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged: no dialog was shown for this load, and the
                        // list keeps its previous rows.
                        Log.d("getItemApi", "error");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getItemApi", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 1) {
                                ItemInfo itemInfo = new Gson().fromJson(response, ItemInfo.class);
                                // Rows are replaced in place, because serviceAdapter was built on
                                // this same list.
                                serviceList.clear();
                                serviceList.addAll(itemInfo.getData());
                                serviceAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** 服务详情 -> 提交订单 */
    private void getItemInfoApi(String itemId) {
        // Unlike the list loads, this request shows mDialog, and the dialog is dismissed on both
        // paths.
        mDialog.show();
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(itemId) + Constants.safekey);
        OkHttpUtils.post().url(ApiService.GET_SUBCO_INFO_API)
                .addParams("id", itemId)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getItemInfoApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getItemInfoApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 1) {
                                SubcoDetailsInfo info = new Gson().fromJson(response, SubcoDetailsInfo.class);
                                Intent intent = new Intent(getActivity(), CreateOrderActivity.class);
                                // CreateOrderActivity receives "SubcoDetailsInfo" under path, next
                                // to the details object itself.
                                intent.putExtra("path", "SubcoDetailsInfo");
                                intent.putExtra("subcoDetailsInfo", info);
                                startActivity(intent);
                            } else {
                                ToastUtils.showShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** 商品 */
    private void getGoodsApi(String userId) {
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(userId) + Constants.safekey);
        // Signed like the other requests, over the user id alone.
        OkHttpUtils.post().url(ApiService.GET_GOODS_LIST_API)
                .addParams("user_id", userId)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getGoodsApi", "error");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getGoodsApi", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 1) {
                                GoodsCouponListInfo info = new Gson().fromJson(response, GoodsCouponListInfo.class);
                                // Cleared and refilled in place for the same reason as the service
                                // list.
                                goodsList.clear();
                                goodsList.addAll(info.getData());
                                goodsAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** 代理商的洗车券活动 */
    private void obtainActivityApi(String agid, String uid) {
        // The concatenation order is agid then uid: agid "1" and uid "7" hash "17" before
        // Constants.safekey is appended.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(agid + uid) + Constants.safekey);
        OkHttpUtils.post().url(ApiService.OBTAIN_ACTIVITY_API)
                .addParams("agid", agid)
                .addParams("uid", uid)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("obtainActivityApi", "error");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("obtainActivityApi", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            // code 0: no campaign for this user, nothing to show
                            if (json.getInt("code") == 1 && isAdded()) {
                                ObtainActivityResp.DataBean data = new Gson().fromJson(response, ObtainActivityResp.class).getData();
                                // end_time is in seconds, and millis2String takes milliseconds:
                                // 86400 becomes 86400000 before it is formatted as yyyy-MM-dd.
                                String time = TimeUtils.millis2String(Long.valueOf(data.getEnd_time()) * 1000, "yyyy-MM-dd");
                                // The dialog gets uid and the campaign id along with the amount,
                                // name and end-date texts already formatted.
                                new WashCouponDialog(getActivity(), R.style.QrCodeDialogStyle, uid, data.getId(),
                                        data.getAmount() + "元", "活动名称：" + data.getName(), "活动截止日期：" + time).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows each service's title and its price, written as "￥ " followed by getVal().
     */
    class ServiceAdapter extends BaseQuickAdapter<ItemInfo.DataBean, ServiceAdapter.GeneralHolder> {

        public ServiceAdapter(int layoutResId, List<ItemInfo.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, ItemInfo.DataBean item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_price, "￥ " + item.getVal());
        }

        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View view) {
                super(view);
            }
        }
    }

    class GoodsAdapter extends BaseQuickAdapter<GoodsCouponListInfo.DataBean, GoodsAdapter.GeneralHolder> {

        public GoodsAdapter(int layoutResId, List<GoodsCouponListInfo.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, GoodsCouponListInfo.DataBean item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_price, "￥ " + item.getVal());
            // Glide is bound to the fragment, so image loads follow the fragment's lifecycle and
            // stop when it is destroyed.
            Glide.with(HomeFragment.this).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_goods_img));
        }

        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View view) {
                super(view);
            }
        }
    }
}
