package app.loading;

/** A unit of work a loader runs (the loadable its callbacks are told about). */
public interface PhoneNumber {
}
