/*
 * Shows the signed-in user's profile page: cached name and avatar, wallet and invitation figures,
 * the first wash coupon, QR codes, and entry points to other screens. Each onResume reloads three
 * things from the server: the profile (which saveInfo persists to the "MHUserInfo" preferences and
 * shows in the views), the agent's phone for the user's district, and the coupon list. Each
 * request is signed with a double MD5 of its key field plus Constants.safekey. The identity switch
 * calls one of two APIs and, on success, re-registers the push alias and opens that role's main
 * activity.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.soldetro.mahua.agent.ui.activity.AgentMainActivity;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseFragment;
import com.soldetro.mahua.user.entity.response.AgentInfo;
import com.soldetro.mahua.user.entity.response.LookCouponResp;
import com.soldetro.mahua.user.entity.response.SwitchAgentResp;
import com.soldetro.mahua.user.entity.response.SwitchLaddieResponse;
import com.soldetro.mahua.user.entity.response.UserInfo2;
import com.soldetro.mahua.user.ui.activity.ApplyForCarWashActivity;
import com.soldetro.mahua.user.ui.activity.DiamondCardActivity;
import com.soldetro.mahua.user.ui.activity.FeedbackActivity;
import com.soldetro.mahua.user.ui.activity.HalfYearCardActivity;
import com.soldetro.mahua.user.ui.activity.MessageActivity;
import com.soldetro.mahua.user.ui.activity.MyAddressListActivity;
import com.soldetro.mahua.user.ui.activity.MyHierarchyActivity;
import com.soldetro.mahua.user.ui.activity.MyLoveCarActivity;
import com.soldetro.mahua.user.ui.activity.MyOrderActivity;
import com.soldetro.mahua.user.ui.activity.MyVipActivity;
import com.soldetro.mahua.user.ui.activity.PersonalActivity;
import com.soldetro.mahua.user.ui.activity.SettingsActivity;
import com.soldetro.mahua.user.ui.activity.WalletActivity;
import com.soldetro.mahua.wash.WashMainActivity;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.shehuan.niv.NiceImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class MineFragment extends BaseFragment {

    /**
     * ButterKnife fills these fields from fragment_mine by view id; the same ids select the branch
     * in onViewClicked, so a renamed layout id must change in both places.
     */
    @BindView(R.id.niv_avatar)
    NiceImageView nivAvatar;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_settings)
    ImageView ivSettings;
    @BindView(R.id.tv_apply_for)
    TextView tvJoinIn;
    @BindView(R.id.tv_half_year_voucher)
    TextView tvHalfYearVoucher;
    @BindView(R.id.tv_diamond_voucher)
    TextView tvDiamondVoucher;
    @BindView(R.id.tv_card_voucher)
    TextView tvCardVoucher;
    @BindView(R.id.rl_award)
    RelativeLayout rlAward;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_giving_records)
    TextView tvGivingRecords;
    @BindView(R.id.tv_more_feature)
    TextView tvMoreFeature;
    @BindView(R.id.rl_wallet)
    RelativeLayout rlWallet;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_today_amount)
    TextView tvTodayAmount;
    @BindView(R.id.tv_invite_num)
    TextView tvInviteNum;
    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_coupon_number)
    TextView tvCouponNumber;
    @BindView(R.id.tv_address_number)
    TextView tvAddressNumber;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.iv_my_address)
    ImageView ivMyAddress;
    @BindView(R.id.ll_my_address)
    LinearLayout llMyAddress;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.tv_invite_agent)
    TextView tvInviteAgent;
    @BindView(R.id.tv_invite_washer)
    TextView tvInviteWasher;
    @BindView(R.id.tv_invite_user)
    TextView tvInviteUser;
    @BindView(R.id.tv_tel_phone)
    TextView tvTelPhone;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.tv_wash_coupon)
    TextView tvWashCoupon;


    /**
     * Image URLs set only by saveInfo: erCode is shown inline and in showQrCode(1), qrCode only in
     * showQrCode(2). Both stay unset until the first successful profile response.
     */
    private String qrCode, erCode;
    private Dialog qrCodeDialog;
    private String mUserId;
    private String nickname;
    private String headImgUrl;
    private String localHeadImgUrl;
    private Dialog mPicChsDialog;
    private int themeId;
    /**
     * Wallet balance as a string, so it can go straight into tvAmount, into preferences and into
     * the WalletActivity extra.
     */
    private String walletMoney;
    /**
     * Last profile from a successful getUserInfo response, passed to PersonalActivity; it is null
     * if the avatar or name is tapped before that response arrives.
     */
    private UserInfo2.DataBean mUserInfo;
    /**
     * Filled only by a successful getAgentTelApi response; while it is empty, the phone dialog
     * falls back to the fixed number in onViewClicked.
     */
    private String agentTel;
    private boolean isPermissed = false;



    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_mine;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs once per view setup, whereas onResume runs on every return to this page. The stored
     * user id is read once here and reused by lookCouponApi on each resume.
     */
    @Override
    protected void setUp(View view) {
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        // A stored id means the user is signed in, so the login prompt text is cleared; onResume
        // or saveInfo then fills in the nickname.
        if (ObjectUtils.isNotEmpty(mUserId)) {
            tvLogin.setText("");
        }
        initQuitDialog();
        themeId = R.style.picture_WeChat_style;
    }

    /**
     * Shows the cached name and avatar at once, then starts the network refresh. The three
     * requests are asynchronous and may finish in any order; each writes to its own fields and
     * views, so no ordering between them is needed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // These values were saved by a previous saveInfo call, which is why the page shows the
        // last known name before the profile request returns.
        nickname = SPUtils.getInstance("MHUserInfo").getString("nickname");
        headImgUrl = SPUtils.getInstance("MHUserInfo").getString("headImgUrl");
        if (ObjectUtils.isNotEmpty(nickname)) {
            tvLogin.setText(nickname);
        }
        if (ObjectUtils.isNotEmpty(headImgUrl)) {
            Glide.with(getActivity()).load(headImgUrl).error(R.mipmap.logo).placeholder(R.mipmap.logo).into(nivAvatar);
        }
        // Reads the user id from preferences again instead of using mUserId, so it sees an id
        // saved after setUp ran.
        getUserInfo();
        // The agent phone lookup needs a district; if Constants.district is empty the lookup is
        // skipped and agentTel keeps its previous value.
        if (ObjectUtils.isNotEmpty(Constants.district)){
            getAgentTelApi(Constants.district);
        }
        // Uses the id read in setUp, so a sign-in that happens later is only seen here once setUp
        // runs again.
        lookCouponApi(mUserId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDialog.dismiss();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The progress dialog is dismissed in both onError and onResponse, so every outcome of the
        // request closes it.
        mDialog.show();
        String userId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);

        // The signature is MD5 of (MD5 of the upper-cased user id, followed by Constants.safekey).
        // For the id "ab12", "AB12" is hashed, the key is appended to that hex digest, and the
        // result is hashed again. The server must compute the same string.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(userId.toUpperCase()) + Constants.safekey);

        OkHttpUtils
                .post()
                .url("https://api.example/index.php/Api/user/getUserInfo")
                .addParams("user_id", userId)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("getUserInfo", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getUserInfo", response);
                        mDialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // Only code 1 counts as success; any other code shows the server's
                            // "message" text and changes no stored data.
                            if (jsonObject.getInt("code") == 1) {
                                Gson gson = new Gson();
                                // The whole response is mapped a second time with Gson, because
                                // the typed fields live under "data", which saveInfo receives.
                                UserInfo2 userInfo2 = gson.fromJson(response, UserInfo2.class);
                                saveInfo(userInfo2.getData());
                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            // A malformed body, a missing "code" or a failure inside saveInfo
                            // lands here and is only logged, so the page keeps the values it
                            // already had.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 获取代理商电话号码
     */
    private void getAgentTelApi(String district){
        // Same two-step MD5 signature as the profile request, but keyed on the upper-cased
        // district name instead of the user id.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(district.toUpperCase()) + Constants.safekey);

        OkHttpUtils
                .post()
                .url("https://api.example/index.php/Api/User/agentTel")
                .addParams("area",district)
                .addParams("encrypt",encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed lookup leaves agentTel unchanged, so the customer-service
                        // dialog uses either an earlier phone or the fixed fallback.
                        Log.d("getAgentTelApi", "error");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getAgentTelApi", response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 1) {
                                Gson gson = new Gson();
                                AgentInfo agentInfo = gson.fromJson(response, AgentInfo.class);
                                // Kept only in memory; the next onResume fetches it again.
                                agentTel = agentInfo.getData().getPhone();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Applies a fresh profile in one pass. It moves the push alias to this user's uid, writes the
     * fields that other screens read from the "MHUserInfo" preferences, and updates the views.
     */
    private void saveInfo(UserInfo2.DataBean userInfo) {
        // Signing in as a user points the push alias at the user uid; the two switch APIs later
        // point it at the agent or washer id instead.
        setAlias(String.valueOf(userInfo.getUid()));
        mUserInfo = userInfo;
        SPUtils.getInstance("MHUserInfo").put("surplus_num", userInfo.getSurplus_num());
        int id = userInfo.getId();
        // "agid" is first written with the profile's id here; a successful switchAgentApi
        // overwrites it with the uid that the agent endpoint returns.
        SPUtils.getInstance("MHUserInfo").put("agid", id);
        SPUtils.getInstance("MHUserInfo").put("soname", userInfo.getUname());
        SPUtils.getInstance("MHUserInfo").put("sotel", userInfo.getTel());
        SPUtils.getInstance("MHUserInfo").put("bangdingWx", userInfo.getBangdingWx());
        qrCode = userInfo.getQrcode();
        erCode = userInfo.getErcode();
        // erCode is shown inline as well as in the QR dialog, so the inline image also refreshes
        // on every profile load.
        Glide.with(getActivity()).load(erCode).into(ivQrcode);
        walletMoney = String.valueOf(userInfo.getMoney());
        SPUtils.getInstance("MHUserInfo").put("wallet_money", walletMoney);
        // The same string value goes to preferences, the view and the wallet extra, so all three
        // show an identical figure.
        tvAmount.setText(walletMoney);
        tvInviteNum.setText(String.valueOf(userInfo.getInvitation()));
        tvTodayAmount.setText(String.valueOf(userInfo.getProfit()));
        tvInviteUser.setText(String.valueOf(userInfo.getConsumer()));
        tvInviteAgent.setText(String.valueOf(userInfo.getAgnet()));
        headImgUrl = userInfo.getHeaderurl();
        nickname = userInfo.getUname();
        // Persisting the name and avatar lets the next onResume show them before this request
        // completes.
        SPUtils.getInstance("MHUserInfo").put("nickname", nickname);
        SPUtils.getInstance("MHUserInfo").put("headImgUrl", headImgUrl);
        SPUtils.getInstance("MHUserInfo").put("phone", userInfo.getTel());
        // An empty name or avatar URL leaves the current text or image in place instead of
        // blanking it.
        if (ObjectUtils.isNotEmpty(nickname)) {
            tvLogin.setText(nickname);
        }
        if (ObjectUtils.isNotEmpty(headImgUrl)) {
            Glide.with(getActivity()).load(headImgUrl).error(R.mipmap.logo).placeholder(R.mipmap.logo).into(nivAvatar);
        }
    }

    /**
     * 极光推送设置别名
     *
     * @param alias
     */
    private void setAlias(String alias) {
        // The second argument is the JPush sequence number that identifies this request in its
        // result callback; every call here passes 1. The alias is always the id of whichever role
        // is active.
        JPushInterface.setAlias(getActivity(), 1, alias);
    }

    /**
     * 查看洗车券（优惠券）
     */
    private void lookCouponApi(String userId){
        // The signature here hashes the raw user id without upper-casing it, unlike the other
        // requests. For an id that contains letters, this form is what the coupon endpoint
        // receives.
        StringBuffer param = new StringBuffer();
        param.append(userId);
        String temp = EncryptUtils.encryptMD5ToString(String.valueOf(param));
        Log.d("temp", temp);
        String encrypt = EncryptUtils.encryptMD5ToString(temp + Constants.safekey);
        OkHttpUtils
                .post()
                .url("https://api.example/index.php/Api/agent_activity/SeeYourse")
                .addParams("uid", userId)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("lookCouponApi", "error");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("lookCouponApi", response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 1) {
                                Gson gson = new Gson();
                                LookCouponResp lookCouponResp = gson.fromJson(response, LookCouponResp.class);
                                // An empty coupon list leaves tvWashCoupon and the coupon
                                // constants as they were.
                                if (lookCouponResp.getData().size() != 0){
                                    // Only the first coupon is checked. If its status equals the
                                    // "unused" string, its id and amount are published; any other
                                    // status shows zero.
                                    if (lookCouponResp.getData().get(0).getIs_use().equals("未使用")){
                                        // These static fields are shared with other screens. For a
                                        // first coupon with id 42 and amount 10, COUPON_ID becomes
                                        // "42" and the label shows "10元".
                                        Constants.COUPON_ID = String.valueOf(lookCouponResp.getData().get(0).getId());
                                        Constants.COUPON_AMOUNT = String.valueOf(lookCouponResp.getData().get(0).getAmount());
                                        tvWashCoupon.setText(Constants.COUPON_AMOUNT + "元");
                                    }else {
                                        // A used coupon does not clear COUPON_ID or COUPON_AMOUNT,
                                        // so values published by an earlier call stay in
                                        // Constants.
                                        tvWashCoupon.setText("0元");
                                    }
                                }

                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    /**
     * Every id listed here must also be a layout id. An id with no matching case below is
     * registered but does nothing when clicked.
     */
    @OnClick({R.id.iv_msg, R.id.iv_settings, R.id.tv_apply_for, R.id.ll_coupon, R.id.rl_wallet,
            R.id.iv_qrcode, R.id.niv_avatar, R.id.tv_login, R.id.ll_car, R.id.ll_order,
            R.id.ll_my_address,R.id.tv_half_year_voucher, R.id.tv_diamond_voucher,
            R.id.tv_feedback, R.id.tv_handle, R.id.tv_switch,R.id.tv_tel_phone,
            R.id.rl_award, R.id.tv_more_feature, R.id.iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_coupon:
                //我的会员
                startActivity(new Intent(getActivity(), MyVipActivity.class));
                break;
            case R.id.iv_msg:
                //消息
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.iv_settings:
                //设置
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.tv_apply_for:
                //我的等级
                startActivity(new Intent(getActivity(), MyHierarchyActivity.class));
                break;
            case R.id.tv_half_year_voucher:
                //半年洗车卡
                startActivity(new Intent(getActivity(), HalfYearCardActivity.class));
                break;
            case R.id.tv_diamond_voucher:
                //钻石卡
                startActivity(new Intent(getActivity(), DiamondCardActivity.class));
                break;
            case R.id.rl_wallet:
                //我的钱包
                startActivity(new Intent(getActivity(), WalletActivity.class).putExtra("walletMoney", walletMoney));
                break;
            case R.id.tv_feedback:
                //意见反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.iv_qrcode:
                //二维码（erCode）
                showQrCode(1);
                break;
            case R.id.niv_avatar:
            case R.id.tv_login:
                //个人信息页
                Intent intent = new Intent(getActivity(), PersonalActivity.class);
                // Both the avatar and the name open the same screen with the cached profile
                // object.
                intent.putExtra("userInfo", mUserInfo);
                startActivity(intent);
                break;
            case R.id.ll_car:
                //我的爱车
                Intent carIntent = new Intent(getActivity(), MyLoveCarActivity.class);
                // The "channel" extra tells MyLoveCarActivity that it was opened from this page.
                carIntent.putExtra("channel", "mineFragment");
                startActivity(carIntent);
                break;
            case R.id.ll_order:
                //我的订单
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.ll_my_address:
                //我的地址
                startActivity(new Intent(getActivity(), MyAddressListActivity.class));
                break;
            case R.id.tv_tel_phone:
                //客服电话
                if (ObjectUtils.isNotEmpty(agentTel)){
                    qmuiTelDialog(agentTel);
                }else {
                    qmuiTelDialog("4000000000");
                }
                break;
            case R.id.tv_handle:
                //二维码（qrCode）
                showQrCode(2);
                break;
            case R.id.tv_switch:
                //切换身份
                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(getActivity());
                builder
                        .setTitle("选择你的身份")
                        .addItem("代理商身份")
                        .addItem("洗车员身份")
                        .setGravityCenter(true)
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                dialog.dismiss();
                                // The sheet is dismissed before the request starts, so the
                                // progress dialog shown by the API method is not covered by it.
                                switch (position) {
                                    case 0:
                                        switchAgentApi();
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
        }
    }

    /**
     * 客服电话dialog
     */
    private void qmuiTelDialog(String phone) {
        // Two actions: cancel only closes; dial opens the phone dialer with the number filled in
        // and then closes.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("客服电话")
                .setMessage(phone)
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                })
                .addAction("拨打", (dialog, index) -> {
                    // ACTION_DIAL only pre-fills the dialer and does not place the call, so no
                    // call permission is needed.
                    startActivity(new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + phone)));
                    dialog.dismiss();
                })
                .show();
    }


    /**
     * Builds a new dialog on each call, replacing the previous reference. Only indexes 1 and 2 set
     * qrCodeDialog, and the callers in this class pass only those two values.
     */
    private void showQrCode(int index) {
        switch (index) {
            // Both cases share the dialog layout and style and differ only in which URL is loaded
            // into the image.
            case 1:
                qrCodeDialog = new Dialog(getActivity(), R.style.edit_AlertDialog_style);
                qrCodeDialog.setContentView(R.layout.qr_code_dialog);
                ImageView iv = qrCodeDialog.findViewById(R.id.qr_code);
                Glide.with(getActivity()).load(erCode).into(iv);
                break;
            case 2:
                qrCodeDialog = new Dialog(getActivity(), R.style.edit_AlertDialog_style);
                qrCodeDialog.setContentView(R.layout.qr_code_dialog);
                ImageView iv2 = qrCodeDialog.findViewById(R.id.qr_code);
                Glide.with(getActivity()).load(qrCode).into(iv2);
                break;

        }
        // Tapping outside the dialog closes it, which is the only way out because the layout is
        // loaded without a close action here.
        qrCodeDialog.setCanceledOnTouchOutside(true);
        qrCodeDialog.show();
    }


    private void initQuitDialog(){
    }

    /**
     * Yes/no prompt. identity 1 opens the car-wash application form on "yes"; any other value,
     * such as the 2 passed by switchAgentApi, only closes it.
     */
    private void dialog(String message, int identity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog dialog = builder.create();
        dialog.setTitle("系统提示");
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The identity check is made when "yes" is clicked, using the value captured when
                // the dialog was built.
                if (identity == 1){
                    Intent intent = new Intent(getActivity(), ApplyForCarWashActivity.class);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Single-button notice for outcomes that offer no follow-up action, such as a locked identity.
     */
    private void dialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog dialog = builder.create();
        dialog.setTitle("系统提示");
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks the server to switch this user to the car-washer role and, on success, opens the washer
     * home screen. The request is signed the same way as the profile request.
     */
    private void switchLaddieApi() {
        mDialog.show();
        // Read fresh from preferences so the switch always uses the currently stored user id.
        String userId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);

        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(userId.toUpperCase()) + Constants.safekey);

        OkHttpUtils
                .post()
                .url("https://api.example/index.php/Api/user/switchLaddie")
                .addParams("user_id", userId)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("switchLaddieApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("switchLaddieApi", response);
                        mDialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // Code 1 switches the role. Code 1607 offers the application form
                            // through dialog(..., 1), and code 1614 shows a one-button notice. Any
                            // other code only closes the progress dialog.
                            if (jsonObject.getInt("code") == 1) {
                                /*切换成功*/
                                Gson gson = new Gson();
                                SwitchLaddieResponse mResponse = gson.fromJson(response, SwitchLaddieResponse.class);
                                int uid = mResponse.getData().getUid();
                                int wash_id = mResponse.getData().getId();
                                // "ladid" and "wash_id" are stored before the washer activity
                                // starts, so that screen can read them from preferences.
                                SPUtils.getInstance("MHUserInfo").put("ladid", uid);
                                SPUtils.getInstance("MHUserInfo").put("wash_id", wash_id);
                                // Push notifications are re-targeted to the washer record id, not
                                // to the uid stored as "ladid".
                                setAlias(String.valueOf(wash_id));
                                Intent intent = new Intent(getActivity(), WashMainActivity.class);
                                startActivity(intent);
                            } else if (jsonObject.getInt("code") == 1607) {
                                /*没有身份，请申请*/
                                dialog("没有该身份，请申请", 1);
                            } else if (jsonObject.getInt("code") == 1614) {
                                /*该身份已被锁定*/
                                dialog("份已被锁定，请联系管理员");
                            }
                        } catch (Exception e) {
                            // A body that cannot be parsed, or a success payload without "data",
                            // ends here and neither switches the role nor shows a prompt.
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Asks the server for this user's agent record and, on success, switches to the agent home
     * screen. It uses the same user-id signature as the other user requests.
     */
    private void switchAgentApi() {
        mDialog.show();
        String userId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);

        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(userId.toUpperCase()) + Constants.safekey);


        OkHttpUtils
                .post()
                .url("https://api.example/index.php/Api/user/agentInfo")
                .addParams("user_id", userId)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("switchAgentApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("switchAgentApi", response);
                        mDialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // Any code other than 1 is treated as "not an agent" and shows the
                            // yes/no prompt with identity 2, so neither answer navigates anywhere.
                            if (jsonObject.getInt("code") == 1) {
                                /*切换成功*/
                                Gson gson = new Gson();
                                SwitchAgentResp resp = gson.fromJson(response, SwitchAgentResp.class);
                                int uid = resp.getData().getUid();
                                setAlias(String.valueOf(uid));
                                // Overwrites the "agid" value that saveInfo stored, so agent
                                // screens use the uid from this response.
                                SPUtils.getInstance("MHUserInfo").put("agid", uid);
                                Intent intent = new Intent(getActivity(), AgentMainActivity.class);
                                // The agent's "coname" from the response travels as an extra, so
                                // AgentMainActivity receives it without another request.
                                intent.putExtra("coname", resp.getData().getConame());
                                startActivity(intent);
                            } else {
                                /*没有身份，请申请*/
                                dialog("您还不是代理商，请线下申请", 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
