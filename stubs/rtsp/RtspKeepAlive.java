// Stand-in for ExoPlayer's RtspClient.KeepAliveMonitor (RTSP module, not served): OPTIONS every 30 s.
package rtsp;

import android.os.Handler;
import android.os.Looper;

import collect.ArrayImmutableMap;

public class RtspKeepAlive implements Runnable {
    public final RtspClient client;
    public final Handler handler;
    public boolean started;

    public RtspKeepAlive(RtspClient client) {
        this.client = client;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void run() {
        client.exchange.sendRequest(client.exchange.buildRequest(4, client.sessionId, ArrayImmutableMap.EMPTY, client.uri));
        handler.postDelayed(this, 30_000);
    }
}
