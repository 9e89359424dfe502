package logging;

import ui.Screen;

/** The survey tracker's logger, bound to the Screen it logs for. */
public final class AppLogger {
    public final Screen screen;

    public AppLogger(Screen screen) {
        this.screen = screen;
    }
}
