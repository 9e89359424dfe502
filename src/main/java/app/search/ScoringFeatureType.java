package app.search;

import com.google.android.icing.protobuf.c0_2;

public enum ScoringFeatureType implements c0_2 {
    SCORING_FEATURE_TYPE_UNKNOWN(0),
    SCORABLE_PROPERTY_RANKING(1);

    ScoringFeatureType(final int number) {}

}
