/*
 * Receives the localized product catalog for DedicatedNumberOffer and moves the outcome onto the
 * main looper. A loaded list is posted as TaskRunnable kind 0, which picks the offer product,
 * while an error posts a dispatch9 task instead. onFinished does nothing.
 */
package app.bririvel;

import android.os.Handler;
import android.os.Looper;

import app.locale.LocaleCallback;

import com.pelrenor.app.feature_expired_plan.ui.DedicatedNumberOffer;

import java.util.List;

public final class CatalogCallback implements LocaleCallback {
    public final DedicatedNumberOffer offer;

    public CatalogCallback(DedicatedNumberOffer dedicatedNumberOffer) {
        this.offer = dedicatedNumberOffer;
    }

    @Override
    public final void onError(String str) {
        new Handler(Looper.getMainLooper()).post(new app.dispatch9.TaskRunnable(this, 24));
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onLocaleLoaded(String str, List list) {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(0, this, list));
    }
}
