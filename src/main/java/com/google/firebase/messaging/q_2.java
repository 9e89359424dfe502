package com.google.firebase.messaging;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * An R8-merged holder of the app's, built per kind (each kind is added with its caller):
 * 8 the view binding of a campaign-guide page (b = root ConstraintLayout, c = image placeholder,
 *   d = subtitle, e = title);
 * 9 the player's audio-sink builder (ExoPlayer's DefaultAudioSink.Builder: b = Context, d = the
 *   audio processor chain, null until set).
 */
public final class q_2 implements ViewBinding {
    public final int a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;

    public q_2(Object b, Object c, Object d, Object e, int kind) {
        this.a = kind;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public q_2(android.content.Context context) {
        this(context, null, null, null, 9);
    }

    @Override
    public View getRoot() {
        return (View) b;
    }
}
