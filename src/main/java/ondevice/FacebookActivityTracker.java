package ondevice;

/** Tracks app installs and activity for on-device processing; guarded as one unit by CrashGuard. */
public final class FacebookActivityTracker {
    private FacebookActivityTracker() {}
}
