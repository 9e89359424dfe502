/*
 * Implements the server response handler with two behaviors, chosen by which constructor ran.
 * Because of this, target and payload are untyped and are cast again in each branch of the four
 * callbacks. In the recall-login branch, a success saves the session and then continues the flow,
 * possibly through a dialog. Every other outcome of that branch just continues the flow. In the
 * number-configuration branch, every outcome clears TwilioCallManager.numberConfigInFlight and
 * logs the payload as the reason. Each failure then asks ServerSideApi to check the capability
 * token again.
 */
package app.auth.flow;

import android.app.Activity;

import app.ads2.TwilioCallManager;
import app.callbacks.ActionRunnable;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.text.Strings;

import com.pelrenor.app.feature_sign_in.UseCaseRecallLoginActivity;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.network.ServerSideApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Variant 0 handles the recall-login response for an activity; variant 1 handles
 * the configureNumber response for a {@link TwilioCallManager}.
 */
public final class ConfigureNumberCallback implements ResponseErrorHandler {
	/**
	 * Set to 0 by the activity constructor and to 1 by the TwilioCallManager constructor; every
	 * switch sends any value other than 0 to its default branch.
	 */
	public final int i;
	/**
	 * Holds a Runnable in variant 0 and a TwilioCallManager in variant 1.
	 */
	public final Object target;
	/**
	 * Holds an Activity in variant 0 and, in variant 1, the reason string appended to each log
	 * line.
	 */
	public final Object payload;

	public ConfigureNumberCallback(Activity payload, Runnable target) {
		i = 0;
		this.payload = payload;
		this.target = target;
	}

	public ConfigureNumberCallback(TwilioCallManager target, String payload) {
		i = 1;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void handleErrorCode(Exception e, int i) {
		// The parameter i is the server error code and shadows the field, so the branch is picked
		// by this.i while the log message uses the error code.
		switch (this.i) {
			case 0 -> UseCaseRecallLoginActivity.proceedAfterLogin((Activity) this.payload, (Runnable) target);
			default -> {
				TwilioCallManager.numberConfigInFlight = false;
				TwilioCallManager.logDebug(Strings.concat(i, "configureNumber responseFailure errorCode=", " reason=")
						.append((String) this.payload).toString());
				AnalyticsLogger.getInstance().reportError(e);
				ServerSideApi.checkCapabilityTokenAgain();
			}
		}
	}

	@Override
	public final void handleRevenue(JSONObject response) throws JSONException {
		switch (this.i) {
			case 0 -> {
				Runnable target = (Runnable) this.target;
				// Both keys are read before anything is saved, so a missing user_token or account
				// throws JSONException and nothing is stored.
				String string = response.getString("user_token");
				JSONObject account = response.getJSONObject("account");
				UserInfo userInfo = UserInfo.instance;
				UserInfo.saveUserToken(UserInfo.getUserNumber(), string);
				userInfo.saveUserProfile(account);
				Activity activity = (Activity) this.payload;
				// The token and profile are saved even when the activity is no longer valid; only
				// the UI continuation is skipped.
				if (!AppUtils.isActivityInvalid(activity)) {
					if (UserInfo.hasAccounts()) {
						UserInfo.setShouldForceSignOut(false);
						AppleAuthManager.getPrefsInstance().putBoolean2("has_pending_onboarding_trigger", Boolean.TRUE);
						// The esim use-case choice is copied into the pending tab-onboarding flag.
						boolean selectedEsim = AppleAuthManager.getPrefsInstance().getBoolean2("selected_use_case_esim");
						AppleAuthManager.getPrefsInstance().putBoolean2("pending_esim_tab_onboarding", selectedEsim);
						// The dialog receives the activity and the continuation Runnable, so the
						// flow does not continue here directly.
						AppDialogs.showAccountCreatedDialog(activity, new ActionRunnable(3, activity, target));
					} else {
						UseCaseRecallLoginActivity.proceedAfterLogin(activity, target);
					}
				}
			}
			default -> {
				TwilioCallManager.numberConfigInFlight = false;
				TwilioCallManager.logDebug("configureNumber success reason=" + ((String) this.payload) + ", refreshing access token");
				TwilioCallManager.eventTracker.logEventWithLabel(((TwilioCallManager) this.target).getScreen(), AnalyticsEvent.configureNumber, "success");
				((TwilioCallManager) this.target).refreshCall(true);
			}
		}
	}

	@Override
	public final void onFailure2(String result, JSONObject response, Exception e) {
		switch (this.i) {
			case 0 -> UseCaseRecallLoginActivity.proceedAfterLogin((Activity) this.payload, (Runnable) this.target);
			default -> {
				TwilioCallManager.numberConfigInFlight = false;
				TwilioCallManager.logDebug(Strings.builderOf("configureNumber business failure result=", result, " reason=")
						.append((String) this.payload).toString());
				// A business failure is logged as a labeled analytics event carrying the server
				// result, whereas the other two failure paths report the exception.
				TwilioCallManager.eventTracker.logEventWithLabel(((TwilioCallManager) this.target).getScreen(), AnalyticsEvent.configureNumber, "failed, result:".concat(result));
				ServerSideApi.checkCapabilityTokenAgain();
			}
		}
	}

	@Override
	public final void onConnectionError(ServerRequestException serverRequestException) {
		switch (this.i) {
			case 0 -> UseCaseRecallLoginActivity.proceedAfterLogin((Activity) this.payload, (Runnable) this.target);
			default -> {
				TwilioCallManager.numberConfigInFlight = false;
				TwilioCallManager.logDebug("configureNumber callbackFailure reason=" + ((String) this.payload) + " message=" + serverRequestException.getMessage());
				AnalyticsLogger.getInstance().reportError(serverRequestException);
				ServerSideApi.checkCapabilityTokenAgain();
			}
		}
	}
}
