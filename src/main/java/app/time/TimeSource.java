/*
 * Source of time marks, where markNow returns an ElapsedMark for the current moment.
 */
package app.time;

public interface TimeSource {
    ElapsedMark markNow();
}
