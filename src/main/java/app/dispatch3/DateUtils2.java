package app.dispatch3;

/** Holds a request's listener set and the router its product results go to. */
public final class DateUtils2 {
    public Object callbackRouter;
    public Object listenerSet;
}
