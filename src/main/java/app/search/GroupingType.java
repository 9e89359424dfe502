package app.search;

// What search results are grouped by (ResultSpecProto.resultGroupType_, EnumVerifier.VERIFIER_14).
public enum GroupingType {
    NONE(0),
    SCHEMA_TYPE(1),
    NAMESPACE(2),
    NAMESPACE_AND_SCHEMA_TYPE(3);

    public final int number;

    GroupingType(final int number) {
        this.number = number;
    }
}
