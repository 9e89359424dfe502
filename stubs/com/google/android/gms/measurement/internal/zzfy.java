// Stand-in for Google Play services measurement's flags (R8 name zzfy).
package com.google.android.gms.measurement.internal;

public final class zzfy {
    /** The sGTM upload statuses that back off (a comma-separated list). */
    public static final Flag u = new Flag("429,500,502,503,504");
    /** Whether trigger-URI registration failures are classified. */
    public static final Flag T0 = new Flag(Boolean.FALSE);
    /** The longest trigger-URI retry delay, in seconds. */
    public static final Flag w0 = new Flag(Integer.valueOf(16));

    /** Whether sGTM batch uploads are scheduled when the app goes to the background. */
    public static final Flag N0 = new Flag(Boolean.FALSE);
    /** The sGTM batch-upload minimum latency, in milliseconds. */
    public static final zzfx E = new zzfx(Long.valueOf(5000L));
    /** The age after which stored trigger URIs are stale, in milliseconds (0 keeps them). */
    public static final zzfx v0 = new zzfx(Long.valueOf(0L));
    /** The sGTM batch-upload delay, in milliseconds. */
    public static final zzfx D = new zzfx(Long.valueOf(5000L));

    private zzfy() {
    }

    public static final class Flag {
        private final Object value;

        Flag(Object value) {
            this.value = value;
        }

        /** The flag's value (the default; the stand-in has no remote flags). */
        public Object a(Object context) {
            return value;
        }
    }
}
