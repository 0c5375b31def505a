/*
 * Settings screen that shows the avatar and nickname saved in the "MHUserInfo" preferences and
 * turns each row tap into navigation or logout. setUp reads the two stored values into the bound
 * views, so it needs the @BindView fields to be set first. onViewClicked dispatches on the view
 * id. Logout goes through a confirmation dialog, whose positive button blanks the stored user data
 * and opens the login screen.
 */
package com.soldetro.mahua.user.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.soldetro.mahua.agent.ui.activity.CommissionActivity;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.utils.CacheActivity;
import com.shehuan.niv.NiceImageView;

public class SettingsActivity extends BaseActivity {

    private String nickname;
    private String headImgUrl;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.niv_avatar)
    NiceImageView nivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_personal_info)
    TextView tvPersonalInfo;
    @BindView(R.id.tv_my_wallet)
    TextView tvMyWallet;
    @BindView(R.id.tv_my_commission)
    TextView tvMyCommission;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_yszc)
    TextView tvYszc;
    @BindView(R.id.tv_fwxy)
    TextView tv_fwxy;

    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;

    @Override
    protected void setUp() {
        tvTitle.setText("设置");
        // Logout writes "" to these keys, so after a logout the nickname row shows only the "用户昵称
        // " prefix with nothing after it.
        nickname = SPUtils.getInstance("MHUserInfo").getString("nickname");
        headImgUrl = SPUtils.getInstance("MHUserInfo").getString("headImgUrl");
        Glide.with(this).load(headImgUrl).into(nivAvatar);
        tvNickname.setText("用户昵称 " + nickname);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_settings;
    }

    /**
     * Every id listed here has a case below. tv_text, niv_avatar and tv_nickname are bound but not
     * listed, so tapping them does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_personal_info, R.id.tv_my_wallet, R.id.tv_my_commission, R.id.tv_account, R.id.tv_yszc, R.id.tv_fwxy, R.id.tv_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_personal_info:
                startActivity(new Intent(this, PersonalActivity.class));
                break;
            case R.id.tv_my_wallet:
                startActivity(new Intent(this, WalletActivity.class));
                break;
            case R.id.tv_my_commission:
                Intent intent = new Intent(this, CommissionActivity.class);
                // The value is put as the String "3", not an int, so the receiving screen has to
                // read it as a string extra.
                intent.putExtra("item", "3");
                startActivity(intent);
                break;
            case R.id.tv_account:
                startActivity(new Intent(SettingsActivity.this, AccountSecurityActivity.class));
                break;
            case R.id.tv_yszc:
                // The privacy policy and service agreement rows use the same WebViewActivity and
                // differ only in the URL constant and the title extras.
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("web_url", Constants.PRIVACY_AGREEMENT)
                        .putExtra("title", "隐私政策"));
                break;
            case R.id.tv_fwxy:
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("web_url", Constants.USER_AGREEMENT)
                        .putExtra("title", "服务协议"));
                break;
            case R.id.tv_login_out:
                loginOut();
                break;
        }
    }

    /**
     * Stored data is changed only from the positive button, so leaving the dialog some other way
     * changes nothing.
     */
    private void loginOut() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要退出登录吗？")
                .setPositiveButton("确定", (dialog, which) -> {
                    // Logout blanks these seven keys by writing "" rather than removing them, so
                    // later readers get empty strings, not missing keys.
                    SPUtils.getInstance("MHUserInfo").put(Constants.USERID, "");
                    SPUtils.getInstance("MHUserInfo").put("userpwd", "");
                    SPUtils.getInstance("MHUserInfo").put("nickname", "");
                    SPUtils.getInstance("MHUserInfo").put("headImgUrl", "");
                    SPUtils.getInstance("MHUserInfo").put("surplus_num", "");
                    SPUtils.getInstance("MHUserInfo").put("carSeries", "");
                    SPUtils.getInstance("MHUserInfo").put("platenum", "");
                    CacheActivity.finishActivity();
                    startActivity(new Intent(this, LoginActivity.class));
                }).setNegativeButton("取消", (dialog, which) -> {
            // Cancelling only closes the dialog. The user stays logged in and on this screen.
            dialog.dismiss();
        }).create().show();
    }
}
