package app.scoring;

/** Ranks items; higher ranks sort first. */
public interface RankProvider {
    int rank(Object item);
}
