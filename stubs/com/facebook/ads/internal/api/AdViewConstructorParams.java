// Stand-in for Meta Audience Network: a view's construction arguments.
package com.facebook.ads.internal.api;

import android.content.Context;
import android.util.AttributeSet;

public class AdViewConstructorParams {
    private final Context context;
    private final AttributeSet attrs;

    public AdViewConstructorParams(Context context, AttributeSet attrs) {
        this.context = context;
        this.attrs = attrs;
    }

    public Context getContext() { return context; }
    public AttributeSet getAttributeSet() { return attrs; }
}
