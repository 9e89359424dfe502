/*
 * Passes a result string back into a VirtualReceptionist screen.
 */
package com.pelrenor.app.views;

import app.tasks7.ContactLookup;
import events.EventListener2;

/**
 * Mode 0 handles the team-role reply. Other modes hand the back-warning reply to onGoBackWarningResult.
 */
public final class VirtualReceptionistResultListener implements EventListener2 {
    public final VirtualReceptionist receptionist;
    public final int mode;

    public VirtualReceptionistResultListener(final VirtualReceptionist a, final int mode) {
        this.mode = mode;
        receptionist = a;
    }

    @Override
    public final void onResult(final String result) {
        switch (mode) {
            case 0:
                // hasTeam is true only for the exact string "user_is_admin". Any other reply sets
                // it false, and a null reply throws before the lookup starts.
                receptionist.hasTeam = result.equals("user_is_admin");
                // The lookup begins only after hasTeam is updated, with a MultiCallbackHandler in
                // mode 8 bound to the same screen.
                ContactLookup.startConnection(true, receptionist, new MultiCallbackHandler(receptionist, 8));
                break;

            default:
                VirtualReceptionist.onGoBackWarningResult(receptionist, result);
                break;
        }
    }
}
