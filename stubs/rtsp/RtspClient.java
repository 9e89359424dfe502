// Stand-in for ExoPlayer's RtspClient (RTSP module, not served): the session state the message handler reads.
package rtsp;

import android.net.Uri;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.List;

import collect.ArrayImmutableMap;
import collect.ImmutableList;
import exchange.RtspExchange;
import playback.SessionCallback;

public class RtspClient {
    /** ExoPlayer's PlaybackEventListener. */
    public interface PlaybackListener {
        void onPlaybackStarted(long startPositionUs, ImmutableList trackTimings);
        void onPlaybackError(Throwable error);
    }

    /** ExoPlayer's RtspMessageChannel: writes the lines of one message. */
    public interface Connection {
        void sendLines(List<String> lines);
    }

    public final SessionCallback listener;
    public final PlaybackListener playbackListener;
    public final Connection connection;
    public final String userAgent;
    public final RtspExchange exchange;
    public final SparseArray<RtspRequestInfo> pendingRequests = new SparseArray<>();
    /** Track URIs still waiting for their SETUP request. */
    public final ArrayDeque<Uri> pendingSetup = new ArrayDeque<>();
    public Uri uri;
    public RtspUtils.Credentials credentials;
    public RtspUtils.AuthInfo authInfo;
    public boolean authRetried;
    public String sessionId;
    public RtspKeepAlive keepAlive;
    public Object description;
    /** -1 unset, 0 init, 1 ready, 2 playing. */
    public int state = -1;
    public long seekPositionUs = -9223372036854775807L;

    public RtspClient(SessionCallback listener, PlaybackListener playbackListener, Connection connection,
            String userAgent, Uri uri) {
        this.listener = listener;
        this.playbackListener = playbackListener;
        this.connection = connection;
        this.userAgent = userAgent;
        this.uri = RtspUtils.stripUserInfo(uri);
        this.credentials = RtspUtils.parseCredentials(uri);
        this.exchange = new RtspExchange(0, null, this, 0);
    }

    /** Sends SETUP for the next track that has none yet. */
    public void continueSetup() {
        Uri track = pendingSetup.poll();
        if (track != null) {
            exchange.sendRequest(exchange.buildRequest(10, sessionId, ArrayImmutableMap.EMPTY, track));
        }
    }

    /** Errors while playing go to the playback listener, earlier ones to the session listener. */
    public static void reportError(RtspClient client, Throwable error) {
        if (client.state == 2 && client.playbackListener != null) {
            client.playbackListener.onPlaybackError(error);
        } else {
            client.listener.onSessionError(error.getMessage(), error);
        }
    }
}
