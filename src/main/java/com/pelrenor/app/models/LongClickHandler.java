/*
 * Long-press listener whose mode picks both the action and the type the target is cast to: 0
 * pastes dialable clipboard text into a DialPadManager, 1 types a plus sign with a tone on one,
 * and any other value starts key repeat on a DialPadNew. Pairing a mode with the wrong target type
 * throws ClassCastException at the first long press.
 */
package com.pelrenor.app.models;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_call.DialPadNew;
import com.pelrenor.app.views.TrackableActivity;

import app.camera.DialPadManager;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int mode;
    public final Object target;

    public LongClickHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                DialPadManager dialPadManager = (DialPadManager) obj;
                TrackableActivity trackableActivity = (TrackableActivity) dialPadManager.activity;
                ClipboardManager clipboardManager = (ClipboardManager) trackableActivity.getSystemService("clipboard");
                // With no clip, no text in the first item, or nothing left after filtering,
                // control reaches return false, so the long press is left unconsumed.
                if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
                    ClipData.Item itemAt = clipboardManager.getPrimaryClip().getItemAt(0);
                    if (itemAt != null && itemAt.getText() != null) {
                        // Keeps only digits, +, * and #, so copied text like '(555) 123-4567'
                        // becomes '5551234567'.
                        String replaceAll = itemAt.getText().toString().replaceAll("[^0-9+*#]", "");
                        if (!replaceAll.isEmpty()) {
                            dialPadManager.setNumber(replaceAll);
                            Toast.makeText(trackableActivity, trackableActivity.getString(R.string.dial_pad_pasted), 0).show();
                            return true;
                        }
                        break;
                    }
                }
                break;
            case 1:
                DialPadManager dialPadManager2 = (DialPadManager) obj;
                dialPadManager2.sendDigits("+");
                dialPadManager2.playTone(0);
                return true;
            default:
                DialPadNew dialPadNew = (DialPadNew) obj;
                // The flag makes a second long press during an active repeat a no-op that still
                // consumes the event.
                if (!dialPadNew.repeatStarted) {
                    dialPadNew.repeatStarted = true;
                    ViewConfiguration.get(dialPadNew);
                    int keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay();
                    int keyRepeatTimeout = ViewConfiguration.getKeyRepeatTimeout();
                    long max = Math.max(70L, keyRepeatDelay);
                    // The delay is the larger of half the repeat timeout clamped to 150..250 ms
                    // and three times the key-repeat delay floored at 70; e.g. timeout 400 and
                    // delay 50 give 200 against 210, so 210.
                    dialPadNew.repeatDelay = Math.max(Math.max(150L, Math.min(250L, Math.round(keyRepeatTimeout * 0.5f))), max * 3);
                    dialPadNew.startRepeating();
                }
                return true;
        }
        return false;
    }
}
