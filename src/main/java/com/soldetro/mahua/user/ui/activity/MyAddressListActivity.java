/*
 * Lists the signed-in user's shipping addresses in a pull-to-refresh list. A tapped row is passed
 * to EditShippingAddressActivity as intent extras; the add button passes only id 0. setUp reads
 * the user id once from the MHUserInfo preferences. addressListApi posts that id with a double-MD5
 * signature and, on code 1, replaces the contents of mList, the same list object the adapter was
 * built on, so notifyDataSetChanged redraws it. The list reloads on every onResume as well as on
 * pull, so changes made in the editor show on return.
 */
package com.soldetro.mahua.user.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import com.soldetro.mahua.user.entity.response.AddressListInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的地址: the user's addresses; a row opens the editor with the address, the add button with id 0.
 */
public class MyAddressListActivity extends BaseActivity implements OnRefreshListener {

    /**
     * Backing list shared with the adapter; it must be changed in place with clear and addAll,
     * never reassigned, or the adapter keeps drawing the old list.
     */
    private List<AddressListInfo.DataBean> mList;
    private AddressAdapter adapter;
    /**
     * onResume and onRefresh pass this on unchanged, so it must be assigned before either of them
     * fires.
     */
    private String mUserId;

    @Override
    public int getLayout() {
        return R.layout.activity_my_address_list;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的地址");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Id 0 marks a new address; the row click below passes the item's real id together with
        // its fields.
        findViewById(R.id.tv_add_address).setOnClickListener(v ->
                startActivity(new Intent(this, EditShippingAddressActivity.class).putExtra("id", 0)));

        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);

        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        mList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(R.layout.item_address_list, mList);
        recyclerView.setAdapter(adapter);
        // position indexes mList directly, which lines up with the rows because the adapter was
        // built on this same list.
        adapter.setOnItemClickListener((a, view, position) -> {
            AddressListInfo.DataBean item = mList.get(position);
            Intent intent = new Intent(this, EditShippingAddressActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("contact_name", item.getSoname());
            intent.putExtra("address", item.getAddress());
            intent.putExtra("addxx", item.getAddxx());
            intent.putExtra("contact_number", item.getSotel());
            intent.putExtra("is_default", item.getFlag());
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front, for example after saving in
        // EditShippingAddressActivity.
        addressListApi(mUserId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The pull spinner stops at once; the progress dialog shown by addressListApi is the
        // loading signal from here.
        refreshLayout.finishRefresh();
        addressListApi(mUserId);
    }

    private void addressListApi(String uid) {
        mDialog.show();
        // Signature is the MD5 of the MD5 hex of uid followed by Constants.safekey, sent next to
        // the plain uid.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(uid) + Constants.safekey);
        OkHttpUtils.post().url(ApiService.ADDRESS_LIST_API)
                .addParams("uid", uid)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("addressListApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("addressListApi", response);
                        // Dismissed before parsing, so the dialog closes even when the body turns
                        // out to be malformed.
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only code 1 touches the list; any other code shows the server
                            // message and keeps the rows already on screen.
                            if (json.getInt("code") == 1) {
                                AddressListInfo info = new Gson().fromJson(response, AddressListInfo.class);
                                mList.clear();
                                mList.addAll(info.getData());
                                adapter.notifyDataSetChanged();
                                // The empty view is attached only when the result has no rows.
                                if (mList.size() == 0) {
                                    adapter.setEmptyView(emptyView);
                                }
                            } else {
                                ToastUtils.showShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            // A malformed body or a missing code or message key ends here and is
                            // only printed.
                            e.printStackTrace();
                        }
                    }
                });
    }

    class AddressAdapter extends BaseQuickAdapter<AddressListInfo.DataBean, AddressAdapter.GeneralHolder> {

        public AddressAdapter(int layoutResId, List<AddressListInfo.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder helper, AddressListInfo.DataBean item) {
            helper.setText(R.id.tv_name, item.getSoname());
            helper.setText(R.id.tv_tel, item.getSotel());
            // Address and detail are joined with no separator between them.
            helper.setText(R.id.tv_address, item.getAddress() + item.getAddxx());
            // The visibility of the default tag follows whether flag is exactly the string "1".
            helper.setGone(R.id.tv_default, "1".equals(item.getFlag()));
        }

        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View view) {
                super(view);
            }
        }
    }
}
