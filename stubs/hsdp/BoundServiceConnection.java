// Stand-in for Play Core's service connection (an R8-renamed internal, hsdp here): it belongs to one
// connection manager.
package hsdp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class BoundServiceConnection implements ServiceConnection {
    public final Object manager;
    public final int kind;

    public BoundServiceConnection(Object manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
