package telemetry;

import java.util.Map;

/**
 * Receives the end of a telemetry network request: its name, status code, failure, body and
 * response headers.
 */
public interface RequestListener {
    void onChange(String name, int code, Throwable error, byte[] body, Map<?, ?> headers);
}
