/*
 * Shows the user's messages in a paged list with pull-to-refresh and load-more. setUp reads the
 * user id from the "MHUserInfo" preferences, wires the adapter to mList and requests page 1
 * through getNewsNoticeApi. Refresh resets page to 1, load-more increments it, and each request is
 * signed from its own parameters. Page 1 replaces the list, later pages are appended, and a failed
 * later page rolls page back. Load-more stays off until a full first page arrives.
 */
package com.soldetro.mahua.user.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.entity.response.ResponseInfo;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The type Message activity.
 *
 */
public class MessageActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    /**
     * The Iv back.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * The Tv title.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The Tv text.
     */
    @BindView(R.id.tv_text)
    TextView tvText;
    /**
     * The Recycler view.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The Refresh layout.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LinearLayoutManager linearLayoutManager;
    private GeneralAdapter adapter;
    /**
     * mList is the list handed to the adapter and is refilled in place on page 1; mMoreList holds
     * one later page before it is appended.
     */
    private List<ResponseInfo.DataBean> mList;
    private List<ResponseInfo.DataBean> mMoreList;
    /**
     * Current page, counted from 1. limit is the page size and also the threshold for turning
     * load-more on, and type is sent as the first element of a type array.
     */
    private int page = 1;
    private int limit = 10;
    private String type = "1";
    private String userId;

    @Override
    public int getLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void setUp() {


        tvTitle.setText("我的消息");
        refreshLayout.setEnableRefresh(true);  // 启用下拉刷新
        refreshLayout.setOnRefreshListener(this);  // 下拉刷新回调
        // Read once here; every request uses this value.
        userId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);

        mList = new ArrayList<>();
        mMoreList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GeneralAdapter(R.layout.item_system_msg, mList);
        recyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnLoadMoreListener(this,recyclerView);
        // Kept off so load-more cannot fire before the first page shows whether more data exists.
        adapter.setEnableLoadMore(false); // 禁用第一次上拉加载

        getNewsNoticeApi(userId,type,page,limit);
    }
    /**
     * The page and limit parameters shadow the fields. The callbacks use this request's parameter
     * value and write the field through MessageActivity.this only to roll it back.
     */
    private void getNewsNoticeApi(String userId, String type, int page, int limit){
        mDialog.show();
        StringBuffer sb = new StringBuffer();
        // Signature input is limit, page, type and userId joined with no separator; for example
        // limit 10, page 1, type "1" and user "42" give "101142". Its MD5 hex with
        // Constants.safekey appended is hashed again.
        sb.append(limit).append(page).append(type).append(userId);

        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(String.valueOf(sb)) + Constants.safekey);

        OkHttpUtils.get()
                .url("https://manager.service.example/index.php/Api/user/getNewsNotice")
                .addParams("userId", userId)
                .addParams("type[0]", type)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getNewsNoticeApi", "error");
                        mDialog.dismiss();
                        // Only a later page is rolled back, so the next load-more retries the same
                        // page; a failed page 1 just closes the dialog.
                        if (page > 1) {
                            MessageActivity.this.page = page - 1;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getNewsNoticeApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 1) {
                                // 使用Gson的fromJson方法将JSON字符串转换为对象
                                Gson gson = new Gson();
                                ResponseInfo responseInfo = gson.fromJson(response, ResponseInfo.class);
                                // Page 1 replaces the whole list, and an empty result shows the
                                // empty view.
                                if (page == 1){
                                    mList.clear();
                                    mList.addAll(responseInfo.getData());
                                    adapter.notifyDataSetChanged();
                                    if (responseInfo.getData().size() == 0){
                                        adapter.setEmptyView(emptyView);
                                    }

                                    // A full page (for example 10 items with limit 10) turns
                                    // load-more on; a shorter one leaves it off.
                                    if (responseInfo.getData().size() >= limit){
                                        adapter.setEnableLoadMore(true);  // 启用加载更多
                                    }
                                }else {
                                    // A later page ends load-more only when it is empty. A short
                                    // but non-empty page completes normally, and the next request,
                                    // returning nothing, marks the end.
                                    mMoreList.clear();
                                    mMoreList.addAll(responseInfo.getData());
                                    if (mMoreList.size() == 0){
                                        adapter.loadMoreEnd();  // 加载完毕
                                    }else {
                                        if (ObjectUtils.isNotEmpty(mMoreList)){
                                            // Inserted at mList.size(), after the items already
                                            // shown.
                                            adapter.addData(mList.size(),mMoreList);  //分页添加
                                            adapter.notifyDataSetChanged();  //刷新

                                            adapter.loadMoreComplete();  //加载完毕,隐藏进度条和文字
                                        }
                                    }
                                }
                            }else {
                                ToastUtils.showShort(json.getString("message"));
                                // Server-reported failures roll back a later page the same way
                                // network errors do.
                                if (page > 1) {
                                    MessageActivity.this.page = page - 1;
                                    adapter.loadMoreFail();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * On view clicked.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request; getNewsNoticeApi's callbacks undo it if that page fails.
        page++;
        getNewsNoticeApi(userId,type,page,limit);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Load-more stays off until the new first page proves full again.
        adapter.setEnableLoadMore(false);  // 禁用加载更多
        page = 1;
        // The refresh indicator closes at once, and the loading dialog covers the request instead.
        refreshLayout.finishRefresh();
        getNewsNoticeApi(userId,type,page,limit);
    }
    /**
     * Binds each message's title, content and ctime into the item_system_msg row views.
     */
    class GeneralAdapter extends BaseQuickAdapter<ResponseInfo.DataBean,GeneralAdapter.GeneralHolder>{

        public GeneralAdapter(int layoutResId, List<ResponseInfo.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, ResponseInfo.DataBean item) {
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_time, item.getCtime());
        }

        /**
         * Holder type named in the adapter's generic parameters; it adds nothing to
         * BaseViewHolder.
         */
        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View view) {
                super(view);
            }
        }
    }
}
