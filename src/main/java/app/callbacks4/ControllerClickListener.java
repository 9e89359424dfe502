/*
 * Sends a click to the presenter's callback, cast to ActionCallback, according to mode. Mode 0
 * confirms. Mode 1 reports cancel and then closes the presenter. Any other mode marks the
 * presenter accepted and finishes it, unless the callback's shouldBlock returns true.
 */
package app.callbacks4;

public final class ControllerClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final app.dispatch3.Presenter presenter;

    public ControllerClickListener(app.dispatch3.Presenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.mode) {
            case 0:
                ((app.callbacks4.ActionCallback) this.presenter.callback).onConfirm();
                return;
            case 1:
                app.dispatch3.Presenter presenter = this.presenter;
                ((app.callbacks4.ActionCallback) presenter.callback).onCancel();
                // The callback hears onCancel before close is called on the presenter.
                presenter.close();
                return;
            default:
                app.dispatch3.Presenter presenter2 = this.presenter;
                // shouldBlock returns false by default, so a callback that does not override it
                // never stops the finish.
                if (!((app.callbacks4.ActionCallback) presenter2.callback).shouldBlock()) {
                    // accepted is set before finish is called; a blocked click changes neither.
                    presenter2.accepted = true;
                    presenter2.finish();
                    return;
                }
                return;
        }
    }
}
