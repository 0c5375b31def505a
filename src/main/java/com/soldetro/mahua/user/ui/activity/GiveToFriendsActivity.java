/*
 * Gives card units to another user, identified by phone number. setUp reads the user id, the
 * remaining count and the member card id from the "MHUserInfo" preferences, and shows the
 * remaining count. Submit checks only that the recipient field is non-empty, then posts user id,
 * card id, recipient mobile and amount with a double-MD5 signature. When the response code is 1,
 * the server message is shown and the screen closes.
 */
package com.soldetro.mahua.user.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 卡券赠送
 */
public class GiveToFriendsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_recipient_mobile)
    EditText tvRecipient;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_wx_nickname)
    TextView tvWxNickname;
    @BindView(R.id.tv_amount)
    EditText tvAmount;
    @BindView(R.id.tv_available)
    TextView tvAvailable;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Loaded once in setUp from the "memberCardId" preference and sent as a decimal string.
     */
    private int memberCardId;
    private String mUserId;
    /**
     * Only displayed; the amount entered is not compared against it.
     */
    private int surplusNum;

    @Override
    public int getLayout() {
        return R.layout.activity_give_to_friends;
    }

    @Override
    protected void setUp() {
        tvTitle.setText("赠送好友");
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        surplusNum = SPUtils.getInstance("MHUserInfo").getInt("surplus_num");
        memberCardId = SPUtils.getInstance("MHUserInfo").getInt("memberCardId");
        tvAvailable.setText(String.valueOf(surplusNum));
    }

    /**
     * 卡券赠送接口
     */
    private void giveCardApi(String userId, String cardId, String mobile, String num) {
        mDialog.show();
        // The concatenation order is cardId + mobile + num + userId, which differs from the
        // parameter order. For example, cardId "3", mobile "13800000000", num "2" and userId "15"
        // hash "313800000000215", then safekey is appended and the result is hashed again.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(cardId + mobile + num + userId) + Constants.safekey);
        OkHttpUtils
                .post()
                .url("https://backend.example/index.php/Api/user/give")
                .addParams("user_id", userId)
                .addParams("id", cardId)
                .addParams("mobile", mobile)
                .addParams("num", num)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("giveCardApi", "onError");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mDialog.dismiss();
                        Log.d("giveCardApi", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Both branches show the server message; only code 1 also closes the
                            // screen.
                            if (jsonObject.getInt("code") != 1) {
                                ToastUtils.showShort(jsonObject.getString("message"));
                            } else {
                                ToastUtils.showShort(jsonObject.getString("message"));
                                finish();
                            }
                        } catch (Exception e) {
                            // Unparseable responses or missing keys are only printed, so the user
                            // sees no message.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Only the recipient is checked. An empty amount goes through as "" in both the
                // request and the signature.
                if (ObjectUtils.isEmpty(tvRecipient.getText().toString().trim())) {
                    ToastUtils.showShort("请输入被赠送人手机号");
                    return;
                }
                giveCardApi(mUserId, String.valueOf(memberCardId), tvRecipient.getText().toString().trim(), tvAmount.getText().toString().trim());
                break;
        }
    }
}
