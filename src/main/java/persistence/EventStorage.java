package persistence;

/** Where events wait until they are sent. */
public interface EventStorage {
}
