// Stand-in for the Liftoff/Vungle ads SDK: its error-report message types (only the reason enum is named).
package com.vungle.ads.internal.protos;

public final class Sdk {
    private Sdk() {}

    public static final class SDKError {
        private SDKError() {}

        public enum Reason { UNKNOWN_ERROR, AD_LOAD_FAIL, AD_NOT_LOADED, INVALID_PLAY_PARAMETER, NETWORK_ERROR }
    }
}
