// Replacement for PictureSelector 2.x (com.luck.picture.lib): a headless fragment that starts the system's picker
// and hands its result to an OnResultCallbackListener (onResult with the picked images, else onCancel).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

public class PictureResultFragment extends Fragment {

    static final String TAG = "PictureResultFragment";

    OnResultCallbackListener<LocalMedia> listener;

    private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                List<LocalMedia> medias = result.getResultCode() == Activity.RESULT_OK
                        ? PictureSelector.obtainMultipleResult(result.getData()) : null;
                if (isAdded()) {
                    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                }
                if (listener == null) {
                    return;
                }
                if (medias == null || medias.isEmpty()) {
                    listener.onCancel();
                } else {
                    listener.onResult(medias);
                }
            });

    void launch(Intent intent) {
        launcher.launch(intent);
    }
}
