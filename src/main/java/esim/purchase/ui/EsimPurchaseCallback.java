/*
 * Routes the purchase screen's events to EsimPurchaseActivity, with kind choosing the behaviour.
 * As a LiveData Observer, onChanged switches on kind to update the tabs, the package header, the
 * loading, content, empty and error views, purchase outcomes, the selected plan's price views, the
 * plan list and the balance handling. As an ActivityResultCallback it reacts to the checkout
 * screen's result, and launchCheckout starts that screen. DataPlanAdapter also holds instances,
 * using launchCheckout and the activity's view model. Every branch works on the one activity
 * passed to the constructor.
 */
package esim.purchase.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.Observer;

import app.callbacks.ClickDispatcher;
import app.callbacks.Navigator;
import app.display.FlagDisplay;
import app.display.PathTrailDrawable;
import app.sync.Checks;
import app.shared.NoOpProgressHandler;
import app.tasks6.AmountCallback;
import app.tasks7.ContactLookup;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_esim.ui.esim_checkout.TelleLixActivity;
import com.pelrenor.app.feature_esim.ui.esim_purchase.EsimPurchaseActivity;
import com.pelrenor.app.models.UserInfo;
import util.MethodToInvoke;
import modelasset.ChannelLimits;
import com.google.android.material.tabs.TabLayout;
import app.listeners.ProgressHandlerImpl;
import androidx.activity.result.ActivityResultCallback;
import search.data.LookupParams;
import esimitems.PackageInfo;

import java.util.Collections;
import java.util.List;

public final class EsimPurchaseCallback implements Observer, ActivityResultCallback {
    /**
     * Chooses the branch in onChanged; onActivityResult and launchCheckout do not read it.
     */
    public final int kind;
    public final EsimPurchaseActivity activity;

