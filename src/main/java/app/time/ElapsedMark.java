/*
 * Comparable time mark that can report the time elapsed since another mark.
 */
package app.time;

import kotlin.time.TimeMark;

public interface ElapsedMark extends TimeMark, Comparable {
    long elapsedSince(ElapsedMark other);
}
