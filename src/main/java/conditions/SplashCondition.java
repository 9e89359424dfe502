package conditions;

import app.launch.LaunchCallback;

/** Fixed keep-on-screen conditions for splash screens, one per kind. */
public final class SplashCondition implements LaunchCallback {
    public final int kind;

    public SplashCondition(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean shouldShowBack() {
        switch (kind) {
            case 3:
                // Welcome keeps its splash until the router replaces the screen.
                return true;
            default:
                return false;
        }
    }
}
