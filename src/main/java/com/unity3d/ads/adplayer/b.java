package com.unity3d.ads.adplayer;

import android.app.Activity;
import android.content.Intent;
import android.view.Display;

import androidx.lifecycle.Observer;

import com.pelrenor.app.feature_esim.ui.data_introduction.DataIntroductionFragment;

import java.util.List;

import app.navigation.IntentCallback;
import app.sync.FileCallback;
import modelasset.AssetConfig;
import app.signup.HasUserResponseHandler;

/**
 * The app's merged callbacks; kind picks the role of the captured b_3:
 * 5 shows the eSIM introduction pages in the fragment's pager, 14 and 15 open the sign-up intent
 * from the has-user handler's activity or from the activity itself; 12 hands a downloaded model
 * file to every model config waiting for it (b_3 is their list) and runs each one's ready step. As a display listener it keeps
 * the refresh rate of the display it is told about.
 */
public final class b implements Observer<Object>, IntentCallback, FileCallback {
    public final Object b_3;
    public final int kind;
    /** Refresh rate of the last display reported to c, 0 when none is known. */
    public float refreshRate;

    public b(Object target, int kind) {
        this.b_3 = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 5: {
                DataIntroductionFragment fragment = (DataIntroductionFragment) b_3;
                if (fragment.pagerAdapter != null && value != null) {
                    fragment.pagerAdapter.items.clear();
                    fragment.pagerAdapter.items.addAll((List<?>) value);
                    fragment.pagerAdapter.notifyDataSetChanged();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void openIntent(Intent intent) {
        switch (kind) {
            case 14:
                ((HasUserResponseHandler) b_3).activity.startActivity(intent);
                return;
            case 15:
                ((Activity) b_3).startActivity(intent);
                return;
            default:
                return;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onFileDownloaded(java.io.File file) {
        if (kind == 12) {
            for (AssetConfig config : (List<AssetConfig>) b_3) {
                config.setFile(file);
                Runnable onReady = config.getOnReady();
                if (onReady != null) {
                    onReady.run();
                }
            }
        }
    }

    /** Told the default display (null when there is none). */
    public void c(Display display) {
        refreshRate = display != null ? display.getRefreshRate() : 0f;
    }
}
