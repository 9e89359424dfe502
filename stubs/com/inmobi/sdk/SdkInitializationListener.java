// Stand-in for the InMobi ads SDK: the start-up callback (a null error means success).
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
