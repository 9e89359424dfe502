package app.loading;

/** A unit of loading work run by a TaskLoader. */
public interface LoadTask {
}
