package app.handlers;

/** Receives a Screen handed over by TaskRunnable. */
public interface Callback {
   void accept(Screen screen);
}
