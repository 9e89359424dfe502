/*
 * Adapts many unrelated callbacks to one Consumer: each instance pairs a target object with an
 * integer kind, and accept switches on that kind to cast both the target and the incoming value to
 * the types that branch expects. Most branches take an ApiResult from a server call, check its
 * type and JSON body, and then either update the target (a view model, activity, fragment,
 * listener or ad) or post follow-up work to the main looper or to a handler the target owns. The
 * kind chosen at construction therefore fixes which target and value types accept needs, and a
 * non-null object of another type makes the cast throw ClassCastException. The two final fields
 * are the only state.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads2.AdStreakSession;
import app.ads2.NotificationConfig;


import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.MultiTaskRunnable;
import app.callbacks.Navigator;
import app.callbacks.ServerResponseHandler;

import app.callflow.CacheResult;
import app.callflow.HybridDispatcher;

import app.tasks7.ContactLookup;
import app.dispatch7.DeferredRunnable;
import app.delegate.ListUpdate;
import events.EventListener2;
import app.priredex.FreeAdsPaywallTracker;
import app.finance.Datapoint;
import app.finance.Statement;
import app.jobs.BackgroundJob;
import util.MethodToInvoke;
import app.lists.ListPresenter;
import app.locale.LocaleCallback;
import app.payload.PayloadHandler;
import app.prefix.CityOption;
import app.prefix.NumberSearchViewModel;
import app.prefix.NumberType;
import app.pricing.LoadCallback;
import app.pricing.TimedValue;
import app.resources.Resource;
import app.alverel.VerifyCodeChannelViewModel;
import app.callbacks4.NewMessageNewActions;
import app.streak.rewards.RewardStatusResult;
import app.streak.rewards.StreakRewards;
import app.sync.TeamDataLoadTask;
import app.dispatch6.DispatchTask;
import app.ui.input.ActionRunnable;
import app.ui.results.ResultRunnable;
import app.verification.channels.VerifyChannelsRepository;
import app.dispatch4.FallbackSingleton;
import app.dispatch4.RequestKey;
import app.dispatch4.SingleUseValue;
import app.dispatch4.VerifyCodeChannelsViewModel;

import solneto.SolneToState;
import solneto.SolneToUiState;
import solneto.SolneToViewModel;
import solneto.ClaimEvent;
import solneto.ConsumableEvent;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_credits.BalanceSubscriptionPurchase;
import com.pelrenor.app.feature_earn_credits.EarnCredits;
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot;
import com.pelrenor.app.feature_extra_points.EarnPoints;
import com.pelrenor.app.feature_sign_in.EnterAnotherEmailActivity;
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.secure_my_channels.SecureMyChannelsActivity;
import com.pelrenor.app.feature_welcome.vanity_number.VanityNumberSearch;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.ItemStatus;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ApiResult;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.tabs.InboxTabNew;
import com.pelrenor.app.tabs.SettingsTab;
import com.pelrenor.app.views.AddOnCountryViewModel;
import com.pelrenor.app.views.ChooseMobileNumber;
import com.pelrenor.app.views.CountryOption;
import com.pelrenor.app.views.MultiCallbackHandler;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Consumer is used raw, so accept receives a plain Object and every branch does its own casts.
 */
public final class Screen implements Consumer {
   /**
    * Selects the branch in accept: values 0 to 26 have their own cases, and any other value falls
    * to the default branch, which expects a Resource target.
    */
   public final int kind;
   public final Object target;

