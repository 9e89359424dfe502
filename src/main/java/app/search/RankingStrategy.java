/*
 * Ranking choices as a lite protobuf enum whose wire numbers run from 0 to 11 in declaration
 * order.
 */
package app.search;

public enum RankingStrategy implements com.google.protobuf.Internal.EnumLite {
    NONE(0),
    DOCUMENT_SCORE(1),
    CREATION_TIMESTAMP(2),
    USAGE_TYPE1_COUNT(3),
    USAGE_TYPE2_COUNT(4),
    USAGE_TYPE3_COUNT(5),
    USAGE_TYPE1_LAST_USED_TIMESTAMP(6),
    USAGE_TYPE2_LAST_USED_TIMESTAMP(7),
    USAGE_TYPE3_LAST_USED_TIMESTAMP(8),
    RELEVANCE_SCORE(9),
    JOIN_AGGREGATE_SCORE(10),
    ADVANCED_SCORING_EXPRESSION(11);

    /**
     * setRankBy copies this into ScoringSpec.rankBy_; getNumber returns the same value.
     */
    public final int number;

    RankingStrategy(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return number;
    }
}
