package channels;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Log sink of the HTTP logging interceptor (kind 6): each line goes to the debug log, after the
 * tag it was built with (the request's "ServerSideAPI::HTTP::<url> | " prefix).
 */
public final class ChannelAddParams implements HttpLoggingInterceptor.Logger {
    public final Object tag;
    public final int kind;

    public ChannelAddParams(Object tag, int kind) {
        this.tag = tag;
        this.kind = kind;
    }

    @Override
    public void log(String message) {
        Log.d("ServerSideAPI", tag + message);
    }
}
