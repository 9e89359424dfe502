/*
 * Routes an asynchronous result back to the object that started the request. The kind field picks
 * one of fifteen branches, and first and second carry the objects that branch needs, cast back to
 * their real types inside accept. Most branches receive a network ApiResult, where type 1 is the
 * success case; others receive a chosen website string, a product record, a product list, a phone
 * number or a continuation. Branches end by updating view models, caches or activities, or by
 * passing a result or error to a callback, and several post their follow-up work to the main
 * thread.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import accounts.AccountStatus;
import app.verification.channels.VerifyChannelsRepository;
import com.applovin.impl.x9_2;
import com.pelrenor.app.feature_credits.CreditsPurchase;
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model.VerifyCodeChannelArgs;
import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.views.AccountInfoNew;
import com.pelrenor.app.views.AddOnVerificationCode;
import com.pelrenor.app.views.AddOnVerificationCodeNew;
import com.pelrenor.app.views.ViewEvent;
import com.pelrenor.app.views.TrackableActivity;
import app.dispatch8.DispatchTask;
import app.finance.Datapoint;
import app.finance.EntryGroup;
import app.finance.ReportSummary;
import app.bririvel.DebouncedLoadTask;
import app.bririvel.PlanSnapshotConsumer;
import app.tasks7.ContactLookup;
import collections.ListUtils;
import app.coachmark.OnboardingUtils;
import products.DataSub;
import products.ProductStatus;
import products.ProductType;
import app.ads2.ServerVerificationConsumer;
import app.ads2.AdWaterfallManager;
import app.runnables.RatesRunnable;
import app.handlers.ResponseConsumer;
import app.schedule.model.ScheduleDraft;
import app.actions.DelayedAction;
import app.pricing.DurationParseResult;
import app.pricing.DurationParser;
import app.pricing.PlanCallback;
import app.pricing.ProductListener;
import app.dispatch4.CallStatus;
import app.dispatch4.ChangeNumberStatus;
import app.dispatch4.VerifyCodeChannelsViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

final public class ServerResponseHandler implements Consumer
{
	/**
	 * Selects the branch in accept; any value outside 0 to 13 runs the default branch, which
	 * handles adding a verification channel.
	 */
	public final int kind;
	/**
	 * First and second are untyped and each branch casts them, so a mismatch between kind and the
	 * constructor arguments surfaces as a ClassCastException only when a response arrives.
	 */
	public final Object first;
	public final Object second;

	public ServerResponseHandler(
		int kind,
		Object first,
		Object second)
	{
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void accept(Object response)
	{
		switch (kind)
		{
		case 0:
		{
			ProgressDialog progress = (ProgressDialog)first;
			TrackableActivity activity = (TrackableActivity)second;
			com.pelrenor.app.network.ApiResult apiResult = (com.pelrenor.app.network.ApiResult)response;
			// The progress dialog is dismissed before the result is inspected, so it closes on
			// both failure and success.
			ContactLookup.dismissSafely(progress);
			// type 1 means success
			if (apiResult.type != 1)
			{
				// On failure the only effect is an analytics event whose label ends with text
				// derived from the result type; no navigation happens.
				AnalyticsLogger.getInstance().logEventWithLabel(
					AnalyticsComponent.VIEW_UTILS,
					AnalyticsEvent.serverError,
					"stripe_account_summary_" + com.google.android.gms.internal.ads.a_2.B(apiResult.type));
			}
			else
			{
				Navigator navigator = new Navigator();
				// A null intent means there is nowhere to go, and the branch ends without starting
				// an activity.
				Intent intent = navigator.resolveLaunchIntent(activity);
				if (intent != null)
				{
					activity.startActivity(intent);
				}
			}
			return;
		}
		case 1:
		{
			ProgressDialog progress = (ProgressDialog)first;
			Consumer callback = (Consumer)second;
			com.pelrenor.app.network.ApiResult apiResult = (com.pelrenor.app.network.ApiResult)response;
			ContactLookup.dismissSafely(progress);
			if (apiResult.type == 1)
			{
				// The callback gets null for success and an Exception for failure, so callers tell
				// the two apart by checking for null.
				callback.accept(null);
			}
			else
			{
				// Uses the server's result text as the message, falling back to text derived from
				// the numeric type when it is null; the cause is attached only when present.
				String message = apiResult.result == null ? com.google.android.gms.internal.ads.a_2.B(apiResult.type) : apiResult.result;
				if (apiResult.cause != null)
				{
					callback.accept(new Exception(message, apiResult.cause));
				}
				else
				{
					callback.accept(new Exception(message));
				}
			}
			return;
		}
		case 2:
		{
			String rewardType = (String)first;
			ResponseConsumer respCallback = (ResponseConsumer)second;
			com.pelrenor.app.network.ApiResult apiResult = (com.pelrenor.app.network.ApiResult)response;
			// Logs first, then forwards every result, successful or not, unchanged to the caller's
			// consumer.
			com.pelrenor.app.network.ServerSideApi.logRewardedAdResponse("ad_streak_session reward_type=" + rewardType, apiResult);
			respCallback.accept(apiResult);
			return;
		}
		case 3:
		{
			AccountInfoNew self = (AccountInfoNew) first;
			String path = (String) second;
			com.pelrenor.app.network.ApiResult apiResult = (com.pelrenor.app.network.ApiResult) response;
			// runOnUiThread runs the task at once when already on the UI thread and queues it
			// otherwise, so the path and result are handled there, not here.
			self.runOnUiThread(new x9_2(self, path, apiResult, 23));
			return;
		}
		case 4:
		{
			AddOnVerificationCode ths = (AddOnVerificationCode) first;
			com.pelrenor.app.models.SubscriptionPlan selectedPlan = (com.pelrenor.app.models.SubscriptionPlan) second;
			String mainWebsite = (String) response;
			// The chosen website is saved globally first; the purchase request then goes out with
			// the screen's stored country code and the plan captured at construction.
			UserInfo.setMainWebsite(mainWebsite);
			ths.sendRequest(ths.countryCode, mainWebsite, selectedPlan);
			return;
		}
		case 5:
		{
			AddOnVerificationCodeNew ths = (AddOnVerificationCodeNew) first;
			ViewEvent countryCallback = (ViewEvent) second;

			String selectedWebsite = (String) response;
			// The website is saved and logged even when the view model is null; only the loading
			// state and the insight request depend on it.
			UserInfo.setMainWebsite(selectedWebsite);
			AnalyticsLogger.logLongMessage("Selection:" + selectedWebsite);

			String iso2 = ths.country;
			com.pelrenor.app.models.SubscriptionPlan buyPlan = countryCallback.plan;

			com.pelrenor.app.views.AddOnCountryViewModel vm = ths.viewModel;
			if (vm != null)
			{
				// Loading is flagged and refreshed before the network call, so the screen shows
				// progress while AddOnVerificationCallback2 waits for the insight.
				vm.pendingState.loading = true;
				vm.refreshState();

				com.pelrenor.app.network.ServerSideApi.getVerifyCodeNumberInsight(iso2, selectedWebsite,
					new com.pelrenor.app.views.AddOnVerificationCallback2(vm, iso2, buyPlan, selectedWebsite));
			}
			return;
		}
		case 6:
		{
			VerificationUpgradeActivity ths = (VerificationUpgradeActivity) first;
			com.pelrenor.app.models.SubscriptionPlan selectedPlan = (com.pelrenor.app.models.SubscriptionPlan) second;
			String selectedWebsite = (String) response;
			UserInfo.setMainWebsite(selectedWebsite);
			AnalyticsLogger.logLongMessage("VerificationUpgradeActivity.buyProduct: local store setMainWebsite=" + selectedWebsite);
			// Same pattern as branch 4, but the purchase starts with the activity's country field.
			ths.startVerifiedPurchase(ths.country, selectedWebsite, selectedPlan);
			return;
		}
		case 7:
		{
			ArrayList<ScheduleDraft> _items = (ArrayList<ScheduleDraft>) second;
			DataSub newItem = (DataSub) response;
			// A null product still appends: null is added to the list, so code reading the items
			// must allow null entries.
			ScheduleDraft draft = null;
			if (newItem != null)
			{
				draft = new ScheduleDraft();
				draft.sent = true;
				draft.id = newItem.orderId;
				Country country = newItem.country;
				// Without a country, type and name are empty strings and status, which holds the
				// flag resource, is 0.
				draft.type = country != null ? country.getPrimaryAlias() : "";
				// The order is named by its country's display name.
				draft.name = draft.type;
				draft.text = newItem.orderId;
				Country planCountry = newItem.country;
				draft.status = planCountry != null ? planCountry.flagResource : 0;
				// Starts from the product's own status; the day-pass rules below may replace it
				// for display.
				draft.author = newItem.status;
				if (newItem.productType == ProductType.DAYPASS)
				{
					// A day pass with a finite data limit is shown as throttled once its data is used up.
					String dataLimit = newItem.fupSpeedLimit;
					// A limit counts as finite only when it is non-null, non-empty and not the
					// literal "unlimited".
					boolean limited = dataLimit != null && !dataLimit.isEmpty() && !"unlimited".equals(dataLimit);
					ProductStatus status = newItem.status;
					boolean inUse = status == ProductStatus.ACTIVE || status == ProductStatus.USED;
					boolean exhausted = newItem.isUsageExhausted();
					// Example: a limit such as "1GB" with status USED and usage exhausted gives
					// THROTTLED; limit "unlimited" with status USED gives ACTIVE; a finite limit
					// not yet exhausted keeps the original status.
					if (limited && exhausted && inUse)
					{
						draft.author = ProductStatus.THROTTLED;
					}
					else if (!limited && status == ProductStatus.USED)
					{
						draft.author = ProductStatus.ACTIVE;
					}
				}
				draft.location = newItem.productType;
				draft.note = newItem.fupSpeedLimit;
				// A null enabled flag counts as enabled; only an explicit FALSE makes sent false.
				draft.sent = !Boolean.FALSE.equals(newItem.enabled);
				Date activatedAt = newItem.activatedAt;
				// Dates are formatted only when present, so a missing activation or expiry leaves
				// phone or sender at the draft's default.
				if (activatedAt != null)
				{
					draft.phone = DateFormats.format(activatedAt);
				}
				Date expiresAt = newItem.expiresAt;
				if (expiresAt != null)
				{
					draft.sender = DateFormats.format(expiresAt);
				}
				// Used and total data are carried in the draft's latitude and longitude fields.
				draft.latitude = newItem.dataUsed;
				draft.longitude = newItem.dataTotal;
				// Label and category are overwritten only by non-null values.
				String label = newItem.dataUnit;
				if (label != null)
				{
					draft.label = label;
				}
				String subtitle = newItem.activationCode;
				if (subtitle != null)
				{
					draft.category = subtitle;
				}
			}
			_items.add(draft);
			return;
		}
		case 8:
		{
			CreditsPurchase ths = (CreditsPurchase)first;
			String[] identificationData = (String[])second;
			List newModelItems = (List)response;
			// Stores a copy of the received list, then logs the first identification entry, so
			// second must hold at least one element.
			ths.setProducts(new ArrayList<>(newModelItems));
			TrackableActivity.analytics.logEventWithLabel(ths.getScreen(), AnalyticsEvent.creditsPurchaseProductSource, identificationData[0]);
			// The follow-up action is posted to the main looper, so it runs on the UI thread after
			// this call returns, even when accept is already there.
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(new DelayedAction(ths, 17));
			return;
		}
		case 9:
		{
			AdWaterfallManager manager = (AdWaterfallManager) first;
			WeakReference sourceRef = (WeakReference) second;
			Runnable continuation = (Runnable) response;
			// Compares references, not contents: only the WeakReference the manager currently
			// holds may proceed, so a result for an older or replaced dialog is ignored.
			if (manager.dialogActivityRef == sourceRef)
			{
				// The reference is cleared before the continuation runs; a null continuation only
				// clears it.
				manager.dialogActivityRef = null;
				if (continuation != null)
				{
					continuation.run();
				}
			}
			return;
		}
		case 10:
		{
			AdWaterfallManager manager = (AdWaterfallManager) first;
			ServerVerificationConsumer listener = (ServerVerificationConsumer) second;
			String prevNumber = (String) response;
			// The previous number reaches the listener through a DispatchTask posted on the
			// manager's UI handler rather than being delivered directly.
			manager.uiHandler.post(new DispatchTask(listener, prevNumber, 20));
			return;
		}
		case 11:
		{
			DebouncedLoadTask ths = (DebouncedLoadTask) first;
			PlanSnapshotConsumer callback = (PlanSnapshotConsumer) second;
			com.pelrenor.app.network.ApiResult apiResult = (com.pelrenor.app.network.ApiResult) response;

			// Any outcome other than a successful response whose JSON parses into a successful
			// snapshot runs the load task again, so the callback only ever receives successful
			// snapshots.
			if (apiResult.type == 1)
			{
				JSONObject json = apiResult.json;
				if (json != null)
				{
					BririVelSnapshot snapshot = BririVelSnapshot.fromJson(json);
					if (!snapshot.isSuccess())
					{
						ths.run();
						return;
					}
					callback.accept(snapshot);
					return;
				}
			}
			ths.run();
			return;
		}
		case 12:
		{
			// first = previous number, second = RatesRunnable holding the view model.
			String prevNumber = (String)first;
			VerifyCodeChannelsViewModel vm = (VerifyCodeChannelsViewModel)((RatesRunnable)second).target;
			com.pelrenor.app.network.ApiResult apiResult = (com.pelrenor.app.network.ApiResult)response;
			VerifyChannelsRepository.logResponse("verification_channels_change_number", apiResult);

			String number = null;
			// A number is taken only from a successful response; isNull rejects both a missing
			// phone_number and an explicit JSON null, and blank values are dropped after trimming.
			if (apiResult.type == 1 && apiResult.json != null)
			{
				JSONObject channel = apiResult.json.optJSONObject("channel");
				if (channel != null && !channel.isNull("phone_number"))
				{
					String value = channel.optString("phone_number", "").trim();
					if (!value.isEmpty())
					{
						number = value;
					}
				}
			}

			// Getting back no number, or the same number as before, counts as a failed change.
			if (number == null || number.equals(prevNumber))
			{
				// type 4: the server rejected the change
				if (apiResult.type == 4)
				{
					String errorMessage = VerifyChannelsRepository.getErrorMessage(apiResult);
					// The error text is normalized before matching: for example
					// "SWITCH_LIMIT_REACHED " becomes "switch limit reached", which contains
					// "switch limit" and yields LIMIT_REACHED; any other type 4 rejection yields
					// FAILED.
					boolean limitReached = errorMessage != null && errorMessage.trim().toLowerCase(Locale.ROOT)
						.replace('_', ' ')
						.contains("switch limit");
					// Statuses are reported only while the view model is not cleared.
					if (!vm.cleared)
					{
						VerifyCodeChannelsViewModel.onRequestFailed(vm, limitReached ? ChangeNumberStatus.LIMIT_REACHED : ChangeNumberStatus.FAILED, "");
					}
				}
				else if (!vm.cleared)
				{
					// Any outcome other than type 4 that brings no new number is reported as
					// UNCONFIRMED.
					VerifyCodeChannelsViewModel.onRequestFailed(vm, ChangeNumberStatus.UNCONFIRMED, "");
				}
				return;
			}

			// The number changed: update the arguments, reset the state and fetch again.
			if (vm.cleared)
			{
				return;
			}
			String trimmed = number.trim();
			String prevHint = vm.args.channelHint;
			// If the new number equals the current hint, nothing is reset and CHANGED is reported
			// with the existing hint.
			boolean numberChanged = !trimmed.isEmpty() && !trimmed.equals(prevHint);
			if (numberChanged)
			{
				// Replace the hint of the matching owned channel.
				java.util.ArrayList<com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model.VerifyCodeChannelArgs.OwnedChannel> updatedOwned =
					new java.util.ArrayList<>();
				for (com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model.VerifyCodeChannelArgs.OwnedChannel o : vm.args.ownedChannels)
				{
					// Only owned channels matching both the current channel code and the old hint
					// get the new hint; all others are copied as they are, in their original
					// order.
					if (o.channelCode.equals(vm.args.channelCode) && o.channelHint.equals(prevHint))
					{
						updatedOwned.add(new com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model.VerifyCodeChannelArgs.OwnedChannel(o.channelCode, o.channelLabel, trimmed));
					}
					else
					{
						updatedOwned.add(o);
					}
				}
				// The arguments are rebuilt rather than edited, keeping every field except the
				// hint and the owned channel list.
				vm.args = new com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model.VerifyCodeChannelArgs(
					vm.args.channelCode,
					vm.args.channelLabel,
					trimmed,
					updatedOwned,
					vm.args.destination,
					vm.args.maskedDestination,
					vm.args.codeLength,
					vm.args.limits,
					vm.args.timeoutSeconds);
				// After the new arguments are in place, requestId is incremented, the channel list
				// emptied, count, cooldown, call state and expiry reset and any call registration
				// cancelled; the fresh state is published before channels are fetched again.
				vm.requestId++;
				vm.channels.clear();
				vm.requestCount = 0;
				vm.loaded = false;
				vm.cooldownUntil = 0L;
				vm.callState = CallStatus.NONE;
				vm.expiryTime = 0L;
				vm.cancelCallRegistration();
				vm.publishState();
				vm.fetchChannels();
				prevHint = vm.args.channelHint;
			}
			// CHANGED carries the hint read after the reset, which is the new trimmed number when
			// the reset ran and the unchanged hint otherwise.
			VerifyCodeChannelsViewModel.onRequestFailed(vm, ChangeNumberStatus.CHANGED, prevHint);
			return;
		}
		case 13:
		{
			VerifyChannelsRepository repository = (VerifyChannelsRepository) first;
			ProductListener listener = (ProductListener) second;
			com.pelrenor.app.network.ApiResult apiResult = (com.pelrenor.app.network.ApiResult) response;
			VerifyChannelsRepository.logResponse("verification_channels_config", apiResult);

			// A failed or bodiless response leaves the cached channels untouched and only calls
			// onDone.
			if (apiResult.type != 1 || apiResult.json == null)
			{
				listener.onDone();
				return;
			}

			JSONObject root = apiResult.json;

			List<String> supportedApps = new ArrayList<>();
			JSONArray appsArray = root.optJSONArray("supported_apps");
			if (appsArray != null)
			{
				for (int i = 0; i < appsArray.length(); i++)
				{
					// Entries are read as strings with an empty default; blank ids are dropped
					// later when groups are built.
					supportedApps.add(appsArray.optString(i, ""));
				}
			}
			JSONObject labelsObj = root.optJSONObject("app_labels");
			Map<String, String> appLabels;
			// A missing app_labels object gives an empty map; otherwise labels keep the JSON key
			// order.
			if (labelsObj == null) appLabels = Collections.emptyMap();
			else
			{
				appLabels = new LinkedHashMap<>();
				Iterator<String> keyIt = labelsObj.keys();
				while (keyIt.hasNext())
				{
					String key = keyIt.next();
					appLabels.put(key, labelsObj.optString(key, ""));
				}
			}

			Map<String, Map<String, Double>> pricesMap = new LinkedHashMap<>();
			JSONObject pricesObj = root.optJSONObject("prices");
			if (pricesObj == null) pricesMap = Collections.emptyMap();
			else
			{
				Iterator<String> keyItAlt = pricesObj.keys();
				while (keyItAlt.hasNext())
				{
					String key = keyItAlt.next();
					// Each app's prices must be a JSON object keyed by duration; other values are
					// skipped, and a price that cannot be read as a number becomes 0.0.
					JSONObject pkgObj = pricesObj.optJSONObject(key);
					if (pkgObj == null)
					{
						continue;
					}
					Map<String, Double> mapAlias = new LinkedHashMap<>();
					Iterator<String> durationKeys = pkgObj.keys();
					while (durationKeys.hasNext())
					{
						String durationKey = durationKeys.next();
						mapAlias.put(durationKey, pkgObj.optDouble(durationKey, 0.0));
					}
					pricesMap.put(key, mapAlias);
				}
			}

			ArrayList appsCopy = new ArrayList<>(supportedApps.size());
			int appCount = supportedApps.size();
			Object appItem;
			for (int i = 0; i < appCount; i = OnboardingUtils.addToListAndSum(i, 1, appItem, appItem, appsCopy))
			{
				appItem = supportedApps.get(i);
			}
			List<String> apps = Collections.unmodifiableList(appsCopy);

			Map<String, String> labels;
			if (appLabels == null)
			{
				labels = Collections.emptyMap();
			}
			else
			{
				HashMap<String, String> labelsCopy = new HashMap<>(appLabels.size());
				for (Map.Entry<String, String> entry : appLabels.entrySet())
				{
					String key = entry.getKey();
					// Keys and values are required to be non-null; values come from optString with
					// an empty default, so they are never null here.
					Objects.requireNonNull(key);
					String value = entry.getValue();
					Objects.requireNonNull(value);
					labelsCopy.put(key, value);
				}
				labels = Collections.unmodifiableMap(labelsCopy);
			}

			Map<String, Map<String, Double>> prices;
			// Each app's duration map is copied and made unmodifiable; an empty or missing prices
			// object yields an empty map.
			if (pricesMap != null && !pricesMap.isEmpty())
			{
				Map<String, Map<String, Double>> pricesCopy = new LinkedHashMap<>();
				for (Map.Entry<String, Map<String, Double>> entry : pricesMap.entrySet())
				{
					Map<String, Double> value = entry.getValue();
					pricesCopy.put(entry.getKey(),
						value == null ? Collections.<String, Double>emptyMap()
						: Collections.unmodifiableMap(new LinkedHashMap<>(value)));
				}
				prices = Collections.unmodifiableMap(pricesCopy);
			}
			else
			{
				prices = Collections.emptyMap();
			}

			List<EntryGroup> built = new ArrayList<>();
			for (String app : apps)
			{
				// Example: an id " abc " is trimmed to "abc", and with no label entry the group is
				// named "abc", because a blank label falls back to the id.
				String id = app == null ? "" : app.trim();
				if (id.isEmpty())
				{
					continue;
				}
				String label = labels.get(id);
				if (label == null)
				{
					label = "";
				}
				label = label.trim();
				ArrayList<Datapoint> entries = new ArrayList<>();
				Map<String, Double> map = prices.get(id);
				if (map != null)
				{
					for (Map.Entry<String, Double> entry : map.entrySet())
					{
						// A price key that DurationParser cannot parse is reported as an error and
						// dropped, while the app's other prices are kept; accepted keys are stored
						// trimmed.
						DurationParseResult parsed = DurationParser.parse(entry.getKey());
						if (parsed.duration == null)
						{
							AnalyticsLogger.getInstance().reportError(new ServerRequestException(
							"verification_channels_config - unparsable price key \"" + entry.getKey() + "\": " + parsed.error));
							continue;
						}
						entries.add(new Datapoint(entry.getKey().trim(), entry.getValue()));
					}
				}
				built.add(new EntryGroup(id, label.isEmpty() ? id : label, entries));
			}

			ArrayList builtCopy = new ArrayList<>(built.size());
			int builtCount = built.size();
			Object groupItem;
			for (int i = 0; i < builtCount; i = OnboardingUtils.addToListAndSum(i, 1, groupItem, groupItem, builtCopy))
			{
				groupItem = built.get(i);
			}
			List<EntryGroup> groups = Collections.unmodifiableList(builtCopy);
			// When no app yields a group, onDone is called and the previous cache and timestamp
			// stay as they were.
			if (groups.isEmpty())
			{
				listener.onDone();
				return;
			}
			ArrayList channels = new ArrayList<>(groups.size());
			Iterator<EntryGroup> groupIt = groups.iterator();
			while (groupIt.hasNext())
			{
				ListUtils.addNext(groupIt, channels);
			}
			repository.cachedChannels = Collections.unmodifiableList(channels);
			// elapsedRealtime counts from boot and ignores wall-clock changes, so the fetch time
			// can be compared with later elapsedRealtime readings.
			repository.lastFetchedAt = SystemClock.elapsedRealtime();
			// Listeners get the same unmodifiable list instance that was just stored in the
			// repository.
			listener.onProducts(repository.cachedChannels);
			return;
		}
		default:
		{
			String productId = (String)first;
			PlanCallback callback = (PlanCallback)second;
			com.pelrenor.app.network.ApiResult apiResult = (com.pelrenor.app.network.ApiResult)response;
			VerifyChannelsRepository.logResponse("verification_channels_add", apiResult);
			// A failed or bodiless response passes the repository's error text to onError.
			if (apiResult.type != 1 || apiResult.json == null)
			{
				callback.onError(VerifyChannelsRepository.getErrorMessage(apiResult));
				return;
			}
			AccountStatus status = AccountStatus.fromJson(apiResult.json);
			// The account status is converted into a purchase for the product id captured at
			// construction; a null purchase is reported as "invalid response" instead of success.
			ReportSummary purchase = status.toPurchase(productId);
			if (purchase == null)
			{
				callback.onError("invalid response");
				return;
			}
			callback.onSuccess2(purchase);
			return;
		}
		}
	}
}
