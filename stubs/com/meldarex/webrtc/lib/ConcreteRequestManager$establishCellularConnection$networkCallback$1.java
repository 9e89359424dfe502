// Stand-in for Twilio Verify SNA (bundled under the Meldarex package): the network callback of its cellular request (never registered here).
package com.meldarex.webrtc.lib;

import android.net.ConnectivityManager;

public class ConcreteRequestManager$establishCellularConnection$networkCallback$1 extends ConnectivityManager.NetworkCallback {}
