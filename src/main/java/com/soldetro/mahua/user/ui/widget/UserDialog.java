/*
 * A dialog that shows an optional password hint and lets the user save a QR code image bundled in
 * the app's resources. onCreate binds the close and save controls to onClick. Saving starts a new
 * background thread that decodes the bitmap resource and writes it to a folder on external storage
 * under a timestamped name. It then asks the media scanner to index the file, shows a toast and
 * dismisses the dialog. The three-argument constructor supplies the context and hint that onCreate
 * and the save path read.
 */
package com.soldetro.mahua.user.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserDialog extends Dialog implements View.OnClickListener {


    /**
     * Used to load the image resource and to send the media scan broadcast; only the
     * three-argument constructor assigns it.
     */
    private Context context;

    private ImageView ivClosePopup, iv_mh_code;
    private TextView tv_save, tv_password_tip;

    /**
     * Hint text shown under a fixed prefix; an empty string hides the hint line.
     */
    private String passwordTip;

    public UserDialog(Context context) {
        super(context);

    }

    public UserDialog(Context context, int themeResId,String passwordTip) {
        super(context, themeResId);
        this.context = context;
        this.passwordTip = passwordTip;

    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_tip_dialog);
        ivClosePopup = findViewById(R.id.iv_close_popup);
        iv_mh_code = findViewById(R.id.iv_mh_code);
        tv_password_tip = findViewById(R.id.tv_password_tip);
        tv_save = findViewById(R.id.tv_save);


        ivClosePopup.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        // Only an exact empty string hides the hint; any other value is shown after the prefix.
        if (ObjectUtils.equals(passwordTip,"")){
            tv_password_tip.setVisibility(View.GONE);
        }else {
            tv_password_tip.setText("提示："+passwordTip);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_popup:
                UserDialog.this.dismiss();
                break;

            case R.id.tv_save:
                saveImage();
                break;
        }
    }

    private void saveImage() {
        // Decoding and file I/O run off the main thread; an exception is printed and swallowed, so
        // the dialog stays open when saving fails.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    saveBitmapFromUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    //保存内置的二维码图片
    private void saveBitmapFromUrl() {
        // The bitmap is decoded from resources on each save rather than kept in a field.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mahua_qr_code);
        saveImageToGallery(bitmap);
    }

    /**
     * 保存图片到图库
     * return int 2成功，-1失败
     */
    public int saveImageToGallery(Bitmap bitmap) {
        // 首先保存图片
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The folder sits directly under the external storage root and is created on first save.
        File appDir = new File(sdcardPath, "mahua_wx_img");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        long dateTaken = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = format.format(new Date(dateTaken));
        // The name has one-second resolution, so two saves within the same second write to the
        // same path and the later one replaces the earlier.
        String fileName = date + ".png";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 asks the encoder for its highest quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // The broadcast asks the media scanner to index the new file so gallery apps list it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            ToastUtils.showShort("二维码已保存到相册");
            UserDialog.this.dismiss();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 2 signals success; saveBitmapFromUrl ignores the returned value.
        return 2;
    }
}
