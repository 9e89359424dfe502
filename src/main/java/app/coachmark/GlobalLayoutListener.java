/*
 * One-shot global layout listener with two uses, chosen by constructor. The onboarding constructor
 * (kind 0) waits for the view's next layout, unregisters itself, and posts the callback only if
 * OnboardingManager.isViewShownWithSize accepts the view. The SignaturePad constructor (kind 1)
 * unregisters itself and loads a stored bitmap into the pad once it has been laid out.
 */
package app.coachmark;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.github.gcacace.signaturepad.views.SignaturePad;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object owner;
    public final Object value;

    public GlobalLayoutListener(OnboardingManager m, View v, Runnable cb) { this.kind = 0; this.value = v; this.owner = cb; }

    public GlobalLayoutListener(SignaturePad pad, Bitmap existingSignature) { this.kind = 1; this.owner = pad; this.value = existingSignature; }

    @Override
    public void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                View v = (View) this.value;
                ViewTreeObserver observer = v.getViewTreeObserver();
                // Removing from a dead observer throws IllegalStateException, hence the isAlive
                // check; removing at all stops the listener firing on every later layout.
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                // If the view has no size yet, the callback is dropped rather than retried.
                if (OnboardingManager.isViewShownWithSize(v)) {
                    v.post((Runnable) this.owner);
                }
                break;
            default:
                ((SignaturePad) this.owner).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ((SignaturePad) this.owner).setSignatureBitmap((Bitmap) this.value);
                break;
        }
    }
}
