/*
 * Collects a star score and a text comment for one wash order and posts them with the order, user
 * and washer ids taken from the launching Intent. A tap on submit checks the score first, then the
 * text, and only then calls washCommentApi. That method signs the fields, shows mDialog for the
 * length of the request, and closes the screen when the reply has code 1.
 */
package com.soldetro.mahua.user.ui.activity;

import android.util.Log;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.ApiService;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 评价: a score (1-5) and a comment on a finished wash order (extras order_id, uid, ladid).
 */
public class AddCommentActivity extends BaseActivity {

    private RatingBar rbScore;
    private EditText etContent;

    @Override
    public int getLayout() {
        return R.layout.activity_add_comment;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("评价");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        rbScore = findViewById(R.id.rb_score);
        etContent = findViewById(R.id.et_content);

        // Read once in setUp and captured by the click lambda; a missing extra is null, and string
        // concatenation turns it into the text null inside the signature.
        String orderId = getIntent().getStringExtra("order_id");
        String uid = getIntent().getStringExtra("uid");
        String ladid = getIntent().getStringExtra("ladid");
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // The cast truncates: a rating of 3.5 becomes 3, and 0.5 becomes 0, which fails the
            // check below.
            int score = (int) rbScore.getRating();
            String content = etContent.getText().toString().trim();
            // The score is checked before the content, so each tap shows at most one message.
            if (score < 1) {
                ToastUtils.showShort("请评分");
            } else if (ObjectUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入评价内容");
            } else {
                washCommentApi(orderId, uid, ladid, String.valueOf(score), content);
            }
        });
    }

    private void washCommentApi(String orderId, String uid, String ladid, String score, String content) {
        mDialog.show();
        // The signed text joins the fields in the order content, ladid, orderId, score, uid, which
        // is not the order they are sent in; e.g. content good, ladid 5, order 9, score 4 and uid
        // 2 give good5942 before the first MD5.
        String encrypt = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(
                content + ladid + orderId + score + uid) + Constants.safekey);
        OkHttpUtils.post().url(ApiService.WASH_COMMENT_API)
                .addParams("order_id", orderId)
                .addParams("uid", uid)
                .addParams("ladid", ladid)
                .addParams("score", score)
                .addParams("content", content)
                .addParams("encrypt", encrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("washCommentApi", "error");
                        // Dismissing here as well as in onResponse keeps the dialog from staying
                        // up when the request fails.
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("washCommentApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // The reply's message is shown whether or not the comment was
                            // accepted.
                            ToastUtils.showShort(json.getString("message"));
                            // The screen stays open on failure, so the user can submit again.
                            if (json.getInt("code") == 1) {
                                finish();
                            }
                        } catch (Exception e) {
                            // Unparseable replies are only printed; the dialog has already been
                            // dismissed above.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
