/*
 * Runs two unrelated jobs behind one class: an Apple sign-in flow built on Firebase, and an
 * app-wide key-value settings store. Sign-in enters at startAppleSignIn, which first tries
 * resumePendingSignIn, then checks for a browser, builds the extras for GenericIdpActivity and
 * launches it. The resulting Task is answered by AppleAuthCallback, and the no-browser case goes
 * to notifyOAuthFailed. Settings go through getPrefsInstance, which on its first call moves the
 * plain preferences into an encrypted store. The typed get and put methods then read and write
 * that store, and keep non-primitive values as Gson JSON.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzaen;
import com.google.android.gms.internal.firebase_auth_api.zzafc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.GenericIdpActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.views.TrackableActivity;
import app.authflow.IdpResultReceiver;
import app.authflow.PendingResultHolder;
import com.google.firebase.auth.internal.zzbo;
import app.dispatch.StringFormatter;
import app.securestore.EncryptedPrefs;
import app.securestore.KeyScheme;
import app.securestore.MasterKeyProvider;
import app.securestore.ValueScheme;
import app.support2.AuthInstances;
import app.text.Strings;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class, two roles chosen by constructor: kind 0 (getAuthInstance) keeps FirebaseAuth in storage
 * and runs Apple sign-in, with helper holding the current listener; kind 1 (getPrefsInstance, getInstance)
 * keeps SharedPreferences in storage, and the prefs accessors cast helper to Gson.
 */
public final class AppleAuthManager implements ResponseErrorHandler {
    /**
     * Preferences that survive a logout (AccountInfo.logOut): the identity of this install, so the
     * next account on the device is reported with the same device and advertising ids.
     */
    public static final String[] keysToKeep = {"device_id", "advertising_id"};

    /**
     * Set to the listener on each start or resume, and nulled by notifyOAuthFailed. A second
     * failure report for the same attempt therefore finds no listener and only logs.
     */
    public Object helper;
    /**
     * In the preferences role this starts null and becomes the plain SharedPreferences, then the
     * encrypted store once migration succeeds. The accessors cast it without a null check, so they
     * rely on getPrefsInstance having filled it.
     */
    public Object storage;

    /**
     * Any kind other than 1 falls to the default and builds the sign-in role. Kind 1 leaves
     * storage null, which is how getPrefsInstance knows to run migrateToEncryptedPrefs.
     */
    public AppleAuthManager(int kind) {
        switch (kind) {
            case 1:
                this.storage = null;
                this.helper = ContactUtils.getInstance();
                break;
            default:
                this.storage = FirebaseAuth.getInstance();
                break;
        }
    }

    /**
     * Reuses a sign-in result kept inside FirebaseAuth instead of launching a new one. For
     * example, a result stamped 30 minutes ago (1,800,000 ms) is resumed, while one 61 minutes old
     * is treated as absent. A false return tells startAppleSignIn to start fresh, and helper is
     * left untouched in that case.
     */
    public boolean resumePendingSignIn(EventListener2 listener) {
        Task pendingTask;
        PendingResultHolder pending = ((FirebaseAuth) this.storage).o.a;
        // A pending sign-in result is only reused for one hour
        if (System.currentTimeMillis() - pending.timestamp < 3600000L) {
            pendingTask = pending.task;
        } else {
            pendingTask = null;
        }
        if (pendingTask == null) {
            return false;
        }
        this.helper = listener;
        AnalyticsLogger.logLongMessage("AppleAuthManager:resumePendingAppleSignIn pendingAuthResult");
        // Both outcomes of the task get a callback holding this manager.
        pendingTask.addOnSuccessListener(new AppleAuthCallback(this)).addOnFailureListener(new AppleAuthCallback(this));
        return true;
    }

