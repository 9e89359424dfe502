/*
 * Pairs a parsed map with a source label; VerifyCodeCacheParser creates it with the label "cache".
 */
package app.callflow;

import java.util.HashMap;

/**
 * Result from cache lookup.
 */
public final class CacheResult {
    public final HashMap countries;
    public final String source;

    public CacheResult(HashMap countries, String source) {
        this.countries = countries;
        this.source = source;
    }
}
