/*
 * Holds the state of several unrelated roles in one class: each constructor records a mode number
 * and fills the shared fields owner, cachedText, enabled, state, cache and list with objects of
 * its own types, and each method casts those fields back to the types one constructor stored. The
 * purchase role answers server callbacks and releases its in-flight token in a finally block. The
 * JSON role builds an ordered, read-only factory list that getAdapter searches front to back,
 * caching what it finds. The schema role gathers unique properties until build shares them, after
 * which ensureMutable copies them. The phone-input role runs formatNumber, which calls setCountry
 * and setNumber, which call updateSuggestions. The crash-reporting role resolves a collection flag
 * from preferences, then the manifest, then the app-wide setting.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.appsearch.exceptions.IllegalSchemaException;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.DialogActionRunnable;
import app.callbacks.PhoneNumberUtils;
import app.callbacks5.ActionDispatcher;
import app.callbacks5.ContactFilter;
import app.callbacks5.PhoneInputView;
import app.callbacks5.QueryNormalizer;
import app.config.ServerResponseHandler;
import app.contacts.ContactListAdapter;
import app.coachmark.OnboardingUtils;
import app.core2.TypeSwitchHolder;
import app.dispatch.StringFormatter;
import app.helpers.RequestHelper;
import background.CallableTaskHolder;
import app.tasks7.ContactLookup;
import util.MethodToInvoke;
import app.core.MediaSourceFactory;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.hbb20.CountryCodePicker;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.models.GooglePlayBillingManager;
import com.pelrenor.app.models.InboxData;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.IAPActivity;
import com.pelrenor.app.views.MultiTypeListAdapter;
import com.pelrenor.app.views.TrackableActivity;
import com.android.billingclient.api.Purchase;
import com.nimbusds.jose.shaded.gson.JsonIOException;
import com.nimbusds.jose.shaded.gson.JsonSyntaxException;
import com.nimbusds.jose.shaded.gson.ToNumberPolicy;
import com.nimbusds.jose.shaded.gson.stream.MalformedJsonException;
import modelasset.DelayedInitTask;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ResponseErrorHandler overrides below all read the fields set by the six-argument purchase
 * constructor: activity, dialog flag, token key, product id, billing manager and purchase.
 */
public final class AppStateHolder implements ResponseErrorHandler {
    /**
     * Set once per constructor to a value from 0 to 8; the only reader is toString, which prints a
     * special form for mode 2.
     */
    public final int mode;
    /**
     * Role-specific target: a context, purchase activity, Firebase app, schema type name,
     * ThreadLocal of adapters being built, phone input view, dispatcher or provider, depending on
     * the constructor.
     */
    public final Object owner;
    /**
     * Role-specific: the in-flight token key for purchases, the shared adapter cache for JSON, the
     * dialing-code prefix for phone input, the lock object for crash reporting, a supplier map for
     * media sources.
     */
    public Object cachedText;
    /**
     * Role-specific flag: the dialog flag for purchases, the serialize-nulls value written into
     * JSON writers, the already-built marker for schemas, phone mode for input, and whether the
     * manifest gave the crash-reporting value.
     */
    public boolean enabled;
    /**
     * Role-specific: the product id for purchases, the property list for schemas, the selected
     * region for phone input, the current stream state, or a task source for crash reporting.
     */
    public Object state;
    /**
     * Role-specific: the billing manager, the explicit crash-reporting setting (null means defer),
     * the schema's ordered set, the national number text, or the collection factory for JSON.
     */
    public Object cache;
    /**
     * Role-specific: the purchase, the read-only JSON factory list, the schema's duplicate-name
     * tracker, or the last text the phone field showed.
     */
    public Object list;

    /**
     * Mode 8 role: keeps the given context as owner and seeds cachedText and cache with shared
     * constants.
     */
    public AppStateHolder(Context context) {
        this.mode = 8;
        this.cachedText = x3.e_2.c;
        this.cache = x3.y_2.a;
        this.owner = context;
    }

    /**
     * Mode 4 role: holding the application context rather than the passed one keeps this holder
     * from retaining a shorter-lived context such as an activity.
     */
    public AppStateHolder(Context context, g4.i_2 configLoader) {
        this.mode = 4;
        this.owner = context.getApplicationContext();
        this.cachedText = configLoader;
        this.list = p3.m_2.a;
    }

    /**
     * Mode 5 role: tracks a preview stream state and republishes changes through the live data
     * passed in.
     */
    public AppStateHolder(u0.l_2 dispatcher, androidx.lifecycle.MutableLiveData mutableLiveData, i1.i_2 streamSource) {
        this.mode = 5;
        this.enabled = false;
        this.owner = dispatcher;
        this.cachedText = mutableLiveData;
        this.cache = streamSource;
        synchronized (this) {
            // Reads the starting state under the same monitor that setStreamState takes, so its
            // first comparison sees this value.
            this.state = (i1.h_2) mutableLiveData.getValue();
        }
    }

    /**
     * Mode 1 role: one pending purchase verification; cachedText is the key released by every
     * callback and state is the product id used in analytics labels and the add-on check.
     */
    public AppStateHolder(IAPActivity iAPActivity, boolean z10, String str, String str2, GooglePlayBillingManager googlePlayBillingManager, Purchase purchase) {
        this.mode = 1;
        this.owner = iAPActivity;
        this.enabled = z10;
        this.cachedText = str;
        this.state = str2;
        this.cache = googlePlayBillingManager;
        this.list = purchase;
    }

