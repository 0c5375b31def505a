/*
 * Shows the agent's member list page by page under a header with two totals. setUp inflates the
 * header, wires pull-to-refresh and load-more, reads agid from the "MHUserInfo" preferences and
 * requests page 1. The page field is shared state: onLoadMoreRequested raises it before a request,
 * and onRefresh resets it to 1. A failed later page lowers it again, so the next load-more asks
 * for the same page. The callback replaces mList for page 1 and appends to it for later pages,
 * updating the header totals whenever the reply carries them.
 */
package com.soldetro.mahua.agent.ui.activity;

import android.util.Log;
import android.view.LayoutInflater;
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
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldetro.mahua.agent.response.MemberManageResp;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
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

public class MemberManageActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private GeneralAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private List<MemberManageResp.DataBean> mList;
    /**
     * Holds only the rows of the most recent page after the first, before they are appended to
     * mList.
     */
    private List<MemberManageResp.DataBean> mMoreList;
    private View headerView;

    /**
     * tv_xdhy shows the response's orderCount and tv_ljhy shows its count.
     */
    private TextView tv_xdhy;
    private TextView tv_ljhy;

    private int agid;
    private int page = 1;
    private int limit = 20;

    @Override
    protected void setUp() {
        tvTitle.setText("会员管理");

        mList = new ArrayList<>();
        mMoreList = new ArrayList<>();

        // Inflated without a parent and attached further down as the adapter's header, so it sits
        // above the member rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_member_manage, null);

        tv_ljhy = headerView.findViewById(R.id.tv_ljhy);
        tv_xdhy = headerView.findViewById(R.id.tv_xdhy);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GeneralAdapter(R.layout.item_member_manage, mList);
        recyclerView.setAdapter(adapter);
        // Lets the adapter's item animation run again whenever a row reappears, not only the first
        // time.
        adapter.isFirstOnly(false);
        // Registers this activity to be asked for the next page when the list reaches its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEnableLoadMore(true);
        adapter.addHeaderView(headerView);

        // Defaults to 1 when the preferences hold no "agid".
        agid = SPUtils.getInstance("MHUserInfo").getInt("agid", 1);

        getFollowListApi(String.valueOf(agid), page, limit);

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /******************************************  ↓↓↓回调↓↓↓  ******************************************/

    private void getFollowListApi(String agid, int page, int limit) {

        // The signature joins agid, limit and page in that order. For example, agid "1", limit 20
        // and page 2 give "1202", whose MD5 hex plus Constants.safekey is hashed again. Unlike the
        // other requests, this GET shows no dialog.
        String t = agid + limit + page;
        String md5 = EncryptUtils.encryptMD5ToString(t);
        String url1 = md5 + Constants.safekey;
        // Final so the error callback can log it.
        final String encrypt = EncryptUtils.encryptMD5ToString(url1);

        String url = "https://api.example/index.php/Api/user/followList";

        OkHttpUtils.get().url(url)
                .addParams("agid", agid)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .addParams("encrypt", encrypt)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("getFollowListApi", "error " + encrypt);
                // page here is the parameter captured for this request. When page 3 fails, the
                // field drops to 2, so the next load-more asks for page 3 again. A failed first
                // page leaves the field and the list unchanged.
                if (page > 1) {
                    MemberManageActivity.this.page = page - 1;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("getFollowListApi", response);

                try {
                    JSONObject dataJson = new JSONObject(response);
                    int code = dataJson.getInt("code");
                    if (code == 1) {
                        MemberManageResp contentInfo = new Gson().fromJson(response, MemberManageResp.class);

                        // Each total is written only when present, so a reply without it keeps the
                        // header's previous text.
                        if (ObjectUtils.isNotEmpty(contentInfo.getOrderCount())) {
                            tv_xdhy.setText(String.valueOf(contentInfo.getOrderCount()));
                        }

                        if (ObjectUtils.isNotEmpty(contentInfo.getCount())) {
                            tv_ljhy.setText(String.valueOf(contentInfo.getCount()));
                        }

                        // A first page, whether from setUp or a refresh, replaces the whole list
                        // instead of appending to it.
                        if (page == 1) {
                            mList.clear();
                            mList.addAll(contentInfo.getData());
                            // Hands the refilled list back to the adapter so it redraws from the
                            // new contents.
                            adapter.setNewData(mList);
                            // An empty first page returns here with the list empty and nothing
                            // else changed.
                            if (contentInfo.getData().size() == 0) {
                                return;
                            } else {
                                // Only a full page (20 or more rows) enables load-more here. A
                                // shorter first page leaves the current setting, which setUp
                                // turned on.
                                if (contentInfo.getData().size() >= limit) {
                                    adapter.setEnableLoadMore(true);
                                }
                            }

                        } else {
                            mMoreList.clear();
                            mMoreList.addAll(contentInfo.getData());

                            if (mMoreList.size() == 0) {
                                // An empty later page ends loading; the true argument hides the
                                // load-more footer instead of showing an end notice.
                                adapter.loadMoreEnd(true);
                            } else {
                                if (ObjectUtils.isNotEmpty(mMoreList)) {
                                    // Inserting at mList.size() appends the new rows after those
                                    // already held, since mList is the adapter's data list.
                                    adapter.addData(mList.size(), mMoreList);
                                    adapter.notifyDataSetChanged();
                                    // Marks this load finished so the adapter can ask for the next
                                    // page.
                                    adapter.loadMoreComplete();
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShort(dataJson.getString("message"));
                        // A non-1 code on a later page is handled like a network error: the page
                        // is rolled back and the footer shows a failure.
                        if (page > 1) {
                            MemberManageActivity.this.page = page - 1;
                            adapter.loadMoreFail();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; the callbacks lower it again if this page fails.
        page++;
        getFollowListApi(String.valueOf(agid), page, limit);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Closes the spinner at once and restarts from page 1, whose reply replaces the list.
        refreshLayout.finishRefresh();
        page = 1;
        getFollowListApi(String.valueOf(agid), page, limit);
    }


    /**
     * Fills each item_member_manage row from a DataBean, with fallbacks for missing fields.
     */
    class GeneralAdapter extends BaseQuickAdapter<MemberManageResp.DataBean, GeneralAdapter.GeneralHolder> {


        public GeneralAdapter(int layoutResId, List<MemberManageResp.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder holder, MemberManageResp.DataBean bean) {

            // Any exception while binding is only printed and leaves the row partly filled.
            try{
                // Empty values still write text, because rows are reused and would otherwise keep
                // a previous member's name.
                if (ObjectUtils.isNotEmpty(bean.getWxnickname())){
                    holder.setText(R.id.tv_name, bean.getWxnickname());
                }else {
                    holder.setText(R.id.tv_name, "");
                }

                if (ObjectUtils.isNotEmpty(bean.getTel())){
                    holder.setText(R.id.tv_phone, bean.getTel());
                }else {
                    // A missing phone number shows "无".
                    holder.setText(R.id.tv_phone, "无");
                }

                if (ObjectUtils.isNotEmpty(bean.getOcount())){
                    holder.setText(R.id.tv_count, String.valueOf(bean.getOcount()));
                }

                // Loads the avatar with the logo as placeholder and error image, or loads the logo
                // itself when there is no avatar.
                if (ObjectUtils.isNotEmpty(bean.getHeadico())){

                    Glide.with(MemberManageActivity.this)
                            .load(bean.getHeadico())
                            .error(R.mipmap.logo)
                            .placeholder(R.mipmap.logo)
                            .into((ImageView) holder.getView(R.id.niv_avatar));
                }else {
                    Glide.with(MemberManageActivity.this)
                            .load(R.mipmap.logo)
                            .into((ImageView) holder.getView(R.id.niv_avatar));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }



        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View itemView) {
                super(itemView);
            }

        }

    }


    /******************************************  ↓↓↓其他↓↓↓  ******************************************/


    @Override
    public int getLayout() {
        return R.layout.activity_member_manage;
    }


}
