// Replacement for PictureSelector 2.x (com.luck.picture.lib): the options of a pick (crop, compress and look options
// are taken and not applied) and its terminals: forResult(requestCode), forResult(listener), openExternalPreview.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.List;

public class PictureSelectionModel {

    private final Activity activity;
    private int selectionMode = PictureConfig.MULTIPLE;
    private ImageEngine imageEngine;

    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    /**
     * PictureSelector 2.x crops the picked image when this is true; here the flag is dropped, so
     * paths always come back uncropped.
     */
    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel isWeChatStyle(boolean weChatStyle) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel cutOutQuality(int quality) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int orientation) {
        return this;
    }

    public PictureSelectionModel isNotPreviewDownload(boolean notPreviewDownload) {
        return this;
    }

    Intent pickIntent() {
        // The system picker handles the pick here, whereas PictureSelector 2.x shows its own
        // gallery screen.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode != PictureConfig.SINGLE);
        return intent;
    }

    /** The picked images come back to the activity's onActivityResult(requestCode, ...); read them with obtainMultipleResult. */
    public void forResult(int requestCode) {
        activity.startActivityForResult(pickIntent(), requestCode);
    }

    /** The picked images come back to the listener, through a headless fragment of the calling FragmentActivity. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        PictureResultFragment fragment = new PictureResultFragment();
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, PictureResultFragment.TAG).commitNow();
        fragment.launch(pickIntent());
    }

    /** Shows the picked image at position in a plain dialog. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        String path = medias.get(position).getPath();
        // PictureSelector opens its own preview screen here; this dialog shows only the one image
        // and closes on a tap.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (imageEngine != null) {
            imageEngine.loadImage(activity, path, imageView);
        } else {
            imageView.setImageURI(Uri.fromFile(new File(path)));
        }
        dialog.show();
    }
}
