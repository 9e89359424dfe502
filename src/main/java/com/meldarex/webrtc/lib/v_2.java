/*
 * Packs one deferred action into a Runnable. The constructor stores a kind number and up to three
 * objects, and run() casts those objects to the types that kind expects and then carries out the
 * action. Most kinds pass the objects straight to one method of another class. Others do the work
 * inline: opening a URL, writing a timestamped JSON value to the cache, counting recovery
 * channels, or filtering contacts. Kinds 16 to 19 share a RecoveryDraft whose counters the earlier
 * kinds raise and kind 19 reads into a PlanSelection. Each object must match its kind, because a
 * mismatch fails with ClassCastException when run() executes, not when the object is built.
 */
package com.meldarex.webrtc.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import app.ads2.AdStreakSession;

import billing.DispatchResult;
import billing.Dispatcher;
import products.ProductDetails2;

import app.cache.CacheManager;
import app.cache.MessageListener2;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.Navigator;
import app.callbacks.RingtoneKind;

import channels.ChannelsViewModel;

import app.callbacks4.ChatTextActionRunnable;
import app.callbacks4.SendMessageCallback;

import com.google.android.material.textfield.TextInputEditText;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.views.EnterEmailSignUp;
import com.pelrenor.app.feature_sign_up.EnterEmailSignUpNew;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;
import com.twilio.verify_sna.domain.requestmanager.ConcreteRequestManager;
import com.twilio.verify_sna.domain.requestmanager.ConcreteRequestManager$establishCellularConnection$networkCallback$1;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.properties.SdkProperties;
import com.vungle.ads.internal.AnalyticsClient;
import com.vungle.ads.internal.downloader.e_2;
import com.vungle.ads.internal.model.j3_2;
import com.vungle.ads.internal.protos.Sdk;

import app.contacts2.ContactsViewModel;

import crash.ErrorDispatcher;
import crash.CrashController;

import app.esim.PlanViewModel;

import app.esim2.EsimListDataStoreManager;

import app.finance.AccountItem;
import app.finance.ReportSummary;
import app.finance.Statement;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import listeners.ChannelResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.pricing.PriceKey;
import app.pricing.TimedValue;

import products.ProductStatus;

import app.dispatch2.UserProfileData;

import purchases.PurchaseListener;
import purchases.PurchaseRecord;

import app.recovery.PlanSelection;
import app.recovery.RecoveryDraft;
import app.recovery.RestoreNumberViewModel;
import app.recovery.VerificationChannel;

import restore.Column;

import app.alverel.ChannelRenewal;
import app.alverel.ConsumableEvent;
import app.alverel.VerifyCodeChannelViewModel;

import session.Holder;
import session.Payload;
import session.Session;
import session.SessionCache;
import session.Source;
import session.State;
import session.StreamWriter;

import app.signup.HasUserResponseHandler;

import app.dispatch4.TaskRunnable;

import ui.GreetingMenuHost;
import ui.UrlOpener;

import util.PriceFormatter;


/**
 * Implements Runnable so an action and its arguments can be handed to a thread or handler and run
 * later. All four fields are final, so run() on a given instance always takes the same branch.
 */
public final class v_2 implements Runnable {
    /**
     * Kind number fixed at construction. run() switches on it, and any value outside 0 to 28 goes
     * to the eSIM product-status update in the default branch.
     */
    public final int a;
    /**
     * Main object of the action, usually the receiver of the call or the holder of a view model.
     * For kind 8 it is the URL, for kind 22 the value to cache and for kind 26 the stream writer.
     */
    public final Object b_3;
    /**
     * First and second arguments of the action; their types depend on the kind.
     */
    public final Object c;
    public final Object d;

    // Opens the given URL (kind 8); the opener itself is not kept.
    public v_2(app.ui.MessageViewHolder opener, String url, Activity activity, Context context) {
        // Kind 8 reads b_3 as the URL, c as the activity and d as the fallback context, which
        // matches the assignments below.
        a = 8;
        this.b_3 = url;
        c = activity;
        d = context;
    }

