package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import playreview.ReviewClient;

/**
 * The in-app review manager (R8 name b) over the review service client a. There is no review
 * service here, so launching the flow finishes at once without showing anything, as the Play
 * Store does when it decides not to show the review card.
 */
public class b {
    public final ReviewClient a;

    public b(ReviewClient client) {
        this.a = client;
    }

    /** Launches the review flow for reviewInfo; completes when the flow is over. */
    public Task<Void> a(Activity activity, ReviewInfo reviewInfo) {
        return Tasks.forResult(null);
    }
}
