package app.search;

// Statistics of a delete call (DeleteResult.deleteStats_).
// Only named by first-commit code; its parent message schema cannot be built (empty info string), so a plain class does.
public final class ActivityRunnable2 {
}