    /**
     * handleErrorCode, logError and onConnectionError all behave alike. Each ignores its arguments
     * and passes helper and storage, cast as Navigator and Activity, to
     * Navigator.openMultiSelectNewTask.
     */
    @Override
    public void handleErrorCode(Exception exception, int code) {
        Navigator.openMultiSelectNewTask((Navigator) this.helper, (Activity) this.storage);
    }

    /**
     * Records the clear in the long-message log and in analytics before calling c() on the stored
     * FirebaseAuth.
     */
    public void clearCachedSession() {
        AnalyticsLogger.logLongMessage("AppleAuthManager:clearCachedFirebaseSession reason=account_exists");
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.GOOGLE_AUTH_MANAGER, AnalyticsEvent.userAction, "apple_auth|event=session_cleared|reason=account_exists");
        ((FirebaseAuth) this.storage).c();
    }

    @Override
    public void handleRevenue(JSONObject response) throws JSONException {
        // getString and getJSONObject throw JSONException when user_token or account is missing,
        // so nothing is saved unless both are present.
        String userToken = response.getString("user_token");
        JSONObject account = response.getJSONObject("account");
        UserInfo userInfo = UserInfo.instance;
        // The token is stored under the current user number before the profile. Control then
        // passes to continueAfterLogin with storage as the Activity.
        UserInfo.saveUserToken(UserInfo.getUserNumber(), userToken);
        userInfo.saveUserProfile(account);
        ((Navigator) this.helper).continueAfterLogin((Activity) this.storage);
    }

    @Override
    public void logError(String message, Exception error) {
        Navigator.openMultiSelectNewTask((Navigator) this.helper, (Activity) this.storage);
    }

    public AppleAuthManager() {
    }

    /**
     * Holds only the sign-in role. The preferences role lives in sharedInstance, so the two roles
     * never share fields.
     */
    public static volatile AppleAuthManager instance;

    /** The preferences role, which every getInstance() caller reads and writes. */
    public static AppleAuthManager getInstance() {
        return getPrefsInstance();
    }

    /**
     * The Apple sign-in role. Double-checked locking; instance is volatile, so no thread sees a
     * partly built manager.
     */
    public static AppleAuthManager getAuthInstance() {
        if (instance == null) {
            synchronized (AppleAuthManager.class) {
                if (instance == null) {
                    instance = new AppleAuthManager(0);
                }
            }
        }
        return instance;
    }

    /**
     * Takes the listener and clears helper before notifying, so each attempt reports failure at
     * most once. For example, reason 3 from startAppleSignIn's browser check logs
     * reason=BROWSER_UNAVAILABLE and then calls listener.onCount(3). With no listener, only the
     * first log line is written.
     */
    public void notifyOAuthFailed(int reason) {
        EventListener2 listener = (EventListener2) this.helper;
        this.helper = null;
        AnalyticsLogger.logLongMessage("AppleAuthManager:notifyOAuthFailed hasCallback=" + (listener != null) + " reason=" + StringFormatter.failureReasonName(reason));
        if (listener != null) {
            String reasonLabel = null;
            switch (reason) {
                case 1:
                    reasonLabel = "DEVELOPER_ERROR";
                    break;
                case 2:
                    reasonLabel = "CANCELLED";
                    break;
                case 3:
                    reasonLabel = "BROWSER_UNAVAILABLE";
                    break;
                case 4:
                    reasonLabel = "OTHER";
                    break;
                default:
                    throw null;
            }
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.GOOGLE_AUTH_MANAGER, AnalyticsEvent.userAction, "apple_auth|event=oauth_failed|reason=" + reasonLabel);
            listener.onCount(reason);
        }
    }

    public static final String[] preservedKeys = new String[]{"is_coach_mark_showed", "device_id", "attribution.reportedAttStatus", "vrfy_ch_enabled"};
    public static AppleAuthManager sharedInstance = null;

    /**
     * Synchronized, so creation and migration run once even with concurrent callers. Migration
     * sets storage before it can fail, so it is never retried. AppContextHolder must already hold
     * a context on the first call.
     */
    public static synchronized AppleAuthManager getPrefsInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AppleAuthManager(1);
        }
        if (sharedInstance.storage == null) {
            sharedInstance.migrateToEncryptedPrefs(AppContextHolder.instance.getContext());
        }
        return sharedInstance;
    }

    /**
     * A missing key yields a null string, which Gson parses to null. A parse error is logged and
     * reported. Both cases, and a stored JSON null, return defaultValue, so callers cannot tell a
     * stored null from an absent key.
     */
    public Object getObject(String key, Type type, Object defaultValue) {
        Object value = null;
        try {
            String json = ((SharedPreferences) this.storage).getString(key, null);
            Gson gson = (Gson) this.helper;
            value = gson.fromJson(json, TypeToken.get(type));
        } catch (Exception e) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SIMPLE_DATA, AnalyticsEvent.getValue, Strings.join("Failed to get value for key: ", key, ". Error: ", e.getMessage()));
            AnalyticsLogger.getInstance().reportError(e);
        }

        return value != null ? value : defaultValue;
    }

    /**
     * A missing key reads as false, the same as a stored false.
     */
    public boolean getBoolean2(String key) {
        return ((SharedPreferences) this.storage).getBoolean(key, false);
    }

    /**
     * A missing key reads as 0, the same as a stored 0.
     */
    public Integer getInt2(String key) {
        return ((SharedPreferences) this.storage).getInt(key, 0);
    }

    /**
     * Also accepts a number stored as a String. getLong throws ClassCastException for it, so the
     * string is parsed instead; for example, "42" gives 42L. A non-numeric string leaves the
     * result at 0L.
     */
    public Long getLong2(String key) {
        Long value = 0L;
        try {
            value = ((SharedPreferences) this.storage).getLong(key, 0L);
        } catch (ClassCastException ex) {
            try {
                String string = ((SharedPreferences) this.storage).getString(key, "0");
                value = Long.parseLong(string);
            } catch (NumberFormatException ignored) {
            }
        }
        return value;
    }

    /**
     * A missing key gives the empty string, never null.
     */
    public String getString2(String key) {
        return ((SharedPreferences) this.storage).getString(key, "");
    }

    /**
     * Serialises by runtime type. apply() writes to disk later, but the in-memory preferences
     * change at once, so an immediate read sees the new value.
     */
    public void putObject(Object value, String key) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.storage).edit();
        String json = ((Gson) this.helper).toJson(value);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Uses the explicit type so generic contents are serialised by the declared type. Read it back
     * with getObject and the same type.
     */
    public void putSerializable(String key, Serializable ser, Type type) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.storage).edit();
        String json = ((Gson) this.helper).toJson(ser, type);
        editor.putString(key, json);
        editor.apply();
    }

    public void putBoolean2(String key, Boolean value) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.storage).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putInt2(int value, String key) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.storage).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong2(String key, Long value) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.storage).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString2(String key, String value) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.storage).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Points storage at the plain per-package file first. If the encrypted store cannot be
     * created, the manager keeps working on plain preferences. Otherwise entries of the five
     * listed types are copied, the plain file is cleared, and storage switches to the encrypted
     * store.
     */
    public void migrateToEncryptedPrefs(Context context) {
        this.storage = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        try {
            EncryptedPrefs encryptedSharedPreferences = EncryptedPrefs.create("secret_shared_prefs", MasterKeyProvider.getOrCreate(MasterKeyProvider.DEFAULT_SPEC), context, KeyScheme.AES256_SIV, ValueScheme.AES256_GCM);
            Map<String, ?> all = ((SharedPreferences) this.storage).getAll();
            if (!all.isEmpty()) {
                SharedPreferences.Editor editor = encryptedSharedPreferences.edit();
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    Object value = entry.getValue();
                    String key = entry.getKey();
                    if (value instanceof Boolean) {
                        editor.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Float) {
                        editor.putFloat(key, (Float) value);
                    } else if (value instanceof Integer) {
                        editor.putInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        editor.putLong(key, (Long) value);
                    } else if (value instanceof String) {
                        editor.putString(key, (String) value);
                    }
                }
                // The copy is applied before the plain file is cleared. An exception in the loop
                // therefore skips the clear and leaves the plain data in place.
                editor.apply();
                ((SharedPreferences) this.storage).edit().clear().apply();
            }
            // Reached even when the plain file was empty, so a fresh install goes straight to the
            // encrypted store.
            this.storage = encryptedSharedPreferences;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces helper with the new listener, so a listener from an unfinished earlier attempt no
     * longer receives failure reports.
     */
    public void startAppleSignIn(TrackableActivity activity, EventListener2 listener) {
        if (resumePendingSignIn(listener)) {
            return;
        }
        this.helper = listener;
        // Checks that some app can open an https link. If the query throws, hasBrowser stays true
        // and sign-in goes ahead.
        Intent il = new Intent("android.intent.action.VIEW", Uri.parse("https://appleid.apple.com"))
                .addCategory("android.intent.category.BROWSABLE");
        boolean hasBrowser = true;
        try {
            List<ResolveInfo> resInfos = activity.getPackageManager().queryIntentActivities(il, PackageManager.MATCH_DEFAULT_ONLY);
            hasBrowser = !resInfos.isEmpty();
        } catch (RuntimeException e) {
            AnalyticsLogger.getInstance().reportError(e);
        }
        AnalyticsComponent ga = AnalyticsComponent.GOOGLE_AUTH_MANAGER;
        // Without a browser the flow ends with reason 3 before any Firebase state is touched.
        if (!hasBrowser) {
            AnalyticsLogger.getInstance().logEventWithLabel(ga, AnalyticsEvent.userAction,
                    "apple_auth|event=browser_unavailable|unified=true");
            notifyOAuthFailed(3);
            return;
        }
        // The Bundle built below carries the default Firebase app's API key and name, provider
        // apple.com, an empty custom-parameter bundle, a null custom auth domain and the scopes
        // email and name. checkNotDeleted guards each read from the app.
        String appleDomain = "apple.com";
        FirebaseAuth auth = FirebaseAuth.getInstance();
        Preconditions.checkNotEmpty(appleDomain);
        Preconditions.checkNotNull(auth);
        AuthInstances authInstances = auth.a;
        Bundle params = new Bundle();
        Bundle customParams = new Bundle();
        authInstances.checkNotDeleted();
        params.putString("com.google.firebase.auth.KEY_API_KEY", authInstances.options.apiKey);
        params.putString("com.google.firebase.auth.KEY_PROVIDER_ID", appleDomain);
        params.putBundle("com.google.firebase.auth.KEY_PROVIDER_CUSTOM_PARAMS", customParams);
        params.putString("com.google.firebase.auth.internal.CLIENT_VERSION", zzafc.zza().zzb());
        params.putString("com.google.firebase.auth.KEY_TENANT_ID", auth.a());
        authInstances.checkNotDeleted();
        params.putString("com.google.firebase.auth.KEY_FIREBASE_APP_NAME", authInstances.name);
        params.putString("com.google.firebase.auth.KEY_CUSTOM_AUTH_DOMAIN", null);
        params.putStringArrayList("com.google.firebase.auth.KEY_PROVIDER_SCOPES", new ArrayList<>(Arrays.asList("email", "name")));
        AnalyticsLogger.getInstance().logEventWithLabel(ga, AnalyticsEvent.userAction,
                "apple_auth|event=provider_ui_launched|unified=true");
        // onComplete fires when the provider UI is about to launch, before any sign-in result
        // exists.
        listener.onComplete();
        FirebaseAuth firebaseAuth = (FirebaseAuth) this.storage;
        Task task;
        TaskCompletionSource src = new TaskCompletionSource();
        zzbo presenter =
                firebaseAuth.o.b;
        // Acts as an in-progress flag. It is set true once a receiver is registered, and while it
        // is true a new call gets an already-failed Task with status code 17057 instead of a
        // second launch.
        if (presenter.suppressed) {
            task = Tasks.forException(zzaen.zza(new Status(17057, null, null)));
        } else {
            // The receiver is registered for the Firebase auth broadcast before the activity
            // starts, so the result cannot arrive unheard. It is handed src, the source of the
            // task used below.
            IdpResultReceiver receiver = new IdpResultReceiver(presenter, activity, src, firebaseAuth);
            presenter.receiver = receiver;
            LocalBroadcastManager.getInstance(activity)
                    .registerReceiver(receiver,
                    new IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT"));
            presenter.suppressed = true;
            Context applicationContext = activity.getApplicationContext();
            Preconditions.checkNotNull(applicationContext);
            // Written with commit(), which is synchronous, so the app name is on disk before
            // startActivity runs.
            SharedPreferences.Editor editor = applicationContext.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper",
                    Context.MODE_PRIVATE).edit();
            AuthInstances appInstance = firebaseAuth.a;
            appInstance.checkNotDeleted();
            editor.putString("firebaseAppName", appInstance.name);
            editor.commit();
            Intent signInIntent = new Intent("com.google.firebase.auth.internal.NONGMSCORE_SIGN_IN");
            signInIntent.setClass(activity, GenericIdpActivity.class);
            signInIntent.setPackage(activity.getPackageName());
            signInIntent.putExtras(params);
            activity.startActivity(signInIntent);
            task = src.getTask();
        }
        // Both results, including the immediate 17057 failure, reach AppleAuthCallback instances
        // bound to this manager.
        task.addOnSuccessListener(new AppleAuthCallback(this))
                .addOnFailureListener(new AppleAuthCallback(this));
    }

    @Override
    public void onConnectionError(ServerRequestException serverRequestException) {
        Navigator.openMultiSelectNewTask((Navigator) this.helper, (Activity) this.storage);
    }

    // ---- the same settings under the names most callers use ----

    public String getString(String key) {
        // These aliases delegate unchanged, so their defaults are those of the 2-suffixed methods.
        return getString2(key);
    }

    public void putString(String key, String value) {
        putString2(key, value);
    }

    public void setString(String key, String value) {
        putString2(key, value);
    }

    public boolean getBoolean(String key) {
        return getBoolean2(key);
    }

    public void putBoolean(String key, Boolean value) {
        putBoolean2(key, value);
    }

    public Integer getInt(String key) {
        return getInt2(key);
    }

    public Integer getInteger(String key) {
        return getInt2(key);
    }

    public void putInt(int value, String key) {
        putInt2(value, key);
    }

    public Long getLong(String key) {
        return getLong2(key);
    }

    public Object get(String key, Type type, Object defaultValue) {
        return getObject(key, type, defaultValue);
    }

    /** Stores a plain value under its own type, anything else as JSON. */
    public void put(String key, Object value) {
        // Float, Double, null and any other type fall through to putObject and are stored as JSON
        // text. For example, 1.5f becomes the string "1.5", which only getObject can read back.
        // null becomes "null", which getObject turns into its default.
        if (value instanceof Boolean) {
            putBoolean2(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt2((Integer) value, key);
        } else if (value instanceof Long) {
            putLong2(key, (Long) value);
        } else if (value instanceof String) {
            putString2(key, (String) value);
        } else {
            putObject(value, key);
        }
    }

    public void put(int value, String key) {
        putInt2(value, key);
    }

    /**
     * Argument order picks the path. putValue("n", 5) dispatches by type and stores an int, while
     * putValue(5, "n") always goes to putObject and stores the string "5".
     */
    public void putValue(String key, Object value) {
        put(key, value);
    }

    public void putValue(Object value, String key) {
        putObject(value, key);
    }
}
