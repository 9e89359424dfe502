// Stand-in for play-services-base: the default Status-to-ApiException mapper.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;

public class ApiExceptionMapper implements StatusExceptionMapper {
    @Override
    public Exception getException(Status status) { return ApiExceptionUtil.fromStatus(status); }
}
