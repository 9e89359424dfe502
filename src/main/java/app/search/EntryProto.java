package app.search;

// One snippet entry of a search result (EntryListProto.entries_).
// Only named by first-commit code; its parent message schema cannot be built (empty info string), so a plain class does.
public final class EntryProto {
}
