/*
 * Ties a CaptureSession's release to a CallbackToFutureAdapter future, and both methods hold the
 * session's a monitor.
 */
package app.dispatch9;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.dispatch9.CaptureSession;

/** Finishes a capture session's release and attaches its release completer. */
public final class SessionReleaser implements CallbackToFutureAdapter.Resolver<Object> {
    public final CaptureSession mReleasedSession;

    public SessionReleaser(CaptureSession releasedSession) {
        mReleasedSession = releasedSession;
    }

    public void release() {
        CaptureSession session = mReleasedSession;
        synchronized (session.a) {
            // e() is called only when l equals 5; other states do nothing.
            if (session.l == 5) {
                session.e();
            }
        }
    }

    @Override
    public Object attachCompleter(final CallbackToFutureAdapter.Completer<Object> completer) {
        CaptureSession session = mReleasedSession;
        synchronized (session.a) {
            // The session must not already hold a completer in n. The returned string only labels
            // the future for debugging.
            d1.f_2.k("Release completer expected to be null", session.n == null);
            session.n = completer;
            return "Release[session=" + session + "]";
        }
    }
}
