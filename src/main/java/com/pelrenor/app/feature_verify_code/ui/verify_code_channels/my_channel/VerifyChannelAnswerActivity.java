/*
 * Shows the in-call screen for a verification call: a status line, body text, an elapsed-time
 * timer and bars that pulse while the call is connected. onCallEvent receives call states, and
 * onCreate also feeds it the current value from PhoneCallManager2. The first CONNECTED state
 * stamps connectedAtMillis and sets connectedOnce, which gates the timer, the pulse animations and
 * the final report. When the call disconnects, or returns to NONE after having connected,
 * submitVerification sends the two intent extras to the server at most once and the screen closes.
 * Connection state survives recreation through the saved bundle, while onPause and onResume stop
 * and restart the timer task and the animations.
 */
package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel;

import app.animation.DispatchRunnable;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.n0_2;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;

import app.handlers.ResponseConsumer;

import app.callbacks.SwitchingClickListener;

import com.facebook.internal.s_2;
import com.pelrenor.app.R;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.network.CallbackDispatcher;
import com.pelrenor.app.service.PhoneCallClient;

import app.binding2.VerifyChannelAnswerBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.ads2.CallState;

import app.ads2.PhoneCallManager2;

import app.support2.CommonUtils;

public final class VerifyChannelAnswerActivity extends PhoneCallClient<VerifyChannelAnswerBinding> {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Main-looper handler. timerTask callbacks are removed from it before each direct run and on
     * pause.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DispatchRunnable timerTask = new DispatchRunnable(this, 22);
    /**
     * Holds the running pulse animators. An empty list lets startPulseAnimations build a fresh
     * set, and onPause cancels and clears it.
     */
    public final ArrayList pulseAnimators = new ArrayList();
    /**
     * The elapsedRealtime value at the first CONNECTED event. It is meaningful only while
     * connectedOnce is true.
     */
    public long connectedAtMillis;
    public boolean connectedOnce;
    /**
     * Set once submitVerification passes its guard, so the report is attempted at most once per
     * instance.
     */
    public boolean intentHandled;

