/*
 * Binds one priced data-sub item into the eSIM detail views, or reacts to purchase events posted
 * on the view model's errorState, and also serves as the pull-to-refresh listener. A refresh
 * either waits on a full list request that is already running or asks the server for the current
 * order's data subs. Without user info or an order id it ends the refresh at once. Binding maps
 * the status ordinal to a badge, picks one of three usage layouts, fills the description lines and
 * sets the bottom button. Each handled purchase event is then cleared to null, and null values are
 * skipped on arrival.
 */
package app.esim.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.datastore.preferences.protobuf.n1_2;
import androidx.lifecycle.Observer;

import app.callbacks5.ActionDispatcher;
import amazon.AmazonIapUtils;
import auth.AuthCallback;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.SafeLinkMovementMethod;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_esim.ui.esim_detail.EsimDetailActivity;
import com.pelrenor.app.feature_esim.ui.esim_purchase.EsimPurchaseActivity;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.PlanClickListener;
import com.pelrenor.app.views.TrackableClickableSpan;
import app.esim2.EsimListDataStoreManager;
import app.display.FlagDisplay;
import app.ui.input.ActionClickListener;
import app.callbacks.DeferredAction;
import logging.Logger2;
import modelasset.ChannelLimits;
import app.tasks6.AmountCallback;
import app.pricing2.PriceInfo;
import products.ProductStatus;
import products.ProductType;
import progress.ProgressHelper;
import app.rates.PackageRepository;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.sync.Checks;
import app.tasks7.ContactLookup;

