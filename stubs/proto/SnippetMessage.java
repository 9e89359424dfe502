// Stand-in for AppSearch's snippet protocol messages (R8-renamed; AppSearch is not served).
package proto;

import java.util.ArrayList;
import java.util.List;

public class SnippetMessage {
    public final List<Entry> entries = new ArrayList<>();

    public int getEntriesCount() { return entries.size(); }
    public Entry getEntries(int index) { return entries.get(index); }

    public static class Entry {
        public final List<Match> snippetMatches = new ArrayList<>();
        public final List<EmbeddingMatch> embeddingMatches = new ArrayList<>();

        public int getSnippetMatchesCount() { return snippetMatches.size(); }
        public Match getSnippetMatches(int index) { return snippetMatches.get(index); }
        public int getEmbeddingMatchesCount() { return embeddingMatches.size(); }
        public EmbeddingMatch getEmbeddingMatches(int index) { return embeddingMatches.get(index); }
    }

    public static class Match {
        public int exactMatchPosition;
        public int exactMatchLength;
        public int submatchLength;
        public int windowPosition;
        public int windowLength;

        public int getExactMatchPosition() { return exactMatchPosition; }
        public int getExactMatchLength() { return exactMatchLength; }
        public int getSubmatchLength() { return submatchLength; }
        public int getWindowPosition() { return windowPosition; }
        public int getWindowLength() { return windowLength; }
    }

    public static class MetricType {
        public final int value;

        public MetricType(int value) { this.value = value; }
    }

    public static class EmbeddingMatch {
        public MetricType metricType = new MetricType(1);

        public MetricType getMetricType() { return metricType; }
    }
}
