// Stand-in for the Firebase Auth backend client: no backend here, so every request fails.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class zzaak {
    /** The reCAPTCHA config request for a tenant and provider. */
    public Task<Object> zza(String tenantId, String provider) {
        return Tasks.forException(new Exception("Firebase Auth is not available"));
    }
}
