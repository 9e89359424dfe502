// Stand-in for Guava's Joiner (R8-renamed, in the unserved ExoPlayer RTSP code): joins items with a separator.
package text;

public class LineJoiner {
    private final String separator;

    public LineJoiner(String separator) { this.separator = separator; }

    public String join(Iterable<?> items) {
        StringBuilder out = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (!first) out.append(separator);
            out.append(item);
            first = false;
        }
        return out.toString();
    }
}