    @Override
    public final void run() {
        // Local copy of the kind, which shadows the field inside the switch.
        int a = this.a;
        // Index shared by the loops in kinds 17 and 19. It is a local, so it starts at 0 on every
        // call to run().
        int i = 0;
        switch (a) {
            case 0:
                // The casts in each branch throw ClassCastException here if the instance was built
                // with arguments of other types for this kind.
                VideoFileRenderer.d((VideoFileRenderer) this.b_3, (VideoFrame.I420Buffer) c, (VideoFrame) d);
                return;
            case 1:
                ConcreteRequestManager.a((ConnectivityManager) this.b_3, (NetworkRequest) c,
                        (ConcreteRequestManager$establishCellularConnection$networkCallback$1) d);
                return;
            case 2:
                UnityAds.a((IUnityAdsShowListener) this.b_3, (String) c, (Throwable) d);
                return;
            case 3:
                UnityAds.c((IUnityAdsLoadListener) this.b_3, (String) c, (Throwable) d);
                return;
            case 4:
                SdkProperties.a((IUnityAdsInitializationListener) this.b_3, (UnityAds.UnityAdsInitializationError) c,
                        (String) d);
                return;
            case 5:
                {
                    ChannelResultListener listener = (ChannelResultListener) this.b_3;
                    String message = (String) c;
                    ReportSummary summary = (ReportSummary) d;
                    // The failure goes to the view model held by the listener, not to the listener
                    // itself.
                    ChannelsViewModel.reportFailure((ChannelsViewModel) listener.viewModel, message, summary);
                    return;
                }
            case 6:
                {
                    UserProfileData profile = (UserProfileData) this.b_3;
                    Object dispatcher = c;
                    DispatchResult result = (DispatchResult) d;
                    ((Dispatcher) dispatcher).dispatch(profile.key, (ProductDetails2) profile.details, result);
                    return;
                }
            case 7:
                {
                    app.ui.GreetingMenuAdapter host = (app.ui.GreetingMenuAdapter) this.b_3;
                    GreetingMenu parent = (GreetingMenu) c;
                    GreetingMenu menu = (GreetingMenu) d;
                    // The child sits one level below its parent. For example, a parent at level 2
                    // gives the menu level 3 and parentMenuId equal to parent.menuId. Both fields
                    // are set before the new menu is stored (which also fills in its menuId and
                    // parent activation key) and sent, so both copies carry them.
                    int level = parent.menuLevel + 1;
                    int parentId = parent.menuId;
                    menu.menuLevel = level;
                    menu.parentMenuId = parentId;
                    menu.saveAndLinkParent();
                    ServerSideApi.saveGreetingMenu(host.receptionist, menu, "", true);
                    return;
                }
            case 8:
                {
                    String url = (String) this.b_3;
                    Activity activity = (Activity) c;
                    Context context = (Context) d;
                    // TextUtils.isEmpty is true for both null and an empty string, so a missing
                    // URL makes the action do nothing.
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        // An activity, when present, is used and goes through the app's browser
                        // helper. Otherwise the context must be non-null, or startActivity throws
                        // NullPointerException.
                        if (activity != null) {
                            AppUtils.openBrowserSafely(activity, intent);
                        } else {
                            // Needed when starting from a non-activity context
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                    return;
                }
            case 9:
                {
                    PurchaseRecord record = (PurchaseRecord) this.b_3;
                    Object listener = c;
                    Exception error = (Exception) d;
                    ((PurchaseListener) listener).onPurchaseError(record.productId, record.orderId, error);
                    return;
                }
            case 10:
                {
                    EnterEmailSignUp activity = (EnterEmailSignUp) this.b_3;
                    TextView emailField = (EditText) c;
                    String email = (String) d;
                    // Logging comes first. Then the field is overwritten with the corrected
                    // address, so the screen shows the same email that requestVerifyCode receives.
                    EnterEmailSignUp.analytics.logEvent(activity.getScreen(), AnalyticsEvent.confirmCorrectedEmail);
                    emailField.setText(email);
                    activity.requestVerifyCode(email);
                    return;
                }
            case 11:
                {
                    EnterEmailSignUpNew activity = (EnterEmailSignUpNew) this.b_3;
                    TextView emailField = (TextInputEditText) c;
                    String email = (String) d;
                    // Same order as kind 10, but on the newer screen continueWithEmail takes over
                    // once the text is set.
                    TrackableActivity.analytics.logEvent(activity.getScreen(), AnalyticsEvent.confirmCorrectedEmail);
                    emailField.setText(email);
                    activity.continueWithEmail(email);
                    return;
                }
            case 12:
                {
                    HasUserResponseHandler handler = (HasUserResponseHandler) this.b_3;
                    Activity activity = (Activity) c;
                    String email = (String) d;
                    AnalyticsLogger analytics = TrackableActivity.analytics;
                    // The analytics screen and the phone number both come from the handler's
                    // activity, while navigation starts from the activity passed in c.
                    EnterEmailSignUpNew signUp = (EnterEmailSignUpNew) handler.activity;
                    analytics.logEvent(signUp.getScreen(), AnalyticsEvent.confirmNewEmailAddress);
                    String number = signUp.number;
                    Navigator.openSignUpWithPassword(activity, new MobileNumber(number), email, false);
                    return;
                }
            case 13:
                AnalyticsClient.b((Sdk.SDKError.Reason) this.b_3, (String) c, (com.vungle.ads.internal.util.s_2) d);
                return;
            case 14:
                {
                    Chat chat = (Chat) this.b_3;
                    String text = (String) c;
                    ChatTextActionRunnable action = (ChatTextActionRunnable) d;
                    // Kinds 14 and 15 make the same call. Kind 14 uses the chat screen directly,
                    // kind 15 uses the host held by the send callback, and each passes its own
                    // follow-up object.
                    AdStreakSession.start(chat, RingtoneKind.TEXT, text, action);
                    return;
                }
            case 15:
                {
                    SendMessageCallback callback = (SendMessageCallback) this.b_3;
                    String text = (String) c;
                    TaskRunnable task = (TaskRunnable) d;
                    AdStreakSession.start(callback.host, RingtoneKind.TEXT, text, task);
                    return;
                }
            case 16:
                {
                    AppContextHolder holder = (AppContextHolder) this.b_3;
                    RecoveryDraft draft = (RecoveryDraft) c;
                    VerificationChannel channel = (VerificationChannel) d;
                    // The channel is appended before restoreNext so the next step of the restore
                    // sees it; kind 19 later walks this list.
                    draft.pendingServices.add(channel);
                    ((RestoreNumberViewModel) holder.target).restoreNext(draft);
                    return;
                }
            case 17:
                {
                    AppContextHolder holder = (AppContextHolder) this.b_3;
                    RecoveryDraft draft = (RecoveryDraft) c;
                    String error = (String) d;
                    // Every reported error raises maxCount by one, whether or not a message came
                    // with it.
                    draft.maxCount++;
                    // The flag is OR-ed in, so once one error has matched it stays true.
                    // Normalising turns "INSUFFICIENT_BALANCE" into "insufficient balance", which
                    // matches, while a null error leaves the flag unchanged.
                    draft.isExpanded |= error == null ? false
                            : error.trim().toLowerCase(Locale.ROOT).replace('_', ' ').contains("insufficient balance");
                    if (error != null) {
                        // keep the message only if it is not blank
                        int length = error.length();
                        int codePointAt;
                        // Walks by code points so a surrogate pair is tested as one character. A
                        // message of only spaces, such as "   ", never sets selectedId, and the
                        // earlier value stays.
                        for (; i < length; i += Character.charCount(codePointAt)) {
                            codePointAt = error.codePointAt(i);
                            if (!Character.isWhitespace(codePointAt)) {
                                draft.selectedId = error;
                                break;
                            }
                        }
                    }
                    ((RestoreNumberViewModel) holder.target).restoreNext(draft);
                    return;
                }
            case 18:
                {
                    AppContextHolder holder = (AppContextHolder) this.b_3;
                    PriceKey priceKey = (PriceKey) c;
                    RecoveryDraft draft = (RecoveryDraft) d;
                    RestoreNumberViewModel viewModel = (RestoreNumberViewModel) holder.target;
                    // The formatted price, shaped by the freePlan flag, is published before the
                    // draft moves on, and selectedCount records this step.
                    viewModel.priceData.postValue(PriceFormatter.format(priceKey.price, viewModel.freePlan));
                    draft.selectedCount++;
                    viewModel.restoreNext(draft);
                    return;
                }
            case 19:
                {
                    Column column = (Column) this.b_3;
                    Statement statement = (Statement) c;
                    RecoveryDraft draft = (RecoveryDraft) d;
                    RestoreNumberViewModel viewModel = (RestoreNumberViewModel) column.viewModel;
                    // The balance is handed to the view model before the pending channels are
                    // compared with the statement.
                    viewModel.onBalanceLoaded(statement);
                    ArrayList channels = draft.pendingServices;
                    int size = channels.size();
                    // count each pending channel as matched or unmatched against the statement items
                    channelLoop: while (i < size) {
                        Object o = channels.get(i);
                        i++;
                        VerificationChannel channel = (VerificationChannel) o;
                        for (AccountItem item : (List<AccountItem>) statement.transactions) {
                            // A channel matches an inactive item whose title equals its appSlug
                            // ignoring case and whose note equals its phone number exactly. The
                            // labelled continue stops at the first match, so duplicate items count
                            // a channel only once. For example, three pending channels of which
                            // two match add 2 to selectedCount and 1 to pageIndex.
                            if (!item.active && channel.appSlug.equalsIgnoreCase(item.title) && channel.phoneNumber.equals(item.note)) {
                                draft.selectedCount++;
                                continue channelLoop;
                            }
                        }
                        // Reached only when no item in the statement matched this channel.
                        draft.pageIndex++;
                    }
                    int selectedCount = draft.selectedCount;
                    int maxCount = draft.maxCount;
                    int pageIndex = draft.pageIndex;
                    boolean isExpanded = draft.isExpanded;
                    // The totals include increments from kinds 17 and 18 on the same draft, so the
                    // selection sums every step of the restore.
                    viewModel.onPlanSelected(new PlanSelection(draft.selectedId, selectedCount, maxCount, pageIndex, isExpanded));
                    return;
                }
            case 20:
                com.vungle.ads.internal.downloader.i_2.a((com.vungle.ads.internal.downloader.i_2) this.b_3,
                        (com.vungle.ads.internal.downloader.l_2) c, (e_2) d);
                return;
            case 21:
                ((MessageListener2) this.b_3).onStatusChanged((String) c, (String) d);
                return;
            case 22:
                {
                    String value = (String) this.b_3;
                    String key = (String) c;
                    Runnable callback = (Runnable) d;
                    try {
                        // The cached text is a JSON object holding the value and the save time in
                        // milliseconds since the epoch, stored under the given key.
                        JSONObject object = new JSONObject();
                        object.put("value", value);
                        object.put("timestamp", System.currentTimeMillis());
                        CacheManager.instance.store.save(key, object.toString());
                        // The callback is posted to the main handler on success and in both catch
                        // blocks, so the caller is called back whether or not the save worked.
                        CacheManager.instance.mainHandler.post(callback);
                    } catch (JSONException e) {
                        AnalyticsLogger.getInstance().reportError(e);
                        e.getMessage();
                        CacheManager.instance.mainHandler.post(callback);
                    } catch (Exception e) {
                        AnalyticsLogger.getInstance().reportError(e);
                        e.getMessage();
                        CacheManager.instance.mainHandler.post(callback);
                    }
                    return;
                }
            case 23:
                {
                    app.resources.Resource callback = (app.resources.Resource) this.b_3;
                    TimedValue rate = (TimedValue) c;
                    String channel = (String) d;
                    VerifyCodeChannelViewModel viewModel = (VerifyCodeChannelViewModel) callback.viewModel;
                    Double value = rate.value;
                    Instant time = rate.time;
                    // A null rate skips only the price update. The renewal, loading flags and
                    // event below are still applied.
                    if (value != null) {
                        viewModel.rateData.postValue(PriceFormatter.format(value, viewModel.flagEnabled));
                    }
                    // applyRenewal runs before the renewal field is replaced. Then loading is
                    // cleared in both the field and the observable state, and an event wrapping
                    // the new renewal is set.
                    viewModel.applyRenewal(channel, time);
                    viewModel.renewal = new ChannelRenewal(channel, time);
                    viewModel.loading = false;
                    viewModel.loadingState.setValue(Boolean.FALSE);
                    viewModel.renewalEvent.setValue(new ConsumableEvent(viewModel.renewal));
                    return;
                }
            case 24:
                com.vungle.ads.internal.load.k_2.a((com.vungle.ads.internal.load.l_2) this.b_3, (j3_2) c,
                        (com.vungle.ads.internal.network.o_2) d);
                return;
            case 25:
                {
                    Holder holder = (Holder) this.b_3;
                    String name = (String) c;
                    Source source = (Source) d;
                    // The state is reached through the holder's wrapper, and its name is set even
                    // when the source has no payload.
                    State state = (State) holder.wrapper.state;
                    Session session = state.session;
                    state.name = name;
                    Payload payload = source.getPayload();
                    // Only a non-null payload is stored under the source's id and marks the
                    // session dirty; flush is called in either case.
                    if (payload != null) {
                        SessionCache cache = session.cache;
                        int id = source.getId();
                        cache.store.entries.put(id, payload);
                        session.dirty = true;
                    }
                    session.flush();
                    return;
                }
            case 26:
                {
                    StreamWriter writer = (StreamWriter) this.b_3;
                    byte[] bytes = (byte[]) c;
                    try {
                        // Any exception from the write is discarded, so a failed write ends the
                        // action silently.
                        writer.stream.write(bytes);
                    } catch (Exception e) {}
                    return;
                }
            case 27:
                {
                    ErrorDispatcher dispatcher = (ErrorDispatcher) this.b_3;
                    String key = (String) c;
                    String value = (String) d;
                    CrashController controller = dispatcher.controller;
                    try {
                        ((com.google.firebase.messaging.l_2) controller.metadata.customKeys).y(key, value);
                    } catch (IllegalArgumentException e) {
                        Context context = controller.context;
                        // rethrow only in debuggable builds (ApplicationInfo.FLAG_DEBUGGABLE)
                        if (context != null && (context.getApplicationInfo().flags & 2) != 0) {
                            throw e;
                        }
                        // When there is no context, or the build is not debuggable, the failure is
                        // only logged and the action ends.
                        Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.",
                                null);
                    }
                    return;
                }
            case 28:
                {
                    ContactsViewModel viewModel = (ContactsViewModel) this.b_3;
                    ArrayList contacts = (ArrayList) c;
                    String query = (String) d;
                    try {
                        // The filtered result is posted only if the thread has not been
                        // interrupted in the meantime, so a cancelled search does not replace the
                        // displayed list.
                        ArrayList list = viewModel.filterContacts(query, contacts);
                        if (!Thread.currentThread().isInterrupted()) {
                            list.size();
                            viewModel.displayedContacts.postValue(list);
                        }
                    } catch (Exception e) {}
                    return;
                }
            default:
                {
                    PlanViewModel viewModel = (PlanViewModel) this.b_3;
                    String productId = (String) c;
                    ProductStatus status = (ProductStatus) d;
                    // The status update applies only while a plan is active and the eSIM list
                    // store is available; otherwise nothing happens.
                    if (viewModel.activePlan != null) {
                        EsimListDataStoreManager store = UserInfo.getEsimListManager();
                        if (store != null) {
                            store.updateProductStatus(productId, status);
                        }
                    }
                    return;
                }
        }
    }

    public v_2(Object target, Object first, Object second, int kind) {
        // General constructor. The kind selects the branch of run(), and target, first and second
        // become b_3, c and d in that order.
        a = kind;
        b_3 = target;
        c = first;
        d = second;
    }
}
