// Stand-in for AppCompat 1.6's AppCompatDelegate statics (R8-renamed, not in the served AppCompat 1.3.1): live delegates, pre-33 app locales, sync flag.
package resources;

import collection.CompactSet;

import locale.Locales;

public class ResourceSetup extends ResourceBase {
    /** Weak references to the live delegates. */
    public static final CompactSet registry = new CompactSet();
    /** App locales kept in memory below API 33; null until set. */
    public static Locales fallbackLocales;
    /** Set once the app-locale sync has run. */
    public static volatile boolean ready;
}
