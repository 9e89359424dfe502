package app.callbacks;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.finance.ReportSummary;
import app.pricing.PlanCallback;
import app.rates.RatesObserver;
import app.streak.rewards.RewardClaimState;
import app.streak.rewards.RewardMilestone;
import app.streak.rewards.StreakRewards;
import app.verification.channels.VerifyChannelsRepository;

import com.pelrenor.app.models.ResponseHandler;
import com.pelrenor.app.models.StringFlagPair;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ApiResult;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.network.SyncCursor;

import java.util.function.Consumer;

import solneto.ClaimEvent;
import solneto.ConsumableEvent;
import solneto.SolneToState;
import solneto.SolneToUiState;
import solneto.SolneToViewModel;

/**
 * The answer handler of several requests; kind picks the case and what the three slots hold:
 * 0 resolving a number's data product (session, number, observer; built with the context),
 * 2 one inbox thread page awaited by a blocked thread (lock, result holder, done flag),
 * 4 a streak reward claim (view model, the state before the claim, the claimed milestone),
 * 5 a verification number restore (app slug, phone number, the caller's consumer),
 * 6 a verification channel checkout (app slugs, duration, the plan callback).
 */
public final class ResponseHandler3 implements Consumer<Object> {
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Context context;
    public final int kind;

    public ResponseHandler3(Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.context = null;
        this.kind = kind;
    }

    /** Kind 0: the session resolving number for observer, with the app context. */
    public ResponseHandler3(UserInfo session, Context context, String number, RatesObserver observer) {
        this.firstArg = session;
        this.secondArg = number;
        this.thirdArg = observer;
        this.context = context;
        this.kind = 0;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0: {
                // The number's product is known: its purchase data is requested for the observer.
                StringFlagPair product = (StringFlagPair) value;
                String number = (String) secondArg;
                ServerSideApi.requestPurchaseDataProduct(number, product.text, null,
                        new ResponseHandler((UserInfo) firstArg, (RatesObserver) thirdArg, number));
                return;
            }
            case 2: {
                Object lock = firstArg;
                synchronized (lock) {
                    ((SyncCursor[]) secondArg)[0] = (SyncCursor) value;
                    ((boolean[]) thirdArg)[0] = true;
                    lock.notifyAll();
                }
                return;
            }
            case 4: {
                SolneToViewModel viewModel = (SolneToViewModel) firstArg;
                SolneToUiState before = (SolneToUiState) secondArg;
                RewardMilestone milestone = (RewardMilestone) thirdArg;
                if (viewModel.cleared) {
                    return;
                }
                ApiResult result = (ApiResult) value;
                MutableLiveData uiState = viewModel.uiState;
                StreakRewards rewards = before.claim;
                if (result.type == 1 && result.json != null) {
                    try {
                        String rule = rewards == null ? "" : rewards.restoreRule;
                        StreakRewards updated = StreakRewards.fromJson(rule, result.json)
                                .withClaimState(milestone.absoluteDay, RewardClaimState.CLAIMED);
                        uiState.setValue(new SolneToUiState(SolneToState.CONTENT, updated));
                        // The claimed points go to the screen, which shows the claim dialog.
                        viewModel.rewards.setValue(new ConsumableEvent(milestone.points));
                        return;
                    } catch (org.json.JSONException e) {
                        AnalyticsLogger.reportException(e);
                    }
                }
                // A failed claim keeps the rewards shown before it.
                uiState.setValue(new SolneToUiState(SolneToState.ERROR, rewards));
                viewModel.claimResults.setValue(new ConsumableEvent(ClaimEvent.REQUEST_FAILED));
                return;
            }
            case 5: {
                ApiResult result = (ApiResult) value;
                VerifyChannelsRepository.logResponse("verification_channels_restore_number", result);
                ((Consumer) thirdArg).accept(result);
                return;
            }
            case 6: {
                // A channel checkout: a success hands back the amount due; anything else the
                // server's error message.
                ApiResult result = (ApiResult) value;
                VerifyChannelsRepository.logResponse("verification_channels_checkout", result);
                PlanCallback callback = (PlanCallback) thirdArg;
                if (result.type == 1 && result.json != null) {
                    callback.onSuccess2(new ReportSummary(null, result.json.optString("currency", ""),
                            result.json.optDouble("amount", 0.0), result.json.optString("label", "")));
                } else {
                    String message = VerifyChannelsRepository.getErrorMessage(result);
                    callback.onError(message == null ? "" : message);
                }
                return;
            }
            default:
                throw new UnsupportedOperationException("ResponseHandler3 kind " + kind + " has no answer handling");
        }
    }
}
