// Stand-in for Meta Audience Network: an ad media view (stays empty: no ad is ever loaded).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.ads.internal.api.AdViewConstructorParams;
import com.facebook.ads.internal.api.MediaViewApi;

public class MediaView extends FrameLayout {
    public final AdViewConstructorParams mConstructorParams;
    public MediaViewApi mMediaViewApi;
    public Object mAdComponentViewApi;
    private MediaViewListener listener;

    public MediaView(Context context) { this(context, null); }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mConstructorParams = new AdViewConstructorParams(context, attrs);
    }

    public void attachAdComponentViewApi(Object api) { this.mAdComponentViewApi = api; }
    public void setListener(MediaViewListener listener) { this.listener = listener; }
    public void destroy() { listener = null; }
}
