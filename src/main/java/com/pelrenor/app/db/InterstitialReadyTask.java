package com.pelrenor.app.db;

import android.app.Activity;
import android.app.Dialog;

import app.ads2.AdWaterfallManager;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.function.Consumer;

/**
 * Receives the interstitial that loaded while the loading dialog showed: it closes the dialog and
 * shows the ad, with finish run when the ad closes or cannot be shown. With prefetchOnly the ad is
 * only stored for later.
 */
public final class InterstitialReadyTask implements Consumer<InterstitialAd> {
    public final AdWaterfallManager manager;
    public final Dialog dialog;
    public final Activity activity;
    public final Runnable finish;
    public final boolean prefetchOnly;

    public InterstitialReadyTask(AdWaterfallManager manager, Dialog dialog, Activity activity, Runnable finish,
                                 boolean prefetchOnly) {
        this.manager = manager;
        this.dialog = dialog;
        this.activity = activity;
        this.finish = finish;
        this.prefetchOnly = prefetchOnly;
    }

    @Override
    public void accept(InterstitialAd ad) {
        manager.interstitialAd = ad;
        manager.currentInterstitialUnitId = ad.getAdUnitId();
        if (prefetchOnly) {
            return;
        }
        // Whether the dialog was closed by the user or not, it closes now.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!manager.showInterstitial(activity, finish, finish)) {
            finish.run();
        }
    }
}
