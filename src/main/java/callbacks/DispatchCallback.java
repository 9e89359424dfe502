package callbacks;

import android.app.Activity;

import java.util.function.Consumer;

import app.ads2.AppOpenManager;

/**
 * Receives the end of a settings refresh started while loading an ad. Kind 26: the app open
 * manager's config fetch is over, so a new fetch may run; it is retried right away when the
 * refresh brought new settings (result TRUE).
 */
public final class DispatchCallback implements Consumer<Object> {
    public final Object target;
    public final Object context;
    public final boolean flag;
    public final int kind;

    public DispatchCallback(Object target, Object context, boolean flag, int kind) {
        this.target = target;
        this.context = context;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        AppOpenManager manager = (AppOpenManager) target;
        manager.isPreloading = false;
        if (Boolean.TRUE.equals(result)) {
            manager.fetchAd(context instanceof Activity ? (Activity) context : null);
        }
    }
}
