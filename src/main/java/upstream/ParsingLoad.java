package upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

/** Loads a URI and parses what it reads into a result. */
public final class ParsingLoad implements LoadTask {
    private static final AtomicLong NEXT_ID = new AtomicLong();

    /** Parses the loaded stream. */
    public interface Parser {
        Object parse(Uri uri, InputStream in) throws IOException;
    }

    /** Where to load from. */
    public static final class Spec {
        public final Uri uri;

        public Spec(Uri uri) {
            this.uri = uri;
        }
    }

    /** Opens URIs and remembers the last one it opened (after redirects). */
    public static class Source {
        public Uri lastOpenedUri;

        public InputStream open(Uri uri) throws IOException {
            lastOpenedUri = uri;
            return new URL(uri.toString()).openStream();
        }
    }

    public final long taskId = NEXT_ID.getAndIncrement();
    public final Source dataSource;
    public final Spec spec;
    public final int dataType;
    private final Parser parser;
    public volatile Object result;

    public ParsingLoad(Source dataSource, Uri uri, int dataType, Parser parser) {
        this.dataSource = dataSource;
        this.spec = new Spec(uri);
        this.dataType = dataType;
        this.parser = parser;
    }

    @Override
    public void load() throws IOException {
        try (InputStream in = dataSource.open(spec.uri)) {
            result = parser.parse(dataSource.lastOpenedUri, in);
        }
    }

    @Override
    public void cancelLoad() {}
}
