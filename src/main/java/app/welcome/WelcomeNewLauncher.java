/*
 * Adapts a WelcomeNew screen to the launch and intent callback interfaces. It starts the given
 * intents on that screen and answers shouldShowBack from the screen's getAutoAdvance value.
 */
package app.welcome;

import android.content.Intent;

import app.launch.LaunchCallback;
import app.navigation.IntentCallback;

import com.pelrenor.app.feature_welcome.WelcomeNew;

public final class WelcomeNewLauncher implements LaunchCallback, IntentCallback {
    public final WelcomeNew screen;

    public WelcomeNewLauncher(WelcomeNew welcomeNew) {
        this.screen = welcomeNew;
    }

    @Override
    public void openIntent(Intent intent) {
        this.screen.startActivity(intent);
    }

    @Override
    public boolean shouldShowBack() {
        return this.screen.getAutoAdvance();
    }
}
