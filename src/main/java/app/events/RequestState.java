package app.events;

/** The state of a request as listeners see it. */
public interface RequestState {
}
