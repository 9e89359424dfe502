// Stand-in for the cloud-messaging IPC request: an id, a message kind, its data and whether it is one-way.
package ipc;

import android.os.Bundle;

public class MessageRequest {
    public final int requestId;
    public final int what;
    public final Bundle data;
    public final int oneWay;

    public MessageRequest(int requestId, int what, Bundle data, int oneWay) {
        this.requestId = requestId;
        this.what = what;
        this.data = data;
        this.oneWay = oneWay;
    }
}
