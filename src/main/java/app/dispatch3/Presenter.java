package app.dispatch3;

import android.app.Dialog;
import android.view.View;

/**
 * Drives a panel of the chat input (attachment panel, schedule tooltip, confirm dialog). The panel
 * shows while panelShown or forceShow is set; close and finish dismiss it.
 */
public class Presenter {
    /** Action callback of the dialog buttons (ActionCallback). */
    public Object callback;
    /** Listener told when the panel is shown (ActionCallback). */
    public Object actionCallback;
    /** Handler of the typed text (ChatViewModel). */
    public Object textHandler;
    /** View model that enables the send button (ChatViewModel). */
    public Object viewModel;
    public Object activity;
    /** The panel view, or a dialog, this presenter shows. */
    public View panel;
    public Dialog dialog;
    public boolean accepted;
    public boolean panelShown;
    public boolean forceShow;
    public boolean inputEmpty = true;

    /** Shows the panel while panelShown or forceShow is set, hides it otherwise. */
    public void updateVisibility() {
        if (panel != null) {
            panel.setVisibility(panelShown || forceShow ? View.VISIBLE : View.GONE);
        }
    }

    public void update() {
        updateVisibility();
    }

    /** Typing hides the panel unless it is forced open. */
    public void onInputChanged(CharSequence text) {
        if (text != null && text.length() > 0 && panelShown) {
            panelShown = false;
            updateVisibility();
        }
    }

    public void close() {
        panelShown = false;
        forceShow = false;
        updateVisibility();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Ends the presenter after the user accepted; same as close. */
    public void finish() {
        close();
    }
}
