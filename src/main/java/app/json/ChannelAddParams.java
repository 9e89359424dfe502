package app.json;

import com.google.gson.JsonIOException;

/** An object constructor that cannot make its type: it fails with the stored message (kind 0 abstract, 1 inaccessible, 2 no Unsafe). */
public final class ChannelAddParams implements jq.l_2 {
    public final String message;
    public final int kind;

    public ChannelAddParams(String message, int kind) {
        this.message = message;
        this.kind = kind;
    }

    @Override
    public Object k() {
        throw new JsonIOException(message);
    }
}
