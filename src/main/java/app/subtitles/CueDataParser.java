package app.subtitles;

import app.util.ResultConsumer;

/** Parses data[offset, offset + length) into cues and hands them to the consumer. */
public interface CueDataParser {
    void parse(byte[] data, int offset, int length, ParseOptions options, ResultConsumer consumer);
}
