package dash;

import android.net.Uri;

import com.google.android.exoplayer2.ParserException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import mediautil.MediaUtil;
import upstream.ParsingLoad;

/** Parses an ISO 8601 time served by a clock URL into milliseconds since the epoch. */
public final class IsoDateParser implements ParsingLoad.Parser {
    @Override
    public Object parse(Uri uri, InputStream in) throws IOException {
        String line = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).readLine();
        if (line == null) {
            throw ParserException.createForMalformedManifest("Empty time response", null);
        }
        return MediaUtil.parseXsDateTime(line.trim());
    }
}
