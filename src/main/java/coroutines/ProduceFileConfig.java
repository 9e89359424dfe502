package coroutines;

/** How the writers of a data store file are coordinated; kind 27: one process only. */
public final class ProduceFileConfig {
    public final int kind;

    public ProduceFileConfig(int kind) {
        this.kind = kind;
    }
}
