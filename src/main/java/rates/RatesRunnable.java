package rates;

import ui.Screen;

/** The survey tracker's result sink, bound to the Screen its results are for. */
public final class RatesRunnable {
    public final Screen screen;

    public RatesRunnable(Screen screen) {
        this.screen = screen;
    }
}
