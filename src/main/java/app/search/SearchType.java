package app.search;

public enum SearchType implements com.google.android.icing.protobuf.c0_2 {
    UNKNOWN(0),
    LINEAR_SEARCH(1),
    ;

    public final int value;

    SearchType(int value) {
        this.value = value;
    }
}
