// Stand-in for the Facebook SDK app-events session bookkeeping (the SDK is not served).
package app.sync;

/** The app that opened this one, and whether through an app link. */
public class SourceAppInfo {
    public final String callingApplicationPackage;
    public final boolean openedByApplink;

    public SourceAppInfo(String callingApplicationPackage, boolean openedByApplink) {
        this.callingApplicationPackage = callingApplicationPackage;
        this.openedByApplink = openedByApplink;
    }
}
