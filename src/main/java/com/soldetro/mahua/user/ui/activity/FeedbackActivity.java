/*
 * Screen where a user whose id is stored in preferences picks a problem category, writes a
 * description, and can add a phone number and up to three photos, then posts it all to a feedback
 * endpoint. Photos come back from the PictureSelector gallery into onActivityResult, which fills
 * the grid adapter. On submit, each photo in the adapter is compressed and uploaded on its own by
 * uploadImageApi, and the returned server paths are collected in picGallery. Once there are as
 * many paths as photos, feedbackApi sends the form, signed with a double MD5. With no photos,
 * feedbackApi is called directly, and the screen closes only when the server returns its success
 * message.
 */
package com.soldetro.mahua.user.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.adapter.GridImageAdapter;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.ui.widget.FullyGridLayoutManager;
import com.soldetro.mahua.user.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.nanchen.compresshelper.CompressHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Field views are filled in by the ButterKnife binding before setUp runs, so setUp and the click
 * handler can use them directly.
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.rb_advice_1)
    RadioButton rbAdvice1;
    @BindView(R.id.rb_advice_2)
    RadioButton rbAdvice2;
    @BindView(R.id.rb_advice_3)
    RadioButton rbAdvice3;
    @BindView(R.id.rb_advice_4)
    RadioButton rbAdvice4;
    @BindView(R.id.rb_advice_5)
    RadioButton rbAdvice5;
    @BindView(R.id.rb_advice_6)
    RadioButton rbAdvice6;
    @BindView(R.id.rg_advice)
    RadioGroup rgAdvice;
    @BindView(R.id.et_advice)
    EditText etAdvice;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.tv_submit_feedback)
    TextView tvSubmitFeedback;
    private GridImageAdapter mAdapter;
    /**
     * Holds every picked image across repeated gallery visits; it is never cleared, so each new
     * result is added on top of earlier ones.
     */
    private List<LocalMedia> mImageList;
    /**
     * Upper limit passed to the adapter, which uses it to decide when to hide its add-picture
     * tile.
     */
    private int maxSelectNum = 3;
    public String fileName = "";
    private String mUserId;
    /**
     * Rebuilt on every gallery result from all images in mImageList, not just the three shown.
     */
    public List<String> fileNameList;
    /**
     * Stays null until a radio button is checked, which is how the submit check knows no category
     * was chosen.
     */
    private String type;
    public String phone;
    public String message;
    /**
     * Server-side paths of uploaded photos, filled asynchronously by upload callbacks; cleared at
     * the start of each submit.
     */
    private List<String> picGallery;
    /**
     * Matches one character in the common CJK ideograph range, used to strip such characters from
     * upload file names.
     */
    private static String REGEX_CHINESE = "[\u4e00-\u9fa5]";      //  中文正则

    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void setUp() {
        // The submit handler silently does nothing if this id is empty.
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        tvTitle.setText("意见反馈");
        // Maps each radio button to the category label sent as the type field, e.g. checking
        // rb_advice_3 sets type to "卡顿"; an unknown id leaves type unchanged.
        rgAdvice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_advice_1: //闪退
                        type = "闪退";
                        break;
                    case R.id.rb_advice_2: // 黑屏/白屏
                        type = "黑屏/白屏";
                        break;
                    case R.id.rb_advice_3: // 卡顿
                        type = "卡顿";
                        break;
                    case R.id.rb_advice_4: // 死机
                        type = "死机";
                        break;
                    case R.id.rb_advice_5: // 界面显示异常
                        type = "界面显示异常";
                        break;
                    case R.id.rb_advice_6: // 其他
                        type = "其他";
                        break;
                }
            }
        });
        fileNameList = new ArrayList<>();
        picGallery = new ArrayList<>();
        mImageList = new ArrayList<>();
        // Three columns match the three-photo limit, so all photos fit on one row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3,
                ScreenUtils.dip2px(this, 8), false));
        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        mAdapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(mAdapter);

        // Tapping a photo opens a full-screen preview of the adapter's current list, starting at
        // the tapped position.
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                PictureSelector.create(FeedbackActivity.this)
                        .themeStyle(R.style.picture_WeChat_style).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(false)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .withAspectRatio(1, 1)
                        .openExternalPreview(position, selectList);
            }
        });
    }

    /**
     * Launches an image-only gallery picker; the result arrives in onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(FeedbackActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or other request codes are ignored, leaving the grid unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            mImageList.addAll(images);
            List<LocalMedia> mImageList1 = new ArrayList<>();
            fileNameList.clear();
            // Example: two earlier images plus two new ones make four, so the grid gets only the
            // first three, while fileNameList still gets all four paths.
            if (mImageList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    mImageList1.add(mImageList.get(i));
                }
                for (LocalMedia media : mImageList) {
                    // Only on Android 10 exactly is the copied path from getAndroidQToPath used;
                    // every other version uses the real file path.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        fileName = media.getAndroidQToPath();
                    } else {
                        fileName = media.getRealPath();
                    }
                    fileNameList.add(fileName);
                    Log.d("fileNameList", fileName);
                }
                // The adapter gets a separate three-item list, so later edits to mImageList do not
                // change what it shows.
                mAdapter.setList(mImageList1);
                mAdapter.notifyDataSetChanged();
            } else {
                for (LocalMedia media : mImageList) {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        fileName = media.getAndroidQToPath();
                    } else {
                        fileName = media.getRealPath();
                    }
                    fileNameList.add(fileName);
                    Log.d("fileNameList", fileName);
                }
                // Here the adapter is handed mImageList itself, so both refer to the same list.
                mAdapter.setList(mImageList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Empty strings stand for absent images, and later images are only expected when earlier ones
     * are set, because each signature step builds on img1 and img2.
     */
    private void feedbackApi(String uid, String type, String mobile, String text, String img1, String img2, String img3) {
        mDialog.show();
        String md5Str = null;
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://feedback-server.example/index.php/Api/user/feedBack");
        postFormBuilder.addParams("uid", uid);
        postFormBuilder.addParams("type", type);
        postFormBuilder.addParams("text", text);
        // The phone number is sent, and folded into the signature, only when the user typed one.
        if (ObjectUtils.isNotEmpty(mobile)) {
            postFormBuilder.addParams("mobile", mobile);
            // Each added field replaces md5Str with a hash over the uppercased fields in a fixed
            // order (images, mobile, text, type, uid). Example: mobile "138", text "ok", type
            // "卡顿", uid "7" gives MD5("138OK卡顿7"). The uid is not uppercased, and Chinese text is
            // left as is.
            md5Str = EncryptUtils.encryptMD5ToString(mobile.toUpperCase() + text.toUpperCase() + type.toUpperCase() + uid);
            if (ObjectUtils.isNotEmpty(img1)) {
                postFormBuilder.addParams("img[0]", img1);
                md5Str = EncryptUtils.encryptMD5ToString(img1.toUpperCase() + mobile.toUpperCase() + text.toUpperCase() + type.toUpperCase() + uid);
            }
            if (ObjectUtils.isNotEmpty(img2)) {
                postFormBuilder.addParams("img[1]", img2);
                md5Str = EncryptUtils.encryptMD5ToString(img1.toUpperCase() + img2.toUpperCase() + mobile.toUpperCase() + text.toUpperCase() + type.toUpperCase() + uid);
            }
            if (ObjectUtils.isNotEmpty(img3)) {
                postFormBuilder.addParams("img[2]", img3);
                md5Str = EncryptUtils.encryptMD5ToString(img1.toUpperCase() + img2.toUpperCase() + img3.toUpperCase() + mobile.toUpperCase() + text.toUpperCase() + type.toUpperCase() + uid);
            }
        } else {
            // Without a phone number, the same ordering applies minus the mobile part, e.g.
            // MD5("OK卡顿7") before any images.
            md5Str = EncryptUtils.encryptMD5ToString(text.toUpperCase() + type.toUpperCase() + uid);
            if (ObjectUtils.isNotEmpty(img1)) {
                postFormBuilder.addParams("img[0]", img1);
                md5Str = EncryptUtils.encryptMD5ToString(img1.toUpperCase() + text.toUpperCase() + type.toUpperCase() + uid);
            }
            if (ObjectUtils.isNotEmpty(img2)) {
                postFormBuilder.addParams("img[1]", img2);
                md5Str = EncryptUtils.encryptMD5ToString(img1.toUpperCase() + img2.toUpperCase() + text.toUpperCase() + type.toUpperCase() + uid);
            }
            if (ObjectUtils.isNotEmpty(img3)) {
                postFormBuilder.addParams("img[2]", img3);
                md5Str = EncryptUtils.encryptMD5ToString(img1.toUpperCase() + img2.toUpperCase() + img3.toUpperCase() + text.toUpperCase() + type.toUpperCase() + uid);
            }
        }
        // The value sent as encrypt is a second MD5 over the field hash with Constants.safekey
        // appended, so the server must rebuild the same string to check it.
        postFormBuilder.addParams("encrypt", EncryptUtils.encryptMD5ToString(md5Str + Constants.safekey));
        postFormBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("feedbackApi", "onError");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mDialog.dismiss();
                        Log.d("feedbackApi", response + "");
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            // Success is detected by an exact match on the server's message text;
                            // any other message is only shown as a toast and the screen stays
                            // open.
                            if (jsonObject.getString("message").equals("反馈成功，我们会抓紧处理")) {
                                ToastUtils.showShort(jsonObject.getString("message"));
                                finish();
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
     * Called once per photo; size is the total photo count, so each callback can tell whether it
     * completed the batch.
     */
    private void uploadImageApi(int size, String fileName, File file) {
        mDialog.show();
        // 压缩图片
        file = CompressHelper.getDefault(FeedbackActivity.this).compressToFile(file);
        OkHttpUtils.post()
                .url("https://feedback-server.example/index.php/Api/user/uploadImage")
                .addFile("file", fileName, file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mDialog.dismiss();
                        Log.d("uploadImageApi", "error");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("uploadImageApi", response + "");
                        try {
                            // The response body is taken as the stored file name and prefixed to
                            // form the path sent later as img[n].
                            String filepath = "/upload/feedback/" + response;
                            picGallery.add(filepath);
                            // Only the callback that brings picGallery up to the photo count sends
                            // the form. With two photos, the second response calls feedbackApi
                            // with both paths and "" for the third, in the order the responses
                            // arrived.
                            if (size == picGallery.size()) {
                                if (picGallery.size() == 1) {
                                    feedbackApi(mUserId, type, etTel.getText().toString().trim(),
                                            etAdvice.getText().toString().trim(), picGallery.get(0),
                                            "", "");
                                } else if (picGallery.size() == 2) {
                                    feedbackApi(mUserId, type, etTel.getText().toString().trim(),
                                            etAdvice.getText().toString().trim(), picGallery.get(0),
                                            picGallery.get(1), "");
                                } else if (picGallery.size() == 3) {
                                    feedbackApi(mUserId, type, etTel.getText().toString().trim(),
                                            etAdvice.getText().toString().trim(), picGallery.get(0),
                                            picGallery.get(1), picGallery.get(2));
                                } else {
                                    feedbackApi(mUserId, type, etTel.getText().toString().trim(),
                                            etAdvice.getText().toString().trim(), picGallery.get(0),
                                            picGallery.get(1), picGallery.get(2));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_submit_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit_feedback:
                // No message is shown when the user id is missing; the tap has no effect.
                if (ObjectUtils.isEmpty(mUserId)) {
                    return;
                }
                if (ObjectUtils.isEmpty(type)) {
                    ToastUtils.showShort("请选择问题类型");
                    return;
                }
                if (ObjectUtils.isEmpty(etAdvice.getText().toString().trim())) {
                    ToastUtils.showShort("请填写问题描述");
                    return;
                }
                // Checked before any request so nothing is uploaded while offline.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("当前无网络连接");
                    return;
                }
                List<LocalMedia> images = mAdapter.getData();
                // Reads the adapter's list, which caps at three, rather than mImageList, which may
                // hold more.
                if (images.size() == 0) {
                    feedbackApi(mUserId, type, etTel.getText().toString().trim(),
                            etAdvice.getText().toString().trim(), "", "", "");
                } else {
                    // Must be cleared before the uploads start, or paths left from an earlier
                    // submit would add to the count checked in uploadImageApi.
                    picGallery.clear();
                    for (LocalMedia media : images) {
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            fileName = media.getAndroidQToPath();
                        } else {
                            fileName = media.getRealPath();
                        }
                        // All uploads are started at once; the feedback form is sent later from
                        // the last upload callback, not from here.
                        uploadImageApi(images.size(), getNewStr(fileName), new File(fileName));
                    }
                }
                break;
        }
    }

    /**
     * Removes every CJK ideograph, e.g. "/x/图片a.jpg" becomes "/x/a.jpg"; other characters,
     * including path separators, are kept.
     */
    public String getNewStr(String str) {
        Pattern pat = Pattern.compile(REGEX_CHINESE);  //  匹配中文
        Matcher mat = pat.matcher(str);
        str = mat.replaceAll("");
        return str;
    }
}
