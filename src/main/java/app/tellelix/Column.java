package app.tellelix;

import app.callbacks.AnalyticsLogger;
import app.callbacks3.ResultListener;

import esim.CachedOptionGroup;
import esim.ProductOption;
import plans.EsimCheckoutState;
import esimitems.PackageItemMapper;
import products.ProductType;
import search.data.PlanItem;

/**
 * The product lookup of the eSIM checkout (kind 29): the loaded package goes to the view model's
 * state, and the checkout details (plan, data, days, price) of the option matching productId (else
 * the first) go to the screen.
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
        ProductOption option = DataPlanCheckoutViewModel.findMatchingItem(group, productId);
        // state keeps the package for the purchase tap (MultiTask kind 1); errors carries what the screen shows.
        viewModel.state.postValue(group);
        EsimCheckoutState checkout = new EsimCheckoutState();
        checkout.planId = option != null && option.productId != null ? option.productId : productId;
        checkout.flagId = group.country != null ? group.country.flagResId : 0;
        checkout.flagName = group.country != null && group.country.name != null ? group.country.name : group.title;
        checkout.countryCode = group.countryCode;
        if (option != null) {
            // The option as the plans list shows it: its data, days, price and currency.
            java.util.ArrayList<PlanItem> rows = new java.util.ArrayList<>();
            new PackageItemMapper(false, group.currency, group, rows).accept(option);
            PlanItem plan = rows.get(0);
            checkout.dataType = option.esimProductType == ProductType.DAYPASS
                    ? EsimCheckoutState.DataType.UNLIMITED : EsimCheckoutState.DataType.FIXED;
            checkout.unlimitedFupLimit = option.fup;
            checkout.dataAmount = plan.formattedData();
            checkout.dayCount = plan.days;
            checkout.validityCount = plan.days;
            checkout.priceSymbolText = plan.price;
            checkout.countryTag = plan.currency;
        }
        viewModel.errors.postValue(checkout);
    }

    @Override
    public void onError(String msg) {
        AnalyticsLogger.getInstance().logTriple("DataPlanCheckoutViewModel", "productLookup", msg);
    }
}
