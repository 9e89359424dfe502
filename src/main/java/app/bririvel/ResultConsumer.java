package app.bririvel;

import com.pelrenor.app.network.ApiResult;

import java.util.function.Consumer;

/**
 * Moves VelteRaViewModel callbacks onto its main handler. Mode 0 goes to the catalog branch of
 * ResponseRunnable and mode 1 to the snapshot branch, so the indices are swapped there. Any other
 * mode expects an Exception or null.
 */
public final class ResultConsumer implements Consumer {
    public final int switching_field;
    public final VelteRaViewModel txManager;

    public ResultConsumer(VelteRaViewModel velteRaViewModel, int i) {
        this.switching_field = i;
        this.txManager = velteRaViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.switching_field) {
            case 0:
                ApiResult apiResult = (ApiResult) obj;
                VelteRaViewModel velteRaViewModel = this.txManager;
                velteRaViewModel.mainHandler.post(new ResponseRunnable(velteRaViewModel, apiResult, 1));
                return;
            case 1:
                ApiResult apiResult2 = (ApiResult) obj;
                VelteRaViewModel velteRaViewModel2 = this.txManager;
                velteRaViewModel2.mainHandler.post(new ResponseRunnable(velteRaViewModel2, apiResult2, 0));
                return;
            default:
                Exception exc = (Exception) obj;
                VelteRaViewModel velteRaViewModel3 = this.txManager;
                velteRaViewModel3.mainHandler.post(new TaskRunnable(3, velteRaViewModel3, exc));
                return;
        }
    }
}
