package dns;

import android.net.ConnectivityManager;
import android.net.Network;

import app.callbacks.AnalyticsLogger;
import app.callbacks.MiscUtils;
import app.text.StringHelper;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * The HTTP client's resolver (kind 26): the active network first, then the system resolver.
 */
public final class ResolveControl implements Dns {
    public final Object target;
    public final int kind;

    public ResolveControl(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Resolution first uses the active network, then the system resolver. On UnknownHostException
     * the two listed hosts get fixed addresses; any other host is logged and the original
     * exception is rethrown.
     */
    @Override
    public final List lookup(String str) throws UnknownHostException {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.target;
        try {
            if (connectivityManager != null) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    return Arrays.asList(activeNetwork.getAllByName(str));
                }
            }
            return Dns.SYSTEM.lookup(str);
        } catch (UnknownHostException e) {
            // Fallback addresses for the service hosts when resolution fails
            if ("hostone.example".equals(str)) {
                // getByName on a literal IP address parses it without a DNS query, so this step
                // does not fail the same way again.
                InetAddress address = InetAddress.getByName("203.0.113.10");
                ArrayList list = new ArrayList(1);
                return MiscUtils.listWith(address, list, address, list);
            }
            if ("hosttwo.example".equals(str)) {
                InetAddress address = InetAddress.getByName("203.0.113.20");
                ArrayList list = new ArrayList(1);
                return MiscUtils.listWith(address, list, address, list);
            }
            // Only hosts without a fixed fallback reach analytics.
            AnalyticsLogger.getInstance().logException(new UnknownHostException(StringHelper.concat("Unknown host: ", str)));
            throw e;
        }
    }
}
