/*
 * Shows a call screen for a verification call with two tappable controls and a pulsing halo.
 * onCallEvent records whether the call has been PENDING and closes the screen on DISCONNECTED, or
 * on NONE once it was pending. The halo animator is created in onResume and cancelled in onPause,
 * which also resets the halo view to its resting scale and alpha. When the activity is really
 * finishing, onDestroy releases PlaybackCounter.
 */
package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.n0_2;

import com.pelrenor.app.R;
import com.pelrenor.app.service.PhoneCallClient;

import app.dispatch4.VerifyChannelCallClickListener;

import app.binding2.VerifyChannelCallBinding;

import concurrent.PlaybackCounter;

import app.ads2.CallState;

import app.support2.CommonUtils;

public final class VerifyChannelCallActivity extends PhoneCallClient<VerifyChannelCallBinding> {
    public static final int DEFAULT_FLAGS = 0;
    public ObjectAnimator haloAnimator;
    public boolean answered;
    public boolean wasPending;

    @Override
    public final void onCallEvent(CallState callState) {
        // Remembering PENDING lets a later NONE count as the end of the call. A NONE seen first
        // leaves the screen open.
        if (callState == CallState.PENDING) {
            this.wasPending = true;
        } else if (callState == CallState.DISCONNECTED || (callState == CallState.NONE && this.wasPending)) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fullscreen, immersive system UI
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(5894);
        View inflate = getLayoutInflater().inflate(R.layout.activity_verify_channel_call, null, false);
        // i tracks the view being looked up so the exception can name the missing ID. The actions
        // and content views are checked but not kept in the binding.
        int i = R.id.verify_channel_call_actions;
        if (((LinearLayout) CommonUtils.findViewByIdRecursive(i, inflate)) != null) {
            i = R.id.verify_channel_call_answer;
            LinearLayout linearLayout = (LinearLayout) CommonUtils.findViewByIdRecursive(i, inflate);
            if (linearLayout != null) {
                i = R.id.verify_channel_call_content;
                if (((LinearLayout) CommonUtils.findViewByIdRecursive(i, inflate)) != null) {
                    i = R.id.verify_channel_call_decline;
                    TextView textView = (TextView) CommonUtils.findViewByIdRecursive(i, inflate);
                    if (textView != null) {
                        i = R.id.verify_channel_call_halo;
                        View findViewByIdRecursive = CommonUtils.findViewByIdRecursive(i, inflate);
                        if (findViewByIdRecursive != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                            VerifyChannelCallBinding verifyChannelCallBinding2 = new VerifyChannelCallBinding(constraintLayout, linearLayout, textView, findViewByIdRecursive);
                            this.binding = verifyChannelCallBinding2;
                            setContentView(constraintLayout);
                            // Both controls use the same listener class and differ only by the
                            // index passed to it.
                            this.binding.b.setOnClickListener(new VerifyChannelCallClickListener(this, 0));
                            this.binding.c.setOnClickListener(new VerifyChannelCallClickListener(this, 1));
                            getOnBackPressedDispatcher().addCallback(this, new n0_2(this, 3));
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        // Releases only when the activity is really finishing, not when it is destroyed for
        // recreation such as a configuration change.
        if (isFinishing()) {
            PlaybackCounter.getInstance().getClass();
            PlaybackCounter.release();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        ObjectAnimator objectAnimator = this.haloAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
            this.haloAnimator = null;
        }
        // Resets the halo to the animation's start values, so a halo cancelled mid-cycle does not
        // stay enlarged or faded.
        this.binding.d.setScaleX(1.0f);
        this.binding.d.setScaleY(1.0f);
        this.binding.d.setAlpha(0.55f);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new animator is built on each resume. The halo grows to 1.32 times its size while
        // fading from alpha 0.55 to 0 and back over 1400 ms, looping until onPause cancels it.
        this.haloAnimator = ObjectAnimator.ofPropertyValuesHolder(this.binding.d, PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.32f, 1.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.32f, 1.0f), PropertyValuesHolder.ofFloat(View.ALPHA, 0.55f, 0.0f, 0.55f));
        this.haloAnimator.setDuration(1400L);
        this.haloAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.haloAnimator.setRepeatCount(-1);
        this.haloAnimator.start();
    }
}
