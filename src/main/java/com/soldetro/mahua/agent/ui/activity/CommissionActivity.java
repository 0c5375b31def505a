/*
 * Lists the current user's commission records. setUp takes the item value from the launching
 * intent and the user id from the "MHUserInfo" preferences. It then starts a signed POST for page
 * 1 of up to 20 records, enables pull-to-refresh and attaches an adapter built on mList. The
 * response callback clears mList in place and refills it, so the adapter, which holds that same
 * list, only needs a redraw. A refresh repeats the same request, since page and limit never change
 * here.
 */
package com.soldetro.mahua.agent.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.entity.response.CommissionInfo;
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

public class CommissionActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private String mUserId;
    private LinearLayoutManager linearLayoutManager;
    private GeneralAdapter adapter;
    private List<CommissionInfo.DataBean> mList;

    /**
     * Both fields keep their initial values in this class, so every request asks for page 1 with
     * at most 20 rows.
     */
    private int page = 1;
    private int limit = 20;
    /**
     * setUp replaces the "4" with the intent extra. When the intent carries no "item" extra, the
     * field becomes null and the signature string then contains the text "null".
     */
    private String item = "4";

    @Override
    protected void setUp() {
        tvTitle.setText("我的佣金");

        item = getIntent().getStringExtra("item");

        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        getCommissionApi(mUserId,item,String.valueOf(page),String.valueOf(limit));

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        mList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GeneralAdapter(R.layout.item_my_income, mList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh spinner closes at once; the dialog that getCommissionApi opens shows
        // progress for the reload instead.
        refreshLayout.finishRefresh();
        getCommissionApi(mUserId,item,String.valueOf(page),String.valueOf(limit));
    }

    /**
     * Clicks on tv_text also reach this method, but they fall into the default branch and do
     * nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /******************************************  ↓↓↓回调↓↓↓  ******************************************/

    private void getCommissionApi(String userid,String item,String page,String limit){
        mDialog.show();
        // The signature input joins the values in the order item, limit, page, userid, which
        // differs from the order of the request params. For example, item "4", limit "20", page
        // "1" and userid "u" give "4201u". Its MD5 hex, with Constants.safekey appended, is hashed
        // again to form encrypt.
        String t = item + limit + page  + userid ;
        String md5 = EncryptUtils.encryptMD5ToString(t);
        String url1 = md5 + Constants.safekey;
        String encrypt = EncryptUtils.encryptMD5ToString(url1);
        String url = "https://api.example/index.php/Api/user/getXCCommission";
        OkHttpUtils.post().url(url)
                .addParams("userid", userid)
                .addParams("item", item)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getCommissionApi", "onError");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is dismissed before parsing, so it also closes when the body
                        // fails to parse and the catch below only prints the stack trace.
                        mDialog.dismiss();
                        Log.d("getCommissionApi", response);
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            // A body without an integer "code" throws here and goes straight to
                            // the catch.
                            int code = dataJson.getInt("code");
                            if (code == 1) {
                                CommissionInfo contentInfo = new Gson().fromJson(response, CommissionInfo.class);
                                // The list is cleared and refilled rather than replaced, because
                                // the adapter was built on this same list object.
                                mList.clear();
                                mList.addAll(contentInfo.getData());
                                // An empty result sets the empty view inherited from BaseActivity
                                // instead of calling notifyDataSetChanged.
                                if (mList.size() == 0) {
                                    adapter.setEmptyView(emptyView);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.showShort(dataJson.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Binds each DataBean to an item_my_income row through the holder's text setters.
     */
    class GeneralAdapter extends BaseQuickAdapter<CommissionInfo.DataBean, GeneralAdapter.GeneralHolder> {


        public GeneralAdapter(int layoutResId, List<CommissionInfo.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder holder, CommissionInfo.DataBean bean) {

            holder.setText(R.id.tv_remark,bean.getRemark());
            // The order id field is always set to empty, so rows never show one.
            holder.setText(R.id.tv_order_id,"");
            holder.setText(R.id.tv_time,bean.getCtime());
            // The price is shown after a "￥" sign, exactly as the server sent it.
            holder.setText(R.id.tv_val,"￥"+bean.getPrice());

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
        return R.layout.activity_commission;
    }


}
