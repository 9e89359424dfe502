// Stand-in for the Facebook SDK (core): the app settings fetched from Facebook (never fetched here).
package com.facebook.internal;

public class FetchedAppSettings {
    /** Production event config JSON (R8 name {@code l}). */
    public String l;
    /** Restrictive data filtering rules JSON (R8 name {@code j}). */
    public String j;
}
