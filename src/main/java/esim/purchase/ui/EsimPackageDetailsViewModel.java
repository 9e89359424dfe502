/*
 * Holds the eSIM package purchase screen's state as LiveData and narrows the loaded plans to one
 * product type. fetchProduct runs from the constructor and again on retry, and its result reaches
 * this model through TypeSwitchHolder. applyFilter then copies the plans matching selectedType
 * into filteredProductsLiveData. selectProduct turns a chosen plan id into LookupParams for
 * selectedPlanLiveData, and switchProductType filters again when the type changes.
 */
package esim.purchase.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks.AnalyticsLogger;
import app.display.AdUtils;
import app.rates.PackageRepository;
import app.cache2.TaskDispatcher;
import app.core2.TypeSwitchHolder;
import com.pelrenor.app.models.UserInfo;
import products.ProductType;
import search.data.LookupParams;
import search.data.PlanItem;
import text.Strings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class EsimPackageDetailsViewModel extends ViewModel {
    public final String packageId;
    public final String accountId;
    public final TaskDispatcher repository;
    public final PackageRepository userModel;
    /**
     * Starts in LOADING so the screen shows the loading state before the first fetch answers.
     */
    public final MutableLiveData stateLiveData = new MutableLiveData(ViewState.LOADING);
    public final MutableLiveData allProductsLiveData = new MutableLiveData();
    public final MutableLiveData filteredProductsLiveData = new MutableLiveData();
    public final MutableLiveData balanceLiveData = new MutableLiveData();
    public final MutableLiveData selectedPlanLiveData = new MutableLiveData();
    public final MutableLiveData loadingLiveData = new MutableLiveData();
    public final MutableLiveData purchaseLiveData = new MutableLiveData();
    public final MutableLiveData errorLiveData = new MutableLiveData();
    public final MutableLiveData checkoutLiveData = new MutableLiveData();
    /**
     * The full set of loaded plans; applyFilter reads it without changing it.
     */
    public ArrayList products = new ArrayList();
    public boolean balanceShown;
    /**
     * The type whose plans are shown; it stays DAYPASS until switchProductType changes it.
     */
    public ProductType selectedType = ProductType.DAYPASS;
    public final MutableLiveData packageLiveData = new MutableLiveData();
    public final MutableLiveData adminAllowed = new MutableLiveData();
    public final MutableLiveData dataTabRequest = new MutableLiveData();
    public boolean tabsVisible;
    public String orderedOptionId;

    public EsimPackageDetailsViewModel(String packageId, String accountId, TaskDispatcher taskDispatcher, PackageRepository packageRepository) {
        this.packageId = packageId;
        this.accountId = accountId;
        this.repository = taskDispatcher;
        this.userModel = packageRepository;
        // The repository is cast to UserInfo, so the object passed in must be one. The balance
        // flag is set before fetching begins.
        this.balanceLiveData.setValue(((UserInfo) packageRepository).isFreePlan());
        fetchProduct();
    }

    /**
     * Keeps only the plans whose type equals selectedType, in their original order. Null plans and
     * plans with a null type are counted as skipped. For [A DAYPASS, null, B of another type, C
     * with a null type] and DAYPASS selected, the result is [A] with 2 skipped.
     */
    public final void applyFilter(boolean fromCallback) {
        String typeName;
        ArrayList arrayList = new ArrayList();
        int skipped = 0;
        Iterator it = this.products.iterator();
        while (it.hasNext()) {
            PlanItem planItem = (PlanItem) it.next();
            if (planItem != null) {
                ProductType productType = planItem.type;
                if (productType != null) {
                    if (productType == this.selectedType) {
                        arrayList.add(planItem);
                    }
                    continue;
                }
            }
            skipped++;
        }
        Locale locale = Locale.US;
        ProductType currentType = this.selectedType;
        if (currentType != null) {
            typeName = currentType.name();
        } else {
            typeName = "null";
        }
        // The log line carries the filtered count, the type name ("null" when unset), the skipped
        // count and the callback flag.
        StringBuilder message = Strings.build(arrayList.size(), "EsimPackageDetails_vm - applyFilter selectedType=", typeName, ", filtered=", ", skippedNullType=");
        message.append(skipped);
        message.append(", fromCallback=");
        message.append(fromCallback);
        AnalyticsLogger.logLongMessage(message.toString());
        MutableLiveData filtered = this.filteredProductsLiveData;
        // When called from a fetch callback, postValue is used, since LiveData allows setValue
        // only on the main thread. Otherwise setValue delivers the list to observers at once.
        if (fromCallback) {
            filtered.postValue(arrayList);
        } else {
            filtered.setValue(arrayList);
        }
        // An empty result also clears the selected plan. A non-empty result leaves the selected
        // plan unchanged here.
        if (arrayList.isEmpty()) {
            MutableLiveData selectedPlan = this.selectedPlanLiveData;
            if (fromCallback) {
                selectedPlan.postValue(null);
            } else {
                selectedPlan.setValue(null);
            }
        }
    }

    public final void fetchProduct() {
        StringBuilder builder = new StringBuilder("EsimPackageDetails_vm - fetchProduct_start, packageId=");
        String packageId = this.packageId;
        AdUtils.logBuilder(builder, packageId);
        // TypeSwitchHolder kind 23 applies the result to this model; it is handed over through the
        // repository's listener type.
        final TypeSwitchHolder details = new TypeSwitchHolder(this, 23);
        this.repository.findCachedProduct(packageId, new app.callbacks3.ResultListener() {
            @Override
            public void onResult(esim.CachedOptionGroup group) {
                details.onResult(group);
            }

            @Override
            public void onError(String msg) {
                details.onError(msg);
            }
        });
    }

    /**
     * Searches the filtered list by id. The first match becomes LookupParams with its price, id
     * and currency. No match, no list or an empty list sets null. Only the filtered list is
     * searched, so an id from another product type gives null.
     */
    public final void selectProduct(String productId) {
        List list = (List) this.filteredProductsLiveData.getValue();
        MutableLiveData selectedPlan = this.selectedPlanLiveData;
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    PlanItem planItem = (PlanItem) it.next();
                    if (planItem.id.equals(productId)) {
                        LookupParams lookupParams = new LookupParams();
                        lookupParams.price = planItem.price;
                        lookupParams.productId = planItem.id;
                        lookupParams.currency = planItem.currency;
                        selectedPlan.setValue(lookupParams);
                        break;
                    }
                } else {
                    selectedPlan.setValue(null);
                    break;
                }
            }
        } else {
            selectedPlan.setValue(null);
        }
    }

    public final void switchProductType(ProductType productType) {
        // Choosing the current type again does nothing: there is no log entry and no new filter
        // pass.
        if (productType == this.selectedType) {
            return;
        }
        AnalyticsLogger.logLongMessage("EsimPackageDetails_vm - switchProductType " + productType.name());
        this.selectedType = productType;
        // This runs synchronously with setValue, so switchProductType must be called on the main
        // thread.
        applyFilter(false);
    }
}
