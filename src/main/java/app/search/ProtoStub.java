package app.search;

import com.google.protobuf.Internal;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ProtoStub implements Internal.ListAdapter.Converter {
    // The decompiled source kept no body for this converter; the library interface requires convert().
    @Override
    public final Object convert(final Object from) {
        throw new UnsupportedOperationException();
    }
}
