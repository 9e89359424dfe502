// Stand-in for Google's datatransport runtime: its alarm receiver (there is nothing to upload).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerSchedulerBroadcastReceiver extends BroadcastReceiver {
    /** Shared state of the SDK's receiver task (R8 name); unused here. */
    public static int a;

    @Override
    public void onReceive(Context context, Intent intent) {}
}
