// Stand-in for Play Core's bound-service connection manager (an R8-renamed internal, hsdp here): it
// keeps the binding state; binding is started by the app's task code.
package hsdp;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import java.util.ArrayList;

public class ServiceConnectionManagerImpl {
    public final Context context;
    public final Intent serviceIntent;
    /** The bound service, null while not connected. */
    public IInterface gmhService;
    /** Whether a bind is in progress. */
    public boolean binding;
    /** The connection of the current bind. */
    public BoundServiceConnection connection;
    /** Tasks queued while binding. */
    public final ArrayList pendingTasks = new ArrayList();
    /** Drops the service when its process dies. */
    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.i("ServiceConnMgrImpl", "binderDied");
            gmhService = null;
            notifyOnDisconnected();
        }
    };

    public ServiceConnectionManagerImpl(Context context, Intent serviceIntent) {
        this.context = context;
        this.serviceIntent = serviceIntent;
    }

    /** Tells listeners the service went away; the stand-in has none. */
    public void notifyOnDisconnected() {
    }
}
