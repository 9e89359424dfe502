package app.audio;

import app.bririvel.TaskRunnable;
import app.delegate.CacheResult;

import com.pelrenor.app.feature_get_plan.NumberOnlyAnnualPlanActivity;

import java.util.ArrayList;

import op.UpgradeProductsCallback;

/**
 * Receives the upgrade products of the number-only annual plan screen and hands them, on the main
 * thread, to TaskRunnable's default case, which offers the first annual one; without products (or
 * on error) that case shows the screen's fallback text with buying off.
 */
public final class AudioCleanup implements UpgradeProductsCallback {
    public final NumberOnlyAnnualPlanActivity activity;

    public AudioCleanup(NumberOnlyAnnualPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object result) {
        ArrayList products = result instanceof CacheResult ? ((CacheResult) result).products : null;
        offer(products == null ? new ArrayList() : products);
    }

    @Override
    public void onError(String code, Exception exception) {
        offer(new ArrayList());
    }

    private void offer(ArrayList products) {
        activity.runOnUiThread(new TaskRunnable(17, this, products));
    }
}
