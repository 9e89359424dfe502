package st;

import app.payload.PayloadHandler;

import java.util.LinkedHashMap;

import kotlin.coroutines.CoroutineContext;

/**
 * The saved state of one PayloadHandler.readObjectSuspend call while a nested value is read: r the
 * scope, s the reader, t the entries so far, u the key being read, v the value it produced, x the
 * resume label (top bit set while the frame is being resumed).
 */
public final class ReadObjectFrame implements is.a_2 {
    public final is.a_2 completion;
    public ds.b r;
    public PayloadHandler s;
    public LinkedHashMap<String, rt.m_2> t;
    public String u;
    public Object v;
    public int x;

    public ReadObjectFrame(PayloadHandler reader, is.a_2 completion) {
        this.s = reader;
        this.completion = completion;
    }

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    /** Continues the object with the value read, and hands the finished object to the caller. */
    @Override
    public void resumeWith(Object result) {
        v = result;
        x |= Integer.MIN_VALUE;
        Object outcome = PayloadHandler.readObjectSuspend(s, r, this);
        if (outcome != hs.a_2.COROUTINE_SUSPENDED) {
            completion.resumeWith(outcome);
        }
    }
}
