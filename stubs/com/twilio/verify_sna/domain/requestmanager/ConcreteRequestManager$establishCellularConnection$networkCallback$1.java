// Stand-in for Twilio Verify SNA: the network callback its cellular-network request registers (named as the SDK's compiled class); it reacts to nothing here.
package com.twilio.verify_sna.domain.requestmanager;

import android.net.ConnectivityManager;

public class ConcreteRequestManager$establishCellularConnection$networkCallback$1 extends ConnectivityManager.NetworkCallback {
}
