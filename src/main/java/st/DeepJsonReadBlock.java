package st;

import app.payload.PayloadHandler;

import kotlin.jvm.functions.Function3;

/**
 * The block a deeply nested JSON value is read with: an object is read through
 * PayloadHandler.readObjectSuspend on the runner (the scope) instead of the call stack.
 */
public final class DeepJsonReadBlock implements Function3<Object, Object, Object, Object> {
    public final PayloadHandler reader;

    public DeepJsonReadBlock(PayloadHandler reader, Object completion) {
        this.reader = reader;
    }

    @Override
    public Object invoke(Object scope, Object argument, Object continuation) {
        // Objects are read step by step on the runner; any other value is read directly.
        if (((hd.f_2) reader.target).z() == 6) {
            return PayloadHandler.readObjectSuspend(reader, (ds.b) scope, (is.a_2) continuation);
        }
        return reader.readElement();
    }
}
