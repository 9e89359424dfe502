package app.search;

// Indexing config of a document-typed property (PropertyConfigProto.documentIndexingConfig_).
// Only named by first-commit code; its parent message schema cannot be built (empty info string), so a plain class does.
public final class DocumentIndexingConfig {
    private static final DocumentIndexingConfig DEFAULT_INSTANCE = new DocumentIndexingConfig();

    public static DocumentIndexingConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
