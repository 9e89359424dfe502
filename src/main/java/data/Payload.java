package data;

import ui.Screen;

/** The survey tracker's request payload, built for one Screen. */
public final class Payload {
    public final Screen screen;

    public Payload(Screen screen) {
        this.screen = screen;
    }
}
