package app.forwarding;

import app.calls.ResultSource;

/** Forwards a remote result to its source, with the request's options. */
public class ResultForwarder {
    public final ResultSource source;
    public final Object options;

    public ResultForwarder(ResultSource source, Object options) {
        this.source = source;
        this.options = options;
    }
}
