// Stand-in for ExoPlayer's analytics listener event (ExoPlayer is not served): the event id it
// stands for.
package analytics;

public final class Event {
    public final int id;

    public Event(int id) {
        this.id = id;
    }
}
