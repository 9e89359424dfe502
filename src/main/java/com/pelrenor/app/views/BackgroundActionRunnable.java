/*
 * Bundles an action id with a target and a payload so that one Runnable class can carry many
 * unrelated deferred steps. run() switches on the id and casts target and payload to the types
 * that branch expects, so each id must be paired with matching objects or the cast throws
 * ClassCastException. The branches cover server requests, screen navigation and dialogs, purchase
 * and payment state, price caching, calls into third-party SDK helpers, media player events, audio
 * track release, video surface swaps, contact editing and opening the subscription page. Any id
 * that no case matches, including a negative one, runs the data-tab search refresh.
 */
package com.pelrenor.app.views;

import app.callbacks.AppConstants;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ironsource.w5_2;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_sign_in.UseCaseRecallLoginActivity;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.ResponseHandler;
import com.pelrenor.app.models.Schedule;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.ndroid.CoolButton;
import com.tapjoy.TJOfferwallDiscoverRequestListener;
import com.tapjoy.TJSetUserIDListener;
import com.tapr.internal.activities.event.EventActivity;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.InitializationListener;
import com.unity3d.ironsourceads.internal.services.InlineStoreActivity;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.core.properties.SdkProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.support.CallbackHub;
import app.ui.ContactInviteAdapter;
import analytics.EventAction;
import analytics.EventTimestamp;
import analytics.ProductCallbackRouter;
import audio.AudioEventRelay;
import audio.AudioOutput;
import app.auth.AuthCallback;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.CharSequenceArrayFactory;
import app.callbacks.LinkInfo;
import app.callbacks.Navigator;
import app.callbacks.ResultCallback;
import app.callbacks.AnalyticsComponent;
import app.core2.TypeSwitchHolder;
import dates.DateUtils;
import decoder.DecoderStats;
import androidx.appcompat.app.AlertDialog;
import app.callflow.HybridDispatcher;
import extractor.SeekIndex;
import extractor.UnseekableIndex;
import app.feature.FeatureUtils;
import app.finance.Balance;
import app.finance.ReportSummary;
import app.finance.Statement;
import layout.Column;
import app.dispatch.MultiTaskListener;
import mappers.TextMapper;
import app.camera.ReleaseCallback;
import app.channels.ui.PaymentViewModel;
import player.PlayerComponentListener;
import app.dispatch3.RangeConsumer;
import app.auth.flow.AuthEvent;
import source.MediaPeriodKey;
import source.StreamingPeriod;
import app.cache.CacheManager;
import app.playback.PlaybackEvent;
import surface.SurfaceTextureHolder;
import datatab.DataTabViewModel;
import datatab.LoadState;
import app.tasks7.ScheduleContactTask;
import app.media.VideoDimensions;

// Runs one of several deferred actions, chosen by the action id, on a target and a payload.
public final class BackgroundActionRunnable implements Runnable
{
	/**
	 * Selects the branch in run(); ids 0 to 28 have their own case and every other value reaches
	 * the default branch.
	 */
	public final int action;
	/**
	 * Cast in each branch to the object that branch works on, such as a screen, a view model or an
	 * SDK listener.
	 */
	public final Object target;
	/**
	 * Cast in each branch to the data it needs; several branches expect a String.
	 */
	public final Object payload;

