/*
 * Ranks objects by an integer; ComparatorAdapter kind 0 orders higher scores first.
 */
package app.support;

public interface Scorer {
    int score(Object obj);
}
