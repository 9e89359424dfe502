package app.search;

// Storage info of one namespace (DocumentStorageInfo.namespaceStorageInfo_ entries).
// Only named by first-commit code; its parent message schema cannot be built (empty info string), so a plain class does.
public final class DeleteLongClickListener {
}
