package auth;

import app.esim.ui.EsimDetailViewModel;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Small holder/callback by mode.
 * 5: the set of purchase tokens with a verify request outstanding (GooglePlayBillingManager);
 *    session is whatever owner was given (an AdStreakSession when one is attached).
 * 18: answer of the eSIM data-subscriptions refresh of an EsimDetailViewModel.
 */
public class AuthCallback implements esim.EsimCallback {
    public final Object session;
    public final int mode;
    public final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public AuthCallback(Object session, int mode) {
        this.session = session;
        this.mode = mode;
    }

    public AuthCallback(byte unused, int mode) {
        this(null, mode);
    }

    /** The refreshed list: the detail screen takes its order from it. */
    public void onSubscriptionsLoaded(ArrayList rows) {
        EsimDetailViewModel viewModel = (EsimDetailViewModel) session;
        EsimDetailViewModel.log("pullRefresh - done rows=" + (rows == null ? 0 : rows.size()));
        if (rows != null) {
            EsimDetailViewModel.applyFromList(viewModel, rows);
        } else {
            viewModel.applyFromRepository("pullRefresh_empty");
        }
        viewModel.finishRefresh();
    }

    @Override
    public void onSuccess(ArrayList items) {
        onSubscriptionsLoaded(items);
    }

    @Override
    public void onError(String error, Exception exception) {
        onFailure(error, exception);
    }

    /** The refresh failed: the cached order stays on screen. */
    public void onFailure(String message, Exception error) {
        EsimDetailViewModel viewModel = (EsimDetailViewModel) session;
        EsimDetailViewModel.log("pullRefresh - failed message=" + message);
        viewModel.applyFromRepository("pullRefresh_failed");
        viewModel.finishRefresh();
    }
}
