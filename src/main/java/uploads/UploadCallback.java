package uploads;

import java.util.Map;

/** Hears how an upload ended: its HTTP status, or the error, with the response body and headers. */
public interface UploadCallback {
    void onUploadComplete(String source, int status, Throwable error, byte[] response, Map<?, ?> headers);
}
