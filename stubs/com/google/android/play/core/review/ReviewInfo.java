// Stand-in for Play in-app review: the token of a review flow (never handed out here: Play is absent).
package com.google.android.play.core.review;

import android.app.PendingIntent;

public abstract class ReviewInfo {
    public abstract PendingIntent getPendingIntent();
}
