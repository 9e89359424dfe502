/*
 * Search phases; NumberSearchViewModel publishes LOADING before each server request.
 */
package app.prefix;

public enum SearchState {
    RESULTS,
    NO_RESULTS,
    ERROR,
    LOADING;
}