    /**
     * Mode 7 role: cachedText is only a lock, and state and list are task sources; the collection
     * flag is resolved in the order preferences, manifest, then the app-wide setting at query
     * time.
     */
    public AppStateHolder(xh.g_2 firebaseApp) {
        this.mode = 7;
        this.cachedText = new Object();
        this.state = new TaskCompletionSource();
        this.enabled = false;
        this.list = new TaskCompletionSource();
        firebaseApp.a();
        Context context = firebaseApp.a;
        this.owner = firebaseApp;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        Boolean bool = null;
        // A value stored in preferences wins outright; enabled stays false so logCollectionState
        // names the API as the source, and a stored entry whose value cannot be read defaults to
        // true.
        if (sharedPreferences.contains("firebase_crashlytics_collection_enabled")) {
            this.enabled = false;
            bool = Boolean.valueOf(sharedPreferences.getBoolean("firebase_crashlytics_collection_enabled", true));
        }
        // The manifest is read only when preferences hold no value.
        if (bool == null) {
            Boolean bool2 = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // Without GET_META_DATA, metaData is null.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        BaseBundle bundle = applicationInfo.metaData;
                        if (bundle != null && bundle.containsKey("firebase_crashlytics_collection_enabled")) {
                            bool2 = Boolean.valueOf(applicationInfo.metaData.getBoolean("firebase_crashlytics_collection_enabled"));
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e10) {
                // A missing package is logged and treated as if the manifest had no value.
                Log.e("FirebaseCrashlytics", "Could not read data collection permission from manifest", e10);
            }
            // enabled records whether the manifest supplied the value, which logCollectionState
            // reports as the source.
            if (bool2 == null) {
                this.enabled = false;
            } else {
                this.enabled = true;
                bool = Boolean.valueOf(Boolean.TRUE.equals(bool2));
            }
        }
        // Null here means neither source set a value, so isCollectionEnabled asks the Firebase app
        // each time.
        this.cache = bool;
        // The state task is completed at construction only when collection is on, under the
        // cachedText lock.
        synchronized (this.cachedText) {
            if (isCollectionEnabled()) {
                ((TaskCompletionSource) this.state).trySetResult(null);
            }
        }
    }

    /**
     * Mode 0 role: cachedText maps content types to suppliers that createMediaSourceFactory builds
     * lazily and reuses.
     */
    public AppStateHolder(i4.j_2 provider, d8.a_2 registry) {
        this.mode = 0;
        this.owner = provider;
        this.list = registry;
        this.cachedText = new HashMap();
        this.state = new HashMap();
        this.enabled = true;
    }

    /**
     * Mode 3 role: builds a schema for the given type; state collects property definitions in
     * order and list rejects repeated names.
     */
    public AppStateHolder(String schemaType) {
        this.mode = 3;
        this.cachedText = "";
        this.state = new ArrayList();
        this.cache = new LinkedHashSet();
        this.list = new l1.f_2(0);
        this.enabled = false;
        // The check runs after the other fields are set; a null type throws NullPointerException
        // and owner is never assigned.
        Objects.requireNonNull(schemaType);
        this.owner = schemaType;
    }

    /**
     * Mode 2 role: owner tracks adapters being built on each thread, cachedText caches finished
     * adapters across threads, and list is the factory search order.
     */
    public AppStateHolder(jq.f_2 typeFactory, HashMap hashMap, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4) {
        this.mode = 2;
        this.owner = new ThreadLocal();
        this.cachedText = new ConcurrentHashMap();
        InboxData inboxData = new InboxData(hashMap, arrayList4);
        this.state = inboxData;
        this.enabled = true;
        ArrayList arrayList5 = new ArrayList();
        arrayList5.add(kq.q_2.z);
        arrayList5.add(new kq.g_2(ToNumberPolicy.LONG_OR_DOUBLE, 1));
        arrayList5.add(typeFactory);
        // The caller's factories in arrayList3 sit ahead of the built-in type entries, so
        // getAdapter picks them first for a type both could handle.
        arrayList5.addAll(arrayList3);
        arrayList5.add(kq.q_2.p);
        arrayList5.add(kq.q_2.g);
        arrayList5.add(kq.q_2.d);
        arrayList5.add(kq.q_2.e);
        arrayList5.add(kq.q_2.f);
        kq.h_2 longAdapter = kq.q_2.k;
        arrayList5.add(new kq.n_2(Long.TYPE, Long.class, longAdapter));
        arrayList5.add(new kq.n_2(Double.TYPE, Double.class, new com.nimbusds.jose.shaded.gson.a_2(0)));
        arrayList5.add(new kq.n_2(Float.TYPE, Float.class, new com.nimbusds.jose.shaded.gson.a_2(1)));
        arrayList5.add(kq.h_2.b_3);
        arrayList5.add(kq.q_2.h);
        arrayList5.add(kq.q_2.i);
        arrayList5.add(new kq.o_2(AtomicLong.class, new com.nimbusds.jose.shaded.gson.b(new com.nimbusds.jose.shaded.gson.b(longAdapter, 0), 2), 0));
        arrayList5.add(new kq.o_2(AtomicLongArray.class, new com.nimbusds.jose.shaded.gson.b(new com.nimbusds.jose.shaded.gson.b(longAdapter, 1), 2), 0));
        arrayList5.add(kq.q_2.j);
        arrayList5.add(kq.q_2.l);
        arrayList5.add(kq.q_2.q);
        arrayList5.add(kq.q_2.r);
        arrayList5.add(new kq.o_2(BigDecimal.class, kq.q_2.m, 0));
        arrayList5.add(new kq.o_2(BigInteger.class, kq.q_2.n, 0));
        arrayList5.add(new kq.o_2(jq.h_2.class, kq.q_2.o, 0));
        arrayList5.add(kq.q_2.s);
        arrayList5.add(kq.q_2.t);
        arrayList5.add(kq.q_2.v);
        arrayList5.add(kq.q_2.w);
        arrayList5.add(kq.q_2.y);
        arrayList5.add(kq.q_2.u);
        arrayList5.add(kq.q_2.b);
        arrayList5.add(kq.d_2.b);
        arrayList5.add(kq.q_2.x);
        if (nq.b.a) {
            arrayList5.add(nq.b.c);
            arrayList5.add(nq.b.b);
            arrayList5.add(nq.b.d);
        }
        arrayList5.add(kq.b.d);
        arrayList5.add(kq.q_2.a);
        arrayList5.add(new kq.c_2(inboxData, 0));
        arrayList5.add(new kq.c_2(inboxData, 2));
        // The same collection factory is kept in cache and also placed in the search list.
        kq.c_2 collectionFactory = new kq.c_2(inboxData, 1);
        this.cache = collectionFactory;
        arrayList5.add(collectionFactory);
        arrayList5.add(kq.q_2.A);
        // The last entry gets the instance creators, type factory, collection factory and
        // arrayList4; getAdapter reaches it only when every earlier entry returned null.
        arrayList5.add(new kq.n_2(inboxData, typeFactory, collectionFactory, arrayList4));
        // Read-only wrapping fixes the factory order once construction ends.
        this.list = Collections.unmodifiableList(arrayList5);
    }

