// Stand-in for an R8-merged ExoPlayer RTSP holder (RTSP module, not served): an owner (the RTSP client or
// a screen's view model) with a value, a flag and a case id; the response callbacks act on the client.
package common;

import rtsp.RtspClient;
import rtsp.RtspSessionParser;

public class ConnectionState {
    public final Object owner;
    public final Object value;
    public final boolean flag;
    public final int kind;

    public ConnectionState(Object owner) { this(owner, null, false, 0); }

    public ConnectionState(Object owner, Object value, boolean flag, int kind) {
        this.owner = owner;
        this.value = value;
        this.flag = flag;
        this.kind = kind;
    }

    /** A DESCRIBE reply: keeps the description, queues a SETUP per media section and starts the first. */
    public void onDescribed(ConnectionState response) {
        RtspClient client = (RtspClient) owner;
        client.description = response.value;
        if (response.value instanceof RtspSessionParser.Description) {
            for (String ignored : ((RtspSessionParser.Description) response.value).media) {
                client.pendingSetup.add(client.uri);
            }
        }
        client.continueSetup();
    }

    /** A PAUSE reply: the client goes back from playing to ready. */
    public void onAcknowledged() {
        RtspClient client = (RtspClient) owner;
        if (client.state == 2) client.state = 1;
    }
}
