// Stand-in for the Twilio Voice SDK: the incoming-call push callback.
package com.twilio.voice;

public interface MessageListener {
    void onCallInvite(CallInvite callInvite);
    void onCancelledCallInvite(CancelledCallInvite cancelledCallInvite, CallException callException);
}
