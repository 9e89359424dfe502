package codec;

import android.net.Uri;

import com.google.android.exoplayer2.ParserException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import mediautil.MediaUtil;
import upstream.ParsingLoad;

/** A parser whose kind says what it reads; 17 reads an xs:dateTime line into epoch milliseconds. */
public final class TypedParser implements ParsingLoad.Parser {
    public final int kind;

    public TypedParser(int kind) {
        this.kind = kind;
    }

    @Override
    public Object parse(Uri uri, InputStream in) throws IOException {
        switch (kind) {
            case 17: {
                String line = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).readLine();
                if (line == null) {
                    throw ParserException.createForMalformedManifest("Empty time response", null);
                }
                return MediaUtil.parseXsDateTime(line);
            }
            default:
                throw new IllegalStateException("no parser of kind " + kind);
        }
    }
}
