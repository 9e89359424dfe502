package app.qrdecode;

/** Result metadata: the symbol decoded only when read as mirrored. */
public final class MirrorFlag {
    public final boolean mirrored = true;
}