   /**
    * The target comes first and the kind second, which is the reverse of the field order.
    */
   public Screen(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      Object target = this.target;
      switch(this.kind) {
      // Passes the list on with the fixed source label "server", so the value must be a List.
      case 0:
         ((LocaleCallback)target).onLocaleLoaded("server", (List)value);
         return;
      case 1: {
         EventListener2 listener = (EventListener2)target;
         ApiResult result = (ApiResult)value;
         // Team data is loaded only for a type 1 result with a JSON body, and either array is null
         // when its key is missing, because optJSONArray returns null for an absent key.
         if(result.type == 1) {
            JSONObject json = result.json;
            if(json != null) {
               JSONArray members = json.optJSONArray("team_members");
               JSONArray schedules = json.optJSONArray("team_schedules");
               (new TeamDataLoadTask(members, schedules, listener)).execute(new Void[0]);
               return;
            }
         }

         // Every other outcome, including type 1 with no body, reports team_v2_failed, and a null
         // listener is skipped.
         if(listener != null) {
            listener.onEvent("team_v2_failed");
         }
         return;
      }
      case 2: {
         ServerResponseHandler handler = (ServerResponseHandler)target;
         ApiResult result = (ApiResult)value;
         ServerSideApi.logResponse("ad_request", result);
         JSONObject json = result.json;
         // Starts empty so that a missing, null or blank id all end in the same outcome.
         String requestId = "";
         // isNull is tested first so that a JSON null is not read through optString as the text
         // "null".
         if(result.type == 1 && json != null && !json.isNull("ad_request_id")) {
            requestId = json.optString("ad_request_id", "").trim();
         }

         // The handler receives either a trimmed non-empty id or null; for example "  abc "
         // becomes "abc" and "   " becomes null.
         handler.accept(!requestId.isEmpty() ? requestId : null);
         return;
      }
      case 3: {
         PayloadHandler handler = (PayloadHandler)target;
         ApiResult result = (ApiResult)value;
         Throwable cause = result.cause;
         // 0 success, 1 http error, 2 null body, 3 server result, 4 parse error, 5 network failure
         int outcome = MethodToInvoke.ordinal(result.type);
         // Outcome 0 reads the body, outcomes 1 and 2 go to handleErrorCode with the code 1000,
         // outcomes 3, 4 and 5 go to logError, and any other outcome does nothing.
         if(outcome != 0) {
            if(outcome != 1) {
               if(outcome != 2) {
                  if(outcome != 3) {
                     if(outcome != 4) {
                        if(outcome == 5) {
                           handler.logError(null,
                                 cause != null ? new Exception(cause)
                                 : new Exception("getMobileNumbers_network_only: network"));
                        }
                     } else {
                        // A parse error reuses the cause when it is already an Exception, wraps
                        // any other Throwable, and builds a ServerRequestException only when there
                        // is no cause.
                        handler.logError(null,
                              cause instanceof Exception ? (Exception)cause
                              : cause != null ? new Exception(cause)
                              : new ServerRequestException("getMobileNumbers_network_only: parse error"));
                     }
                  } else {
                     String serverResult = result.result;
                     // A missing server result is reported as "unknown", so the message reads
                     // result=unknown and the same text is passed as the first argument to
                     // logError.
                     if(serverResult == null) {
                        serverResult = "unknown";
                     }

                     String message = "getMobileNumbers_network_only: result=".concat(serverResult);
                     handler.logError(serverResult, new ServerRequestException(message));
                  }
               } else {
                  handler.handleErrorCode(new ServerRequestException("getMobileNumbers_network_only: null body"), 1000);
               }
            } else {
               String message = "getMobileNumbers_network_only: HTTP " + result.code;
               handler.handleErrorCode(new ServerRequestException(message), 1000);
            }
         } else {
            // A success with a null body calls neither handleRevenue nor logError.
            JSONObject json = result.json;
            if(json != null) {
               try {
                  handler.handleRevenue(json);
               } catch (Exception e) {
                  handler.logError(null, e);
               }
            }
         }
         return;
      }
      case 4: {
         UnifiedAccountPasswordActivity activity = (UnifiedAccountPasswordActivity)target;
         // The reset is reported as successful whatever the result type is; the type only appears
         // in the logged message.
         AnalyticsLogger.logLongMessage("resetPassword: userBootstrapV2 kind="
               .concat(com.google.android.gms.internal.ads.a_2.D(((ApiResult)value).type)));
         activity.onAccountEvent("reset_password_success");
         return;
      }
      case 5: {
         EnterAnotherEmailActivity activity = (EnterAnotherEmailActivity)target;
         ApiResult result = (ApiResult)value;
         // The dialog is dismissed and its reference cleared before any branch runs, so every
         // outcome, including the early returns, starts with the field already null.
         ContactLookup.dismissSafely(activity.loadingDialog);
         activity.loadingDialog = null;
         int outcome = MethodToInvoke.ordinal(result.type);
         // Outcome 0 reads the result from the body, 1 logs the HTTP code, 2 and 4 log the type
         // and show the failure, 3 passes the server result on, 5 shows a connection dialog, and
         // any other outcome does nothing.
         if(outcome != 0) {
            if(outcome != 1) {
               if(outcome != 2) {
                  if(outcome == 3) {
                     activity.handleRequestCodeResult(result.result);
                     return;
                  }

                  // Outcome 2 skips this test and outcome 4 fails it, so both reach the shared
                  // logging and failure display below.
                  if(outcome != 4) {
                     if(outcome != 5) {
                        return;
                     }

                     activity.logEvent("verify_email_enter|event=request_code_result|result=network_failure");
                     AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.connection_failed), activity, (String)null, (String)null);
                     return;
                  }
               }

               activity.logEvent("verify_email_enter|event=request_code_result|result="
                     .concat(com.google.android.gms.internal.ads.a_2.B(result.type)));
               activity.showRequestFailed();
            } else {
               activity.logEvent("verify_email_enter|event=request_code_result|result=http_error|code=" + result.code);
               activity.showRequestFailed();
            }
         } else {
            // Defaults to "failed" when there is no body or its result field is empty, so
            // handleRequestCodeResult is never given an empty string from this branch.
            String requestResult = "failed";
            JSONObject json = result.json;
            if(json != null) {
               String serverResult = json.optString("result", "");
               if(!serverResult.isEmpty()) {
                  requestResult = serverResult;
               }
            }

            activity.handleRequestCodeResult(requestResult);
         }
         return;
      }
      case 6: {
         NewMessageNew newMessage = (NewMessageNew)target;
         // The incoming value is ignored; only the activity is passed on, and the work runs
         // through runOnUiThread.
         newMessage.runOnUiThread(new NewMessageNewActions(newMessage, 16));
         return;
      }
      case 7: {
         SecureMyChannelsActivity activity = (SecureMyChannelsActivity)target;
         String planId = (String)value;
         // The tap is logged before any check, so it is recorded even when the selection is then
         // ignored.
         AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "plan_card");
         VerifyCodeChannelViewModel viewModel = activity.viewModel;
         // A busy view model or a null id leaves the selection unchanged.
         if(!viewModel.isBusy() && planId != null) {
            Datapoint match = null;
            for(Datapoint plan : (List<Datapoint>)viewModel.getPlans()) {
               // Matching ignores case, but the id that gets stored is the tapped string and not
               // plan.key; for example "PRO" matches a plan keyed "pro", and "PRO" is what gets
               // stored.
               if(planId.equalsIgnoreCase(plan.key)) {
                  match = plan;
                  break;
               }
            }

            // An id missing from the current plan list is dropped without changing any state.
            if(match == null) {
               return;
            }

            viewModel.selectedPlanId = planId;
            viewModel.refreshSelection();
         }
         return;
      }
      case 8: {
         Runnable runnable = (Runnable)target;
         // Posting to the main looper runs the target later on the UI thread, even when accept
         // itself is running there; the value is ignored and a null target is skipped.
         if(runnable != null) {
            (new Handler(Looper.getMainLooper())).post(runnable);
         }
         return;
      }
      case 9: {
         ListPresenter presenter = (ListPresenter)target;
         // The tag and the items of the update go to the presenter unchanged.
         ListUpdate update = (ListUpdate)value;
         ArrayList items = update.items;
         presenter.update(update.tag, items);
         return;
      }
      case 10: {
         VanityNumberSearch search = (VanityNumberSearch)target;
         CityOption city = (CityOption)value;
         // Nothing happens until the search has produced results.
         if(search.viewModel.results.getValue() != null) {
            NumberSearchViewModel viewModel = search.viewModel;
            // Only an international search uses the query as its country code; every other number
            // type uses "US".
            Country country = new Country(viewModel.numberType == NumberType.INTERNATIONAL ? viewModel.query : "US");
            int ordinal = viewModel.numberType.ordinal();
            // Ordinal 1 gives TOLLFREE, ordinal 2 gives the default type for the query's country,
            // and any other ordinal gives LOCAL; for example ordinal 0 gives LOCAL.
            MobileNumber.Type type = ordinal != 1
                  ? ordinal != 2 ? MobileNumber.Type.LOCAL
                  : InternationalNumberInfo.getDefaultNumberType(new Country(viewModel.query)) : MobileNumber.Type.TOLLFREE;
            ChooseMobileNumber.openGetPlanPageFrom(search, city.code, city.label, UserInfo.getUserNumber(), country, type, false, false, false, UserInfo.getCampaignType());
         }
         return;
      }
      case 11: {
         BalanceSubscriptionPurchase purchase = (BalanceSubscriptionPurchase)target;
         Set owned = (Set)value;
         // The set is logged before the null check, so a null set is logged as well.
         purchase.myLog("refreshStoreOwnedSubscriptions: " + owned);
         // A null set keeps the previous ownedProducts, and product options are reloaded only
         // while the activity is still valid.
         if(owned != null) {
            purchase.ownedProducts = owned;
            if(!AppUtils.isActivityInvalid(purchase)) {
               purchase.loadProductOptions();
            }
         }
         return;
      }
      case 12: {
         EarnCredits credits = (EarnCredits)target;
         Boolean refreshed = (Boolean)value;
         // The value must not be null, because it is unboxed here.
         if(refreshed) {
            NotificationConfig.refreshDeviceToken();
         }

         TextView currentCredit = (TextView)credits.findViewById(R.id.current_credit);
         currentCredit.setText(credits.getString(R.string.current_credit, Double.valueOf(UserInfo.getSharingCredit())));
         TextView descText = (TextView)credits.findViewById(R.id.current_credit_desc_text);
         // A missing or zero stored value falls back to 2; for example a stored 0 shows 2 and a
         // stored 3 shows 3.
         Integer textCredits = (Integer)AppleAuthManager.getPrefsInstance().getObject("sharing_credits_text", Integer.class, null);
         descText.setText(credits.getString(R.string.current_credit_desc_text,
               Integer.valueOf(textCredits != null && textCredits.intValue() != 0 ? textCredits.intValue() : 2)));
         TextView descCall = (TextView)credits.findViewById(R.id.current_credit_desc_call);
         // Uses the same fallback rule as the text credits, but the default is 6.
         Integer callCredits = (Integer)AppleAuthManager.getPrefsInstance().getObject("sharing_credits_call", Integer.class, null);
         descCall.setText(credits.getString(R.string.current_credit_desc_call,
               Integer.valueOf(callCredits != null && callCredits.intValue() != 0 ? callCredits.intValue() : 6)));
         TextView perAd = (TextView)credits.findViewById(R.id.credits_per_ad);
         // The routing mode indexes adRewardByTier from 1, so it must lie between 1 and the array
         // length. Mode 1 reads index 0.
         perAd.setText(credits.getString(R.string.credits_per_ad, AppConstants.adRewardByTier[UserInfo.getRoutingModeByCountry() - 1]));
         return;
      }
      case 13: {
         MultiTaskRunnable task = (MultiTaskRunnable)target;
         ApiResult result = (ApiResult)value;
         BririVelSnapshot snapshot = null;
         // A snapshot is built only for a type 1 result; otherwise null is passed on and logged
         // with empty status and recycle_at fields.
         if(result.type == 1) {
            snapshot = BririVelSnapshot.fromJson(result.json);
         }

         boolean windowLeft = com.facebook.appevents.i_2.f(snapshot, System.currentTimeMillis());
         StringBuilder builder = (new StringBuilder("expired_number_entry_window kind="))
               .append(com.google.android.gms.internal.ads.a_2.D(result.type)).append(" status=");
         ItemStatus status;
         String statusValue;
         // The status label is empty when either the snapshot or its status is null.
         if(snapshot != null && (status = snapshot.status) != null) {
            statusValue = status.label;
         } else {
            statusValue = "";
         }

         // The window flag is logged first and then posted with the task to the main looper, so
         // the follow-up runs on the UI thread after the log line is written.
         AnalyticsLogger.logLongMessage(builder.append(statusValue).append(" recycle_at=").append(snapshot != null ? snapshot.recycleAt : "")
               .append(" window_left=").append(windowLeft).toString());
         (new Handler(Looper.getMainLooper())).post(new BackgroundJob(windowLeft, task, 11));
         return;
      }
      case 14: {
         DispatchTask task = (DispatchTask)target;
         // Handling of the result is moved to the main looper, and the result is handed over
         // without being read here.
         ApiResult result = (ApiResult)value;
         (new Handler(Looper.getMainLooper())).post(new DeferredRunnable(23, result, task));
         return;
      }
      case 15: {
         FreeAdsPaywallTracker tracker = (FreeAdsPaywallTracker)target;
         ApiResult result = (ApiResult)value;
         // Posts on the tracker's own handler instead of creating a new main-looper handler.
         tracker.m_Handler.post(new DeferredRunnable(24, tracker, result));
         return;
      }
      case 16: {
         AdStreakSession session = (AdStreakSession)target;
         ApiResult result = (ApiResult)value;
         // Posts on the session's handler, passing both the session and the result along.
         session.handler.post(new app.dispatch8.DispatchTask(14, session, result));
         return;
      }
      // Applies the verification options to the ad; cases 17 and 18 differ only in the ad class.
      case 17:
         ((RewardedAd)target).setServerSideVerificationOptions((ServerSideVerificationOptions)value);
         return;
      case 18:
         ((RewardedInterstitialAd)target).setServerSideVerificationOptions((ServerSideVerificationOptions)value);
         return;
      // Runs the task at once on the calling thread and ignores the value.
      case 19:
         ((DispatchTask)target).run();
         return;
      case 20: {
         Fragment fragment = (InboxTabNew)target;
         FragmentActivity activity = fragment.getActivity();
         // The work is skipped when the fragment has no activity or is not added, when the
         // activity is invalid, or while activation is pending.
         if(activity != null && fragment.isAdded()) {
            if(!AppUtils.isActivityInvalid(activity) && !Navigator.isPendingActivation()) {
               app.billing.AppUtils.clearExpiredBlockAttempts();
            }
         }
         return;
      }
      case 21: {
         SettingsTab tab = (SettingsTab)target;
         // Refreshing needs both an inflated root layout and a fragment that is still added.
         if(tab.rootLayout != null && tab.isAdded()) {
            tab.refreshSettings();
         }
         return;
      }
      case 22: {
         MultiCallbackHandler handler = (MultiCallbackHandler)target;
         CacheResult cached = (CacheResult)value;
         HashMap countries = cached.countries;
         String source = cached.source;
         // The handler's own target field holds the view model, so this kind needs a handler that
         // wraps an AddOnCountryViewModel.
         AddOnCountryViewModel viewModel = (AddOnCountryViewModel)handler.target;
         viewModel.countryProductMap = countries;
         viewModel.source = source;
         // The map, the source and the loaded flag are all set before the pending country is
         // applied.
         viewModel.loaded = true;
         AnalyticsLogger.logLongMessage("AddOnVerificationCodeViewModel.loadProducts: loaded all countries, count=" + countries.size()
               + ", source=" + source);
         CountryOption pending = viewModel.pendingState;
         viewModel.applyCountryFromMap(pending.countryCode);
         // The pending selection is cleared after it has been applied, and the state is then
         // refreshed once.
         pending.selected = false;
         viewModel.refreshState();
         return;
      }
      case 23: {
         SolneToViewModel viewModel = (SolneToViewModel)target;
         ApiResult result = (ApiResult)value;
         androidx.lifecycle.MutableLiveData uiState = viewModel.uiState;
         // A cleared view model ignores the response entirely.
         if(!viewModel.cleared) {
            if(result.type == 1) {
               JSONObject json = result.json;
               if(json != null) {
                  try {
                     // The restore rule comes from the claim already in the UI state, or is empty
                     // when there is none, and it is combined with the new JSON.
                     String restoreRule = "";
                     StreakRewards current = ((SolneToUiState)uiState.getValue()).claim;
                     if(current != null) {
                        restoreRule = current.restoreRule;
                     }

                     // getString throws JSONException when eligible is missing; only "yes" and
                     // "no" are accepted, any other value throws JSONException too, and every one
                     // of these ends in the error state below.
                     String eligible = json.getString("eligible");
                     RewardStatusResult status;
                     if(eligible.equals("no")) {
                        status = new RewardStatusResult(false, null);
                     } else if(eligible.equals("yes")) {
                        status = new RewardStatusResult(true, StreakRewards.fromJson(restoreRule, json));
                     } else {
                        throw new JSONException("Unknown reward eligibility");
                     }

                     // An eligible result gives CONTENT and any other gives INELIGIBLE; for "no"
                     // the streaks are null.
                     SolneToState state = status.eligible ? SolneToState.CONTENT : SolneToState.INELIGIBLE;
                     uiState.setValue(new SolneToUiState(state, status.streaks));
                     return;
                  } catch (JSONException e) {
                     // falls through to the error state below
                  }
               }
            }

            // The error state keeps the previous claim, and a request-failed event is sent only
            // when such a claim exists.
            StreakRewards current = ((SolneToUiState)uiState.getValue()).claim;
            uiState.setValue(new SolneToUiState(SolneToState.ERROR, current));
            if(((SolneToUiState)uiState.getValue()).claim != null) {
               androidx.lifecycle.MutableLiveData claimResults = viewModel.claimResults;
               claimResults.setValue(new ConsumableEvent(ClaimEvent.REQUEST_FAILED));
            }
         }
         return;
      }
      case 24:
         // The reward flag is forwarded with the screen to the static handler.
         EarnPoints.onRewardResult((EarnPoints)target, (Boolean)value);
         return;
      case 25: {
         LoadCallback callback = (LoadCallback)target;
         ApiResult result = (ApiResult)value;
         VerifyChannelsRepository.logResponse("verification_channels_state", result);
         // Only a type 1 result with a body is parsed; every other result calls onDone and never
         // calls onLoaded.
         if(result.type == 1) {
            JSONObject json = result.json;
            if(json != null) {
               Statement state = VerifyChannelsRepository.parseVerificationState(json);
               // The stored flag is true when the parsed state holds at least one transaction, and
               // it is written before the callback runs.
               boolean ownsChannels = !state.transactions.isEmpty();
               AppleAuthManager.getPrefsInstance().putBoolean2("owns_verification_channels", ownsChannels);
               callback.onLoaded(state);
               return;
            }
         }

         callback.onDone();
         return;
      }
      case 26: {
         // The dispatcher's priorView must be a VerifyCodeChannelsViewModel.
         VerifyCodeChannelsViewModel viewModel = (VerifyCodeChannelsViewModel)((HybridDispatcher)target).priorView;
         ApiResult result = (ApiResult)value;
         VerifyChannelsRepository.logResponse("verification_channels_request_voice_code", result);
         if(result.type == 1) {
            JSONObject json = result.json;
            if(json != null) {
               // Stays empty when the key is missing or holds a JSON null, in the same way as the
               // ad request id.
               String accessToken = "";
               if(!json.isNull("twilio_access_token")) {
                  accessToken = json.optString("twilio_access_token", "").trim();
               }

               // This check comes after parsing, so a cleared view model drops the response
               // without touching any state.
               if(viewModel.cleared) {
                  return;
               }

               // Sets a cooldown of 60 seconds on the elapsed-realtime clock, which ignores
               // wall-clock changes; for example a reading of 100000 gives cooldownUntil 160000.
               viewModel.cooldownUntil = SystemClock.elapsedRealtime() + 60000L;
               viewModel.fcmToken = accessToken;
               viewModel.registerForVerificationCall();
               return;
            }
         }

         // Every other result, including type 1 with no body, ends the pending call, and the
         // server result decides what follows.
         String serverResult = result.result;
         if(!viewModel.cleared) {
            viewModel.callPending = false;
            viewModel.sendingLiveData.setValue(Boolean.FALSE);
            // Only the exact text "failed" shows the fallback toast; any other value, including
            // null, is wrapped in a RequestKey and sent as navigation.
            if("failed".equals(serverResult)) {
               androidx.lifecycle.MutableLiveData toast = viewModel.toastLiveData;
               toast.setValue(new SingleUseValue(FallbackSingleton.INSTANCE));
            } else {
               androidx.lifecycle.MutableLiveData navigation = viewModel.navigationLiveData;
               navigation.setValue(new SingleUseValue(new RequestKey(serverResult)));
            }
         }
         return;
      }
      default: {
         // Kinds outside 0 to 26 land here, so the target must be a Resource whose viewModel is a
         // VerifyCodeChannelViewModel.
         Resource resource = (Resource)target;
         VerifyCodeChannelViewModel viewModel = (VerifyCodeChannelViewModel)resource.viewModel;
         ApiResult result = (ApiResult)value;
         VerifyChannelsRepository.logResponse("verification_channels_upgrade", result);
         if(result.type == 1) {
            JSONObject json = result.json;
            if(json != null) {
               // A missing field gives an empty string, which fails all three parses below.
               String expiredAt = json.optString("expired_at", "").trim();
               TimedValue upgrade = null;
               // Leaving this labeled block early keeps upgrade null, and that is what selects the
               // failure action.
               parse: {
                  // accepts instants, offset date-times and local date-times taken as UTC
                  Instant instant;
                  try {
                     instant = Instant.parse(expiredAt);
                  } catch (DateTimeParseException e) {
                     try {
                        instant = OffsetDateTime.parse(expiredAt).toInstant();
                     } catch (DateTimeParseException e2) {
                        try {
                           instant = LocalDateTime.parse(expiredAt).toInstant(ZoneOffset.UTC);
                        } catch (DateTimeParseException e3) {
                           break parse;
                        }
                     }
                  }

                  // The balance stays null unless the text parses to a finite, non-negative
                  // number; for example "12.5" gives 12.5, while "-1", "NaN" and "abc" all leave
                  // it null without failing the upgrade.
                  Double balance = null;
                  String balanceText = json.optString("balance_usd", "").trim();
                  if(!balanceText.isEmpty()) {
                     try {
                        double parsed = Double.parseDouble(balanceText);
                        if(Double.isFinite(parsed) && parsed >= 0.0D) {
                           balance = parsed;
                        }
                     } catch (NumberFormatException e) {
                        // balance stays unknown
                     }
                  }

                  upgrade = new TimedValue(instant, balance);
               }

               if(upgrade == null) {
                  // Without a parsable expiry, the action built from the resource and the constant
                  // 5 is dispatched instead of the upgrade.
                  VerifyCodeChannelViewModel.dispatch(viewModel, new ActionRunnable(resource, 5));
                  return;
               }

               String requestTag = (String)resource.requestTag;
               // The parsed value is dispatched together with the resource's request tag.
               VerifyCodeChannelViewModel.dispatch(viewModel, new com.meldarex.webrtc.lib.v_2(resource, upgrade, requestTag, 23));
               return;
            }
         }

         // A result that is not type 1, or one with no body, is turned into the repository's error
         // message and dispatched with the resource.
         String errorMessage = VerifyChannelsRepository.getErrorMessage(result);
         VerifyCodeChannelViewModel.dispatch(viewModel, new ResultRunnable(1, resource, errorMessage));
         return;
      }
      }
   }
}
