package app.completion;

/** Given the completer of a new future; returns a tag describing it. */
public interface CompleterAttacher {
    Object attachCompleter(Completer completer) throws Exception;
}
