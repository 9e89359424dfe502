package app.query;

/** A query run inside a named trace section. */
public class TracedQuery {
    public final QueryRunner delegate;

    public TracedQuery(QueryRunner delegate) {
        this.delegate = delegate;
    }
}
