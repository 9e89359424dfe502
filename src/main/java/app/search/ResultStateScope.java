package app.search;

import com.google.android.icing.protobuf.c0_2;

public enum ResultStateScope implements c0_2
{
    UNKNOWN(0),
    SINGLE(1),
    DEPRECATED_QUERY(2),
    NAMESPACE(3),
    SCHEMA_TYPE(4);

    // The number is accepted but not kept.
    ResultStateScope(int number) {
    }
}
