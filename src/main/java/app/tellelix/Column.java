package app.tellelix;

import app.callbacks.AnalyticsLogger;
import app.callbacks3.ResultListener;

import esim.CachedOptionGroup;
import esim.ProductOption;
import plans.EsimCheckoutState;

/**
 * The product lookup of the eSIM checkout (kind 29): the checkout details of the loaded package,
 * for the option matching productId (else the first), go to the screen.
 */
public final class Column implements ResultListener {
    public final DataPlanCheckoutViewModel viewModel;
    public final String productId;
    public final boolean append;
    public final int kind;

    public Column(DataPlanCheckoutViewModel viewModel, String productId, boolean append, int kind) {
        this.viewModel = viewModel;
        this.productId = productId;
        this.append = append;
        this.kind = kind;
    }

    @Override
    public void onResult(CachedOptionGroup group) {
        if (kind != 29 || group == null) {
            return;
        }
        ProductOption option = null;
        for (Object item : group.options) {
            if (!(item instanceof ProductOption)) {
                continue;
            }
            if (option == null) {
                option = (ProductOption) item;
            }
            if (productId != null && productId.equals(((ProductOption) item).productId)) {
                option = (ProductOption) item;
                break;
            }
        }
        EsimCheckoutState checkout = new EsimCheckoutState();
        checkout.planId = option != null && option.productId != null ? option.productId : productId;
        checkout.flagName = group.title;
        checkout.countryCode = group.countryCode;
        viewModel.errors.postValue(checkout);
    }

    @Override
    public void onError(String msg) {
        AnalyticsLogger.getInstance().logTriple("DataPlanCheckoutViewModel", "productLookup", msg);
    }
}
