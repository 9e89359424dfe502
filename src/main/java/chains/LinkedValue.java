package chains;

import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;

import org.json.JSONObject;

/**
 * Small links, by kind:
 * 13 a node of a toString chain (value, next);
 * 20 the answer of a number lookup made before a task (a = the task, b = the number): the task
 *   runs once the lookup has been answered, whatever the answer.
 */
public final class LinkedValue implements ResponseErrorHandler {
    public final int kind;
    public Object value;
    public Object next;
    public final Object a;
    public final Object b;

    public LinkedValue(byte unused, int kind) {
        this.kind = kind;
        this.a = null;
        this.b = null;
    }

    public LinkedValue(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void handleRevenue(JSONObject data) {
        ((Runnable) a).run();
    }

    @Override
    public void logError(String tag, Exception error) {
        ResponseErrorHandler.super.logError(tag, error);
        ((Runnable) a).run();
    }

    @Override
    public void handleErrorCode(Exception error, int statusCode) {
        ResponseErrorHandler.super.handleErrorCode(error, statusCode);
        ((Runnable) a).run();
    }

    @Override
    public void onConnectionError(ServerRequestException error) {
        ResponseErrorHandler.super.onConnectionError(error);
        ((Runnable) a).run();
    }
}
