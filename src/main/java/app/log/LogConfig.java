/*
 * Class loading creates the shared settings registry. If Screen.instance has a delegate, it also
 * constructs a ComponentHolder from that screen's component with a null second argument and
 * discards the holder.
 */
package app.log;

import java.util.logging.Logger;

import app.screen.ComponentHolder;
import app.screen.Screen;
import app.settings.SettingsTransformV3;

public abstract class LogConfig {
    public static final Logger logger = Logger.getLogger(LogConfig.class.getName());

    public static final SettingsTransformV3 registry;

    static {
        registry = new SettingsTransformV3();

        Screen screen = Screen.instance;
        if (screen.delegate != null) {
            new ComponentHolder(screen.component, null);
        }
    }
}