    @Override
    public final void onCallEvent(CallState callState) {
        // Events that arrive before onCreate builds the binding are ignored.
        if (this.binding != null) {
            if (callState != CallState.CONNECTED) {
                // NONE ends the screen only after a connection. A NONE seen before any connection
                // shows the connecting text instead.
                if (callState == CallState.DISCONNECTED || (callState == CallState.NONE && this.connectedOnce)) {
                    submitVerification();
                    finish();
                    return;
                }
                this.binding.c.setText(R.string.verify_channel_answer_connecting);
                this.binding.d.setText(R.string.verify_channel_answer_connecting_body);
                this.binding.f.setVisibility(View.INVISIBLE);
                return;
            }
            // Only the first CONNECTED event stamps the start time, so later CONNECTED events keep
            // counting from the original moment.
            if (!this.connectedOnce) {
                this.connectedOnce = true;
                this.connectedAtMillis = SystemClock.elapsedRealtime();
            }
            this.binding.c.setText(R.string.verify_channel_answer_connected);
            this.binding.d.setText(R.string.verify_channel_answer_listen);
            this.binding.f.setVisibility(View.VISIBLE);
            updateTimer();
            // The timer and pulsing start here only while the activity is resumed; otherwise
            // onResume starts them.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                this.handler.removeCallbacks(this.timerTask);
                this.timerTask.run();
                startPulseAnimations();
            }
        }
    }

    public final void submitVerification() {
        // Requires a prior connection and runs at most once. intentHandled is set before the
        // extras are checked, so missing extras also stop any later attempt.
        if (!this.intentHandled && this.connectedOnce && getIntent() != null) {
            this.intentHandled = true;
            String stringExtra = getIntent().getStringExtra("verify_channel_call_sid");
            String stringExtra2 = getIntent().getStringExtra("verify_channel_to_number");
            if (stringExtra == null || stringExtra2 == null) {
                return;
            }
            // Both extras must contain a non-whitespace code point. For example, "  " is skipped
            // and no request is sent.
            if (!isBlank(stringExtra) && !isBlank(stringExtra2)) {
                s_2 s2 = new s_2(stringExtra2, stringExtra, 3);
                ResponseConsumer responseConsumer = new ResponseConsumer(s2, 25);
                ServerSideApi.sendAuthenticatedRequestWithBody("verification_channels_state", null, new CallbackDispatcher(0), responseConsumer);
            }
        }
    }

    // True when the text holds no non-whitespace code point.
    private static boolean isBlank(String text) {
        int length = text.length();
        int codePoint;
        // Steps by charCount so that a surrogate pair is read as a single code point.
        for (int index = 0; index < length; index += Character.charCount(codePoint)) {
            codePoint = text.codePointAt(index);
            if (!Character.isWhitespace(codePoint)) {
                return false;
            }
        }
        return true;
    }

    public final void updateTimer() {
        if (this.binding != null) {
            // Whole seconds since the connection, clamped at zero. For example, 125000 ms elapsed
            // gives 125 s, shown as 02:05. Minutes are not capped, so one hour reads 60:00, and
            // Locale.US keeps the digits ASCII.
            long elapsedRealtime = this.connectedOnce ? Math.max(0L, android.os.SystemClock.elapsedRealtime() - this.connectedAtMillis) / 1000L : 0L;
            this.binding.e.setText(String.format(Locale.US, "%02d:%02d", Long.valueOf(elapsedRealtime / 60), Long.valueOf(elapsedRealtime % 60)));
        }
    }

    public final void startPulseAnimations() {
        ArrayList arrayList = this.pulseAnimators;
        // Returns early if animators already exist or the call never connected, which avoids
        // duplicate animators when CONNECTED repeats.
        if (!arrayList.isEmpty() || !this.connectedOnce) {
            return;
        }
        for (int i = 0; i < this.binding.f.getChildCount(); i++) {
            View childAt = this.binding.f.getChildAt(i);
            childAt.setScaleY(0.14f);
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(childAt, View.SCALE_Y, new float[]{0.14f, 1.0f, 0.14f});
            ofFloat.setDuration(1100L);
            // Each bar starts 120 ms after the one before it; for example, bar i = 2 starts at 240
            // ms, which produces a wave. A repeat count of -1 loops until onPause cancels.
            ofFloat.setStartDelay(i * 120);
            ofFloat.setRepeatCount(-1);
            arrayList.add(ofFloat);
            ofFloat.start();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fullscreen, immersive system UI
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(5894);
        View inflate = getLayoutInflater().inflate(R.layout.activity_verify_channel_answer, null, false);
        int i = R.id.verify_channel_answer_end_call;
        // i is set before each lookup, so the exception at the end names whichever required view
        // was missing.
        LinearLayout linearLayout = (LinearLayout) CommonUtils.findViewByIdRecursive(i, inflate);
        if (linearLayout != null) {
            i = R.id.verify_channel_answer_status;
            TextView textView = (TextView) CommonUtils.findViewByIdRecursive(i, inflate);
            if (textView != null) {
                i = R.id.verify_channel_answer_subtitle;
                TextView textView2 = (TextView) CommonUtils.findViewByIdRecursive(i, inflate);
                if (textView2 != null) {
                    i = R.id.verify_channel_answer_timer;
                    TextView textView3 = (TextView) CommonUtils.findViewByIdRecursive(i, inflate);
                    if (textView3 != null) {
                        i = R.id.verify_channel_call_connecting;
                        LinearLayout linearLayout2 = (LinearLayout) CommonUtils.findViewByIdRecursive(i, inflate);
                        if (linearLayout2 != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                            VerifyChannelAnswerBinding verifyChannelAnswerBinding2 = new VerifyChannelAnswerBinding(constraintLayout, linearLayout, textView, textView2, textView3, linearLayout2);
                            this.binding = verifyChannelAnswerBinding2;
                            setContentView(constraintLayout);
                            // On recreation the connection state is restored. If no call is still
                            // active, the screen closes rather than showing a call that has ended.
                            if (bundle != null) {
                                this.connectedAtMillis = bundle.getLong("verify_channel_answer_started_at");
                                this.connectedOnce = bundle.getBoolean("verify_channel_answer_connected_once");
                                if (!PhoneCallManager2.isCallActive()) {
                                    this.connectedOnce = false;
                                    finish();
                                    return;
                                }
                            }
                            this.binding.b.setOnClickListener(new SwitchingClickListener(this, 22));
                            getOnBackPressedDispatcher().addCallback(this, new n0_2(this, 2));
                            // Bars start at the collapsed scale of 0.14, the same as the
                            // animation's first value.
                            for (int i2 = 0; i2 < this.binding.f.getChildCount(); i2++) {
                                this.binding.f.getChildAt(i2).setScaleY(0.14f);
                            }
                            // Applies the current call state at once instead of waiting for the
                            // next change.
                            CallState callState = (CallState) PhoneCallManager2.getInstance().stateLive.getValue();
                            if (callState != null) {
                                onCallEvent(callState);
                            }
                            updateTimer();
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onPause() {
        // Stops the timer task and cancels every animator. Clearing the list lets the next resume
        // create a fresh set.
        this.handler.removeCallbacks(this.timerTask);
        ArrayList arrayList = this.pulseAnimators;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((ObjectAnimator) it.next()).cancel();
        }
        arrayList.clear();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getIntent() != null) {
            getIntent().setAction(null);
        }
        if (this.connectedOnce) {
            this.handler.removeCallbacks(this.timerTask);
            this.timerTask.run();
            startPulseAnimations();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // These keys must match the ones onCreate reads back.
        bundle.putLong("verify_channel_answer_started_at", this.connectedAtMillis);
        bundle.putBoolean("verify_channel_answer_connected_once", this.connectedOnce);
        super.onSaveInstanceState(bundle);
    }
}
