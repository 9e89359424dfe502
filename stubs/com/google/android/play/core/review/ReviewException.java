// Stand-in for Play in-app review: the failure of a review request.
package com.google.android.play.core.review;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class ReviewException extends ApiException {
    public ReviewException(Status status) {
        super(status);
    }

    public int getErrorCode() {
        return getStatusCode();
    }
}
