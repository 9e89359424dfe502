package app.search;

// The debug_info of a search result page (SearchResultPage.debugInfo_).
// Only named by first-commit code; its parent message schema cannot be built (empty info string), so a plain class does.
public final class DebugInfo {
}
