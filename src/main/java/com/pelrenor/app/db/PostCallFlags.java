package com.pelrenor.app.db;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

/** The main-thread handler and the done flags of the three post-call steps. */
public final class PostCallFlags {
    public Handler handler;
    public AtomicBoolean stepOne;
    public AtomicBoolean stepTwo;
    public AtomicBoolean stepThree;
}
