// Stand-in for Google Analytics for Firebase's measurement scion (zzic), as named by R8: the stand-in SDK measures nothing.
package com.google.android.gms.measurement.internal;

public class zzic {
    /** The scion's logger. */
    public final zzgu f = new zzgu();

    private final zznl serviceClient = new zznl(this);

    /** The measurement service client. */
    public zznl p() {
        return serviceClient;
    }

    /** Config fetch finished: the stand-in ignores the result. */
    public void i(int code, Throwable error, byte[] body) {
    }

    /** Checks that a component is set up; the stand-in's components always are. */
    public static void j(Object component) {
    }

    /** The clock component. */
    public final Object k = new Object();

    public static void k(Object component) {
    }

    public static void l(Object component) {
    }

    public static void m(Object component) {
    }

    /** A stored boolean preference. */
    public static class BooleanPref {
        private boolean value;

        public boolean a() {
            return value;
        }

        public void b(boolean value) {
            this.value = value;
        }
    }

    /** A stored long preference. */
    public static class LongPref {
        private long value;

        public long a() {
            return value;
        }

        public void b(long value) {
            this.value = value;
        }
    }

    /** A stored bundle preference. */
    public static class BundlePref {
        private android.os.Bundle value;

        public android.os.Bundle a() {
            return value;
        }

        public void b(android.os.Bundle value) {
            this.value = value;
        }
    }

    /** A stored string preference. */
    public static class StringPref {
        private String value;

        public String a() {
            return value;
        }

        public void b(String value) {
            this.value = value;
        }
    }

    /** The scion's stored settings. */
    public static class Settings extends app.tasks2.z {
        /** Session started flag. */
        public final BooleanPref m = new BooleanPref();
        /** Last session activity time. */
        public final LongPref q = new LongPref();
        /** Session id. */
        public final LongPref r = new LongPref();
        /** First-open referrer. */
        public final StringPref w = new StringPref();
        /** Session timeout in milliseconds. */
        public long sessionTimeoutMs = 1800000L;
        /** Stored trigger-URI sources (id to timestamp), written back as a bundle. */
        public final BundlePref o = new BundlePref();
        private final android.util.SparseArray uriSources = new android.util.SparseArray();

        /** The trigger-URI sources (id to registration timestamp). */
        public android.util.SparseArray t() {
            return uriSources;
        }

        /** True when the last activity is older than the session timeout. */
        public boolean A(long nowMs) {
            return nowMs - q.a() > sessionTimeoutMs;
        }
    }

    /** Logs events and user properties; the stand-in keeps nothing. */
    public static class Events extends zzlj {
        public Events() {
            super(null);
        }

        public Events(Object scion) {
            super(scion);
        }

        public void B(long timeMs, Object value, String origin, String name) {
        }

        public void y(android.os.Bundle params, String origin, String name, long timeMs) {
        }
    }

    /** Ad-exposure tracking; the stand-in tracks nothing. */
    public static class AdTracker {
        /** The app id; the stand-in has none. */
        public String t() {
            return "";
        }

        public void s() {
        }
    }

    public final Settings e = new Settings();
    /** The scion's config. */
    public final zzal d = new zzal();
    public final Events m = new Events(this);
    private final AdTracker adTracker = new AdTracker();

    /** Whether measurement is enabled; the stand-in measures nothing. */
    public boolean f() {
        return false;
    }

    public AdTracker r() {
        return adTracker;
    }

    /** The app context; set when the scion is made for an app. */
    public android.content.Context a;
    /** The worker scheduler. */
    public final zzhz g = new zzhz();
    /** The utils. */
    public final zzpp i = new zzpp();
    /** The sGTM batch-upload scheduler. */
    public final UploadScheduler u = new UploadScheduler();

    /** Schedules sGTM batch uploads; the stand-in uploads nothing. */
    public static class UploadScheduler {
        public long lastLatencyMs;

        public void r(long minLatencyMs) {
            lastLatencyMs = minLatencyMs;
        }
    }
}
