/*
 * Runs one of three view-model actions chosen by the id given at construction, for use as a dialog
 * or other callback. Id 0 retries a failed sync, id 1 refreshes, and any other id advances the
 * post-purchase flow step.
 */
package app.bririvel;

import com.pelrenor.app.models.UserInfo;

public final class VelteRaTask implements Runnable {
    /**
     * 0 retries the sync, 1 refreshes, and any other value advances the purchase flow step.
     */
    public final int id;
    public final VelteRaViewModel viewModel;

    public VelteRaTask(VelteRaViewModel viewModel, int id) {
        this.id = id;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        int id = this.id;
        VelteRaViewModel viewModel =this.viewModel;

        switch (id){
            case 0:
                VelteRaViewModel viewModel2 = viewModel;
                // The same guard as the click listener's retry: setting SYNCING and publishing it
                // before the call means a repeated run finds a phase other than SYNC_FAILED and
                // does nothing.
                if (viewModel2.isSessionValid() && viewModel2.phase == PurchaseState.SYNC_FAILED) {
                    viewModel2.phase = PurchaseState.SYNCING;
                    viewModel2.publishState();
                    UserInfo result = viewModel2.accountSession;
                    ResultConsumer consumer = new ResultConsumer(viewModel2, 2);
                    // This only throws NullPointerException when accountSession is null, because
                    // showLoadingAndRun is static.
                    result.getClass();
                    UserInfo.showLoadingAndRun(null, consumer);

                }
                return;
            case 1:
                viewModel.refresh();
                return;
            default:
                VelteRaViewModel viewModel3 =viewModel;
                // This moves step 2 to 3 only once, and only after a successful purchase. The
                // saved "purchase_interstitial_completed" key is removed again when
                // VelteRaRunnable resets the flow.
                if(viewModel3.isSessionValid() && viewModel3.phase == PurchaseState.SUCCESS && viewModel3.purchaseFlowStep == 2){
                    viewModel3.purchaseFlowStep = 3;
                    viewModel3.savedState.set("purchase_interstitial_completed", Boolean.TRUE);
                    viewModel3.publishState();
                }

        }
    }
}