import util.MethodToInvoke;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class EsimDetailObserver implements Observer, SwipeRefreshLayout.OnRefreshListener {
    // 0 binds the data-sub detail item, any other value handles purchase events
    public final int kind;
    public final EsimDetailActivity activity;

    public EsimDetailObserver(EsimDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The view model is read before the checks because the abort path at the end also needs
        // it.
        EsimDetailViewModel viewModel = this.activity.viewModel;
        if (viewModel.userInfo != null) {
            String orderId = viewModel.orderId;
            // A null order id and an empty one both fall through to the abort below.
            if (orderId != null && !orderId.isEmpty()) {
                EsimDetailViewModel.log("pullRefresh - start orderId=" + viewModel.orderId + " request=getDataSubs(\"all\", orderId, mustRequestServer=true)");
                EsimListDataStoreManager dataStoreManager = EsimListDataStoreManager.instance;
                // a full list request is already running; apply its result instead of requesting again
                if (dataStoreManager != null && ((AtomicInteger) dataStoreManager.pendingRequests).get() > 0) {
                    EsimDetailViewModel.log("pullRefresh - full list in-flight; will apply from cache when complete (source=repository)");
                    dataStoreManager.runWhenComplete(new DeferredAction(viewModel, 9));
                    return;
                }
                PackageRepository userInfo = viewModel.userInfo;
                String currentOrderId = viewModel.orderId;
                // The result goes to an AuthCallback built with code 18. The final true makes the
                // repository go to the server, as the log line above states with
                // mustRequestServer=true.
                AuthCallback callback = new AuthCallback(viewModel, 18);
                ((UserInfo) userInfo).getDataSubs("all", currentOrderId, callback, true);
                return;
            }
        }
        EsimDetailViewModel.log("pullRefresh - aborted (missing userInfo or orderId)");
        // No request was started on this path, so the view model is told to finish the refresh
        // directly.
        viewModel.finishRefresh();
    }

    @Override
    public void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                {
                    // A null item is logged and skipped, which leaves the views showing the
                    // previous binding.
                    PriceInfo priceInfo = (PriceInfo) value;
                    int classInit = EsimDetailActivity.CLASS_INIT;
                    if (priceInfo == null) {
                        AnalyticsLogger.logLongMessage("EsimDetail: ui_bind - DataSubDetailItem=null (skip)");
                    } else {
                        // The log labels show how the PriceInfo fields are used here. plan is the
                        // display status and status is the product type. description is the order
                        // id, tax is the amount used, amount is the total and currency is the
                        // unit.
                        AnalyticsLogger.logLongMessage(String.format(Locale.US, "EsimDetail: ui_bind - displayStatus=%s productType=%s orderId=%s used=%.6f total=%.6f unit=%s", priceInfo.plan, priceInfo.status, priceInfo.description, Double.valueOf(priceInfo.tax), Double.valueOf(priceInfo.amount), priceInfo.currency));
                        ProductStatus productStatus = priceInfo.plan;
                        ProductStatus throttled = ProductStatus.THROTTLED;
                        ProductStatus active = ProductStatus.ACTIVE;
                        // The defaults are the gray look shared by the used, expired and refunded
                        // badges. The ordinal cases 2, 3 and 4 keep these defaults and choose only
                        // the text.
                        int colorRes = R.color.gray_cool;
                        int circleRes = R.drawable.bg_data_sub_status_used_expired_circle;
                        int backgroundRes = R.drawable.bg_data_sub_status_used_expired_refunded;
                        int textRes;
                        // Ordinals 0 and 7 share the green badge, and the text tells ACTIVE apart
                        // from the other status. Ordinals 1, 5, 6 and 8 share the orange badge and
                        // show throttled text only for THROTTLED; every other status in that group
                        // reads as pending.
                        switch (productStatus.ordinal()) {
                            case 0:
                            case 7:
                                if (productStatus == active) {
                                    textRes = R.string.esim_data_sub_status_active;
                                } else {
                                    textRes = R.string.esim_data_sub_status_installed;
                                }
                                backgroundRes = R.drawable.bg_r12_fill_green_mint_border_d9f9e6_1;
                                circleRes = R.drawable.bg_data_sub_status_active_circle;
                                colorRes = R.color.green_dark;
                                break;
                            case 1:
                            case 5:
                            case 6:
                            case 8:
                                if (productStatus.equals(throttled)) {
                                    textRes = R.string.esim_data_sub_status_throttled;
                                } else {
                                    textRes = R.string.esim_data_sub_status_pending;
                                }
                                backgroundRes = R.drawable.bg_data_sub_status_pending;
                                circleRes = R.drawable.bg_data_sub_status_pending_circle;
                                colorRes = R.color.orange_carrot;
                                break;
                            case 2:
                                textRes = R.string.esim_data_sub_status_used;
                                break;
                            case 3:
                                textRes = R.string.esim_data_sub_status_expired;
                                break;
                            case 4:
                                textRes = R.string.esim_data_sub_status_refunded;
                                break;
                            default:
                                // For an unexpected ordinal all four values become -1. The guards
                                // below then skip every badge update, so the badge keeps whatever
                                // it showed before.
                                textRes = -1;
                                colorRes = -1;
                                circleRes = -1;
                                backgroundRes = -1;
                                break;
                        }
                        EsimDetailActivity esimDetailActivity = this.activity;
                        // -1 is the skip marker. Each resource is applied on its own, so one
                        // missing value does not block the others.
                        if (backgroundRes != -1) {
                            esimDetailActivity.statusContainer.setBackgroundResource(backgroundRes);
                        }
                        if (circleRes != -1) {
                            // The status circle drawable is set as the background of toolbarView.
                            esimDetailActivity.toolbarView.setBackgroundResource(circleRes);
                        }
                        if (textRes != -1) {
                            esimDetailActivity.statusTextView.setText(textRes);
                        }
                        if (colorRes != -1) {
                            TextView textView = esimDetailActivity.statusTextView;
                            // setTextColor needs a resolved color int, so the resource id is
                            // resolved through the view's context first.
                            textView.setTextColor(textView.getContext().getColor(colorRes));
                        }
                        esimDetailActivity.flagNameView.setText(n1_2.h(priceInfo.id));
                        esimDetailActivity.orderView.setText(esimDetailActivity.getString(R.string.eism_detail_order, priceInfo.description));
                        FlagDisplay.loadEsimFlag(0, esimDetailActivity.flagImage, priceInfo.title);
                        // A new ActionDispatcher tied to this item replaces statusLabel on every
                        // bind, so it always refers to the latest item.
                        esimDetailActivity.statusLabel = new ActionDispatcher(4, esimDetailActivity, priceInfo);
                        // There are three usage layouts. A throttled item shows the unlimited
                        // container and high-speed label along with the real usage bar. A data
                        // package hides every unlimited element. Any other type is treated as
                        // unlimited and split by its note.
                        if (priceInfo.plan == throttled) {
                            esimDetailActivity.midHighSpeedText.setVisibility(View.VISIBLE);
                            esimDetailActivity.unlimitedContainer.setVisibility(View.VISIBLE);
                            esimDetailActivity.setUnlimitedDataText(priceInfo.note, priceInfo.formatPrice());
                            esimDetailActivity.unlimitedIcon.setVisibility(View.GONE);
                            esimDetailActivity.showDataTotals(ChannelLimits.formatAmount(priceInfo.tax), priceInfo.currency, priceInfo.formatPrice());
                            ProgressBar progressBar = esimDetailActivity.processBar;
                            double used = priceInfo.tax;
                            double total = priceInfo.amount;
                            // The bar color depends on the whole item, not only on the used and
                            // total numbers.
                            int processBarColor = esimDetailActivity.processBarColor(priceInfo);
                            // For used 2.5 and total 10 the bar is set from those two raw values,
                            // and the color is applied after the fill.
                            ProgressHelper.setUsage(progressBar, used, total);
                            ProgressHelper.setColor(progressBar, processBarColor);
                        } else if (priceInfo.status == ProductType.DATA_PACKAGE) {
                            esimDetailActivity.unlimitedContainer.setVisibility(View.GONE);
                            esimDetailActivity.midHighSpeedText.setVisibility(View.GONE);
                            esimDetailActivity.unlimitedIcon.setVisibility(View.GONE);
                            esimDetailActivity.showDataTotals(ChannelLimits.formatAmount(priceInfo.tax), priceInfo.currency, priceInfo.formatPrice());
                            ProgressBar progressBar2 = esimDetailActivity.processBar;
                            double used2 = priceInfo.tax;
                            double total2 = priceInfo.amount;
                            int processBarColor2 = esimDetailActivity.processBarColor(priceInfo);
                            ProgressHelper.setUsage(progressBar2, used2, total2);
                            ProgressHelper.setColor(progressBar2, processBarColor2);
                        } else {
                            String note = priceInfo.note;
                            // A null, empty or "unlimited" note means there is no cap. The screen
                            // then shows the unlimited text, hides the usage totals and fills the
                            // bar fully instead of showing real usage.
                            if (note == null || note.isEmpty() || "unlimited".equals(priceInfo.note)) {
                                esimDetailActivity.midHighSpeedText.setVisibility(View.VISIBLE);
                                esimDetailActivity.unlimitedIcon.setVisibility(View.VISIBLE);
                                esimDetailActivity.unlimitedContainer.setVisibility(View.GONE);
                                esimDetailActivity.totalUsageUnitView.setVisibility(View.GONE);
                                esimDetailActivity.totalUsageDescView.setVisibility(View.GONE);
                                esimDetailActivity.totalUsageView.setVisibility(View.GONE);
                                esimDetailActivity.totalDataView.setText(esimDetailActivity.getString(R.string.esim_data_unlimited));
                                // Unit 0 is TypedValue.COMPLEX_UNIT_PX. That matches getDimension,
                                // which returns a pixel value, so the dimension is not scaled a
                                // second time.
                                esimDetailActivity.totalDataView.setTextSize(0, esimDetailActivity.getResources().getDimension(R.dimen.esim_detail_unlimited_used_text_size));
                                esimDetailActivity.midHighSpeedText.setText(R.string.esim_data_detail_total_data_high_speed_no_bracket);
                                // Style 1 is Typeface.BOLD. It is applied on top of the view's
                                // current typeface.
                                esimDetailActivity.midHighSpeedText.setTypeface(esimDetailActivity.midHighSpeedText.getTypeface(), 1);
                                ProductStatus productStatus2 = priceInfo.plan;
                                // Active, pending, install-failed, installing and installed items
                                // show a full purple bar. Every other status gets the inactive
                                // icon and a gray full bar.
                                if (productStatus2 == active || productStatus2 == ProductStatus.PENDING || productStatus2 == ProductStatus.INSTALL_FAILED || productStatus2 == ProductStatus.INSTALLING || productStatus2 == ProductStatus.INSTALLED) {
                                    // Used 1.0 over total 1.0 always fills the bar completely,
                                    // whatever the real usage.
                                    ProgressHelper.setUsage(esimDetailActivity.processBar, 1.0d, 1.0d);
                                    ProgressBar progressBar3 = esimDetailActivity.processBar;
                                    // A LinearProgressIndicator takes a plain indicator color. Any
                                    // other ProgressBar gets the gradient drawable instead.
                                    if (progressBar3 instanceof LinearProgressIndicator) {
                                        ((LinearProgressIndicator) progressBar3).setIndicatorColor(progressBar3.getContext().getColor(R.color.purple_bright));
                                    } else {
                                        Drawable drawable = progressBar3.getContext().getDrawable(R.drawable.bg_gradient_progress_bar);
                                        // getDrawable can return null. In that case the bar keeps
                                        // its current progress drawable.
                                        if (drawable != null) {
                                            progressBar3.setProgressDrawable(drawable);
                                        }
                                    }
                                } else {
                                    esimDetailActivity.unlimitedIcon.setImageResource(R.drawable.ic_esim_unlimited_98a3b5);
                                    ProgressHelper.setColor(esimDetailActivity.processBar, Color.parseColor(esimDetailActivity.colorHexFromResource(R.color.esim_detail_color_inactive_gray)));
                                    ProgressHelper.setUsage(esimDetailActivity.processBar, 1.0d, 1.0d);
                                }
                            } else {
                                // The note names a cap, so the unlimited container shows the cap
                                // text next to the real usage totals and a proportional bar.
                                esimDetailActivity.midHighSpeedText.setVisibility(View.VISIBLE);
                                esimDetailActivity.unlimitedIcon.setVisibility(View.GONE);
                                esimDetailActivity.unlimitedContainer.setVisibility(View.VISIBLE);
                                esimDetailActivity.showDataTotals(ChannelLimits.formatAmount(priceInfo.tax), priceInfo.currency, priceInfo.formatPrice());
                                esimDetailActivity.setUnlimitedDataText(priceInfo.note, priceInfo.formatPrice());
                                ProgressBar progressBar4 = esimDetailActivity.processBar;
                                double used4 = priceInfo.tax;
                                double total4 = priceInfo.amount;
                                int processBarColor3 = esimDetailActivity.processBarColor(priceInfo);
                                ProgressHelper.setUsage(progressBar4, used4, total4);
                                ProgressHelper.setColor(progressBar4, processBarColor3);
                            }
                        }
                        // The refund box appears only for a data package whose status is REFUND,
                        // and priceInfo.code fills it. Every other item hides the box, which
                        // clears it from an earlier binding.
                        if (priceInfo.status == ProductType.DATA_PACKAGE && priceInfo.plan == ProductStatus.REFUND) {
                            esimDetailActivity.refundedLayout.setVisibility(View.VISIBLE);
                            esimDetailActivity.refundedDataView.setText(priceInfo.code);
                        } else {
                            esimDetailActivity.refundedLayout.setVisibility(View.GONE);
                        }
                        ProductType productType = priceInfo.status;
                        ProductType productType2 = ProductType.DAYPASS;
                        // Day passes always use the fixed 90-day pending text and the pending
                        // second line, whatever their status. Their fourth line depends on whether
                        // the note names a cap.
                        if (productType == productType2) {
                            esimDetailActivity.firstDescView.setText(esimDetailActivity.getString(R.string.esim_data_detail_first_pending_desc_90_days));
                            esimDetailActivity.secondDescView.setText(esimDetailActivity.getString(R.string.esim_data_detail_second_pending_desc));
                            esimDetailActivity.totalBucketView.setText(esimDetailActivity.getString(R.string.esim_data_plan_activation_pd_third, new Object[]{Logger2.join(priceInfo.period, " ", new StringBuilder(), esimDetailActivity.getString(R.string.esim_day_unit))}));
                            String note2 = priceInfo.note;
                            if (note2 == null || note2.isEmpty() || "unlimited".equals(priceInfo.note)) {
                                esimDetailActivity.totalDayView.setText(esimDetailActivity.getString(R.string.esim_data_detail_forth_desc_daypass_unlimited_no_fup));
                            } else {
                                // When a cap exists, the note and the formatted price are both
                                // passed as format arguments.
                                esimDetailActivity.totalDayView.setText(esimDetailActivity.getString(R.string.esim_data_detail_forth_desc_daypass_unlimited_fup, priceInfo.note, priceInfo.formatPrice()));
                            }
                        } else {
                            ProductStatus productStatus3 = priceInfo.plan;
                            // Each of the two switches below always adds exactly one string, so
                            // the list holds two entries before get(0) and get(1) read it.
                            ArrayList arrayList = new ArrayList();
                            switch (productStatus3.ordinal()) {
                                case 0:
                                case 2:
                                case 3:
                                case 7:
                                    arrayList.add(esimDetailActivity.getString(R.string.esim_data_detail_first_active_used_desc));
                                    break;
                                // Ordinal 1 and any ordinal not listed share the pending first
                                // line, which is formatted with priceInfo.label.
                                case 1:
                                default:
                                    arrayList.add(esimDetailActivity.getString(R.string.esim_data_detail_first_pending_desc, priceInfo.label));
                                    break;
                                case 4:
                                    arrayList.add(esimDetailActivity.getString(R.string.esim_data_detail_first_refunded_desc));
                                    break;
                            }
                            switch (productStatus3.ordinal()) {
                                case 0:
                                    arrayList.add(esimDetailActivity.getString(R.string.esim_data_detail_second_active_desc));
                                    break;
                                case 2:
                                    arrayList.add(esimDetailActivity.getString(R.string.esim_data_detail_second_used_desc));
                                    break;
                                case 3:
                                    arrayList.add(esimDetailActivity.getString(R.string.esim_data_detail_second_expired_desc));
                                    break;
                                case 4:
                                    arrayList.add(esimDetailActivity.getString(R.string.esim_data_detail_second_refunded_desc));
                                    break;
                                case 7:
                                    arrayList.add(esimDetailActivity.getString(R.string.esim_data_detail_second_active_desc));
                                    break;
                                // Any ordinal without its own case gets the pending second line,
                                // so the second slot is always filled.
                                default:
                                    arrayList.add(esimDetailActivity.getString(R.string.esim_data_detail_second_pending_desc));
                                    break;
                            }
                            esimDetailActivity.firstDescView.setText((CharSequence) arrayList.get(0));
                            esimDetailActivity.secondDescView.setText((CharSequence) arrayList.get(1));
                            esimDetailActivity.totalBucketView.setText(esimDetailActivity.getString(R.string.esim_data_detail_third_desc, new Object[]{Logger2.join(priceInfo.period, " ", new StringBuilder(), esimDetailActivity.getString(R.string.esim_day_unit))}));
                            // Non-day-pass items format their fourth line only with the formatted
                            // price. They ignore the note that the day-pass branch checks.
                            esimDetailActivity.totalDayView.setText(esimDetailActivity.getString(R.string.esim_data_detail_forth_desc, priceInfo.formatPrice()));
                        }
                        // The bottom icons are swapped only for day passes. Other types keep
                        // whatever icons the views already hold.
                        if (priceInfo.status == productType2) {
                            esimDetailActivity.bottomIconA.setImageResource(R.drawable.ic_esim_unlimited);
                            esimDetailActivity.bottomIconB.setImageResource(R.drawable.ic_data_sub_detail_trigger_fill_purple);
                        }
                        ProductStatus productStatus4 = priceInfo.plan;
                        // Active, installed and throttled items hide the action button. Every
                        // other status shows it.
                        if (productStatus4 == active || productStatus4 == ProductStatus.INSTALLED || productStatus4 == throttled) {
                            esimDetailActivity.buttonLayout.setVisibility(View.GONE);
                        } else {
                            esimDetailActivity.buttonLayout.setVisibility(View.VISIBLE);
                        }
                        ProductStatus productStatus5 = priceInfo.plan;
                        boolean recurring = priceInfo.recurring;
                        // The button text and help text are chosen by ordinal. Ordinals that fall
                        // to the default case leave the help text, renew icon and button text
                        // unchanged.
                        switch (productStatus5.ordinal()) {
                            case 1:
                                esimDetailActivity.binding.helpText.setVisibility(View.VISIBLE);
                                esimDetailActivity.buttonContentView.setText(esimDetailActivity.getString(R.string.esim_data_sub_install_automatically));
                                esimDetailActivity.binding.renewIcon.setVisibility(View.GONE);
                                TextView helpTextView = esimDetailActivity.binding.helpText;
                                // Two spaces separate the prefix from the link text. The prefix
                                // gets a color span and the rest a clickable span, split at
                                // prefix.length().
                                String prefix = esimDetailActivity.getString(R.string.esim_data_detail_bottom_help_prefix) + "  ";
                                String fullText = AmazonIapUtils.concat2(prefix, esimDetailActivity.getString(R.string.esim_data_detail_bottom_help_linkText));
                                SpannableString spannableString = new SpannableString(fullText);
                                // Text inserted at either edge does not join the span.
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(esimDetailActivity.colorHexFromResource(R.color.esim_detail_bottom_help_prefix_text))), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // The clickable span runs from the end of the prefix to the end of
                                // the text, so only the link words react to taps.
                                spannableString.setSpan(new TrackableClickableSpan(esimDetailActivity, 1), prefix.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                helpTextView.setText(spannableString);
                                // A movement method is what lets a TextView deliver taps to a
                                // ClickableSpan. The transparent highlight removes the press tint
                                // from the link.
                                helpTextView.setMovementMethod(SafeLinkMovementMethod.INSTANCE);
                                helpTextView.setHighlightColor(Color.TRANSPARENT);
                                break;
                            case 2:
                            case 3:
                                esimDetailActivity.binding.helpText.setVisibility(View.GONE);
                                // Used or expired items offer renew when the plan is recurring,
                                // and buy again otherwise.
                                if (!recurring) {
                                    esimDetailActivity.binding.renewIcon.setVisibility(View.GONE);
                                    esimDetailActivity.buttonContentView.setText(esimDetailActivity.getString(R.string.esim_data_sub_buy_again));
                                    break;
                                } else {
                                    esimDetailActivity.binding.renewIcon.setVisibility(View.VISIBLE);
                                    esimDetailActivity.binding.renewIcon.setImageResource(R.drawable.ic_data_sub_renew);
                                    esimDetailActivity.buttonContentView.setText(esimDetailActivity.getString(R.string.esim_data_sub_renew));
                                    break;
                                }
                            case 4:
                                esimDetailActivity.binding.helpText.setVisibility(View.GONE);
                                esimDetailActivity.binding.renewIcon.setVisibility(View.VISIBLE);
                                esimDetailActivity.binding.renewIcon.setImageResource(R.drawable.ic_data_sub_renew);
                                esimDetailActivity.buttonContentView.setText(esimDetailActivity.getString(R.string.esim_data_sub_repurchase));
                                break;
                            case 5:
                                esimDetailActivity.binding.helpText.setVisibility(View.GONE);
                                esimDetailActivity.binding.renewIcon.setVisibility(View.GONE);
                                esimDetailActivity.buttonContentView.setText(esimDetailActivity.getString(R.string.esim_data_sub_installing));
                                break;
                            case 6:
                                esimDetailActivity.binding.helpText.setVisibility(View.GONE);
                                esimDetailActivity.binding.renewIcon.setVisibility(View.VISIBLE);
                                esimDetailActivity.binding.renewIcon.setImageResource(R.drawable.ic_data_sub_renew);
                                esimDetailActivity.buttonContentView.setText(esimDetailActivity.getString(R.string.esim_data_sub_install_retry));
                                break;
                            default:
                                break;
                        }
                        // Used, expired and refunded items get a PlanClickListener that carries
                        // the recurring flag. Every other status gets an ActionClickListener built
                        // with code 3.
                        if (productStatus5 == ProductStatus.USED || productStatus5 == ProductStatus.EXPIRED || productStatus5 == ProductStatus.REFUND) {
                            esimDetailActivity.buttonContentView.setOnClickListener(new PlanClickListener(esimDetailActivity, recurring, 1));
                        } else {
                            esimDetailActivity.buttonContentView.setOnClickListener(new ActionClickListener(esimDetailActivity, 3));
                        }
                    }
                    break;
                }
            default:
                {
                    PurchaseEvent purchaseEvent = (PurchaseEvent) value;
                    int classInit = EsimDetailActivity.CLASS_INIT;
                    if (purchaseEvent != null) {
                        String productId = purchaseEvent.productId;
                        EsimDetailActivity esimDetailActivity2 = this.activity;
                        // The loading dialog is dismissed for every non-null event, because the
                        // repurchase path shows it before any outcome arrives.
                        ContactLookup.dismissSafely(esimDetailActivity2.loadingDialog);
                        // The branches below use this mapped value, not the raw type stored in the
                        // event.
                        int eventType = MethodToInvoke.ordinal(purchaseEvent.type);
                        if (eventType == 1) {
                            AmountCallback progressHandler = esimDetailActivity2.progressHandler;
                            // Without a progress handler the amount is dropped.
                            if (progressHandler != null) {
                                progressHandler.onAmountSelected(esimDetailActivity2, purchaseEvent.amount);
                            }
                        } else if (eventType != 2) {
                            if (eventType == 3) {
                                // Retry runs EsimDetailAction kind 0, which reloads the data.
                                Checks.showRetryDialog(esimDetailActivity2, new EsimDetailAction(esimDetailActivity2, 0), null);
                            } else if (eventType == 4) {
                                Intent intent = new Intent(esimDetailActivity2, EsimPurchaseActivity.class);
                                // The purchase screen always gets the package id. It gets a
                                // preselected product only when the id is non-empty.
                                intent.putExtra(esimDetailActivity2.getString(R.string.esim_package_id), purchaseEvent.packageId);
                                if (!TextUtils.isEmpty(productId)) {
                                    intent.putExtra(esimDetailActivity2.getString(R.string.esim_preselect_product_id), productId);
                                }
                                esimDetailActivity2.startActivity(intent);
                            } else if (eventType == 5) {
                                // The plan dialog takes the event's planId. Its action is
                                // EsimDetailAction kind 1, which opens the data tab.
                                Checks.showPlanDialog(esimDetailActivity2, purchaseEvent.planId, new EsimDetailAction(esimDetailActivity2, 1));
                            } else if (eventType == 6) {
                                Toast.makeText(esimDetailActivity2, R.string.esim_renew_product_unavailable, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            AppDialogs.showConfiguredDialog(esimDetailActivity2, R.drawable.ic_esim_warning, esimDetailActivity2.getString(R.string.purchase_failed), esimDetailActivity2.getString(R.string.esim_detail_repurchase_failed_message), esimDetailActivity2.getString(R.string.okay_got_it), null, null, null, false, false);
                        }
                        // setValue is used directly because observers run on the main thread.
                        // Clearing to null keeps LiveData from handing this event to a
                        // re-subscribing observer, and the null that arrives next is skipped by
                        // the check above.
                        esimDetailActivity2.viewModel.errorState.setValue(null);
                    }
                    break;
                }
        }
    }
}
