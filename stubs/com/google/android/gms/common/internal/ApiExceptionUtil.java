// Stand-in for play-services-base: turns a failed Status into an ApiException.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

public class ApiExceptionUtil {
    private ApiExceptionUtil() {}

    /** fromStatus under its R8 name. */
    public static ApiException a(Status status) { return fromStatus(status); }

    public static ApiException fromStatus(Status status) {
        return status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status);
    }
}
