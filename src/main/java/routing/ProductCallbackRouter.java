package routing;

import com.pelrenor.app.db.BenefitListBinding;

import dispatch.OnDialogActionListener;

import products.ProductDetails2;

/** Routes media-source events: the queue tracker (binding), the player state and the error listeners. */
public class ProductCallbackRouter {
    public BenefitListBinding binding;
    public OnDialogActionListener stateSource;
    public final java.util.List<ErrorListener> errorListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Told about a failed load. */
    public interface ErrorListener {
        void onError(Integer windowIndex, ProductDetails2 period, Exception error);
    }

    public void dispatchError(Integer windowIndex, ProductDetails2 period, Exception error) {
        for (ErrorListener listener : errorListeners) {
            listener.onError(windowIndex, period, error);
        }
    }
}
