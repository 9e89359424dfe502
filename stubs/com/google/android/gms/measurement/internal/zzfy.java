// Stand-in for Google Play services measurement's flags (R8 name zzfy).
package com.google.android.gms.measurement.internal;

public final class zzfy {
    /** The sGTM upload statuses that back off (a comma-separated list). */
    public static final Flag u = new Flag("429,500,502,503,504");
    /** Whether trigger-URI registration failures are classified. */
    public static final Flag T0 = new Flag(Boolean.FALSE);
    /** The longest trigger-URI retry delay, in seconds. */
    public static final Flag w0 = new Flag(Integer.valueOf(16));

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