    /**
     * Mode 6 role: cachedText is the dialing prefix, state the region, cache the national part,
     * list the last shown text and enabled whether phone mode is on.
     */
    public AppStateHolder(PhoneInputView phoneInputView) {
        this.mode = 6;
        this.cachedText = "";
        this.state = "";
        this.cache = "";
        this.list = "";
        this.enabled = false;
        this.owner = phoneInputView;
    }

    public static void checkFinite(double value) {
        // NaN and both infinities throw; any finite value, such as 1.5, returns normally.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException(value + " is not a valid double value as per JSON specification. To override this behavior, use GsonBuilder.serializeSpecialFloatingPointValues() method.");
        }
    }

    /**
     * Null gives an empty string; "+1 (555) 12" gives "155512".
     */
    public static String digitsOnly(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\D", "");
    }

    /**
     * Returns the text from the first occurrence of character code 43 onward when that tail holds
     * at least one digit; null text, no such character, or a tail without digits all give null.
     */
    public static String extractInternationalNumber(String text) {
        int indexOf;
        if (text != null && (indexOf = text.indexOf(43)) >= 0) {
            String substring = text.substring(indexOf);
            if (!digitsOnly(substring).isEmpty()) {
                return substring;
            }
            return null;
        }
        return null;
    }

    public static String normalizeRegionCode(String regionCode) {
        if (regionCode == null) {
            return null;
        }
        // Locale.US keeps upper-casing independent of the device locale; " us " becomes "US",
        // while "USA" or "u1" give null.
        String upperCase = regionCode.trim().toUpperCase(Locale.US);
        if (upperCase.length() == 2 && upperCase.matches("[A-Z]{2}")) {
            return upperCase;
        }
        return null;
    }

    /**
     * Copies the shared lists first if build already ran; a repeated property name throws
     * IllegalSchemaException and nothing is added to state.
     */
    public void addProperty(e0.j_2 propertyEntry) {
        ensureMutable();
        k0.i_2 propertyDef = propertyEntry.a;
        String propertyName = propertyDef.a;
        if (((l1.f_2) this.list).add(propertyName)) {
            ((ArrayList) this.state).add(propertyDef);
            return;
        }
        throw new IllegalSchemaException(MethodToInvoke.concat("Property defined more than once: ", propertyName));
    }

    public e0.m_2 build() {
        // Marks the property list as shared with the built object, which receives state itself;
        // the next addProperty copies it through ensureMutable so the built schema is left
        // untouched.
        this.enabled = true;
        return new e0.m_2((String) this.owner, (String) this.cachedText, (ArrayList) this.state, new ArrayList((LinkedHashSet) this.cache));
    }

    @Override
    public void handleErrorCode(Exception exc, int i10) {
        String str = (String) this.cachedText;
        GooglePlayBillingManager googlePlayBillingManager = (GooglePlayBillingManager) this.cache;
        try {
            // The finally block releases the token even when the default handling throws.
            ResponseErrorHandler.super.handleErrorCode(exc, i10);
        } finally {
            googlePlayBillingManager.releaseInFlightToken(str);
        }
    }

    @Override
    public void handleRevenue(JSONObject jSONObject) throws JSONException {
        Purchase purchase = (Purchase) this.list;
        boolean z10 = this.enabled;
        IAPActivity iAPActivity = (IAPActivity) this.owner;
        String str = (String) this.cachedText;
        String str2 = (String) this.state;
        GooglePlayBillingManager googlePlayBillingManager = (GooglePlayBillingManager) this.cache;
        try {
            ServerSideApi.dismissPurchaseDialog(iAPActivity, z10);
            ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.verifyPurchase, str);
            // A repeated callback within 100 ms is ignored
            long j10 = CurrentPlan.getInstance().lastCheckTime;
            long currentTimeMillis = System.currentTimeMillis();
            CurrentPlan.getInstance().lastCheckTime = currentTimeMillis;
            // lastCheckTime is shared with logError and onFailure2 and is updated before the
            // comparison, so of two such callbacks 100 ms apart or less only the first proceeds;
            // calls at 1000 and 1050 ms make the second return early, though finally still
            // releases the token.
            if (currentTimeMillis - j10 < 100) {
                return;
            }
            // A missing result key throws JSONException, which propagates after the token is
            // released.
            if (jSONObject.getString("result").equals("success")) {
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.verifyPurchase, "purchase_success");
                ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.purchaseSuccess, "Product id:" + str2);
                if (str2.contains("addon_verify_code")) {
                    ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.purchaseAddonVerifySuccess, "Product id:" + str2);
                }
                UserInfo.instance.saveUserProfile(jSONObject.getJSONObject("account"));
                // The purchase is acknowledged and then consumed only after the server reported
                // success.
                googlePlayBillingManager.acknowledgePurchase(purchase);
                googlePlayBillingManager.consumePurchase(purchase);
                // A missing weight defaults to 1.0 and is stored narrowed to float.
                double optDouble = jSONObject.optDouble("weight", 1.0d);
                SharedPreferences.Editor editor = ((SharedPreferences) AppleAuthManager.getPrefsInstance().storage).edit();
                editor.putFloat("purchase_value_weight", (float) optDouble);
                editor.apply();
                ServerSideApi.logFacebookSubscribe(iAPActivity, googlePlayBillingManager, purchase, str2);
                googlePlayBillingManager.notifyPurchaseResult(str2, "purchase_success");
                // The dialog goes to the current activity only when the purchasing activity is
                // gone or invalid, the account is active and the number is temporary.
                boolean z11 = iAPActivity != null && !AppUtils.isActivityInvalid(iAPActivity);
                String accountStatus = UserInfo.getAccountStatus();
                boolean isTempAccountNumber = UserInfo.isTempAccountNumber();
                if (!z11 && "active".equals(accountStatus) && isTempAccountNumber) {
                    TrackableActivity currentActivity = AppContextHolder.instance.getCurrentActivity();
                    if (currentActivity != null && !AppUtils.isActivityInvalid(currentActivity)) {
                        // Runs the dialog action on that activity's UI thread.
                        currentActivity.runOnUiThread(new DialogActionRunnable(currentActivity, 3));
                    }
                }
            } else {
                // Any result other than success is reported as a failed purchase for this product.
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException, "purchase_failed_1");
                googlePlayBillingManager.notifyPurchaseResult(str2, "purchase_failed");
            }
        } finally {
            googlePlayBillingManager.releaseInFlightToken(str);
        }
    }

    @Override
    public void logError(String str, Exception exc) {
        String str2 = (String) this.state;
        boolean z10 = this.enabled;
        IAPActivity iAPActivity = (IAPActivity) this.owner;
        String str3 = (String) this.cachedText;
        GooglePlayBillingManager googlePlayBillingManager = (GooglePlayBillingManager) this.cache;
        try {
            ServerSideApi.dismissPurchaseDialog(iAPActivity, z10);
            ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
            // A duplicate failure goes straight to the duplicate handler, bypassing both the 100
            // ms check and the default logging; a null code takes the normal path.
            if (str != null && str.equals("dup_failed")) {
                ServerSideApi.handleDuplicatePurchase((Purchase) this.list, googlePlayBillingManager, iAPActivity, null, str2);
                return;
            }
            long j10 = CurrentPlan.getInstance().lastCheckTime;
            long currentTimeMillis = System.currentTimeMillis();
            CurrentPlan.getInstance().lastCheckTime = currentTimeMillis;
            if (currentTimeMillis - j10 < 100) {
                return;
            }
            // Default logging runs only for callbacks that passed the 100 ms check.
            ResponseErrorHandler.super.logError(str, exc);
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException, "purchase_failed_1");
            googlePlayBillingManager.notifyPurchaseResult(str2, "purchase_failed");
        } finally {
            googlePlayBillingManager.releaseInFlightToken(str3);
        }
    }

    /**
     * Parses one JSON value of the given type with a reader flag set for the parse and cleared in
     * finally; a non-null result must be followed by nothing, or parsing fails.
     */
    public Object fromJson(String json, Type type) {
        oq.a_2 typeToken = new oq.a_2(type);
        StringReader stringReader = new StringReader(json);
        pq.a_2 jsonReader = new pq.a_2(stringReader);
        boolean isEmpty = true;
        jsonReader.b_3 = true;
        Object result;
        try {
            jsonReader.J();
            isEmpty = false;
            result = getAdapter(typeToken).a(jsonReader);
        } catch (EOFException e10) {
            // An empty document reads as null
            if (!isEmpty) {
                throw new JsonSyntaxException(e10);
            }
            result = null;
        } catch (IllegalStateException e11) {
            throw new JsonSyntaxException(e11);
        } catch (IOException e12) {
            throw new JsonSyntaxException(e12);
        } catch (AssertionError e13) {
            // Adds a label to the message while keeping the original error as the cause.
            throw new AssertionError("AssertionError (GSON 2.10.1): " + e13.getMessage(), e13);
        } finally {
            jsonReader.b_3 = false;
        }
        try {
            // Trailing content is checked only for a non-null result; any other value from J()
            // means the document was not fully consumed.
            if (result != null && jsonReader.J() != 10) {
                throw new JsonSyntaxException("JSON document was not fully consumed.");
            }
            return result;
        } catch (MalformedJsonException e14) {
            throw new JsonSyntaxException(e14);
        } catch (IOException e15) {
            throw new JsonIOException(e15);
        }
    }

    /**
     * The shared cache answers first; otherwise the outermost call on a thread creates the
     * per-thread map, and only that call copies every adapter resolved on the thread into the
     * shared cache on success, so partly built adapters are never published early.
     */
    public com.nimbusds.jose.shaded.gson.n_2 getAdapter(oq.a_2 typeToken) {
        com.nimbusds.jose.shaded.gson.n_2 typeAdapter;
        ThreadLocal threadLocalCall = (ThreadLocal) this.owner;
        com.nimbusds.jose.shaded.gson.n_2 typeAdapter2 = (com.nimbusds.jose.shaded.gson.n_2) ((ConcurrentHashMap) this.cachedText).get(typeToken);
        if (typeAdapter2 != null) {
            return typeAdapter2;
        }
        // Adapters under construction on this thread, so recursive types resolve to a placeholder
        Map map = (Map) threadLocalCall.get();
        boolean ownsThreadMap = false;
        if (map == null) {
            map = new HashMap();
            threadLocalCall.set(map);
            ownsThreadMap = true;
        } else {
            typeAdapter2 = (com.nimbusds.jose.shaded.gson.n_2) map.get(typeToken);
            if (typeAdapter2 != null) {
                return typeAdapter2;
            }
        }
        try {
            // The placeholder goes into the thread map before any factory is asked, so a factory
            // that requests this same type again gets the placeholder, whose a field is filled
            // once the real adapter is found.
            com.nimbusds.jose.shaded.gson.c_2 futureTypeAdapter = new com.nimbusds.jose.shaded.gson.c_2();
            futureTypeAdapter.a = null;
            map.put(typeToken, futureTypeAdapter);
            Iterator it2 = ((List) this.list).iterator();
            while (true) {
                if (it2.hasNext()) {
                    typeAdapter = ((com.nimbusds.jose.shaded.gson.o_2) it2.next()).a(this, typeToken);
                    if (typeAdapter != null) {
                        // A placeholder filled twice is treated as an internal error.
                        if (futureTypeAdapter.a != null) {
                            throw new AssertionError("Delegate is already set");
                        }
                        futureTypeAdapter.a = typeAdapter;
                        // The real adapter replaces the placeholder so later lookups on this
                        // thread skip the placeholder.
                        map.put(typeToken, typeAdapter);
                        break;
                    }
                } else {
                    typeAdapter = null;
                    break;
                }
            }
            if (typeAdapter != null) {
                if (ownsThreadMap) {
                    ((ConcurrentHashMap) this.cachedText).putAll(map);
                }
                return typeAdapter;
            }
            // Reached when every factory in the list returned null for this type.
            throw new IllegalArgumentException("GSON (2.10.1) cannot handle " + typeToken);
        } finally {
            if (ownsThreadMap) {
                // The outermost call always clears the thread map, including on failure, so a
                // later call on the same thread starts fresh.
                threadLocalCall.remove();
            }
        }
    }

    /**
     * An explicit setting in cache wins; otherwise the result comes from calling j() on the
     * Firebase app, with false if that throws IllegalStateException, and each call logs the
     * outcome.
     */
    public synchronized boolean isCollectionEnabled() {
        boolean booleanValue;
        Boolean bool = (Boolean) this.cache;
        if (bool != null) {
            booleanValue = bool.booleanValue();
        } else {
            booleanValue = false;
            try {
                booleanValue = ((xh.g_2) this.owner).j();
            } catch (IllegalStateException unused) {
            }
        }
        logCollectionState(booleanValue);
        return booleanValue;
    }

    public void reset() {
        // Leaves phone mode and clears the view's busy state only if phone mode was on; list is
        // left for the caller to set.
        if (this.enabled) {
            this.enabled = false;
            ((PhoneInputView) this.owner).setBusy(false);
        }
        this.cachedText = "";
        this.cache = "";
        this.state = "";
    }

    /**
     * Builds at most one supplier per content type and reuses it: 0 is DASH, 1 SmoothStreaming, 2
     * HLS, 3 RTSP, 4 progressive, and any other value throws IllegalArgumentException.
     */
    public com.google.common.base.Supplier createMediaSourceFactory(int contentType) {
        try {
            // The int key is boxed to Integer, matching the boxed key put at the end.
            com.google.common.base.Supplier mediaSourceProvider = (com.google.common.base.Supplier) ((HashMap) this.cachedText).get(contentType);
            if (mediaSourceProvider != null) {
                return mediaSourceProvider;
            }
            s3.e_2 mediaSourceHolder = (s3.e_2) this.cache;
            Objects.requireNonNull(mediaSourceHolder);
            com.google.common.base.Supplier progressiveMediaSourceFactory;
            if (contentType != 0) {
                if (contentType != 1) {
                    if (contentType != 2) {
                        if (contentType != 3) {
                            if (contentType == 4) {
                                progressiveMediaSourceFactory = new ProgressiveMediaSourceFactory(0, this, mediaSourceHolder);
                            } else {
                                throw new IllegalArgumentException(StringFormatter.withPrefix(contentType, "Unrecognized contentType: "));
                            }
                        } else {
                            // The streaming factories are loaded by class name, so an absent
                            // module surfaces as ClassNotFoundException, rethrown unchecked
                            // through sneakyThrow.
                            progressiveMediaSourceFactory = new RtspMediaSourceFactory(Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory").asSubclass(MediaSourceFactory.class), 0);
                        }
                    } else {
                        progressiveMediaSourceFactory = new ReflectiveMediaSourceFactory(Class.forName("androidx.media3.exoplayer.hls.HlsMediaSource$Factory").asSubclass(MediaSourceFactory.class), mediaSourceHolder, 2);
                    }
                } else {
                    progressiveMediaSourceFactory = new ReflectiveMediaSourceFactory(Class.forName("androidx.media3.exoplayer.smoothstreaming.SsMediaSource$Factory").asSubclass(MediaSourceFactory.class), mediaSourceHolder, 1);
                }
            } else {
                progressiveMediaSourceFactory = new ReflectiveMediaSourceFactory(Class.forName("androidx.media3.exoplayer.dash.DashMediaSource$Factory").asSubclass(MediaSourceFactory.class), mediaSourceHolder, 0);
            }
            ((HashMap) this.cachedText).put(contentType, progressiveMediaSourceFactory);
            return progressiveMediaSourceFactory;
        } catch (ClassNotFoundException e10) {
            throw sneakyThrow(e10);
        }
    }

    /**
     * The source is the global setting when no explicit value exists, the manifest when enabled is
     * true, and the API otherwise; a stored false in preferences logs "DISABLED by API".
     */
    public void logCollectionState(boolean collectionEnabled) {
        String source;
        if (((Boolean) this.cache) == null) {
            source = "global Firebase setting";
        } else if (this.enabled) {
            source = "firebase_crashlytics_collection_enabled manifest flag";
        } else {
            source = "API";
        }
        String concatFive = OnboardingUtils.concatFive("Crashlytics automatic data collection ", collectionEnabled ? "ENABLED" : "DISABLED", " by ", source, ".");
        // The message is built every time but written only when debug logging is on for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", concatFive, null);
        }
    }

    /**
     * Sets the writer's first flag off and its second from enabled.
     */
    public pq.b newJsonWriter(Writer writer) {
        pq.b jsonWriter = new pq.b(writer);
        jsonWriter.e = false;
        jsonWriter.g = this.enabled;
        return jsonWriter;
    }

    /**
     * Outside phone mode, text with no letters and at least one digit switches phone mode on; in
     * phone mode, letters switch it off, and other edits keep the dialing prefix and rewrite the
     * national part.
     */
    public void formatNumber(String text) {
        PhoneInputView phoneInputView = (PhoneInputView) this.owner;
        if (text == null) {
            text = "";
        }
        // Detects deletion by comparing with the previous text kept in list; list is then updated
        // so the next call compares against this input.
        boolean deleted = text.length() < ((String) this.list).length();
        this.list = text;
        if (this.enabled) {
            for (int i = 0; i < text.length(); i++) {
                if (Character.isLetter(text.charAt(i))) {
                    String prefix = (String) this.cachedText;
                    if (!prefix.isEmpty() && text.startsWith(prefix)) {
                        text = text.substring(prefix.length());
                    }
                    String trim = text.trim();
                    // Typing a letter means a name search: the prefix is dropped, phone mode ends
                    // and the rest is shown as plain text.
                    reset();
                    phoneInputView.setText(trim);
                    this.list = trim;
                    updateSuggestions(trim);
                    return;
                }
            }
            // The user edited into the prefix; emptying the field while the national part was
            // already empty leaves phone mode altogether.
            if (!text.startsWith((String) this.cachedText)) {
                if (deleted && ((String) this.cache).isEmpty()) {
                    reset();
                    phoneInputView.setText("");
                    this.list = "";
                    updateSuggestions("");
                    return;
                }
                String replaceAll = text.replaceAll("\\D", "");
                String digitsOnly = digitsOnly((String) this.cachedText);
                // With prefix "+1 ", text "+1555" yields digits "1555"; the prefix digits "1" are
                // stripped and setNumber receives "555".
                setNumber(replaceAll.startsWith(digitsOnly) ? replaceAll.substring(digitsOnly.length()) : replaceAll);
                return;
            }
            String prefix = (String) this.cachedText;
            if (!prefix.isEmpty() && text.startsWith(prefix)) {
                text = text.substring(prefix.length());
            }
            String extractInternationalNumber = extractInternationalNumber(text);
            // A full international number typed after the prefix switches the country when its
            // region resolves, then drops that country's dialing-code digits.
            if (extractInternationalNumber != null) {
                String normalizeRegionCode = normalizeRegionCode(PhoneNumberUtils.detectRegion(extractInternationalNumber));
                if (normalizeRegionCode != null) {
                    setCountry(normalizeRegionCode);
                    String numberDigits = digitsOnly(extractInternationalNumber);
                    String codeDigits = digitsOnly(PhoneNumberUtils.getDialingCode(normalizeRegionCode));
                    setNumber(numberDigits.startsWith(codeDigits) ? numberDigits.substring(codeDigits.length()) : numberDigits);
                    return;
                }
            }
            String cleaned = text != null ? text.replaceAll("[^0-9 \\-()]", "") : "";
            // Only when characters were removed is the field rewritten; otherwise the text is kept
            // as the national part without resetting the view.
            if (!cleaned.equals(text)) {
                setNumber(cleaned);
                return;
            } else {
                this.cache = cleaned;
                updateSuggestions(cleaned);
                return;
            }
        }
        boolean hasLetter = false;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetter(text.charAt(i))) {
                hasLetter = true;
            }
        }
        if (!hasLetter) {
            for (int i = 0; i < text.length(); i++) {
                if (Character.isDigit(text.charAt(i))) {
                    String internationalNumber = extractInternationalNumber(text);
                    // The region comes from the international number when one is present, else
                    // from the device detection, and falls back to US when neither gives two
                    // letters.
                    String detectCountryCode = internationalNumber == null ? RequestHelper.detectCountryCode() : PhoneNumberUtils.detectRegion(internationalNumber);
                    String region = normalizeRegionCode(detectCountryCode);
                    if (region == null) {
                        region = normalizeRegionCode(RequestHelper.detectCountryCode());
                    }
                    if (region == null) {
                        region = "US";
                    }
                    this.enabled = true;
                    phoneInputView.setBusy(true);
                    setCountry(region);
                    // If the region's dialing code has digits "44", a typed "+44 7700" keeps
                    // "7700"; a number without that character keeps all its digits.
                    String nationalDigits = internationalNumber == null ? text.replaceAll("\\D", "") : digitsOnly(internationalNumber);
                    if (internationalNumber != null) {
                        String codeDigits = digitsOnly(PhoneNumberUtils.getDialingCode(region));
                        if (nationalDigits.startsWith(codeDigits)) {
                            nationalDigits = nationalDigits.substring(codeDigits.length());
                        }
                    }
                    setNumber(nationalDigits);
                    return;
                }
            }
        }
        // Reached with letters or with no digits; the text is used as a plain contact query.
        updateSuggestions(text);
    }

    public void updateSuggestions(String query) {
        PhoneInputView phoneInputView = (PhoneInputView) this.owner;
        boolean phoneMode = this.enabled;
        NewMessageNew newMessageNew2 = (NewMessageNew) ((TypeSwitchHolder) phoneInputView.target).target;
        boolean staticFlag = NewMessageNew.N;
        ContactListAdapter contactListAdapter = newMessageNew2.o;
        if (contactListAdapter != null) {
            // Outside phone mode the contact list shows all entries, filtered by the query.
            contactListAdapter.showAll = !phoneMode;
            contactListAdapter.getFilter().filter(query);
        }
        ContactFilter suggestionState = (ContactFilter) phoneInputView.suggestions;
        // Outside phone mode the suggestion query is empty, so the suggestion list is cleared
        // instead of searched.
        String normalize = QueryNormalizer.normalize(!phoneMode ? "" : query);
        suggestionState.query = normalize;
        if (normalize.isEmpty()) {
            TypeSwitchHolder typeSwitchHolder = (TypeSwitchHolder) suggestionState.holder;
            ArrayList arrayList2 = new ArrayList();
            MultiTypeListAdapter multiTypeListAdapter = ((NewMessageNew) typeSwitchHolder.target).q;
            if (multiTypeListAdapter != null) {
                multiTypeListAdapter.items.clear();
                multiTypeListAdapter.items.addAll(arrayList2);
                multiTypeListAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        String selectedRegion = (String) ((AppStateHolder) suggestionState.viewModel).state;
        // Region candidates in priority order: manual preference, app country, network country,
        // then US; the set keeps the first occurrence of each.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        String normalizeRegionCode = RequestHelper.normalizeRegionCode(RequestHelper.normalizeRegionCode(((SharedPreferences) AppleAuthManager.getPrefsInstance().storage).getString("number_country.manual_region", "")));
        if (normalizeRegionCode != null) {
            linkedHashSet.add(normalizeRegionCode);
        }
        String normalizeRegionCode2 = RequestHelper.normalizeRegionCode(AppConstants.getCountryCode());
        if (normalizeRegionCode2 != null) {
            linkedHashSet.add(normalizeRegionCode2);
        }
        Context context = AppContextHolder.instance.getContext();
        String networkCountry = null;
        if (context != null) {
            try {
                // Any failure reading the network country is ignored and that candidate is
                // skipped.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    networkCountry = telephonyManager.getNetworkCountryIso();
                }
            } catch (Exception unused) {
            }
        }
        String normalizeRegionCode3 = RequestHelper.normalizeRegionCode(networkCountry);
        if (normalizeRegionCode3 != null) {
            linkedHashSet.add(normalizeRegionCode3);
        }
        linkedHashSet.add("US");
        ArrayList arrayList3 = new ArrayList(linkedHashSet);
        ArrayList arrayList4 = new ArrayList();
        String normalizeRegionCode4 = RequestHelper.normalizeRegionCode(selectedRegion);
        // The selected region is prepended to the list after the set is built, so it can appear
        // twice: with selected "US" and no other regions the list is US, US.
        if (normalizeRegionCode4 != null) {
            arrayList4.add(normalizeRegionCode4);
        }
        arrayList4.addAll(arrayList3);
        ((CallableTaskHolder) suggestionState.taskRunner).submit(new DelayedInitTask(27), new com.facebook.internal.z(9, normalize, arrayList4), new ActionDispatcher(2, suggestionState, normalize));
    }

    /**
     * Copy-on-write after build: copies both collections and clears the shared marker, so later
     * edits do not reach the built schema.
     */
    public void ensureMutable() {
        if (this.enabled) {
            this.state = new ArrayList((ArrayList) this.state);
            this.cache = new LinkedHashSet((LinkedHashSet) this.cache);
            this.enabled = false;
        }
    }

    public void setCountry(String regionCode) {
        this.state = regionCode;
        // The prefix is the region's dialing code plus a space, and setNumber places the national
        // part after it.
        this.cachedText = PhoneNumberUtils.getDialingCode(regionCode) + " ";
        ContactFilter suggestionState = (ContactFilter) ((PhoneInputView) this.owner).suggestions;
        // The updating flag is raised only while the picker changes; exceptions from the picker
        // are ignored, Errors reset the flag and are rethrown, so it never stays raised.
        suggestionState.updating = true;
        try {
            ((CountryCodePicker) ((ServerResponseHandler) suggestionState.pickerRef).keyName).setCountryForNameCode(regionCode);
        } catch (Exception unused) {
        } catch (Throwable th2) {
            suggestionState.updating = false;
            throw th2;
        }
        suggestionState.updating = false;
    }

    /**
     * Uses the adapter for the given class rather than the map's runtime type; both writer flags
     * are saved, set for this write and restored in finally even on failure.
     */
    public void writeMap(Map map, Class cls, pq.b jsonWriter) {
        com.nimbusds.jose.shaded.gson.n_2 adapter = getAdapter(new oq.a_2(cls));
        boolean oldLenient = jsonWriter.e;
        jsonWriter.e = true;
        boolean oldSerializeNulls = jsonWriter.g;
        jsonWriter.g = this.enabled;
        try {
            try {
                adapter.b(jsonWriter, map);
            } catch (IOException e10) {
                throw new JsonIOException(e10);
            } catch (AssertionError e11) {
                AssertionError assertionError = new AssertionError("AssertionError (GSON 2.10.1): " + e11.getMessage());
                assertionError.initCause(e11);
                throw assertionError;
            }
        } finally {
            jsonWriter.e = oldLenient;
            jsonWriter.g = oldSerializeNulls;
        }
    }

    @Override
    public String toString() {
        // Only the JSON role has a custom form, listing its null setting, factories and instance
        // creators; every other mode uses the default form.
        switch (this.mode) {
            case 2:
                StringBuilder sb2 = new StringBuilder();
                sb2.append("{serializeNulls:");
                sb2.append(this.enabled);
                sb2.append(",factories:");
                sb2.append((List) this.list);
                sb2.append(",instanceCreators:");
                sb2.append((InboxData) this.state);
                sb2.append("}");
                return sb2.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Writes the shared null element with the same save, set and restore of writer flags as
     * writeMap.
     */
    public void writeJsonNull(pq.b jsonWriter) {
        com.nimbusds.jose.shaded.gson.f_2 jsonElement = com.nimbusds.jose.shaded.gson.f_2.a;
        boolean oldLenient = jsonWriter.e;
        jsonWriter.e = true;
        boolean oldSerializeNulls = jsonWriter.g;
        jsonWriter.g = this.enabled;
        try {
            try {
                kq.o_2 atomicLongArrayClass = kq.q_2.a;
                kq.h_2.d(jsonWriter, jsonElement);
            } catch (IOException e10) {
                throw new JsonIOException(e10);
            } catch (AssertionError e11) {
                AssertionError assertionError = new AssertionError("AssertionError (GSON 2.10.1): " + e11.getMessage());
                assertionError.initCause(e11);
                throw assertionError;
            }
        } finally {
            jsonWriter.e = oldLenient;
            jsonWriter.g = oldSerializeNulls;
        }
    }

    public void setStreamState(i1.h_2 streamState) {
        synchronized (this) {
            // Comparing and assigning under the lock lets only one of two racing equal updates get
            // through; an equal state is neither logged nor posted.
            if (((i1.h_2) this.state).equals(streamState)) {
                return;
            }
            this.state = streamState;
        }
        android.support.v4.media.session.b.i("StreamStateObserver", "Update Preview stream state to " + streamState, null);
        ((androidx.lifecycle.MutableLiveData) this.cachedText).postValue(streamState);
    }

    @Override
    public void onFailure2(String str, JSONObject jSONObject, Exception exc) {
        String str2 = (String) this.state;
        boolean z10 = this.enabled;
        IAPActivity iAPActivity = (IAPActivity) this.owner;
        String str3 = (String) this.cachedText;
        GooglePlayBillingManager googlePlayBillingManager = (GooglePlayBillingManager) this.cache;
        try {
            ServerSideApi.dismissPurchaseDialog(iAPActivity, z10);
            ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
            // Like logError, but the response body goes to the duplicate handler and no default
            // logging occurs.
            if ("dup_failed".equals(str)) {
                ServerSideApi.handleDuplicatePurchase((Purchase) this.list, googlePlayBillingManager, iAPActivity, jSONObject, str2);
                return;
            }
            long j10 = CurrentPlan.getInstance().lastCheckTime;
            long currentTimeMillis = System.currentTimeMillis();
            CurrentPlan.getInstance().lastCheckTime = currentTimeMillis;
            if (currentTimeMillis - j10 < 100) {
                return;
            }
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException, "purchase_failed_1");
            googlePlayBillingManager.notifyPurchaseResult(str2, "purchase_failed");
        } finally {
            googlePlayBillingManager.releaseInFlightToken(str3);
        }
    }

    @Override
    public void onInvalidRefreshToken(ServerRequestException serverRequestException) {
        String str = (String) this.cachedText;
        GooglePlayBillingManager googlePlayBillingManager = (GooglePlayBillingManager) this.cache;
        try {
            // Default handling runs first; the token is released whether or not it throws.
            ResponseErrorHandler.super.onInvalidRefreshToken(serverRequestException);
        } finally {
            googlePlayBillingManager.releaseInFlightToken(str);
        }
    }

    public void setNumber(String national) {
        // Only digits, spaces, hyphens and parentheses are kept; with prefix "+1 ", input "(555)
        // 12a" stores "(555) 12" and shows "+1 (555) 12".
        this.cache = national != null ? national.replaceAll("[^0-9 \\-()]", "") : "";
        String shownText = (String) this.cachedText + ((String) this.cache);
        ((PhoneInputView) this.owner).setText(shownText);
        // Recording the shown text lets the next formatNumber detect deletions against it.
        this.list = shownText;
        updateSuggestions((String) this.cache);
    }

    @Override
    public void onConnectionError(ServerRequestException serverRequestException) {
        String str = (String) this.cachedText;
        GooglePlayBillingManager googlePlayBillingManager = (GooglePlayBillingManager) this.cache;
        try {
            // The token is released after default handling, even if that handling throws.
            ResponseErrorHandler.super.onConnectionError(serverRequestException);
        } finally {
            googlePlayBillingManager.releaseInFlightToken(str);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the checked exception passes through
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(e),
        // though it never returns.
        throw (T) thrown;
    }
}
