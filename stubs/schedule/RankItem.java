// Stand-in for an R8-renamed media-player track-selection internal: a track with a rank.
package schedule;

public class RankItem {
    public int rank;
}
