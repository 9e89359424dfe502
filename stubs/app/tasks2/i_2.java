// Stand-in for Google Play services measurement's pending trigger registration (R8-renamed internal, app.tasks2.i_2 here).
package app.tasks2;

public class i_2 {
    private boolean cancelled;

    /** Cancels the pending registration. */
    public void c() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
