/*
 * Checks whether an int read from protobuf-lite wire data is a known constant of one of twenty-two
 * enums. Each instance carries a selector value fixed at construction. isInRange switches on that
 * selector to pick the enum, maps the number to a constant, and reports whether a match was found.
 * Message schemas pass a shared instance next to an enum field: SearchSpec uses VERIFIER_21 for
 * the term match type and VERIFIER_18 for the embedding metric type. Instances hold only a final
 * int, so a verifier's answer for a given number never changes.
 */
package app.search;

import com.google.protobuf.Internal;

public final class EnumVerifier implements Internal.EnumVerifier {
    /**
     * Shared verifiers for selectors 0 to 21, where VERIFIER_n is built with value n. The index
     * therefore names the switch case it lands in, and VERIFIER_21 falls through to the default
     * TermMatchType branch.
     */
    public static final EnumVerifier VERIFIER_0;
    public static final EnumVerifier VERIFIER_1;
    public static final EnumVerifier VERIFIER_2;
    public static final EnumVerifier VERIFIER_3;
    public static final EnumVerifier VERIFIER_4;
    public static final EnumVerifier VERIFIER_5;
    public static final EnumVerifier VERIFIER_6;
    public static final EnumVerifier VERIFIER_7;
    public static final EnumVerifier VERIFIER_8;
    public static final EnumVerifier VERIFIER_9;
    public static final EnumVerifier VERIFIER_10;
    public static final EnumVerifier VERIFIER_11;
    public static final EnumVerifier VERIFIER_12;
    public static final EnumVerifier VERIFIER_13;
    public static final EnumVerifier VERIFIER_14;
    public static final EnumVerifier VERIFIER_15;
    public static final EnumVerifier VERIFIER_16;
    public static final EnumVerifier VERIFIER_17;
    public static final EnumVerifier VERIFIER_18;
    public static final EnumVerifier VERIFIER_19;
    public static final EnumVerifier VERIFIER_20;
    public static final EnumVerifier VERIFIER_21;
    /**
     * Selector for isInRange: 0 to 20 each choose one enum, and every other value, including 21
     * and negatives, chooses TermMatchType.
     */
    public final int value;

    static {
        // Runs once at class initialisation, so every constant is set before a schema array can
        // reference it; the public constructor can still make further instances with any selector.
        VERIFIER_0 = new EnumVerifier(0);
        VERIFIER_1 = new EnumVerifier(1);
        VERIFIER_2 = new EnumVerifier(2);
        VERIFIER_3 = new EnumVerifier(3);
        VERIFIER_4 = new EnumVerifier(4);
        VERIFIER_5 = new EnumVerifier(5);
        VERIFIER_6 = new EnumVerifier(6);
        VERIFIER_7 = new EnumVerifier(7);
        VERIFIER_8 = new EnumVerifier(8);
        VERIFIER_9 = new EnumVerifier(9);
        VERIFIER_10 = new EnumVerifier(10);
        VERIFIER_11 = new EnumVerifier(11);
        VERIFIER_12 = new EnumVerifier(12);
        VERIFIER_13 = new EnumVerifier(13);
        VERIFIER_14 = new EnumVerifier(14);
        VERIFIER_15 = new EnumVerifier(15);
        VERIFIER_16 = new EnumVerifier(16);
        VERIFIER_17 = new EnumVerifier(17);
        VERIFIER_18 = new EnumVerifier(18);
        VERIFIER_19 = new EnumVerifier(19);
        VERIFIER_20 = new EnumVerifier(20);
        VERIFIER_21 = new EnumVerifier(21);
    }

    /**
     * Stores the selector unchecked; an out-of-range value is not rejected but quietly selects the
     * TermMatchType default.
     */
    public EnumVerifier(final int value) {
        this.value = value;
    }

