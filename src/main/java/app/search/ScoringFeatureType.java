/*
 * Two-value enum mapping each scoring feature kind to its protobuf number, with 0 for the unknown
 * kind.
 */
package app.search;

import com.google.protobuf.Internal;

public enum ScoringFeatureType implements Internal.EnumLite {
    SCORING_FEATURE_TYPE_UNKNOWN(0),
    SCORABLE_PROPERTY_RANKING(1);

    private final int number;

    ScoringFeatureType(final int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return number;
    }

}
