package app.qr;

import java.util.List;

/**
 * What one QR symbol decoded to: its raw bytes, text, byte segments (null when none), error
 * correction level name, structured append sequence and parity (-1 when absent), and optional
 * metadata such as a mirror flag.
 */
public final class DecodeResult {
    public final byte[] rawBytes;
    public final String text;
    public final List<byte[]> byteSegments;
    public final String ecLevel;
    public final int structuredAppendSequenceNumber;
    public final int structuredAppendParity;
    public Object metadata;

    /** A result without structured append. */
    public DecodeResult(byte[] rawBytes, String text, List<byte[]> byteSegments, String ecLevel) {
        this(rawBytes, text, byteSegments, ecLevel, -1, -1);
    }

    public DecodeResult(byte[] rawBytes, String text, List<byte[]> byteSegments, String ecLevel,
            int structuredAppendSequenceNumber, int structuredAppendParity) {
        this.rawBytes = rawBytes;
        this.text = text;
        this.byteSegments = byteSegments;
        this.ecLevel = ecLevel;
        this.structuredAppendSequenceNumber = structuredAppendSequenceNumber;
        this.structuredAppendParity = structuredAppendParity;
    }
}
