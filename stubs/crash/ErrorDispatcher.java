// Stand-in for Firebase Crashlytics' CrashlyticsCore (R8-renamed; Crashlytics is not served): holds the controller.
package crash;

public class ErrorDispatcher {
    public final CrashController controller;

    public ErrorDispatcher(CrashController controller) { this.controller = controller; }
}
