// Stand-in for Firebase Auth's internal sign-in state (FirebaseAuth.o): a holds a provider sign-in result that arrived while no one waited, b guards the web sign-in screen.
package com.google.firebase.auth.internal;

import app.authflow.PendingResultHolder;

public final class zzcb {
    public final PendingResultHolder a = new PendingResultHolder();
    public final zzbo b = new zzbo();
}
