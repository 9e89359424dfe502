package app.ads2;

import app.dispatch3.ActionDispatcher;

import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;

import org.json.JSONObject;

/// Response handler for the balance request of an {@link AdStreakSession}. Every result is posted to the
/// session's handler together with [#requestIndex]; both error paths post a {@link DialogDismissTask}.
///
public final class SessionRequestCallback implements ResponseErrorHandler
{
    public final AdStreakSession session;
    public final int requestIndex;

    /**
     * requestIndex is the sessionSeq value taken for this request. The DialogDismissTask posted on
     * error compares it with the current sessionSeq and drops superseded results.
     */
    public SessionRequestCallback(AdStreakSession session, int requestIndex)
    {
        this.session = session;
        this.requestIndex = requestIndex;
    }

    @Override
    public void onConnectionError(ServerRequestException exception)
    {
        // Results go through the session's main-looper handler. finish() clears that handler,
        // which drops any results still queued.
        session.handler.post(new DialogDismissTask(this, requestIndex, 0));
        ResponseErrorHandler.super.logError(null, exception);
    }

    @Override
    public void handleRevenue(JSONObject json)
    {
        session.handler.post(new ActionDispatcher(this, requestIndex, json, 20));
    }

    @Override
    public void logError(String message, Exception exception)
    {
        session.handler.post(new DialogDismissTask(this, requestIndex, 1));
    }
}