    public EsimPurchaseCallback(EsimPurchaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Opens TelleLixActivity for one product through the activity's resultLauncher, so the outcome
     * arrives as an activity result rather than a return value. The product id's extra key comes
     * from a string resource, so the receiving screen has to read the same resource.
     */
    public void launchCheckout(String productId) {
        int mode = EsimPurchaseActivity.DEFAULT_MODE;
        EsimPurchaseActivity esimPurchaseActivity = activity;
        esimPurchaseActivity.getClass();
        Intent intent = new Intent(esimPurchaseActivity, TelleLixActivity.class);
        intent.putExtra(esimPurchaseActivity.getString(R.string.esim_product_id), productId);
        intent.putExtra("esim_checkout_return_activation_result_to_purchase", true);
        esimPurchaseActivity.resultLauncher.launch(intent, null);
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        int mode = EsimPurchaseActivity.DEFAULT_MODE;
        EsimPurchaseActivity esimPurchaseActivity = activity;
        int resultCode = activityResult.getResultCode();
        // Result code 2 puts the screen back into LOADING and fetches the package again. RESULT_OK
        // (-1) with a non-empty order id opens activation with the paid-amount and currency
        // extras, then closes this screen. Any other code, or OK without an order id, changes
        // nothing.
        if (resultCode == 2) {
            EsimPackageDetailsViewModel esimPackageDetailsViewModel = esimPurchaseActivity.viewModel;
            esimPackageDetailsViewModel.stateLiveData.setValue(ViewState.LOADING);
            esimPackageDetailsViewModel.fetchProduct();
        } else if (resultCode == -1) {
            Intent data = activityResult.getData();
            if (data != null) {
                String stringExtra = data.getStringExtra(esimPurchaseActivity.getString(R.string.esim_order_id));
                if (!TextUtils.isEmpty(stringExtra)) {
                    Navigator.openEsimActivation(esimPurchaseActivity, stringExtra, data.getStringExtra(esimPurchaseActivity.getString(R.string.esim_purchase_paid)), data.getStringExtra(esimPurchaseActivity.getString(R.string.esim_purchase_currencyUnit)));
                    esimPurchaseActivity.finish();
                }
            }
        }
    }

    @Override
    public void onChanged(Object obj) {
        int currentKind = this.kind;
        int shown = View.VISIBLE;
        // Cases 0 and 7 switch visibility to shown only when their condition holds.
        int visibility = View.GONE;
        EsimPurchaseActivity esimPurchaseActivity = activity;
        switch (currentKind) {
            // Tab visibility. A null value is ignored, and nothing happens while the activity has
            // no tab layout.
            case 0: {
                Boolean showTabs = (Boolean) obj;
                if (showTabs != null) {
                    View view = esimPurchaseActivity.tabLayout;
                    if (view != null) {
                        if (showTabs.booleanValue()) {
                            visibility = shown;
                        }
                        view.setVisibility(visibility);
                        return;
                    }
                    return;
                }
                int mode = EsimPurchaseActivity.DEFAULT_MODE;
                esimPurchaseActivity.getClass();
                return;
            }
            case 1: {
                PackageInfo responseData = (PackageInfo) obj;
                int mode = EsimPurchaseActivity.DEFAULT_MODE;
                esimPurchaseActivity.getClass();
                // A null package leaves the country, flag and operator views as they were. The
                // flag comes from the country code alone (no fallback drawable); the package title
                // names the operator.
                if (responseData != null) {
                    esimPurchaseActivity.countryName.setText(responseData.countryName);
                    FlagDisplay.loadEsimFlag(0, esimPurchaseActivity.flagImage, responseData.countryCode);
                    esimPurchaseActivity.operatorName.setText(responseData.title);
                    return;
                }
                return;
            }
            case 2: {
                // ViewState is matched by ordinal (0 LOADING, 1 CONTENT, 2 EMPTY, 3 ERROR), so
                // reordering the enum changes which branch runs. A null state is ignored.
                ViewState viewState = (ViewState) obj;
                int mode = EsimPurchaseActivity.DEFAULT_MODE;
                if (viewState != null) {
                    int ordinal = viewState.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                // ERROR stops the animation and shows only the error view, hiding
                                // loadingContainer as well.
                                if (ordinal == 3) {
                                    PathTrailDrawable animation = esimPurchaseActivity.loadingAnimation;
                                    if (animation != null) {
                                        animation.stop();
                                    }
                                    esimPurchaseActivity.binding.contentView.setVisibility(View.GONE);
                                    esimPurchaseActivity.binding.loadingFrame.setVisibility(View.GONE);
                                    esimPurchaseActivity.binding.emptyView.setVisibility(View.GONE);
                                    esimPurchaseActivity.binding.errorView.setVisibility(View.VISIBLE);
                                    esimPurchaseActivity.loadingContainer.setVisibility(View.GONE);
                                    return;
                                }
                                return;
                            }
                            // EMPTY works the same way as ERROR but shows the empty view.
                            PathTrailDrawable animation = esimPurchaseActivity.loadingAnimation;
                            if (animation != null) {
                                animation.stop();
                            }
                            esimPurchaseActivity.binding.contentView.setVisibility(View.GONE);
                            esimPurchaseActivity.binding.loadingFrame.setVisibility(View.GONE);
                            esimPurchaseActivity.binding.errorView.setVisibility(View.GONE);
                            esimPurchaseActivity.binding.emptyView.setVisibility(View.VISIBLE);
                            esimPurchaseActivity.loadingContainer.setVisibility(View.GONE);
                            return;
                        }
                        // CONTENT stops the animation and shows the content view. It leaves
                        // loadingContainer as the selected-plan case last set it.
                        PathTrailDrawable animation = esimPurchaseActivity.loadingAnimation;
                        if (animation != null) {
                            animation.stop();
                        }
                        esimPurchaseActivity.binding.loadingFrame.setVisibility(View.GONE);
                        esimPurchaseActivity.binding.errorView.setVisibility(View.GONE);
                        esimPurchaseActivity.binding.emptyView.setVisibility(View.GONE);
                        esimPurchaseActivity.binding.contentView.setVisibility(View.VISIBLE);
                        return;
                    }
                    // LOADING shows only the loading frame and hides loadingContainer.
                    esimPurchaseActivity.binding.contentView.setVisibility(View.GONE);
                    esimPurchaseActivity.binding.loadingFrame.setVisibility(View.VISIBLE);
                    esimPurchaseActivity.binding.errorView.setVisibility(View.GONE);
                    esimPurchaseActivity.binding.emptyView.setVisibility(View.GONE);
                    esimPurchaseActivity.loadingContainer.setVisibility(View.GONE);
                    // The drawable is created once, with stroke width 12, and reused for later
                    // loading states.
                    if (esimPurchaseActivity.loadingAnimation == null) {
                        PathTrailDrawable animation = new PathTrailDrawable();
                        esimPurchaseActivity.loadingAnimation = animation;
                        animation.setStrokeWidth(12.0f);
                    }
                    // The drawable is set on the image only when it is not already there, so
                    // repeated LOADING states don't reassign it; start runs every time.
                    if (esimPurchaseActivity.binding.loadingImage.getDrawable() != esimPurchaseActivity.loadingAnimation) {
                        esimPurchaseActivity.binding.loadingImage.setImageDrawable(esimPurchaseActivity.loadingAnimation);
                    }
                    esimPurchaseActivity.loadingAnimation.start();
                    return;
                }
                return;
            }
            case 4: {
                // Purchase outcome. In every non-null case the progress dialog is dismissed first,
                // and then the result ordinal chooses the action.
                ActivityRunnable activityRunnable = (ActivityRunnable) obj;
                int mode = EsimPurchaseActivity.DEFAULT_MODE;
                if (activityRunnable != null) {
                    String paid = activityRunnable.paid;
                    String orderId = activityRunnable.orderId;
                    ContactLookup.dismissSafely(esimPurchaseActivity.progressDialog);
                    int resultOrdinal = MethodToInvoke.ordinal(activityRunnable.result);
                    // Ordinal 0 hands the parsed paid amount to pendingSelector when one is set.
                    // Ordinal 1 closes this screen and opens activation with the order id, paid
                    // amount and currency. Ordinal 2 closes it and opens the order for the eSIM.
                    // Ordinal 3 reloads the package and shows a dialog. Other ordinals only clear
                    // the event.
                    if (resultOrdinal != 0) {
                        if (resultOrdinal != 1) {
                            if (resultOrdinal == 2) {
                                esimPurchaseActivity.finish();
                                Navigator.openEsimOrder(esimPurchaseActivity, activityRunnable.esimId, orderId);
                            } else if (resultOrdinal == 3) {
                                EsimPackageDetailsViewModel esimPackageDetailsViewModel = esimPurchaseActivity.viewModel;
                                esimPackageDetailsViewModel.stateLiveData.setValue(ViewState.LOADING);
                                esimPackageDetailsViewModel.fetchProduct();
                                Checks.showDialog(esimPurchaseActivity, null, null);
                            }
                        } else {
                            String currencyUnit = activityRunnable.currencyUnit;
                            esimPurchaseActivity.finish();
                            Navigator.openEsimActivation(esimPurchaseActivity, orderId, paid, currencyUnit);
                        }
                    } else {
                        AmountCallback amountCallback = esimPurchaseActivity.pendingSelector;
                        if (amountCallback != null) {
                            amountCallback.onAmountSelected(esimPurchaseActivity, ChannelLimits.parseAmount(paid));
                        }
                    }
                    // Clearing the value stops the same outcome from being handled again, since
                    // LiveData redelivers its last value to an observer that subscribes again. The
                    // null this sends comes back here and is ignored by the check above.
                    esimPurchaseActivity.viewModel.purchaseLiveData.setValue(null);
                    return;
                }
                return;
            }
            case 5: {
                // Selects a tab by index only while the tab layout exists and is visible. An index
                // with no tab is ignored, and so is a null index.
                Integer tabIndex = (Integer) obj;
                if (tabIndex != null) {
                    View view = esimPurchaseActivity.tabLayout;
                    if (view != null && view.getVisibility() == View.VISIBLE) {
                        TabLayout.Tab tab = esimPurchaseActivity.tabLayout.getTabAt(tabIndex.intValue());
                        if (tab != null) {
                            esimPurchaseActivity.tabLayout.selectTab(tab, true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                int mode = EsimPurchaseActivity.DEFAULT_MODE;
                esimPurchaseActivity.getClass();
                return;
            }
            case 7: {
                LookupParams lookupParams = (LookupParams) obj;
                // Selected plan. A null value hides loadingContainer and drops its click listener,
                // so it no longer reacts to taps.
                if (lookupParams == null) {
                    esimPurchaseActivity.loadingContainer.setVisibility(View.GONE);
                    esimPurchaseActivity.loadingContainer.setOnClickListener(null);
                    return;
                } else {
                    int mode = EsimPurchaseActivity.DEFAULT_MODE;
                    String currency = lookupParams.currency;
                    // The price goes into priceText and the currency into validityText. dataText
                    // is visible only for a non-empty currency containing "US": "USD" shows it,
                    // while "EUR" or null keeps it GONE.
                    esimPurchaseActivity.priceText.setText(lookupParams.price);
                    esimPurchaseActivity.validityText.setText(currency);
                    if (!TextUtils.isEmpty(currency) && currency.contains("US")) {
                        visibility = shown;
                    }
                    esimPurchaseActivity.dataText.setVisibility(visibility);
                    esimPurchaseActivity.loadingContainer.setVisibility(View.VISIBLE);
                    // Taps on the container go to a ClickDispatcher of kind 16 that holds the plan
                    // and its currency.
                    esimPurchaseActivity.loadingContainer.setOnClickListener(new ClickDispatcher(esimPurchaseActivity, lookupParams, currency, 16));
                    return;
                }
            }
            case 10: {
                // A non-empty list replaces the adapter's plans, and setItems picks and reports
                // the selection. A null or empty list hides loadingContainer and empties the
                // adapter, which leaves nothing selected.
                List list = (List) obj;
                if (list != null) {
                    int mode = EsimPurchaseActivity.DEFAULT_MODE;
                    if (!list.isEmpty()) {
                        esimPurchaseActivity.planAdapter.setItems(list);
                        return;
                    }
                }
                esimPurchaseActivity.loadingContainer.setVisibility(View.GONE);
                esimPurchaseActivity.planAdapter.setItems(Collections.EMPTY_LIST);
                return;
            }
            default: {
                // The default branch covers every other kind, including 3, 6, 8 and 9. The Boolean
                // is not read; only the shared UserInfo decides. A free or trial plan gets a
                // ProgressHandlerImpl of kind 18 as pendingSelector. Any other plan gets a
                // NoOpProgressHandler, and statusText shows the balance label.
                Boolean bool = (Boolean) obj;
                int mode = EsimPurchaseActivity.DEFAULT_MODE;
                esimPurchaseActivity.getClass();
                if (UserInfo.instance.isFreeOrTrialPlan()) {
                    esimPurchaseActivity.pendingSelector = new ProgressHandlerImpl(18);
                    return;
                } else {
                    esimPurchaseActivity.pendingSelector = new NoOpProgressHandler();
                    esimPurchaseActivity.statusText.setText(esimPurchaseActivity.getString(R.string.esim_data_plan_purchase_balance));
                    return;
                }
            }
        }
    }
}
