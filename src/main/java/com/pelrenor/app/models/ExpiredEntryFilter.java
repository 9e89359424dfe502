/*
 * Predicate over map entries whose values are Long timestamps: an entry passes when now minus its
 * value is greater than 600000. For example, now 1,000,000 and value 300,000 give 700,000, which
 * passes. Both modes behave the same. A non-Long value throws ClassCastException, and a null value
 * throws on unboxing.
 */
package com.pelrenor.app.models;

import java.util.Map;
import java.util.function.Predicate;

public final class ExpiredEntryFilter implements Predicate {
    public final int mode;

    public final long now;

    public ExpiredEntryFilter(long now, int mode) {
        this.mode = mode;
        this.now = now;
    }

    @Override
    public final boolean test(Object o) {
        switch (mode) {
            case 0: {
                    Map.Entry entry = (Map.Entry) o;
                    long longValue = ((Long) entry.getValue()).longValue();
                    return now - longValue > 600000L;
                }

            default: {
                    Map.Entry entry2 = (Map.Entry) o;
                    long longValue2 = ((Long) entry2.getValue()).longValue();
                    return now - longValue2 > 600000L;
                }
        }
    }
}
