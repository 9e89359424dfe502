package datastore;

/** Decides what a data store does when its file cannot be read. */
public interface CorruptionHandler {
}