	public BackgroundActionRunnable(final int action, final Object target, final Object payload)
	{
		this.action = action;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void run()
	{
		switch(action)
		{
			// Sends the invitation confirmation with the given name and with the device id, user
			// token, user and selected numbers and account id read from UserInfo. The reply goes
			// to an AppCallback built with code 5, through the callback wrapper labelled
			// "confirmInvitation".
			case 0:
				{
					MyApplication activity = ((MyApplication) target);
					String name = ((String) payload);
					AppCallback callback = new AppCallback(activity, 5);
					UserInfo userInfo = UserInfo.instance;
					String userId = UserInfo.getAccountId();
					String authToken = UserInfo.getUserToken();
					String deviceId = UserInfo.instance.getDeviceId();
					String appVersion = AppConstants.getAppVersion(com.pelrenor.app.db.AppContextHolder.instance.getContext());
					ServerSideApi.api.confirmInvitation("API_SECRET_PLACEHOLDER",
							"android", deviceId, authToken, UserInfo.getUserNumber(), UserInfo.getSelectedNumber(), userId, name)
							.enqueue(ServerSideApi.callbackFor(callback, "confirmInvitation"));
					break;
				}
			case 1:
				{
					PersonalScheduleDetail detail = ((PersonalScheduleDetail) target);
					Schedule schedule = ((Schedule) payload);
					// The progress dialog is shown before the task starts and is handed, together
					// with the screen, to the task's ResultCallback.
					ProgressDialog dialog = ServerSideApi.createProgressDialog(detail, R.string.server_connecting);
					AppDialogs.showSafely(dialog);
					new ScheduleContactTask(detail, schedule, new ResultCallback(4, detail, dialog), 0).execute(new Void[0]);
					break;
				}
			case 2:
				{
					SelectAreaCode areaCode = ((SelectAreaCode) target);
					String data = ((String) payload);
					MobileNumber number = new MobileNumber(data);
					// With returnSelection set, the number goes back to the caller with RESULT_OK
					// and this screen closes; otherwise the plan screen opens carrying this
					// screen's selection state.
					if (areaCode.isCampaignReturn) {
						Intent intent = new Intent();
						intent.putExtra("selectedMobileNumber", number);
						intent.putExtra("numberStr", number.number);
						areaCode.setResult(Activity.RESULT_OK, intent);
						areaCode.finish();
					} else {
						Intent intent = new Intent(areaCode, GetPlanNew.class);
						intent.putExtra("userMobileNumber", areaCode.mobileNumber);
						intent.putExtra("selectedMobileNumber", number);
						intent.putExtra("numberType", (Parcelable) number.getNumberType());
						intent.putExtra("isChangingNumber", areaCode.isChangingNumber);
						intent.putExtra("isFromForeignNumberItem", areaCode.isFromForeignNumberItem);
						intent.putExtra("country", areaCode.country);
						areaCode.startActivity(intent);
					}
					break;
				}
			case 3:
				{
					TeamSchedule schedule = ((TeamSchedule) target);
					ArrayList choices = ((ArrayList) payload);
					// Each choice is mapped to its label in list order, so the index the dialog
					// reports for a tapped label also indexes choices; the listener receives both
					// the list and the labels.
					CharSequence[] options = ((CharSequence[]) choices.stream().map(new TextMapper(3))
							.toArray(new CharSequenceArrayFactory(3))).clone();
					AlertDialog.Builder builder = AppDialogs.createCenteredMessageDialog(schedule, schedule.getString(R.string.pick_team_member_options));
					builder.setItems(options, new TeamMemberPickListener(schedule, choices, options, 1));
					builder.show();
					break;
				}
			case 4:
				{
					UpgradePlanNew upgrade = ((UpgradePlanNew) target);
					String body = ((String) payload);
					// Nothing happens when the activity is already invalid. Otherwise the caption
					// names the date 30 days from now, option A is bound to a one-time product for
					// this id and option B is cleared, and A is shown and selected. Product
					// details are then fetched for a one-element list holding the same id.
					if (!AppUtils.isActivityInvalid(upgrade)) {
						String caption = upgrade.getString(R.string.account_numbers_valid_for, DateUtils.formatDaysFromNow(upgrade, 30));
						upgrade.resetPurchaseButtons();
						upgrade.bindPurchaseOption(upgrade.optionA, new PhoneNumberProduct(body, caption));
						upgrade.bindPurchaseOption(upgrade.optionB, null);
						upgrade.optionA.setVisibility(0);
						View captionView = upgrade.findViewById(R.id.tv_one_time_caption);
						if (captionView != null) {
							captionView.setVisibility(0);
						}
						upgrade.onStateRefreshed(true);
						upgrade.selectOption(upgrade.optionA);
						upgrade.updateContinueButton();
						ServerSideApi.fetchProductDetails(upgrade, body, new ResponseHandler(upgrade, new ArrayList<>(java.util.Collections.singletonList(body)), false, 7));
					}
					break;
				}
			case 5:
				{
					String sku = ((String) payload);
					MultiTaskListener listener = ((MultiTaskListener) target);
					AnalyticsLogger.logLongMessage("UpgradePlanViewModel: fetchAndCacheProductPrice - Fetch completed for productId=" + sku);
					// The fetched price is read back from priceCache. A positive price is written
					// to CacheManager as text and stored through cachePrice, while zero or a
					// negative price is only logged. Either way the listener then shows the
					// current plan's display price, or null when UserInfo has no plan spec.
					Double price = (Double) SubscriptionPlan.priceCache.get(sku);
					double priceValue = price;
					if (priceValue > 0.0) {
						if (priceValue <= 0.0) {
							String.format("savePrice - Invalid price: productId=%s, price=%f", sku, price);
						} else {
							CacheManager.putAsync(sku, String.valueOf(priceValue));
						}
						SubscriptionPlan.cachePrice(sku, price);
						AnalyticsLogger.logLongMessage(String.format("UpgradePlanViewModel: Cached product price: productId=%s, price=%f", sku,
								price));
					} else {
						AnalyticsLogger.logLongMessage("UpgradePlanViewModel: Invalid price for productId=" + sku);
					}
					SubscriptionPlan spec = UserInfo.getPhoneNumberSpec();
					listener.showCurrentPlan(spec != null ? spec.getDisplayPrice() : null);
					break;
				}
			case 6:
				{
					VoicemailMessage message = ((VoicemailMessage) target);
					CoolButton recordButton = ((CoolButton) payload);
					message.toggleRecording(recordButton);
					break;
				}
			case 7:
				{
					// Cases 7 to 11 only pass target and payload on to a static helper of the SDK
					// involved; no state in this class is touched.
					EventActivity activity = ((EventActivity) target);
					Bitmap bitmap = ((Bitmap) payload);
					EventActivity.f(activity , bitmap);
					break;
				}
			case 8:
				{
					Map map = ((Map) target);
					w5_2 event = ((w5_2) payload);
					InlineStoreActivity.b(map , event);
					break;
				}
			case 9:
				{
					IUnityAdsLoadListener iUnityAdsLoadListener = ((IUnityAdsLoadListener) target);
					String data = ((String) payload);
					UnityAdsImplementation.b(iUnityAdsLoadListener , data);
					break;
				}
			case 10:
				{
					InitializationListener initializationListener = ((InitializationListener) target);
					String data = ((String) payload);
					SdkProperties.c(initializationListener , data);
					break;
				}
			case 11:
				{
					IUnityAdsInitializationListener initializationListener = ((IUnityAdsInitializationListener) target);
					String data = ((String) payload);
					SdkProperties.b(initializationListener , data);
					break;
				}
			case 12:
				{
					TypeSwitchHolder holder = ((TypeSwitchHolder) target);
					// The holder's target is the payment view model, and its method list is
					// replaced with the payload list.
					PaymentViewModel model =  (PaymentViewModel)holder.target;
					List paymentMethods = (List)payload;
					model.updateMethods(paymentMethods);
					break;
				}
			case 13:
				{
					AuthCallback callback = ((AuthCallback) target);
					Statement statement = ((Statement) payload);
					PaymentViewModel model =  (PaymentViewModel)callback.target;
					// Loading is cleared both before and after the balance is saved. The balance
					// is stored only when the statement has a balance with a non-null amount,
					// converted by toCentsIf according to featureEnabled. After that the search,
					// paused and dirty flags are all reset.
					model.paused = false;
					MutableLiveData isLoading = model.loadingLiveData;
					isLoading.setValue(Boolean.FALSE);
					Balance balance = statement.balance;
					if (balance != null)
					{
						Double amount = balance.amount;
						if (amount != null) 
						{
							model.broadcastReceiver.saveBalance(FeatureUtils.toCentsIf(amount, model.featureEnabled));
						}
					}
					model.searchActive = false;
					model.paused = false;
					model.dirty = false;
					isLoading.setValue(Boolean.FALSE);
					break;
				}
			case 14:
				{
					// Cases 14 and 15 both reach the payment view model held as priorView: case 14
					// posts the report summary, and case 15 reports the failure message with null
					// as the third argument.
					HybridDispatcher messageHandler = ((HybridDispatcher) target);
					ReportSummary summary = ((ReportSummary) payload);
					((PaymentViewModel)messageHandler.priorView).postResponseState(summary);
					break;
				}
			case 15:
				{
					HybridDispatcher messageHandler = ((HybridDispatcher) target);
					String message = ((String)payload);
					PaymentViewModel.reportFailure((PaymentViewModel)messageHandler.priorView, message, null);
					break;
				}
			case 16:
				{
					// Cases 16 to 18, like 7 to 11, only forward their pair to static SDK helpers.
					String userID = ((String) payload);
					TJSetUserIDListener listener = ((TJSetUserIDListener)target);
					com.tapjoy.internal.d2_2.a(userID, listener);
					break;
				}
			case 17:
				{
					Function0 callback = ((Function0) target);
					Function1 task = ((Function1)payload);
					com.tapjoy.internal.o_2.a(callback, task);
					break;
				}
			case 18:
				{
					com.tapjoy.internal.q2_2 client = ((com.tapjoy.internal.q2_2) target);
					TJOfferwallDiscoverRequestListener listener = ((TJOfferwallDiscoverRequestListener)payload);
					com.tapjoy.internal.o1_2.a(client, listener);
					break;
				}
			case 19:
				{
					AudioEventRelay callback = ((AudioEventRelay) target);
					// Synchronizes on the decoder stats before reporting them.
					synchronized((DecoderStats)payload){}
					// An event time is built for the period being read, and event 1013 is sent
					// with an EventAction built with 10.
					PlayerComponentListener messageHandler = callback.componentListener;
					ProductCallbackRouter eventBus = messageHandler.player.callbackRouter;
					EventTimestamp messageScope = eventBus.createEventTime((MediaPeriodKey) eventBus.periodTracker.readingPeriodId);
					EventAction messageTask = new EventAction(10);
					eventBus.sendEvent(messageScope, 1013, messageTask);
					break;
				}
			case 20:
				{
					AudioTrack audioTrack = ((AudioTrack) target);
					ReleaseCallback callback = ((ReleaseCallback) payload);
					try 
					{
						// flush and release sit inside try so that, even if either throws, the
						// finally block still notifies the callback and counts this release as
						// done.
						audioTrack.flush();
						audioTrack.release();
					} finally {
						callback.notifyReleased();
						// The shared release executor is shut down once no release is pending.
						synchronized (AudioOutput.releaseLock) {
							// Example: with two releases pending, the first brings the count to 1
							// and the second brings it to 0, which shuts the executor down and
							// sets the field to null.
							boolean condition = --AudioOutput.pendingReleaseCount == 0;
							if (condition) {
								AudioOutput.releaseExecutor.shutdown();
								AudioOutput.releaseExecutor = null;
							}
						}
					}
					break;
				}
			case 21:
				{
					AudioEventRelay relay = ((AudioEventRelay) target);
					VideoDimensions dimensions = ((VideoDimensions) payload);
					PlayerComponentListener componentListener = relay.componentListener;
					// The dimensions are wrapped in a RangeConsumer and sent to the player's
					// listeners as event 25.
					RangeConsumer consumer = new RangeConsumer(dimensions);
					componentListener.player.listeners.sendEvent(25, consumer);
					break;
				}
			case 22:
				{
					AudioEventRelay callback = ((AudioEventRelay) target);
					DecoderStats lock = ((DecoderStats) payload);
					synchronized(lock){}
					PlayerComponentListener messageHandler = callback.componentListener;
					ProductCallbackRouter eventBus = messageHandler.player.callbackRouter;
					EventTimestamp messageScope = eventBus.createEventTime((MediaPeriodKey) eventBus.periodTracker.readingPeriodId);
					// Same path as case 19, but event 1020 carries a CallbackHub holding the stats
					// and a PlaybackEvent stamped with the event time's realtimeMs.
					CallbackHub messageTask = new CallbackHub(new PlaybackEvent(messageScope.realtimeMs), lock, 15);
					eventBus.sendEvent(messageScope, 1020, messageTask);
					break;
				}
			case 23:
				{
					StreamingPeriod period = (StreamingPeriod) target;
					SeekIndex seekIndex = (SeekIndex) payload;
					// The payload index is kept only when streamHeaders is null; otherwise an
					// UnseekableIndex built with the -9223372036854775807L sentinel takes its
					// place. The duration and the seekable flag reported to the listener still
					// come from the payload.
					period.seekIndex = period.streamHeaders == null ? seekIndex : new UnseekableIndex(-9223372036854775807L);
					period.durationUs = seekIndex.getDurationUs();
					boolean live = false;
					// The source counts as live only when its length is not known and the payload
					// reports the sentinel as its duration; sourceType is then 7, and otherwise 1.
					if (!period.lengthKnown && seekIndex.getDurationUs() == -9223372036854775807L) {
						live = true;
					}
					period.isLive = live;
					period.sourceType = live ? 7 : 1;
					period.listener.onSourceInfoRefreshed(period.durationUs, seekIndex.isSeekable(), period.isLive);
					// maybeFinishPrepare is called only while prepared is still false.
					if (!period.prepared) {
						period.maybeFinishPrepare();
					}
					break;
				}
			case 24:
				{
					SurfaceTextureHolder holder = (SurfaceTextureHolder) target;
					SurfaceTexture surfaceTexture = (SurfaceTexture) payload;
					// The old texture and surface are kept aside and released only after every
					// listener's player has been switched to the new surface, so no player is left
					// pointing at a released surface.
					SurfaceTexture oldTexture = holder.surfaceTexture;
					Surface surface = holder.surface;
					Surface newSurface = new Surface(surfaceTexture);
					holder.surfaceTexture = surfaceTexture;
					holder.surface = newSurface;
					// Iterating the copy-on-write list walks a snapshot, so listeners added or
					// removed during the loop do not disturb it.
					for (PlayerComponentListener componentListener : (CopyOnWriteArrayList<PlayerComponentListener>) holder.listeners)
					{
						componentListener.player.setVideoSurface(newSurface);
					}
					if (oldTexture != null) {
						oldTexture.release();
					}
					if (surface != null) {
						surface.release();
					}
					break;
				}
			case 25:
				{
					UseCaseRecallLoginActivity activity = ((UseCaseRecallLoginActivity) target);
					AuthEvent authEvent = ((AuthEvent) payload);
					MobileNumber number = authEvent.mobileNumber;
					activity.startVerify(number, 2);
					break;
				}
			case 26:
				{
					ContactInviteAdapter adapter = ((ContactInviteAdapter) target);
					ContactEntry entry = ((ContactEntry) payload);
					AnalyticsLogger logger = AnalyticsLogger.getInstance();
					TeamNumberInvite invite = adapter.activity;
					AnalyticsComponent screen = invite.getScreen();
					AnalyticsEvent editContact = AnalyticsEvent.editContact;
					Contact contact = entry.contact;
					// The edit event is logged with the contact's lookup key as its label, and
					// that key together with the contact id builds the lookup URI that is opened
					// for editing.
					logger.logEventWithLabel(screen, editContact, contact.lookupKey);
					Uri lookupUri = ContactsContract.Contacts.getLookupUri(contact.contactId.longValue(), contact.lookupKey);
					Intent intent = new Intent("android.intent.action.EDIT");
					intent.setDataAndType(lookupUri, "vnd.android.cursor.item/contact");
					// finishActivityOnSaveCompleted asks the contacts editor to return after
					// saving, and the result comes back to the invite screen under request code
					// 110.
					intent.putExtra("finishActivityOnSaveCompleted", true);
					intent.putExtra("addressBookId", contact.contactId);
					intent.putExtra("star", contact.starred);
					intent.putExtra("blocked", contact.blocked);
					// If no app can handle the edit, the exception is printed and logged, and a
					// dialog says the contact was removed from the system address book.
					try {
						invite.startActivityForResult(intent, 110);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
						AnalyticsLogger.getInstance().logException(e);
						AppDialogs.showSimpleDialogNoCallback(adapter.context.getString(R.string.contact_removed_from_system_address_book), invite, "", adapter.context.getString(R.string.okay_got_it));
					}
					break;
				}
			case 27:
				{
					Activity activity = ((Activity) target);
					LinkInfo linkInfo = ((LinkInfo) payload);
					Navigator.handleNotificationAction(activity , linkInfo, "");
					break;
				}
			case 28:
				{
					Activity activity = ((Activity) target);
					Context context = ((Context) payload);
					String productId = "";
					try {
						// Any exception here, such as having no plan spec, leaves productId empty.
						productId = UserInfo.getPhoneNumberSpec().productId;
					} catch (Exception e) {}
					Uri.Builder builder = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon();
					// sku and package are added only for a non-empty productId other than
					// "free_ads". For example, productId "p1" adds sku=p1 and package set to the
					// app's package name, while "free_ads" opens the page with no parameters.
					if (!TextUtils.isEmpty(productId) && !"free_ads".equals(productId)) {
						builder.appendQueryParameter("sku", productId);
						builder.appendQueryParameter("package", context.getPackageName());
					}
					Uri build = builder.build();
					Intent intent = new Intent("android.intent.action.VIEW", build);
					// With an activity the intent goes through openBrowserSafely; without one it
					// is started from the context after the extra flag is added.
					if (activity != null) {
						AppUtils.openBrowserSafely(activity, intent);
					} else {
						intent.addFlags(268435456);
						context.startActivity(intent);
					}
					break;
				}
			default:
				{
					DataTabViewModel dataTabViewModel = (DataTabViewModel) target;
					String query = (String) payload;
					LiveData liveData = dataTabViewModel.listData;
					// Runs only while query still equals currentQuery, so a request for an
					// outdated query does nothing. It publishes LOADING_SEARCH with a copy of the
					// current list, or an empty list when there is none, and then asks the
					// repository for products for this query with a Column callback built for it.
					if (query.equals(dataTabViewModel.currentQuery)) {
						dataTabViewModel.publishState(LoadState.LOADING_SEARCH,
								new ArrayList<>(liveData.getValue() == null ? new ArrayList() : (Collection) liveData.getValue()), query, null);
						dataTabViewModel.repository.getDataProducts(query, 0, new Column(dataTabViewModel, query, false, 3));
					}
					break;
				}
		}
	}

	/**
	 * Fixes the action to 28, using activity as the target and context as the payload; adapter is
	 * not stored.
	 */
	public BackgroundActionRunnable(final Object adapter, final Activity activity, final Context context)
	{
		this.action = 28;
		this.target = activity;
		this.payload = context;
	}

	/**
	 * Sets the same fields as the first constructor, but takes a String payload with the
	 * parameters ordered payload, target, action.
	 */
	public BackgroundActionRunnable(final String payload, final Object target, final int action)
	{
		this.action = action;
		this.payload = payload;
		this.target = target;
	}

}
