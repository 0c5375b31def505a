/*
 * Lists the washers employed under the current agent, with pull-to-refresh. Each row has a button
 * that opens the washer map screen and a button that dismisses the washer. setUp reads agid and
 * the user id from MHUserInfo, builds the adapter over the shared mList, registers one child-click
 * handler for both row buttons and sends the first getLaddieListApi request. Row clicks are routed
 * by view id either to an Intent or to fireLadApi, and a successful fire starts a fresh list load.
 * Every request shows mDialog and dismisses it in both callbacks.
 */
package com.soldetro.mahua.agent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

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
import com.soldetro.mahua.agent.response.WashLaddieListInfo;
import com.soldetro.mahua.agent.ui.activity.LookWasherMapActivity;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseFragment;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shehuan.niv.NiceImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class WasherManageFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private GeneralAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * User id from preferences. It is sent as uid in list requests, including the reload after a
     * fire.
     */
    private String mUserId;
    /**
     * Stored agent id, or 1 when nothing is stored. List loads started by setUp and onRefresh use
     * it.
     */
    private int agid;
    /**
     * Shared with the adapter; list responses clear and refill this same instance.
     */
    List<WashLaddieListInfo.DataBean> mList;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setUp(View view) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        //获取agid
        agid = SPUtils.getInstance("MHUserInfo").getInt("agid",1);
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        mList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GeneralAdapter(R.layout.item_washer_manage, mList);
        recyclerView.setAdapter(adapter);
        // One handler serves both child views registered in convert through addOnClickListener.
        // The position is used as an index into mList, the list the adapter renders.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_look_washer:
                        // Opens the map screen without extras, so the same screen appears
                        // whichever row was tapped.
                        Intent intent = new Intent(getActivity(), LookWasherMapActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_fire:
                        // Fires using the row's own agid, not the stored field, so the reload that
                        // follows also uses that agid.
                        fireLadApi(String.valueOf(mList.get(position).getUid()), String.valueOf(mList.get(position).getAgid()));
                        break;
                }
            }
        });
        getLaddieListApi(mUserId, String.valueOf(agid));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Stops the spinner at once; the dialog shown during the request covers the wait.
        refreshLayout.finishRefresh();
        getLaddieListApi(mUserId, String.valueOf(agid));
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_staff_management;
    }

    class GeneralAdapter extends BaseQuickAdapter<WashLaddieListInfo.DataBean, GeneralAdapter.GeneralHolder> {

        public GeneralAdapter(int layoutResId, List<WashLaddieListInfo.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, WashLaddieListInfo.DataBean item) {
            // No image request starts when pic is null or empty. When a load fails, Glide shows
            // the default avatar.
            if (ObjectUtils.isNotEmpty(item.getPic())){
                Glide.with(getActivity()).load(item.getPic()).error(R.mipmap.default_avatar).into((NiceImageView)helper.getView(R.id.niv_washer_avatar));
            }
            helper.setText(R.id.tv_name, "员工姓名：" + item.getUname());
            helper.setText(R.id.tv_phone_num, "手机号：" + item.getTel());
            // Status 1 shows the available-for-orders text; any other value shows the away text.
            if (item.getStatus()==1){
                helper.setText(R.id.tv_working_state, "工作状态：可接单");
            }else {
                helper.setText(R.id.tv_working_state, "工作状态：离开");
            }
            // Registers both buttons with the adapter, so their taps reach the child-click handler
            // set in setUp.
            helper.addOnClickListener(R.id.tv_look_washer,R.id.tv_fire);

        }

        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * Loads the agent's washer list by POST, signing agid followed by uid: agid 3 and uid 17 hash
     * the string "317" before it is salted with Constants.safekey. Code 1 replaces mList in place
     * and refreshes the adapter; any other code shows the server's message as a toast.
     */
    private void getLaddieListApi(final String uid, final String agid) {
        mDialog.show();
        // request signature: md5(md5(params) + safekey)
        String token = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(agid + uid) + Constants.safekey);
        OkHttpUtils.post()
                .url("https://manager.agentservice.example/index.php/Api/user/getAgentLadList")
                .addParams("uid", uid)
                .addParams("agid", agid)
                .addParams("encrypt", token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Dismissing first keeps the dialog from staying open after a network error.
                mDialog.dismiss();
                Log.d("getLaddieListApi", "error");
            }

            @Override
            public void onResponse(String response, int id) {
                mDialog.dismiss();
                Log.d("getLaddieListApi", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 1) {
                        Gson gson = new Gson();
                        WashLaddieListInfo info = gson.fromJson(response, WashLaddieListInfo.class);
                        // Cleared and refilled instead of reassigned, since the adapter holds this
                        // list instance.
                        mList.clear();
                        mList.addAll(info.getData());
                        adapter.notifyDataSetChanged();

                    } else {
                        ToastUtils.showShort(jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    // Parse failures are only printed; the list and the adapter stay as they were.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Posts the fire request with userId and agid, signed the same way as the list request. On
     * code 1 the list is loaded again with the stored user id and the agid passed in.
     */
    private void fireLadApi(final String uid, final String agid) {
        mDialog.show();
        String token = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(agid + uid) + Constants.safekey);
        OkHttpUtils.post()
                .url("https://manager.agentservice.example/index.php/Api/user/fireLad")
                .addParams("userId", uid)
                .addParams("agid", agid)
                .addParams("encrypt", token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mDialog.dismiss();
                Log.d("fireLadApi", "error");
            }

            @Override
            public void onResponse(String response, int id) {
                mDialog.dismiss();
                Log.d("fireLadApi", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 1) {
                        // Here agid is the String parameter shadowing the field, so the reload
                        // uses the fired row's agid.
                        getLaddieListApi(mUserId, String.valueOf(agid));
                    } else {
                        ToastUtils.showShort(jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
