/*
 * Each click calls refresh on the held MultiRoleHandler; the mode value does not change what
 * happens.
 */
package app.callbacks4;

public final class ReloadClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final com.pelrenor.app.db.MultiRoleHandler repository;

    public ReloadClickListener(com.pelrenor.app.db.MultiRoleHandler repository, int mode) {
        this.mode = mode;
        this.repository = repository;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        // Mode 0 and every other mode run the same single refresh call.
        switch (this.mode) {
            case 0:
                this.repository.refresh();
                return;
            default:
                this.repository.refresh();
                return;
        }
    }
}
