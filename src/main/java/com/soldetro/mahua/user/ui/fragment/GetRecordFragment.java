/*
 * Shows the user's received-gift records as a list. setUp enables pull-to-refresh, reads the user
 * id from the "MHUserInfo" preferences and builds the adapter over mInfoList. It then requests the
 * first page through recordListApi. A successful response replaces the contents of mInfoList and
 * tells the adapter to redraw. The progress dialog from the base fragment is shown for the
 * duration of each request.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseFragment;
import com.soldetro.mahua.user.entity.response.RecordListInfo;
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
 * <p>
 * Description 获赠记录
 */
public class GetRecordFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String mUserId;
    /**
     * Backing list shared with the adapter. It is refilled in place so the adapter keeps seeing
     * the same instance.
     */
    private List<RecordListInfo.InfoBean> mInfoList;
    private LinearLayoutManager linearLayoutManager;
    private GeneralAdapter adapter;
    private int page = 1;
    /**
     * Page size for the record request, twice the size the diamond-card list uses.
     */
    private int limit = 20;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_user_record;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected void setUp(View mView) {


        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        mInfoList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GeneralAdapter(R.layout.item_user_record, mInfoList);
        recyclerView.setAdapter(adapter);

        // Page and limit are passed as strings, and those strings go directly into the signature,
        // so "20" and "1" are hashed as text.
        recordListApi(mUserId, String.valueOf(page), String.valueOf(limit));

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
    }


    /**
     * Binds one InfoBean per row of item_user_record: the text is the contents followed by the
     * count and the unit character, and the time comes from the event time.
     */
    class GeneralAdapter extends BaseQuickAdapter<RecordListInfo.InfoBean, GeneralAdapter.GeneralHolder> {

        public GeneralAdapter(int layoutResId, @Nullable List<RecordListInfo.InfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder holder, RecordListInfo.InfoBean item) {

            // For example, a count of 3 appends "3张" directly after the contents text, with no
            // separator.
            holder.setText(R.id.tv_user_vou, item.getContents()+item.getNum()+"张");
            // The order-id view in the row layout is hidden for every record.
            holder.setVisible(R.id.tv_order_id,false);
            holder.setText(R.id.tv_time,item.getEvent_time());

        }

        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View itemView) {
                super(itemView);

            }
        }

    }

    /**
     * Signs with MD5 of (MD5 of limit, page and user id concatenated, plus Constants.safekey). For
     * example, "20", "1" and "42" give "20142" before hashing. The user is sent as user_id.
     */
    private void recordListApi(String mUserId, String page, String limit) {
        mDialog.show();
        StringBuffer sb = new StringBuffer();
        sb.append(limit).append(page).append(mUserId);
        String sign = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(String.valueOf(sb)) + Constants.safekey);
        OkHttpUtils.post().url("https://manager.example/index.php/Api/user/recordList")
                .addParams("user_id", mUserId)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .addParams("encrypt", sign)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("recordListApi", "onError");
                mDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                // The dialog closes before parsing, so an exception below cannot leave it showing.
                mDialog.dismiss();
                Log.d("recordListApi", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Code 1 means success. The parsed info list then replaces all rows, and any
                    // other code shows the server's message.
                    if (object.getInt("code") == 1) {
                        RecordListInfo bean = new Gson().fromJson(response, RecordListInfo.class);
                        mInfoList.clear();
                        mInfoList.addAll(bean.getInfo());
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(object.getString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
