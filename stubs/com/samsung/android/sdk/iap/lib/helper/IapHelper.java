// Stand-in for the Samsung in-app purchase SDK: only its "purchase in progress" error is used.
package com.samsung.android.sdk.iap.lib.helper;

public class IapHelper {
    public static class IapInProgressException extends Exception {
        public IapInProgressException(String message) { super(message); }
    }
}
