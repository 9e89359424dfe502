package app.callbacks5;

import android.widget.PopupWindow;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

/**
 * Shared state object behind the number-entry copy/paste popup of the new-message screen (view model,
 * host, popup, current query) and the camera capture-options control (executor, pending completer).
 */
public final class ContactFilter {
    /** Number-entry view model (an AppStateHolder). */
    public Object viewModel;
    /** Host screen holder (a TypeSwitchHolder whose target is the new-message screen). */
    public Object holder;
    /** Open copy/paste popup, or null. */
    public Object popupWindow;
    /** Query the last search was started with. */
    public Object query;
    /** Executor the capture-options updates run on. */
    public Object executor;
    /** Completer waiting for the capture result that carries its tag. */
    public Object pendingCompleter;
    /** Runs the number-suggestion searches (a CallableTaskHolder). */
    public Object taskRunner;
    /** Holder of the country picker (a ServerResponseHandler whose keyName is the picker). */
    public Object pickerRef;
    /** True while the number formatter itself changes the picker's country. */
    public boolean updating;

    /** Closes the copy/paste popup if one is open. */
    public final void dismissMenu() {
        PopupWindow window = (PopupWindow) this.popupWindow;
        if (window != null) {
            window.dismiss();
        }
        this.popupWindow = null;
    }

    /**
     * Starts a capture-options update: a completer still waiting is released (set to null, as a
     * newer update supersedes it) and the new one waits for its tagged capture result.
     */
    public final void updateOptions(Completer completer) {
        Completer previous = (Completer) this.pendingCompleter;
        if (previous != null && previous != completer) {
            previous.set(null);
        }
        this.pendingCompleter = completer;
    }
}