    // Tells whether the number maps to a constant of the enum selected by this verifier's value.
    @Override
    public final boolean isInRange(final int number) {
        // Each branch resolves the number to a constant and returns whether one was found, so any
        // number outside the listed codes, negative or too large, yields false rather than
        // throwing.
        switch (this.value) {
            // ResultStateScope accepts 0 to 4; for example VERIFIER_0.isInRange(4) finds
            // SCHEMA_TYPE and returns true, while 5 leaves the local null and returns false.
            case 0: {
                ResultStateScope resultStateScope = null;
                if (number == 0) {
                    resultStateScope = ResultStateScope.UNKNOWN;
                } else if (number == 1) {
                    resultStateScope = ResultStateScope.SINGLE;
                } else if (number == 2) {
                    resultStateScope = ResultStateScope.DEPRECATED_QUERY;
                } else if (number == 3) {
                    resultStateScope = ResultStateScope.NAMESPACE;
                } else if (number == 4) {
                    resultStateScope = ResultStateScope.SCHEMA_TYPE;
                }
                // Only the null test matters; the constant found is discarded, so the lookup
                // serves purely as a membership check.
                return resultStateScope != null;
            }
            // SearchType accepts only 0 and 1.
            case 1: {
                SearchType searchType = null;
                if (number == 0) {
                    searchType = SearchType.UNKNOWN;
                } else if (number == 1) {
                    searchType = SearchType.LINEAR_SEARCH;
                }
                return searchType != null;
            }
            // QuantizationType accepts only 0 and 1.
            case 2: {
                QuantizationType quantizationType = null;
                if (number == 0) {
                    quantizationType = QuantizationType.NONE;
                } else if (number == 1) {
                    quantizationType = QuantizationType.QUANTIZE_8_BIT;
                }
                return quantizationType != null;
            }
            // DataLossType accepts 0 to 2, one code per loss level.
            case 3: {
                DataLossType dataLossType = null;
                if (number == 0) {
                    dataLossType = DataLossType.NO_DATA_LOSS;
                } else if (number == 1) {
                    dataLossType = DataLossType.PARTIAL_LOSS;
                } else if (number == 2) {
                    dataLossType = DataLossType.COMPLETE_LOSS;
                }
                return dataLossType != null;
            }
            // OptimizeStatusCode accepts 0 to 10 through an inner switch whose default arm leaves
            // the local null, so VERIFIER_4.isInRange(7) is true (DEPENDENCIES_CHANGED) and
            // isInRange(11) is false.
            case 4: {
                OptimizeStatusCode optimizeStatusCode = null;
                switch (number) {
                    case 0: {
                        optimizeStatusCode = OptimizeStatusCode.NONE;
                        break;
                    }
                    case 1: {
                        optimizeStatusCode = OptimizeStatusCode.DATA_LOSS;
                        break;
                    }
                    case 2: {
                        optimizeStatusCode = OptimizeStatusCode.INCONSISTENT_WITH_GROUND_TRUTH;
                        break;
                    }
                    case 3: {
                        optimizeStatusCode = OptimizeStatusCode.SCHEMA_CHANGES_OUT_OF_SYNC;
                        break;
                    }
                    case 4: {
                        optimizeStatusCode = OptimizeStatusCode.IO_ERROR;
                        break;
                    }
                    case 5: {
                        optimizeStatusCode = OptimizeStatusCode.LEGACY_DOCUMENT_LOG_FORMAT;
                        break;
                    }
                    case 6: {
                        optimizeStatusCode = OptimizeStatusCode.VERSION_CHANGED;
                        break;
                    }
                    case 7: {
                        optimizeStatusCode = OptimizeStatusCode.DEPENDENCIES_CHANGED;
                        break;
                    }
                    case 8: {
                        optimizeStatusCode = OptimizeStatusCode.FEATURE_FLAG_CHANGED;
                        break;
                    }
                    case 9: {
                        optimizeStatusCode = OptimizeStatusCode.UNKNOWN_OUT_OF_SYNC;
                        break;
                    }
                    case 10: {
                        optimizeStatusCode = OptimizeStatusCode.OPTIMIZE_OUT_OF_SYNC;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return optimizeStatusCode != null;
            }
            // NumericMatchType accepts only 0 and 1.
            case 5: {
                NumericMatchType numericMatchType = null;
                if (number == 0) {
                    numericMatchType = NumericMatchType.UNKNOWN;
                } else if (number == 1) {
                    numericMatchType = NumericMatchType.RANGE;
                }
                return numericMatchType != null;
            }
            // AggregationType accepts 0 to 5, NONE through SUM.
            case 6: {
                AggregationType aggregationType = null;
                if (number == 0) {
                    aggregationType = AggregationType.NONE;
                } else if (number == 1) {
                    aggregationType = AggregationType.COUNT;
                } else if (number == 2) {
                    aggregationType = AggregationType.MIN;
                } else if (number == 3) {
                    aggregationType = AggregationType.AVG;
                } else if (number == 4) {
                    aggregationType = AggregationType.MAX;
                } else if (number == 5) {
                    aggregationType = AggregationType.SUM;
                }
                return aggregationType != null;
            }
            // PropagationType accepts only 0 and 1.
            case 7: {
                PropagationType propagationType = null;
                if (number == 0) {
                    propagationType = PropagationType.NONE;
                } else if (number == 1) {
                    propagationType = PropagationType.PROPAGATE_FROM;
                }
                return propagationType != null;
            }
            // ValueType accepts only 0 and 1.
            case 8: {
                ValueType valueType = null;
                if (number == 0) {
                    valueType = ValueType.NONE;
                } else if (number == 1) {
                    valueType = ValueType.QUALIFIED_ID;
                }
                return valueType != null;
            }
            // IndexRebuildType accepts only 0 and 1.
            case 9: {
                IndexRebuildType indexRebuildMode = null;
                if (number == 0) {
                    indexRebuildMode = IndexRebuildType.INDEX_TRANSLATION;
                } else if (number == 1) {
                    indexRebuildMode = IndexRebuildType.FULL_INDEX_REBUILD;
                }
                return indexRebuildMode != null;
            }
            // IndexRestorationType accepts 0 to 3, the same numbers declared on that enum.
            case 10: {
                IndexRestorationType indexRestorationType = null;
                if (number == 0) {
                    indexRestorationType = IndexRestorationType.UNKNOWN;
                } else if (number == 1) {
                    indexRestorationType = IndexRestorationType.LITE;
                } else if (number == 2) {
                    indexRestorationType = IndexRestorationType.FULL;
                } else if (number == 3) {
                    indexRestorationType = IndexRestorationType.RECOVERY_PROOF;
                }
                return indexRestorationType != null;
            }
            // Cases 11, 12, 13 and 18 to 20 delegate to the enum's own forNumber, so their
            // accepted set is whatever that lookup returns non-null for.
            case 11: {
                return Cardinality.forNumber(number) != null;
            }
            case 12: {
                return DataType.forNumber(number) != null;
            }
            case 13: {
                return SnippetType.forNumber(number) != null;
            }
            // GroupingType accepts 0 to 3.
            case 14: {
                GroupingType groupingType = null;
                if (number == 0) {
                    groupingType = GroupingType.NONE;
                } else if (number == 1) {
                    groupingType = GroupingType.SCHEMA_TYPE;
                } else if (number == 2) {
                    groupingType = GroupingType.NAMESPACE;
                } else if (number == 3) {
                    groupingType = GroupingType.NAMESPACE_AND_SCHEMA_TYPE;
                }
                return groupingType != null;
            }
            // ScoringFeatureType accepts only 0 and 1.
            case 15: {
                ScoringFeatureType scoringFeatureType = null;
                if (number == 0) {
                    scoringFeatureType = ScoringFeatureType.SCORING_FEATURE_TYPE_UNKNOWN;
                } else if (number == 1) {
                    scoringFeatureType = ScoringFeatureType.SCORABLE_PROPERTY_RANKING;
                }
                return scoringFeatureType != null;
            }
            // SortOrder maps 0 to DESC and 1 to ASC, so the zero code is descending.
            case 16: {
                SortOrder ascending = null;
                if (number == 0) {
                    ascending = SortOrder.DESC;
                } else if (number == 1) {
                    ascending = SortOrder.ASC;
                }
                return ascending != null;
            }
            // RankingStrategy accepts 0 to 11 via an inner switch; VERIFIER_17.isInRange(11) finds
            // ADVANCED_SCORING_EXPRESSION, while 12 hits the empty default and returns false.
            case 17: {
                RankingStrategy rankingStrategy = null;
                switch (number) {
                    case 0: {
                        rankingStrategy = RankingStrategy.NONE;
                        break;
                    }
                    case 1: {
                        rankingStrategy = RankingStrategy.DOCUMENT_SCORE;
                        break;
                    }
                    case 2: {
                        rankingStrategy = RankingStrategy.CREATION_TIMESTAMP;
                        break;
                    }
                    case 3: {
                        rankingStrategy = RankingStrategy.USAGE_TYPE1_COUNT;
                        break;
                    }
                    case 4: {
                        rankingStrategy = RankingStrategy.USAGE_TYPE2_COUNT;
                        break;
                    }
                    case 5: {
                        rankingStrategy = RankingStrategy.USAGE_TYPE3_COUNT;
                        break;
                    }
                    case 6: {
                        rankingStrategy = RankingStrategy.USAGE_TYPE1_LAST_USED_TIMESTAMP;
                        break;
                    }
                    case 7: {
                        rankingStrategy = RankingStrategy.USAGE_TYPE2_LAST_USED_TIMESTAMP;
                        break;
                    }
                    case 8: {
                        rankingStrategy = RankingStrategy.USAGE_TYPE3_LAST_USED_TIMESTAMP;
                        break;
                    }
                    case 9: {
                        rankingStrategy = RankingStrategy.RELEVANCE_SCORE;
                        break;
                    }
                    case 10: {
                        rankingStrategy = RankingStrategy.JOIN_AGGREGATE_SCORE;
                        break;
                    }
                    case 11: {
                        rankingStrategy = RankingStrategy.ADVANCED_SCORING_EXPRESSION;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return rankingStrategy != null;
            }
            // SearchSpec reaches this branch for embeddingQueryMetricType_ through VERIFIER_18.
            case 18: {
                return EmbeddingQueryMetricType.forNumber(number) != null;
            }
            case 19: {
                return StatusCode.forNumber(number) != null;
            }
            case 20: {
                return IndexOptimizeMode.forNumber(number) != null;
            }
            // Reached for selector 21 and any value outside 0 to 20; SearchSpec passes VERIFIER_21
            // here for termMatchType_.
            default: {
                return TermMatchType.forNumber(number) != null;
            }
        }
    }
}
