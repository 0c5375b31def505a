/*
 * Drives the agent "mine" page. setUp shows Constants.userName when it is non-empty. One click
 * handler routes each bound item to its activity. The account-switch item opens a two-entry bottom
 * sheet: the first entry starts MainActivity, and the second calls switchLaddieApi.
 * switchLaddieApi posts the stored user id with an MD5 signature. On a success code it writes the
 * returned ids into the "MHUserInfo" preferences and then starts WashMainActivity. The inherited
 * mDialog is shown before the request and dismissed in both callbacks.
 */
package com.soldetro.mahua.agent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.agent.ui.activity.ActivityListActivity;
import com.soldetro.mahua.agent.ui.activity.AgentWalletActivity;
import com.soldetro.mahua.agent.ui.activity.CommissionActivity;
import com.soldetro.mahua.agent.ui.activity.MemberManageActivity;
import com.soldetro.mahua.agent.ui.activity.OrderStatisticsActivity;
import com.soldetro.mahua.agent.ui.activity.SetCouponActivity;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseFragment;
import com.soldetro.mahua.user.entity.response.SwitchLaddieResponse;
import com.soldetro.mahua.wash.WashMainActivity;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.shehuan.niv.NiceImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class AgentMineFragment extends BaseFragment {


    @BindView(R.id.niv_avatar)
    NiceImageView nivAvatar;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.stv_sytj)
    TextView stvSytj;
    @BindView(R.id.stv_wdqb)
    TextView stvWdqb;
    @BindView(R.id.stv_wdyj)
    TextView stvWdyj;
    @BindView(R.id.stv_qhzh)
    TextView stvQhzh;
    @BindView(R.id.tv_agent_level)
    TextView tvAgentLevel;
    @BindView(R.id.tv_hygl)
    TextView tvHygl;
    @BindView(R.id.tv_ddtj)
    TextView tvDdtj;
    @BindView(R.id.tv_agent_act)
    TextView tv_agent_act;
    @BindView(R.id.tv_activity_list)
    TextView tvActivityList;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_agent_mine;
    }

    @Override
    protected void setUp(View view) {
        // isNotEmpty is false for null or an empty string, and in that case the view keeps
        // whatever text the layout gives it.
        if (ObjectUtils.isNotEmpty(Constants.userName)) {
            tvAgentLevel.setText(Constants.userName);
        }
    }

    /**
     * niv_avatar is routed here but has no case, so its clicks fall through to default and do
     * nothing.
     */
    @OnClick({R.id.niv_avatar, R.id.stv_wdqb, R.id.stv_wdyj, R.id.tv_hygl, R.id.tv_ddtj, R.id.tv_agent_act, R.id.tv_activity_list, R.id.stv_qhzh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_wdqb:
                startActivity(new Intent(getActivity(), AgentWalletActivity.class));
                break;
            case R.id.stv_wdyj:
                Intent intent = new Intent(getActivity(), CommissionActivity.class);
                // The extra is put as the String "4", not an int, so the receiver must read it
                // with getStringExtra; getIntExtra would return its default.
                intent.putExtra("item", "4");
                startActivity(intent);
                break;
            case R.id.stv_qhzh:
                new QMUIBottomSheet.BottomListSheetBuilder(getActivity())
                        .setTitle("选择你的身份")
                        .addItem("用户身份")
                        .addItem("洗车员身份")
                        .setGravityCenter(true)
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                // The sheet is dismissed first, so it closes both when an activity
                                // starts directly and when the network call is pending.
                                dialog.dismiss();
                                // Positions follow the addItem order: 0 is the first entry and 1
                                // the second. Any other position is ignored.
                                switch (position) {
                                    case 0:
                                        Intent intent = new Intent(getActivity(), MainActivity.class);
                                        startActivity(intent);
                                        break;
                                    case 1:
                                        switchLaddieApi();
                                        break;
                                }
                            }
                        })
                        .build()
                        .show();

                break;
            case R.id.tv_hygl:
                startActivity(new Intent(getActivity(), MemberManageActivity.class));
                break;
            case R.id.tv_ddtj:
                startActivity(new Intent(getActivity(), OrderStatisticsActivity.class));
                break;
            case R.id.tv_agent_act:
                startActivity(new Intent(getActivity(), SetCouponActivity.class));
                break;
            case R.id.tv_activity_list:
                startActivity(new Intent(getActivity(), ActivityListActivity.class));
                break;
            default:
                break;
        }
    }

    private void switchLaddieApi() {
        mDialog.show();
        // This reads the same "MHUserInfo" preferences file that the success branch later writes
        // "ladid" and "wash_id" into.
        String user_id = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        // The signature is built in two steps. First, the upper-cased user id is hashed to an MD5
        // hex string. Second, that hex is concatenated with Constants.safekey and hashed again.
        // Because of the upper-casing, stored ids "ab12" and "AB12" yield the same signature.
        String mac = EncryptUtils.encryptMD5ToString(user_id.toUpperCase());
        String encrypt = EncryptUtils.encryptMD5ToString(mac + Constants.safekey);
        // The request runs asynchronously. This method returns at once, and all further work
        // happens in the callbacks.
        OkHttpUtils
                .post()
                .url("https://manager.example/index.php/Api/user/switchLaddie")
                .addParams("user_id", user_id)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A transport failure only logs and closes the dialog. The user gets no
                        // toast.
                        Log.d("switchLaddieApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.d("switchLaddieApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // getInt throws JSONException when "code" is missing or not numeric,
                            // and the catch below absorbs it.
                            int code = json.getInt("code");
                            // Only code 1 switches accounts. Any other code toasts the server's
                            // "message" field.
                            if (code == 1) {
                                Gson gson = new Gson();
                                SwitchLaddieResponse switchLaddieResponse = gson.fromJson(response, SwitchLaddieResponse.class);
                                int laddie_id = switchLaddieResponse.getData().getId();
                                // The response's data uid is stored under "ladid", and its id
                                // under "wash_id", before WashMainActivity starts, so that
                                // activity can find both in preferences.
                                SPUtils.getInstance("MHUserInfo").put("ladid", switchLaddieResponse.getData().getUid());
                                SPUtils.getInstance("MHUserInfo").put("wash_id", laddie_id);
                                Intent intent = new Intent(getActivity(), WashMainActivity.class);
                                startActivity(intent);
                            } else {
                                ToastUtils.showShort(json.getString("message"));
                            }

                        } catch (Exception e) {
                            // Parse failures, a non-JSON body or an absent data object all end
                            // here with only a stack trace. The dialog was already dismissed
                            // above.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
