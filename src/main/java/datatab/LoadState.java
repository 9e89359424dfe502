/*
 * Phases of the data tab: loading, content shown, empty catalog, empty search results, or error.
 */
package datatab;

public enum LoadState {
    LOADING_BROWSE,
    LOADING_SEARCH,
    CONTENT,
    EMPTY_CATALOG,
    EMPTY_SEARCH,
    ERROR
}
