package state;

/** Watches a controller and switches it off when its mode calls for it. */
public final class ModeWatcher {
    /** A controller with a mode that can be made active or inactive. */
    public static class Controller {
        public int mode;
        public boolean active;

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    public final Controller controller;

    public ModeWatcher(Controller controller) {
        this.controller = controller;
    }
}
