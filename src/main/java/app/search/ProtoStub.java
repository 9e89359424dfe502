package app.search;

import com.google.android.icing.protobuf.g0_2;

public final class ProtoStub implements g0_2 {
}
