package app.scoring;

/** A source of device codecs to score (DefaultCodecList). */
public interface CodecLookup {
}
