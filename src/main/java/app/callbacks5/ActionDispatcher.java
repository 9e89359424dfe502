/*
 * One final class implements many single-method callback interfaces, so one object can be handed
 * to whichever listener API needs it. Each callback casts `target` and `payload` to the types it
 * expects and acts on them, so the caller must build the instance with objects that match the
 * callback it will serve; otherwise the cast fails with ClassCastException when the callback runs.
 * Methods with more than one behaviour switch on `kind`, and their default branch takes every
 * value not listed. The work goes into dialogs, activity launches, SQLite reads and deletes,
 * futures, ad and analytics logging, preferences and Remote Config fetch state.
 */
package app.callbacks5;



import app.dispatch.z0_2;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.callbacks.PhoneNumberUtils;
import app.callbacks.ResultCallback;

import app.ads2.AdWaterfallManager;
import app.ads2.TwilioCallManager;

import app.esim.InstallResult;
import app.esim.StringPair;

import app.extrapoints.ListCallback;

import app.core2.TypeSwitchHolder;

import promos.CachedPromo;

import app.verify.upgrade.UpgradeRequestCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.fragment.app.FragmentActivity;

import app.core.a0_2;
import app.core.MediaLoadData;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import com.pelrenor.app.R;
import com.pelrenor.app.db.ContactInboxDao;
import com.pelrenor.app.feature_business_info.BusinessInfo;
import com.pelrenor.app.feature_esim.ui.esim_management.EsimManagementActivity;
import com.pelrenor.app.feature_extra_points.PointsPurchase;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.views.VerificationInstructionActivity;
import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.NameProvider;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.tabs.InboxTabNew;
import com.pelrenor.app.views.DismissCallback;
import com.pelrenor.app.views.MultiTypeListAdapter;
import com.twilio.voice.Voice;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import m3.c0_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch9.n0_2;
import app.dispatch9.p0_2;
import app.dispatch9.CameraExecutor;
import app.zoom.ZoomResult;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/*
 * Shared callback holder: {@code kind} selects the behaviour, {@code target} and {@code payload}
 * carry the objects the selected behaviour works on.
 */
