/*
 * Routes focus changes to a screen or input widget selected by kind, casting target to the type
 * that kind expects. Kinds 0 and 1 clear panelShown and refresh visibility on focus gain, kind 0
 * through the Chat's inputPanel. Kind 2 tracks whether the NewMessageNew search is waiting for
 * input. Kind 3 reapplies an InputField's current state, kind 4 tracks an InputHolder's focus, and
 * any other kind calls WelcomeGetVanityNumber on focus gain.
 */
package app.callbacks4;

import android.view.View;

import app.dispatch3.Presenter;
import app.ui.input.InputField;
import app.ui.input.InputHolder;

import com.pelrenor.app.views.Chat;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.feature_welcome.vanity_number.WelcomeGetVanityNumber;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;

    public final Object target;

    public FocusChangeListener(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        int kind = this.kind;

        Object target = this.target;

        // The target must match its kind, or the cast throws ClassCastException.
        if(kind != 0) {
            if (kind == 1) {
                if (hasFocus) {
                    ((Presenter) target).panelShown = false;
                    ((Presenter) target).updateVisibility();
                } else {
                    ((Presenter) target).getClass();
                }
            } else if (kind == 2) {
                // On focus loss, suggestions are hidden unless both searchActive and
                // waitingForInput are still true.
                if (hasFocus) {
                    ((NewMessageNew) target).waitingForInput = true;
                } else if (!((NewMessageNew) target).searchActive || !((NewMessageNew) target).waitingForInput) {
                    ((NewMessageNew) target).setSuggestionsVisible(false);
                }
            } else if (kind == 3) {
                ((InputField) target).applyState(((InputField) target).currentState());
            } else if (kind == 4) {
                ((InputHolder) target).focused = hasFocus;
                ((InputHolder) target).refreshAppearance();
                // Losing focus also deactivates the holder and sets pendingClear to false, after
                // the focus flag and appearance are updated.
                if (!hasFocus) {
                    ((InputHolder) target).setActive(false);
                    ((InputHolder) target).pendingClear = false;
                }
            } else if (hasFocus) {
                ((WelcomeGetVanityNumber) target).onSearchFocused();
            } else {
                ((WelcomeGetVanityNumber) target).getClass();
            }
        }
        else if (hasFocus) {
            // Kind 0 performs the same reset as kind 1, but on the Chat's own inputPanel.
            com.pelrenor.app.views.Chat chat = (com.pelrenor.app.views.Chat) target;
            chat.inputPanel.panelShown = false;
            chat.inputPanel.updateVisibility();
        } else {
            com.pelrenor.app.views.Chat chat = (Chat) target;
        }
    }
}
