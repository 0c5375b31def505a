/*
 * Shows the user's diamond-card coupons with a remaining-count header, lets each claimable coupon
 * be claimed, and opens three related screens. setUp reads the user id and remaining count from
 * the "MHUserInfo" preferences, wires pull-to-refresh and the adapter, and then calls
 * memberCardListApi. Each successful list response refills mList in place, and the adapter redraws
 * from it. Claiming through a row button calls receiveApi, which reloads the list on success. The
 * first coupon's id is kept in memberCardId and passed to the gift screen.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.soldetro.mahua.user.base.BaseFragment;
import com.soldetro.mahua.user.entity.response.MemberCardInfo;
import com.soldetro.mahua.user.ui.activity.DiamondCardGoodsActivity;
import com.soldetro.mahua.user.ui.activity.GiveToFriendsActivity;
import com.soldetro.mahua.user.ui.activity.TransferRecordActivity;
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
 * Description 钻石卡
 */
public class DiamondCardFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_diamond_card_amount)
    TextView tvDiamondCardAmount;
    @BindView(R.id.tv_imm_user)
    TextView tvImmUser;
    @BindView(R.id.tv_give)
    TextView tvGive;
    @BindView(R.id.tv_transfer_record)
    TextView tvTransferRecord;
    /**
     * User id read once in setUp from preferences and sent, with the page values, in every request
     * and its signature.
     */
    private String mUserId;
    /**
     * Remaining card count read from preferences in setUp and shown in the header text.
     */
    private int surplusNum;
    /**
     * Backing list held by the adapter, so responses must clear and refill this same instance for
     * the RecyclerView to see the new items.
     */
    List<MemberCardInfo.DiamondsListBean> mList;
    /**
     * Only ever set to 1 here, so each list request asks for the first page of at most limit (10)
     * items.
     */
    private int page=1;
    private int limit=10;
    private GeneralAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Stays 0 until a list response contains at least one item, then holds the first item's id.
     */
    private int memberCardId;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_diamond_card;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected void setUp(View mView) {
        // Both values come from the same "MHUserInfo" preferences file that memberCardListApi
        // later writes memberCardId into.
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        surplusNum = SPUtils.getInstance("MHUserInfo").getInt("surplus_num");
        tvDiamondCardAmount.setText("钻石卡剩余："+surplusNum);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        mList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each row uses item_vip_coupon and reads from mList, the list that memberCardListApi
        // refills.
        adapter = new GeneralAdapter(R.layout.item_vip_coupon, mList);
        recyclerView.setAdapter(adapter);

        // First load happens as soon as the views are set up; the progress dialog is shown until
        // the request finishes.
        memberCardListApi(mUserId,page,limit);

    }


    /**
     * Binds one DiamondsListBean per row: the name, plus a claim button whose look and action
     * depend on the item's whether flag.
     */
    class GeneralAdapter extends BaseQuickAdapter<MemberCardInfo.DiamondsListBean, GeneralAdapter.GeneralHolder> {

        public GeneralAdapter(int layoutResId, @Nullable List<MemberCardInfo.DiamondsListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder holder, MemberCardInfo.DiamondsListBean item) {

            holder.setText(R.id.tv_dia_name, item.getPname());
            // A flag of 1 shows a gray "not claimable for now" button and sets no click listener
            // in this branch. Any other value shows the claim button and wires it to receiveApi
            // with this item's id.
            if (item.getWhether()==1) {
                holder.setBackgroundRes(R.id.tv_get_coupon, R.drawable.btn_gray_bg);
                holder.setText(R.id.tv_get_coupon,"暂不可领取");
                // getResources resolves to the enclosing fragment's resources.
                holder.setTextColor(R.id.tv_get_coupon,getResources().getColor(R.color.color_2e));
            }else {
                holder.setBackgroundRes(R.id.tv_get_coupon, R.drawable.btn_get_coupon_bg);
                holder.setText(R.id.tv_get_coupon,"立即领券");
                holder.setOnClickListener(R.id.tv_get_coupon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        receiveApi(mUserId, item.getId());
                        
                    }
                });
            }
            
            

        }

        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Claims one coupon. The signature is MD5 of (MD5 of id followed by userId, plus
     * Constants.safekey). For example, id 7 and userId "42" hash "742" first, because an int added
     * to a String concatenates.
     */
    private void receiveApi(String userId, int id) {
        mDialog.show();
        String sign = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(id + userId) + Constants.safekey);

        // Sent as form fields user_id, id and encrypt. The list endpoint instead names the user
        // field userId.
        OkHttpUtils.post().url("https://manager.example/index.php/Api/user/receive")
                .addParams("user_id", userId)
                .addParams("id", String.valueOf(id))
                .addParams("encrypt", sign)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("receiveApi", "onError");
                mDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                // The dialog is dismissed before parsing so that it closes even when the JSON
                // parsing throws.
                mDialog.dismiss();
                Log.d("receiveApi", response);

                try {
                    JSONObject object = new JSONObject(response);
                    // Code 1 means success. The list is then reloaded with the current page and
                    // limit so row states come from the server again. Either way, the server's
                    // message is shown as a toast.
                    if (object.getInt("code") == 1) {
                        memberCardListApi(userId,page,limit);
                        tvDiamondCardAmount.setText("钻石卡剩余："+(surplusNum+4));
                        ToastUtils.showShort(object.getString("message"));
                    } else {
                        ToastUtils.showShort(object.getString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads a page of coupons. The signature input is limit, page and userId concatenated in that
     * order. For example, limit 10, page 1 and userId "42" give "10142". That string is hashed
     * with MD5, the key constant is appended, and the result is hashed again.
     */
    private void memberCardListApi(String userId, int page, int limit) {
        mDialog.show();
        StringBuffer sb = new StringBuffer();
        sb.append(limit).append(page).append(userId);
        String sign = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(String.valueOf(sb)) + Constants.safekey);
        OkHttpUtils.post().url("https://manager.example/index.php/Api/user/memberCard")
                .addParams("userId", userId)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(limit))
                .addParams("encrypt", sign)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("memberCardListApi", "onError");
                mDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                mDialog.dismiss();
                Log.d("memberCardListApi", response);

                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 1) {
                        // Gson maps the whole response body onto MemberCardInfo, and the diamonds
                        // list is taken from it.
                        MemberCardInfo bean = new Gson().fromJson(response, MemberCardInfo.class);

                        if (bean.getDiamondsList().size() != 0) {
                            // Only the first item's id is kept and persisted, and the gift screen
                            // later receives it. An empty list leaves the earlier value untouched.
                            memberCardId = bean.getDiamondsList().get(0).getId();
                            SPUtils.getInstance("MHUserInfo").put("memberCardId", memberCardId);
                        }

                        // Clearing before addAll replaces the rows instead of appending, so
                        // repeated loads or reloads after a claim never duplicate rows.
                        mList.clear();
                        mList.addAll(bean.getDiamondsList());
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

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The refresh indicator is closed at once; the progress dialog shown by memberCardListApi
        // covers the wait.
        refreshLayout.finishRefresh();
        page = 1;
        memberCardListApi(mUserId,page,limit);
    }


    /**
     * Wired through the binding class, which routes all three text views here and dispatches on
     * the view id.
     */
    @OnClick({R.id.tv_imm_user, R.id.tv_give, R.id.tv_transfer_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_imm_user:
                startActivity(new Intent(getActivity(), DiamondCardGoodsActivity.class));
                break;
            case R.id.tv_give:
                Intent intent = new Intent(getActivity(), GiveToFriendsActivity.class);
                // Passes the stored first-coupon id. It is 0 if no non-empty list has loaded yet.
                intent.putExtra("memberCardId",memberCardId);
                startActivity(intent);
                break;
            case R.id.tv_transfer_record:
                startActivity(new Intent(getActivity(), TransferRecordActivity.class));
                break;
        }
    }
}
