// Stand-in for the Tapjoy offerwall SDK: the set-user-id callback.
package com.tapjoy;

public interface TJSetUserIDListener {
    void onSetUserIDSuccess();
    void onSetUserIDFailure(String error);
}
