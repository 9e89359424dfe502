// Stand-in for ExoPlayer's RtspTrackTiming parser (RTSP module, not served): the RTP-Info header.
package rtsp;

import android.net.Uri;

import com.google.android.exoplayer2.ParserException;

import java.util.ArrayList;

import collect.ArrayImmutableList;

public final class RtpInfoParser {
    private RtpInfoParser() {}

    /** Timing of one track: its RTP timestamp and first sequence number (-1 when not given). */
    public static final class Timing {
        public final long rtpTimestamp;
        public final int sequenceNumber;
        public final Uri uri;

        public Timing(long rtpTimestamp, int sequenceNumber, Uri uri) {
            this.rtpTimestamp = rtpTimestamp;
            this.sequenceNumber = sequenceNumber;
            this.uri = uri;
        }
    }

    public static ArrayImmutableList<Timing> parse(Uri sessionUri, String header) throws ParserException {
        ArrayList<Timing> timings = new ArrayList<>();
        for (String track : header.split(",")) {
            long rtpTime = -9223372036854775807L;
            int seq = -1;
            Uri uri = null;
            for (String attribute : track.split(";")) {
                String[] kv = attribute.trim().split("=", 2);
                if (kv.length != 2) throw ParserException.b(attribute, null);
                try {
                    switch (kv[0]) {
                        case "url": uri = resolve(sessionUri, kv[1]); break;
                        case "seq": seq = Integer.parseInt(kv[1]); break;
                        case "rtptime": rtpTime = Long.parseLong(kv[1]); break;
                        default: throw ParserException.b(kv[0], null);
                    }
                } catch (NumberFormatException e) {
                    throw ParserException.b(attribute, e);
                }
            }
            if (uri == null || uri.getScheme() == null || (seq == -1 && rtpTime == -9223372036854775807L)) {
                throw ParserException.b(track, null);
            }
            timings.add(new Timing(rtpTime, seq, uri));
        }
        return new ArrayImmutableList<Timing>(timings);
    }

    private static Uri resolve(Uri sessionUri, String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() != null) return uri;
        return sessionUri.buildUpon().appendEncodedPath(url).build();
    }
}
