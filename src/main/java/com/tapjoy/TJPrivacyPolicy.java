/*
 * Holds one process-wide set of privacy settings (gdpr, cgdpr, below_consent_age,
 * usage_stats_consent, us_privacy) and mirrors it into the "tjcPrefrences" key-value store.
 * a(Context) keeps the first non-null context, fills only fields that are still null from storage,
 * then writes every non-null field back. Each setter stores its value in memory at once and
 * persists it only when a context is known, so values set early are written later by a(Context).
 * An UNKNOWN status or an empty US privacy string removes its key instead of storing it. Changing
 * usage stats consent calls b(), which may submit a regulations request on a single background
 * thread.
 */
package com.tapjoy;

import android.content.Context;


import com.tapjoy.internal.s1_2;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TJPrivacyPolicy {
    /**
     * Singleton, created on the first getInstance call.
     */
    public static TJPrivacyPolicy h;
    /**
     * First non-null context passed to a(Context); while it is null, setters change memory only.
     */
    public Context f;
    /**
     * Mirrors key "gdpr"; null means not yet set or loaded.
     */
    public TJStatus a = null;
    /**
     * Mirrors key "cgdpr".
     */
    public TJStatus b = null;
    /**
     * Mirrors key "below_consent_age".
     */
    public TJStatus c = null;
    /**
     * Mirrors key "usage_stats_consent"; it is the one setting whose change triggers a regulations
     * request.
     */
    public TJStatus d = null;
    /**
     * Mirrors key "us_privacy"; an empty string means the key is removed.
     */
    public String e = null;
    /**
     * A single thread, so regulations requests run one at a time in the order they are submitted.
     */
    public final ExecutorService g = Executors.newSingleThreadExecutor();

    public static TJPrivacyPolicy getInstance() {
        if (h == null) {
            h = new TJPrivacyPolicy();
        }
        return h;
    }

    public final synchronized void a(Context context) {
        if (context != null) {
            if (this.f == null) {
                this.f = context;
            }
        }
        // Load and write-back go through the singleton, not this; the two agree only when
        // a(Context) is called on getInstance().
        TJPrivacyPolicy instance = getInstance();
        if (instance.f != null) {
            TJKeyValueStorage storage = new TJKeyValueStorage(instance.f, "tjcPrefrences");
            // Only null fields are loaded, so a value a setter gave before a context existed is
            // kept over the stored one.
            if (instance.a == null && storage.contains("gdpr")) {
                // A stored Boolean maps true to TRUE and false to FALSE, and an Integer goes
                // through TJStatus.valueOf; any other stored type leaves the field null.
                if (storage.getValueType("gdpr") == Boolean.class) {
                    instance.a = storage.getBoolean("gdpr", false) ? TJStatus.TRUE : TJStatus.FALSE;
                } else if (storage.getValueType("gdpr") == Integer.class) {
                    instance.a = TJStatus.valueOf(storage.getInt("gdpr", TJStatus.UNKNOWN.getValue()));
                }
            }
            if (instance.b == null && storage.contains("cgdpr")) {
                if (storage.getValueType("cgdpr") == String.class) {
                    // A stored string counts as TRUE only if it equals "1"; for example "0" or
                    // "yes" both give FALSE.
                    instance.b = Objects.equals(storage.getString("cgdpr", ""), "1") ? TJStatus.TRUE : TJStatus.FALSE;
                } else if (storage.getValueType("cgdpr") == Integer.class) {
                    instance.b = TJStatus.valueOf(storage.getInt("cgdpr", TJStatus.UNKNOWN.getValue()));
                }
            }
            if (instance.c == null && storage.contains("below_consent_age")) {
                if (storage.getValueType("below_consent_age") == Boolean.class) {
                    instance.c = storage.getBoolean("below_consent_age", false) ? TJStatus.TRUE : TJStatus.FALSE;
                } else if (storage.getValueType("below_consent_age") == Integer.class) {
                    instance.c = TJStatus.valueOf(storage.getInt("below_consent_age", TJStatus.UNKNOWN.getValue()));
                }
            }
            if (instance.e == null) {
                // Read even when the key is absent, defaulting to "", so e is non-null after a
                // load and an empty value removes the key below.
                instance.e = storage.getString("us_privacy", "");
            }
            if (instance.d == null && storage.contains("usage_stats_consent")) {
                if (storage.getValueType("usage_stats_consent") == Boolean.class) {
                    instance.d = storage.getBoolean("usage_stats_consent", false) ? TJStatus.TRUE : TJStatus.FALSE;
                } else if (storage.getValueType("usage_stats_consent") == Integer.class) {
                    instance.d = TJStatus.valueOf(storage.getInt("usage_stats_consent", TJStatus.UNKNOWN.getValue()));
                }
            }
        }
        TJPrivacyPolicy savedInstance = getInstance();
        if (savedInstance.f != null) {
            // Null fields are skipped, so no key is written for a setting that was never set or
            // stored.
            if (savedInstance.a != null) {
                if (savedInstance.a == TJStatus.UNKNOWN) {
                    new TJKeyValueStorage(savedInstance.f, "tjcPrefrences").remove("gdpr");
                } else {
                    new TJKeyValueStorage(savedInstance.f, "tjcPrefrences").setValue("gdpr", savedInstance.a.getValue());
                }
            }
            if (savedInstance.f != null && savedInstance.b != null) {
                if (savedInstance.b == TJStatus.UNKNOWN) {
                    new TJKeyValueStorage(savedInstance.f, "tjcPrefrences").remove("cgdpr");
                } else {
                    new TJKeyValueStorage(savedInstance.f, "tjcPrefrences").setValue("cgdpr", savedInstance.b.getValue());
                }
            }
            if (savedInstance.f != null && savedInstance.c != null) {
                if (savedInstance.c == TJStatus.UNKNOWN) {
                    new TJKeyValueStorage(savedInstance.f, "tjcPrefrences").remove("below_consent_age");
                } else {
                    new TJKeyValueStorage(savedInstance.f, "tjcPrefrences").setValue("below_consent_age", savedInstance.c.getValue());
                }
            }
            if (savedInstance.f != null && savedInstance.e != null) {
                if (savedInstance.e.isEmpty()) {
                    new TJKeyValueStorage(savedInstance.f, "tjcPrefrences").remove("us_privacy");
                } else {
                    new TJKeyValueStorage(savedInstance.f, "tjcPrefrences").setValue("us_privacy", savedInstance.e);
                }
            }
            if (savedInstance.f != null && savedInstance.d != null) {
                if (savedInstance.d == TJStatus.UNKNOWN) {
                    new TJKeyValueStorage(savedInstance.f, "tjcPrefrences").remove("usage_stats_consent");
                } else {
                    new TJKeyValueStorage(savedInstance.f, "tjcPrefrences").setValue("usage_stats_consent", savedInstance.d.getValue());
                }
                // Reached only when usage stats consent is non-null, so the other settings never
                // start a request from here.
                savedInstance.b();
            }
        }
    }

    public final void b() {
        if (Tapjoy.isConnected()) {
            // The request is sent only when Tapjoy is connected and the g0_2 check on the stored
            // context returns true; otherwise a disabled-feature message is logged.
            if (new com.tapjoy.internal.g0_2(this.f).a()) {
                // Runs the static a() on the executor thread, keeping the request off the caller's
                // thread.
                this.g.submit((Runnable) TJPrivacyPolicy::a);
            } else {
                TapjoyLog.d("TJRegulationsRequest feature is not enabled.");
            }
        }
    }

    public TJStatus getBelowConsentAge() {
        return this.c;
    }

    public TJStatus getSubjectToGDPR() {
        return this.a;
    }

    public String getUSPrivacy() {
        return this.e;
    }

    public TJStatus getUsageStatsConsent() {
        return this.d;
    }

    public TJStatus getUserConsent() {
        return this.b;
    }

    /**
     * The field changes even without a context; a(Context) writes it once a context arrives.
     */
    public void setBelowConsentAge(TJStatus status) {
        this.c = status;
        Context context = this.f;
        if (context == null || status == null) {
            return;
        }
        if (status == TJStatus.UNKNOWN) {
            new TJKeyValueStorage(context, "tjcPrefrences").remove("below_consent_age");
        } else {
            new TJKeyValueStorage(this.f, "tjcPrefrences").setValue("below_consent_age", this.c.getValue());
        }
    }

    public void setSubjectToGDPR(TJStatus status) {
        this.a = status;
        Context context = this.f;
        if (context == null || status == null) {
            return;
        }
        if (status == TJStatus.UNKNOWN) {
            new TJKeyValueStorage(context, "tjcPrefrences").remove("gdpr");
        } else {
            new TJKeyValueStorage(this.f, "tjcPrefrences").setValue("gdpr", this.a.getValue());
        }
    }

    public void setUSPrivacy(String usPrivacy) {
        this.e = usPrivacy;
        // A null string is kept in memory but neither stored nor removed.
        if (this.f == null || usPrivacy == null) {
            return;
        }
        if (usPrivacy.isEmpty()) {
            new TJKeyValueStorage(this.f, "tjcPrefrences").remove("us_privacy");
        } else {
            new TJKeyValueStorage(this.f, "tjcPrefrences").setValue("us_privacy", this.e);
        }
    }

    public void setUsageStatsConsent(TJStatus status) {
        // Returns early when the status is unchanged, so setting TRUE twice writes and requests
        // only once.
        if (this.d == status) {
            return;
        }
        this.d = status;
        Context context = this.f;
        if (context == null || status == null) {
            return;
        }
        if (status == TJStatus.UNKNOWN) {
            new TJKeyValueStorage(context, "tjcPrefrences").remove("usage_stats_consent");
        } else {
            new TJKeyValueStorage(this.f, "tjcPrefrences").setValue("usage_stats_consent", this.d.getValue());
        }
        // Reached only after a context and a non-null status were present and the value was
        // persisted.
        b();
    }

    public void setUserConsent(TJStatus status) {
        this.b = status;
        Context context = this.f;
        if (context == null || status == null) {
            return;
        }
        if (status == TJStatus.UNKNOWN) {
            new TJKeyValueStorage(context, "tjcPrefrences").remove("cgdpr");
        } else {
            new TJKeyValueStorage(this.f, "tjcPrefrences").setValue("cgdpr", this.b.getValue());
        }
    }

    /**
     * Any exception from the request is logged rather than rethrown, so the failure is not
     * reported to the code that submitted the task.
     */
    public static void a() {
        try {
            new s1_2().d();
        } catch (Exception e) {
            TapjoyLog.e("Failed to send regulations request: " + e.getMessage());
        }
    }
}
