package session;

/** Something that has an id and may hold a payload to keep in the session. */
public interface Source {
    Payload getPayload();

    int getId();
}
