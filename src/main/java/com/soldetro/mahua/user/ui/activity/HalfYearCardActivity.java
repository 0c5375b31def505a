/*
 * Loads the user's member cards from the member-card endpoint and lists each card's name, valid
 * period and remaining uses. The screen reuses the message layout for its refresh and list views.
 * Page and limit stay at 1 and 20, so both the first load and each pull-to-refresh fetch only the
 * first 20 cards and replace the whole list. A reply with code 1 fills the list and shows
 * emptyView when it is empty; any other code shows the server's message.
 */
package com.soldetro.mahua.user.ui.activity;

import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.soldetro.mahua.user.entity.response.MemberCardInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 半年洗车卡：用户的会员卡（名称、有效期、剩余次数）
 */
public class HalfYearCardActivity extends BaseActivity implements OnRefreshListener {

    private BaseQuickAdapter<MemberCardInfo.DiamondsListBean, BaseViewHolder> adapter;
    private List<MemberCardInfo.DiamondsListBean> mList;
    private String userId;
    /**
     * Nothing in the class ever reassigns page or limit, so every request asks for page 1 with up
     * to 20 cards.
     */
    private int page = 1;
    private int limit = 20;

    @Override
    public int getLayout() {
        // The shared message layout is used, so it must provide the tv_title, iv_back,
        // refreshLayout and recyclerView ids looked up in setUp.
        return R.layout.activity_message;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("半年洗车卡");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        userId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);

        mList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built over mList, which every load clears and refills in place so the adapter keeps
        // seeing the same list.
        adapter = new BaseQuickAdapter<MemberCardInfo.DiamondsListBean, BaseViewHolder>(R.layout.item_half_year_card, mList) {
            @Override
            protected void convert(BaseViewHolder helper, MemberCardInfo.DiamondsListBean item) {
                helper.setText(R.id.tv_card_name, item.getPname());
                // Start and end times are joined with " 至 " as the server sends them; surplus_num
                // 3 is shown as "剩余3次".
                helper.setText(R.id.tv_period, item.getStart_time() + " 至 " + item.getEnd_time());
                helper.setText(R.id.tv_remaining, "剩余" + item.getSurplus_num() + "次");
            }
        };
        recyclerView.setAdapter(adapter);

        memberCardApi(userId, page, limit);
    }

    private void memberCardApi(String userId, int page, int limit) {
        mDialog.show();
        // The signed string is limit, page and userId joined in that order, so the defaults give
        // "20" + "1" + userId. Its MD5 hex is joined with Constants.safekey and hashed again,
        // while the request parameters go in a different order.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(limit + "" + page + userId) + Constants.safekey);
        OkHttpUtils.post()
                .url(ApiService.MEMBER_CARD_API)
                .addParams("userId", userId)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("memberCardApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("memberCardApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 1) {
                                MemberCardInfo info = new Gson().fromJson(response, MemberCardInfo.class);
                                mList.clear();
                                // The cards come from getDiamondsList, not from a data field, and
                                // they replace any cards shown before.
                                mList.addAll(info.getDiamondsList());
                                adapter.notifyDataSetChanged();
                                if (mList.size() == 0) {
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

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The indicator closes before the request finishes; mDialog shows progress while page 1
        // reloads.
        refreshLayout.finishRefresh();
        memberCardApi(userId, page, limit);
    }
}
