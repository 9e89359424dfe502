package detect;

/** FinderPatternFinder's shared pointDistance; nothing calls a member of it, so it has none. */
public final class PointDistance {
}
