// Stand-in for the media player's analytics listener event (the player library is not served): the
// event id it stands for.
package analytics;

public final class EventAction {
    public final int id;

    public EventAction(int id) {
        this.id = id;
    }
}