public final class ActionDispatcher implements DataSubScreen,
        androidx.activity.result.ActivityResultCallback,
        yp.t_2,
        f2.e_2,
        ResponseErrorHandler,
        hi.d_2,
        SuccessContinuation,
        Continuation,
        e1.a_2,
        CallbackToFutureAdapter.Resolver,
        OnPaidEventListener,
        OnSuccessListener,
        DismissCallback,
        p3.g_2,
        p3.f_2,
        yc.a_2,
        xc.f_2,
        ListCallback {
    /**
     * Chooses the branch in handleRevenue (6, 20, 21), execute (26), onActivityResult (1), apply
     * (13), onPaidEvent (16) and then(Task) (10, 11); any other value takes that method's default
     * branch. Methods without a switch ignore it.
     */
    public final int kind;
    /**
     * Which type this must hold depends on the callback that runs and on `kind`. For example,
     * onPaidEvent expects an ad unit id String for kind 16 but a RewardedAd otherwise.
     */
    public final Object target;
    public final Object payload;

    /**
     * The constructor stores its values without checks, so a null or a wrongly typed value only
     * fails when a callback casts or dereferences it.
     */
    public ActionDispatcher(int kind, Object target, Object payload) {
        this.kind = kind; this.target = target; this.payload = payload;
    }

    /**
     * Wraps `listener` and `collector.e` into a v0.h_2, then passes the player and that wrapper to
     * `d` on the query object. The query must be a w3.g_2 at runtime, because the code casts it to
     * that type.
     */
    @Override public void a(Object query, m3.k_2 listener) {
        w3.d_2 collector = (w3.d_2) this.target;
        c0_2 player = (c0_2) this.payload;
        w3.b analyticsListener = (w3.b) query;
        v0.h_2 events = new v0.h_2(listener, collector.e);
        ((w3.g_2) analyticsListener).d(player, events);
    }
    /**
     * Returns up to config.b_3 event rows. Rows for the request's own category come first, then
     * other categories fill any space left. Each row that has rows in event_metadata is then
     * rebuilt with those name/value pairs attached.
     */
    @Override public Object apply_2(Object database) {
        xc.h_2 store = (xc.h_2) this.target;
        SQLiteDatabase db = (SQLiteDatabase) database;
        qc.i_2 eventReq = (qc.i_2) this.payload;
        xc.a_2 config = store.d;
        ArrayList<xc.b> rows = store.l(db, eventReq, config.b_3);
        // fill the remaining room with events of the other priorities
        for (nc.d_2 cat : nc.d_2.values()) {
            // The request's own category was already read by the first store.l call, so reading it
            // again would add duplicate rows.
            if (cat == eventReq.c) continue;
            // `remaining` is recomputed on each pass. With a limit of 10 and 4 rows from the first
            // call, the next category is asked for 6. When rows reach 10, the loop stops before
            // asking any further category.
            int remaining = config.b_3 - rows.size();
            if (remaining <= 0) break;
            rows.addAll(store.l(db, eventReq.b(cat), remaining));
        }

        HashMap<Long, Set<xc.g_2>> meta = new HashMap<>();
        // Builds a numeric IN clause from the row ids. Rows with ids 5 and 9 give "event_id IN
        // (5,9)". With no rows the clause is "event_id IN ()", which SQLite accepts and which
        // matches nothing.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int idx = 0; idx < rows.size(); idx++) {
            sb.append(rows.get(idx).a);
            if (idx < rows.size() - 1) sb.append(',');
        }
        sb.append(')');
        // query the metadata table for the events we found above
        Cursor cursor = db.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            // Groups the metadata rows by event id: column 0 is the id, and columns 1 and 2 become
            // the pair stored in that id's set.
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                Set<xc.g_2> entries = meta.get(eventId);
                if (entries == null) {
                    // new event id, add a new empty set for it
                    entries = new HashSet<xc.g_2>();
                    meta.put(eventId, entries);
                }
                entries.add(new xc.g_2(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }

        // The ListIterator lets each row be replaced in place, so the list keeps its order and
        // length. Rows with no metadata entry keep their original object.
        for (ListIterator<xc.b> it = rows.listIterator(); it.hasNext();) {
            xc.b ev = it.next();
            long eventId = ev.a;
            if (!meta.containsKey(eventId)) continue;
            // Every metadata pair is passed to b.a. The result of b.g() becomes the new row's
            // third value, while the id and ev.b are carried over unchanged.
            z0_2 b = ev.c.c();
            for (xc.g_2 contextKeyValue : meta.get(eventId))
                b.a(contextKeyValue.a, contextKeyValue.b);
            it.set(new xc.b(eventId, ev.b, b.g()));
        }
        return rows;
    }
    /**
     * Schedules a DispatchTask holding the control, the completer and the zoom request on
     * control.b and returns at once. The returned string is the label CallbackToFutureAdapter
     * attaches to the future for debugging.
     */
    @Override public Object attachCompleter(CallbackToFutureAdapter.Completer attachment) {
        CameraExecutor control = (CameraExecutor) this.target;
        ZoomResult request = (ZoomResult) this.payload;
        // run the request on the control's executor
        control.b.execute(new app.dispatch6.DispatchTask(control, attachment, request, 15));
        return "setZoomRatio";
    }
    /**
     * Refreshes the product-to-points map from the promo list, then completes the future with at
     * most three credit products, or with null.
     */
    @Override public void onResult(ArrayList purchaseList) {
        PointsPurchase pointsPurchase = (PointsPurchase) this.target;
        CompletableFuture<ArrayList<CreditProduct>> future = (CompletableFuture<ArrayList<CreditProduct>>) this.payload;
        HashMap<String, Integer> pointsMap = pointsPurchase.pointsByProductId;
        // An empty list completes the future with null before the clear below, so the points map
        // keeps its earlier contents.
        if (purchaseList.isEmpty()) {
            future.complete(null);
            return;
        }
        // Clearing first drops points for products absent from the new list. Promos with a null or
        // empty product id are skipped, and for a duplicate id the later promo's points win.
        pointsMap.clear();
        for (Object purchaseObj : purchaseList) {
            CachedPromo purchase = (CachedPromo) purchaseObj;
            if (purchase != null && purchase.productId != null && !purchase.productId.isEmpty())
                pointsMap.put(purchase.productId, purchase.rewardedPoints);
        }

        // Keep up to 3 non-exit promos as credit products, caching their prices
        ArrayList<CreditProduct> filteredList = null;
        // Always true at this point, because the empty case returned above.
        if (!purchaseList.isEmpty()) {
            int count = 0;
            filteredList = new ArrayList<>();
            for (Object filteredPurchaseObj : purchaseList) {
                CachedPromo p = (CachedPromo) filteredPurchaseObj;
                if (p != null && p.productId != null && !p.productId.isEmpty() && !p.exitPromo) {
                    String priceStr = null;
                    // Each product is created with a null price string. Only a positive price is
                    // cached by product id; a zero or negative price is not cached.
                    CreditProduct purchaseItem = new CreditProduct(p.productId, priceStr);
                    if (p.price > 0) {
                        SubscriptionPlan.cachePrice(p.productId, p.price);
                    }
                    filteredList.add(purchaseItem);
                    count++;
                    // Only promos that pass the filter are counted. If five qualify, the first
                    // three in list order are kept, and exit promos or promos with a bad id never
                    // use up a slot.
                    if (count >= 3) break;
                }
            }
        }
        // When every promo was an exit promo or lacked an id, the list is empty and the future
        // gets null rather than an empty list.
        if (filteredList != null && !filteredList.isEmpty())
            future.complete(new ArrayList<>(filteredList));
        else
            future.complete(null);
    }
    @Override public void handleRevenue(JSONObject json) {
        switch (this.kind) {
            case 6:
                {
                    VerificationUpgradeActivity activity = (VerificationUpgradeActivity) this.target;
                    String receiptData = (String) this.payload;
                    String resultCodeString = json.optString("result");
                    String btnTxt = activity.getString(R.string.okay_got_it);
                    // Only the exact value "success" counts. A missing "result" key gives an empty
                    // string from optString and takes the failure branch.
                    if (resultCodeString.equals("success")) {
                        String title = activity.getString(R.string.purchase_successfully);
                        String message = activity.getString(R.string.your_verify_code_number_is_purchased_successfully);
                        activity.refreshNumberParameters();
                        AppDialogs.showErrorDialog(title, activity, message, btnTxt);
                    } else {
                        String title = activity.getString(R.string.purchase_failed);
                        String message = activity.getString(R.string.verification_upgrade_purchase_failed_message);
                        // On failure the receipt data is sent through requestEmail with an
                        // UpgradeRequestCallback of kind 1, and a dialog with no callback is shown
                        // next to it.
                        ServerSideApi.requestEmail(new UpgradeRequestCallback(activity, 1), receiptData);
                        AppDialogs.showSimpleDialogNoCallback(title, activity, message, btnTxt);
                    }
                }
                break;
            case 20:
                {
                    // Kind 20 instances come from the two-argument constructor. When the dialog is
                    // null, nothing is cancelled and no dialog appears.
                    SweetAlertDialog dialog = (SweetAlertDialog) this.payload;
                    Activity activity = (Activity) this.target;
                    if (dialog != null) {
                        dialog.cancel();
                        AppDialogs.showErrorDialog(activity.getString(R.string.you_will_receive_an_email_about_the_numbers), activity, activity.getString(R.string.check_your_email_box_and_spam_folder), activity.getString(R.string.okay_got_it));
                    }
                }
                break;
            case 21:
                {
                VerificationInstructionActivity verificationInstructionActivity = (VerificationInstructionActivity) this.target;
                String verificationCode = (String) this.payload;
                VerificationInstructionActivity verificationInstructionActivity1 = verificationInstructionActivity;
                verificationInstructionActivity1.getClass();
                // Opens the upgrade screen with the plan details from the response. For any
                // missing key, optString supplies an empty string, so each extra is always
                // present.
                Intent intent = new Intent(verificationInstructionActivity1, VerificationUpgradeActivity.class);
                intent.putExtra("isFromList", true);
                intent.putExtra("verifyCodeNumber", verificationCode);
                intent.putExtra("verifyCodePlan", json.optString("verify_code_plan"));
                intent.putExtra("verifyCodePaymentMethod", json.optString("verify_code_payment_method"));
                intent.putExtra("verifyCodeIncomingBill", json.optString("verify_code_incoming_bill"));
                String registeredWebsitesJson = json.optString("verify_code_registered_websites");
                ArrayList<String> websitesList = new ArrayList<>();
                // org.json's optString turns a JSON null into the text "null", so that value is
                // skipped as well. A value such as ["a.com","b.com"] gives two entries. If parsing
                // throws partway, entries already added are kept and the rest are lost.
                if (registeredWebsitesJson != null && !registeredWebsitesJson.isEmpty() && !"null".equals(registeredWebsitesJson)) {
                    try {
                        JSONArray websitesArray = new JSONArray(registeredWebsitesJson);
                        for (int i = 0; i < websitesArray.length(); i++)
                            websitesList.add(websitesArray.optString(i));
                    } catch (JSONException ignored) { } }
                intent.putStringArrayListExtra("verifyCodeRegisteredWebsites", websitesList);
                // Copies instructionItems into a new ArrayList so the intent carries its own list;
                // the extra's key is read from a string resource.
                intent.putExtra(verificationInstructionActivity1.getString(R.string.extra_verify_code_numbers), new ArrayList<>(verificationInstructionActivity1.instructionItems));
                verificationInstructionActivity1.startActivity(intent);
                }
                break;
            default:
                {
                // Reached for every kind other than 6, 20 and 21. It confirms the message was sent
                // and then reloads the inbox.
                InboxTabNew inboxTabNew = (InboxTabNew) this.target;
                FragmentActivity activity = (FragmentActivity) this.payload;
                String msg1 = activity.getString(R.string.your_message_is_sent);
                String msg2 = activity.getString(R.string.please_check_your_cell_phone);
                String buttonText = activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok);
                AppDialogs.showErrorDialog(msg1, activity, msg2, buttonText);
                // Sync inbox data
                inboxTabNew.fetchMessages();
                }
                break;
        } }
    /**
     * Checks run in order. A number that is not allowed and not empty opens a chat, while an empty
     * one does nothing. An allowed mobile number shows the unusable-number dialog. Any other
     * allowed number shows the invalid-phone dialog with a ResultCallback of kind 8.
     */
    @Override public void accept(String phoneNumber) {
        Activity activity = (Activity) this.target;
        NameProvider nameProvider = (NameProvider) this.payload;
        if (!PhoneNumberUtils.isAllowedNumber(phoneNumber)) {
            if (TextUtils.isEmpty(phoneNumber)) return;

            Intent intent = new Intent(activity, Chat.class);
            intent.putExtra("number", phoneNumber);
            activity.startActivity(intent);
            return;
        }
        if (PhoneNumberUtils.isMobile(phoneNumber)) {
            AppDialogs.showUnusablePhoneDialog(activity);
            return;
        }
        AppDialogs.showInvalidPhoneDialog(
                activity,
                phoneNumber,
                false,
                new ResultCallback(8, activity, nameProvider));
    }

    /**
     * Kind 26 deletes the given event ids from the events table; any other kind records
     * dropped-event counts.
     */
    @Override public Object execute() { switch (this.kind) {
        case 26: {
            d7.i_2 uploader = (d7.i_2) this.target;
            Iterable eventIds = (Iterable) this.payload;
            xc.h_2 store = (xc.h_2) uploader.d;
            // An empty id collection skips the statement entirely, so no DELETE runs without ids.
            // The id list text comes from xc.h_2.p.
            if (eventIds.iterator().hasNext()) {
                String sql = "DELETE FROM events WHERE _id in " + xc.h_2.p(eventIds);
                store.b().compileStatement(sql).execute();
            }
            return null;
        }
        default: {
            d7.i_2 uploader = (d7.i_2) this.target;
            // record every dropped event count as an invalid payload
            for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.payload).entrySet()) {
                xc.c_2 metricsStore = uploader.j;
                // The map's Integer values are widened to long. Each key is passed with its count
                // and the INVALID_PAYLOD reason to n on the metrics store.
                long count = ((Integer) entry.getValue()).intValue();
                String key = (String) entry.getKey();
                ((xc.h_2) metricsStore).n(count, tc.c_2.INVALID_PAYLOD, key);
            }
            return null;
        }
    } }
    /**
     * Reads the Context through database.a, passes it to the name provider and pairs the result
     * with the account id held in `target`.
     */
    @Override public Object h(hi.b database) {
        qj.d_2 nameProvider = (qj.d_2) this.payload;
        String accountId = (String) this.target;
        String sdkName = nameProvider.b((Context) database.a(Context.class));
        return new qj.a_2(accountId, sdkName);
    }

    /**
     * Stores a pending format on the listener, choosing the field by track type. Events without a
     * media period id are ignored.
     */
    @Override public void invoke(Object listener){
        w3.a_2 eventTime = (w3.a_2) this.target;
        MediaLoadData loadData = (MediaLoadData) this.payload;
        w3.g_2 metricsListener = (w3.g_2) (w3.b) listener;
        metricsListener.getClass();
        a0_2 mediaPeriodId = eventTime.d;
        if(null != mediaPeriodId){
            androidx.media3.common.b format = loadData.b;
            // Calling getClass() on the format throws NullPointerException here when the format is
            // null, before any field is written.
            format.getClass();
            String key = metricsListener.b.c(eventTime.b, mediaPeriodId);
            v0.h_2 pendingFormat = new v0.h_2(format, key, false, 13);

            int trackType = loadData.a;
            // Track types 0 and 2 share field `o`, type 1 goes to `p` and type 3 to `q`. Any other
            // type builds the value but stores it nowhere.
            if(trackType == 0 || trackType == 2 ){
                metricsListener.o = pendingFormat;
            } else if (trackType == 1 ){
                metricsListener.p = pendingFormat;
            } else if(trackType == 3){
                metricsListener.q = pendingFormat;
            }
        }
    }
    /**
     * For kind 1, `target` is a one-element launcher array. The launcher is unregistered first,
     * whatever the result, and the payload runs only when the result is Boolean.TRUE; false or
     * null skips it.
     */
    @Override public void onActivityResult(Object result){
        switch(this.kind) {
            case 1:
                ((androidx.activity.result.ActivityResultLauncher[])this.target)[0].unregister();
                if (Boolean.TRUE.equals(result)) ((AccountUtils)this.payload).run();
            break;
            default:
                // Every other kind hands the payload string and the ActivityResult to
                // BusinessInfo.handleActivityResult.
                BusinessInfo.handleActivityResult((BusinessInfo)this.target, (String)this.payload, (ActivityResult) result);
            break;
        }
    }
    /**
     * The operation is cancelled before the callback runs, so the callback sees it already
     * cancelled.
     */
    @Override public void onCancel() {
        k6.s_2 operation = (k6.s_2) this.target;
        androidx.fragment.app.c_2 callback = (androidx.fragment.app.c_2) this.payload;
        operation.cancel();
        callback.run();
    }
    /**
     * Kind 13 checks the list of opened surfaces and turns it into a failed or a successful
     * future; other kinds delegate to p0_2.r with the surface list.
     */
    @Override public com.google.common.util.concurrent.ListenableFuture apply(Object input){
        switch (this.kind){
            case 13:{
                n0_2 session = (n0_2)this.target;
                ArrayList surfaces = (ArrayList) this.payload;
                List results = (List)input;
                android.support.v4.media.session.b.i("SyncCaptureSessionBase", "[" + session + "] getSurface...done", null);
                e1.h_2 future;
                // A null is checked before emptiness. A list holding a null always fails as a
                // closed surface, and a list with no elements fails with IllegalArgumentException.
                if (results.contains(null)) {
                    // indexOf(null) finds the first null, so `surfaces` must follow the same order
                    // as `results` for the right surface to be named.
                    future = new e1.h_2(new DeferrableSurface.SurfaceClosedException("Surface closed", (b1.n_2)surfaces.get(results.indexOf(null))), 1);
                } else if (results.isEmpty()) {
                    future = new e1.h_2(new IllegalArgumentException("Unable to open capture session without surfaces"), 1);
                } else {
                    future = new e1.h_2(results, 0);
                }
                return future;
            }
            default: {
                p0_2 opener = (p0_2)this.target;
                ArrayList surfaces = (ArrayList)this.payload;
                return p0_2.r(opener, surfaces);
            }
        }
    }
    /**
     * Compares the query captured when the search began with the filter's current query. If the
     * user typed "an" then "ann", results for "an" that arrive late are thrown away.
     */
    @Override public void onComplete(Object results){
        ContactFilter filter = (ContactFilter)this.target;
        String query = (String)this.payload;
        List list = (List)results;
        // only show results that still match the current query
        if (query.equals((String) filter.query)) {
            MultiTypeListAdapter adapter = ((NewMessageNew) ((TypeSwitchHolder)filter.holder).target).scrollAdapter;
            if (adapter != null) {
                ArrayList items = adapter.items;
                // Clearing before addAll replaces the whole list. notifyDataSetChanged then
                // rebinds every row, since no finer change is reported.
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * The tooltip reference is always cleared. The dismissal flag is saved and logged only when
     * the guide was active.
     */
    @Override public void onDismiss() { InboxTabNew inboxTab = (InboxTabNew)this.target; AnalyticsComponent component = (AnalyticsComponent)this.payload;
        inboxTab.guideTooltip = null;
        if (inboxTab.guideActive) {
            UserInfo.instance.getClass(); AppleAuthManager.getPrefsInstance().putBoolean2("verify_code_guide_dismissed", Boolean.TRUE);
            AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.userAction, "verify_code_guide_dismissed");
        }
    }
    /**
     * The roles of the fields swap between branches. Kind 16 holds the ad unit id in `target` and
     * the interstitial in `payload`, while the default holds the rewarded ad in `target` and the
     * placement in `payload`.
     */
    @Override public void onPaidEvent(AdValue adValue) {
        switch (this.kind){
            case 16: {
                String adUnitId = (String)this.target;
                InterstitialAd ad = (InterstitialAd)this.payload;
                AdWaterfallManager.analytics.logAdImpression("interstitial", "interstitial_direct", adUnitId, null, ad.getResponseInfo(), adValue);
            } break;
            default: {
                RewardedAd ad = (RewardedAd)this.target;
                String placement = (String)this.payload;
                AnalyticsLogger.getInstance().logAdImpression("rewarded_video", "rewarded_video", ad.getAdUnitId(), placement, ad.getResponseInfo(), adValue);
            } break;
        }
    }

    @Override
    public void onSuccess(Object token) {
        // Receives the FCM token and registers it with Twilio Voice, using the access token held
        // in `payload` and a u0.y_2 listener bound to the call manager.
        TwilioCallManager callManager = (TwilioCallManager)this.target;
        String accessToken = (String)this.payload;
        String fcmToken = (String)token;
        Voice.register(accessToken, Voice.RegistrationChannel.FCM, fcmToken, new u0.y_2(callManager));
    }
    /**
     * Ignores its input. Under the holder's lock it stores a completed task for `value` in
     * holder.c and returns a second completed task with the same value.
     */
    @Override public Task then(Object ignored){
        sj.d_2 holder = (sj.d_2)this.target;
        sj.e_2 value = (sj.e_2)this.payload;
        synchronized(holder) {
            holder.c = Tasks.forResult(value);
            Task next = Tasks.forResult(value);
            return next;
        }
    }
    /**
     * Builds a kind 20 instance. The parameter order (dialog, activity) is the reverse of the
     * field roles: the activity becomes `target`.
     */
    public ActionDispatcher(SweetAlertDialog dialog, Activity activity)
  {
    this.kind = 20;
    this.payload = dialog;
    this.target = activity;
  }
    @Override public Object then(Task result) throws Exception {
        switch (this.kind) {
            case 10:
                // Kind 10 delegates to b on the fetch handler with a zero long and the payload
                // map.
                return ((sj.g_2) this.target).b(result, 0L, (HashMap) this.payload);
            case 11: {
                sj.g_2 fetchHandler = (sj.g_2) this.target;
                Date fetchTime = (Date) this.payload;
                // store the outcome of the fetch
                if (result.isSuccessful()) {
                    sj.m_2 metadata = fetchHandler.h;
                    // Each write is made while holding metadata.b. apply() commits the
                    // SharedPreferences change in memory at once and writes it to disk in the
                    // background.
                    synchronized (metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", -1)
                                .putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
                    }
                } else {
                    Exception exception = result.getException();
                    if (exception != null) {
                        if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                            sj.m_2 metadata = fetchHandler.h;
                            synchronized (metadata.b) {
                                metadata.a.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            sj.m_2 metadata = fetchHandler.h;
                            synchronized (metadata.b) {
                                metadata.a.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                return result;
            }
            default: {
                // Handles the result of opening the real-time Remote Config connection, then
                // decides whether to retry, stop or report an HTTP error.
                sj.k_2 client = (sj.k_2) this.target;
                Task connectionTask = (Task) this.payload;
                DefaultClock clock = client.p;
                InputStream httpErrorStream = null;
                InputStream httpInputStream = null;
                Integer statusCode = null;
                boolean retry = true;
                try {
                    // A failed connection task is rethrown as IOException so that it takes the
                    // same retry path as a network error.
                    if (!connectionTask.isSuccessful()) throw new IOException(connectionTask.getException());
                    client.f = (HttpURLConnection) connectionTask.getResult();
                    statusCode = client.f.getResponseCode();
                    httpErrorStream = client.f.getErrorStream();
                    httpInputStream = client.f.getInputStream();
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        // Sets client.c to 8 under the client's lock, the same value the catch
                        // branch sets when client.e is true.
                        synchronized (client) { client.c = 8; }
                        client.q.e(0, sj.m_2.f);
                        (client.g = client.j(client.f)).c();
                    }
                } catch (IOException e) {
                    // retry the connection in case of IOExceptions.
                    if (client.e) {
                        synchronized (client) { client.c = 8; }
                    } else {
                        Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
                    }
                } finally {
                    // Runs on every path: the streams read above are passed to client.b, and
                    // client.b is reset to false under the lock.
                    client.b(httpInputStream, httpErrorStream);
                    synchronized (client) { client.b = false; }
                    // if no HTTP response (e.g. SocketTimeoutException before any status), treat as retryable
                    if (client.e || (statusCode != null && !sj.k_2.d(statusCode))) retry = false;
                    // A retry is scheduled from the current time. A retry and an HTTP 200 both go
                    // through h(); every other outcome with a status code goes through g().
                    if (retry) { clock.getClass(); client.k(new Date(System.currentTimeMillis())); }
                    // With no status code, retry stays true unless client.e is set. Then k gets
                    // the current time and h() runs. If client.e is set and no status arrived,
                    // neither h() nor g() runs.
                    if (retry || (statusCode != null && statusCode == HttpURLConnection.HTTP_OK)) client.h();
                    else if (statusCode != null) {
                        String statusStr = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", statusCode);
                        // For HTTP 403 the message is replaced by text that sj.k_2.f reads from
                        // the error stream.
                        if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) statusStr = sj.k_2.f(client.f.getErrorStream());
                        new FirebaseRemoteConfigServerException(statusCode, statusStr, 0);
                        client.g();
                    }
                }
                // Both connection references are dropped after handling. The returned task always
                // succeeds with a null result whenever no unchecked exception escaped above.
                client.f = null;
                client.g = null;
                return Tasks.forResult(null);
            }
        }
    }


    /**
     * Posts the install result to the view model under the payload pair's key; `kind` plays no
     * part.
     */
    public void updateEsimSelection(InstallResult result) {
        ((EsimManagementActivity)this.target).viewModel.postInstallResult(((StringPair)this.payload).key, result);
    }


}
