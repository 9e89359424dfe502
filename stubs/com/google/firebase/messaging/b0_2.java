// Stand-in for a Firebase Messaging internal (R8 name, a pending work item): b is the task source finished when the work is done.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public class b0_2 {
    public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();
}
