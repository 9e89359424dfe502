package app.subtitles;

/** Options for parsing subtitle data; the parsers here need none. */
public final class ParseOptions {
}
