/*
 * Shows the details of one eSIM data order and lets the user buy the same package again. onCreate
 * inflates the layout and looks up a fixed list of required views. If one is absent it throws a
 * NullPointerException naming that id; otherwise it builds DetailScreenBinding and
 * ActivityRatesBinding and copies their views into public fields. It then creates the view model
 * for the order id taken from the launch intent, and wires pull-to-refresh and three LiveData
 * observers that receive this activity. The helper methods read those fields, so they rely on
 * onCreate having completed. onDestroy dismisses the loading dialog that requestBuyAgain shows.
 */
package com.pelrenor.app.feature_esim.ui.esim_detail;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.datastore.preferences.protobuf.n1_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.LoadingLogoDialog;
import app.callbacks.AppDialogs;
import app.callbacks.ToolbarHelper;

import app.callbacks5.ActionDispatcher;

import app.binding2.DetailScreenBinding;

import app.cache2.TaskDispatcher;

import app.esim.ui.EsimDetailObserver;
import app.esim.ui.EsimDetailViewModel;
import app.esim.ui.PurchaseEvent;
import app.esim.ui.RefreshObserver;
import app.esim.ui.RepurchaseCallback;

import app.pricing2.PriceInfo;

import app.shared.NoOpProgressHandler;

import app.support2.CommonUtils;

import app.tasks6.AmountCallback;

import app.tasks7.ContactLookup;

import amazon.AmazonIapUtils;

import products.DataSub;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.MultiRoleAdapter;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.feature_esim.ui.esim_faq.EsimFaqActivity;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.BaseActivity;
import com.pelrenor.app.views.ViewModelFactory;

import app.layouts.ActivityRatesBinding;

import app.listeners.ProgressHandlerImpl;

import theme.ActivityThemeHelper;

import products.ProductStatus;

/**
 * Activity whose public view fields are shared with the EsimDetailObserver instances it creates,
 * since each observer is handed this activity. The fields start out null and are only filled near
 * the end of a successful onCreate, so any code that reads them must run after that point.
 */
public class EsimDetailActivity extends BaseActivity {
    /** Read by its helpers as the class-initialisation touch; no other meaning. */
    public static final int CLASS_INIT = 0;
    public static final int INITIAL_STATE = 0;
    /**
     * Built once in onCreate from the inflated root. It holds the top-level views and the
     * bottom-section ActivityRatesBinding, and every view field below is copied out of it.
     */
    public DetailScreenBinding binding;
    /**
     * Created in onCreate from the order id and the user info. requestBuyAgain reads its tracker,
     * dataSubLive, userInfo, orderId and errorState, and onCreate observes its lastUpdated,
     * errorState and uiItemLive.
     */
    public EsimDetailViewModel viewModel;
    /**
     * Assigned from binding.statusPanel.secondary with a plain View cast.
     */
    public View toolbarView;
    public TextView unlimitedText;
    /**
     * Assigned from binding.statusPanel.tertiary. colorHexFromResource also borrows this view's
     * Context to resolve colors, so that method fails with a null reference if called before
     * onCreate assigns this field.
     */
    public TextView statusTextView;
    public ActionDispatcher statusLabel;
    public ConstraintLayout unlimitedContainer;
    public TextView midHighSpeedText;
    public ImageView unlimitedIcon;
    /**
     * Created in onCreate with a connecting message and no cancel. requestBuyAgain shows it when
     * it is not already showing, and onDestroy dismisses it.
     */
    public LoadingLogoDialog loadingDialog;
    /**
     * Chosen in onCreate from the user's plan: a ProgressHandlerImpl for a free plan and a
     * NoOpProgressHandler otherwise.
     */
    public AmountCallback progressHandler;
    /**
     * Assigned from binding.statusPanel.primary, cast to LinearLayout; a panel whose primary
     * member is another type throws ClassCastException in onCreate.
     */
    public LinearLayout statusContainer;
    public LinearLayout buttonLayout;
    public TextView buttonContentView;

    /**
     * Taken from binding.statusText. The activity's field names do not match the binding member
     * names, so when tracing which view is updated, follow the assignments in onCreate.
     */
    public TextView flagNameView;
    public TextView orderView;
    public ProgressBar processBar;
    public TextView totalUsageDescView;

    /**
     * totalUsageView comes from binding.footerOne, totalUsageUnitView from footerFour and
     * totalDataView from footerTwo; showDataTotals writes all three.
     */
    public TextView totalUsageView;
    public TextView totalUsageUnitView;
    public TextView totalDataView;

    /**
     * Copied from the bottom ActivityRatesBinding, using its firstText and secondText members.
     */
    public TextView firstDescView;
    public TextView secondDescView;
    /**
     * Holds bottomSection.secondIcon, while bottomIconB holds bottomSection.firstIcon; the letters
     * run opposite to the binding's member order.
     */
    public ImageView bottomIconA;
    public ImageView bottomIconB;
    /**
     * Bottom refunded block plus its data text, which comes from bottomSection.thirdText.
     */
    public ConstraintLayout refundedLayout;
    public TextView refundedDataView;
    /**
     * Bucket and day totals come from the bottom binding's fifthText and fourthText respectively.
     */
    public TextView totalBucketView;
    public TextView totalDayView;
    public ImageView flagImage;

    /**
     * Resolves a color resource through statusTextView's context and returns it as a lowercase
     * seven-character "#rrggbb" string. Example: a resolved int of 0xFFD0D0D0 is masked to
     * 0xD0D0D0, formatted as "#D0D0D0" and lowered to "#d0d0d0". The alpha channel is always
     * dropped, so a translucent resource comes back opaque once callers parse it again with
     * Color.parseColor.
     */
    public final String colorHexFromResource(int colorResId) {
        // get color hex string, like "#d0d0d0"
        int colorInt = statusTextView.getContext().getColor(colorResId);
        // The mask strips the alpha byte. Without it, a negative color int would be formatted by
        // %X as eight hex digits including alpha, and the callers would parse that as #aarrggbb
        // instead.
        return String.format("#%06X", 0xFFFFFF & colorInt).toLowerCase();
    }

    /**
     * Picks the progress bar color from the order's status. ACTIVE and THROTTLED share one color
     * resource; every other status gets the second one. The chosen color goes through
     * colorHexFromResource, so it is always returned fully opaque.
     */
    public final int processBarColor(PriceInfo priceInfo) {
        String hexColor;
        ProductStatus status = priceInfo.plan;
        // The comparisons are reference checks on the status value, so a null status fails both
        // and falls into the other-status color rather than throwing.
        if (status != ProductStatus.ACTIVE && status != ProductStatus.THROTTLED) {
            hexColor = colorHexFromResource(R.color.esim_detail_other_process_bar);
        } else {
            hexColor = colorHexFromResource(R.color.esim_detail_active_throttled_process_bar);
        }
        return Color.parseColor(hexColor);
    }

    /**
     * Writes the three usage labels in one call. totalData and unit are shown as given, while
     * totalUsageLabel is inserted as the argument of the total-data format string in
     * totalUsageView.
     */
    public final void showDataTotals(String totalData, String unit, String totalUsageLabel) {
        totalDataView.setText(totalData);
        totalUsageUnitView.setText(unit);
        totalUsageView.setText(getString(R.string.esim_data_detail_total_data, totalUsageLabel));
    }


    /**
     * Builds the unlimited-data text as a styled string in unlimitedText. The prefix resource is
     * bold in the prefix color, everything after it uses the description color, and the first
     * occurrence of fupSpeed after the prefix is also bold. The span ranges treat the first
     * prefix.length() characters of text as the prefix. Example: with a 14-character prefix, a
     * 60-character text and a 6-character fupSpeed found at index 40, the spans cover 0–14 (prefix
     * color and bold), 14–60 (description color) and 40–46 (bold).
     */
    public final void setUnlimitedDataText(String fupGB, String fupSpeed) {
        String prefix = getString(R.string.esim_unlimited_data);
        // build the daypass unlimited text.
        String text = AmazonIapUtils.concat2(
                prefix,
                getString(R.string.esim_data_detail_forth_desc_daypass_unlimited_fup, fupGB, fupSpeed));

        // A SpannableString is needed because plain String carries no styling; the ranges below
        // are character offsets into text.
        SpannableString sp = new SpannableString(text);

        // set the color value.
        int prefixColor = Color.parseColor(colorHexFromResource(R.color.esim_detail_unlimited_prefix_text));
        // EXCLUSIVE_EXCLUSIVE keeps each span from growing over characters inserted at its edges;
        // the text is not edited afterwards, so the ranges stay exactly as set.
        sp.setSpan(new ForegroundColorSpan(prefixColor), 0, prefix.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set bold style to prefix.
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, prefix.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The description color starts where the prefix ends, so the two colors never overlap.
        int startIndex = prefix.length();
        int colorDescText = Color.parseColor(colorHexFromResource(R.color.esim_detail_unlimited_desc_text));
        sp.setSpan(new ForegroundColorSpan(colorDescText), startIndex,
                text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set bold style for highlight text.
        startIndex = text.indexOf(fupSpeed, startIndex);
        // indexOf returns -1 when the formatted sentence does not contain fupSpeed literally. In
        // that case only the color spans and the bold prefix are applied.
        if (startIndex >= 0) {
            // set bold style for fupSpeed.
            int endIndex = startIndex + fupSpeed.length();
            sp.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        unlimitedText.setText(sp);
    }

    /** Loads this screen's order again from the server, as a pull-to-refresh does. */
    public final void reloadData() {
        // Builds a fresh observer with the same tag 1 that onCreate registers as the swipe
        // listener and calls onRefresh on it directly, so a manual reload follows the same path as
        // a pull-down.
        new EsimDetailObserver(this, 1).onRefresh();
    }

    /**
     * Starts a repurchase of this order's package. It logs an analytics event and shows the
     * loading dialog, then resolves the order's DataSub. That comes from the live value or,
     * failing that, from the user's accounts by order id. If the tracker or the subscription is
     * missing, it posts PurchaseEvent(7) to errorState, which reaches the EsimDetailObserver that
     * onCreate registered with tag 2. Otherwise it hands the subscription to the tracker with a
     * RepurchaseCallback that carries the view model and the country id.
     */
    public final void requestBuyAgain() {
        // event tracking
        AnalyticsLogger.getInstance().logEventWithLabel(
                AnalyticsComponent.ESIM_MANAGEMENT,
                AnalyticsEvent.esimRenewOrBuyAgain,
                "detail");

        // The null check covers calls made before onCreate creates the dialog. The isShowing check
        // keeps repeated taps from showing it twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            AppDialogs.showStyledDialog(loadingDialog);
        }

        EsimDetailViewModel vm = viewModel;
        TaskDispatcher tracker = vm.tracker;
        // The live value is null until the view model has published an order, hence the fallback
        // lookup through the user info below.
        DataSub data = (DataSub) vm.dataSubLive.getValue();
        // The fallback runs only when userInfo is present. It searches the user's accounts for the
        // one matching this screen's order id, and may still yield null.
        if (data == null && vm.userInfo != null) {
            data = ((UserInfo) vm.userInfo).findMatchingAccount(vm.orderId);
        }
        if (tracker == null || data == null) {
            // postValue may be called from any thread and delivers on the main thread later, so
            // the error observer runs after this method has already returned.
            vm.errorState.postValue(new PurchaseEvent(7));
            return;
        }

        Country country = data.country;
        // A missing country becomes the empty string before the n1_2.h call, so the callback
        // always receives a value derived from either the primary alias or "".
        String countryId = n1_2.h(country != null ? country.getPrimaryAlias() : "");
        // A null orderId is logged as an empty string rather than "null".
        EsimDetailViewModel.log("requestBuyAgain - orderId=" + (vm.orderId != null ? vm.orderId : "") + " packageId=" + data.packageId);
        // No result is handled here; whatever comes back goes to the RepurchaseCallback, which
        // holds the view model to report through.
        tracker.loadProductDetails(data, new RepurchaseCallback(vm, countryId));
    }

    /**
     * Inflates the detail layout and checks each required view in a fixed order before using any
     * of them. requiredId tracks the last id checked against the root, and bottomRequiredId the
     * last id checked inside the bottom panel. Whichever lookup returns null decides which
     * variable the exception message names. Only when every lookup succeeds does it build the
     * bindings, set the content view, fill the fields, create the view model and register the
     * observers.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated and before any view lookups.
        ActivityThemeHelper.apply(this);
        // Inflated with no parent and without attaching; the root is attached later by
        // setContentView, once every required view has been found.
        View inflated = getLayoutInflater().inflate(R.layout.activity_data_sub_detail, null, false);
        int requiredId = R.id.data_detail_mid_high_speed;
        TextView midHighText = (TextView) CommonUtils.findViewByIdRecursive(requiredId, inflated);
        // Labelled block: a failed check before the bottom panel falls through to the throw at the
        // end of onCreate. A failed bottom-panel check throws just after the nested checks. The
        // success path returns from inside.
        missingView:
        {
            if (midHighText != null) {
                requiredId = R.id.data_detail_mid_unlimited_iv;
                ImageView midIcon = (ImageView) CommonUtils.findViewByIdRecursive(requiredId, inflated);
                if (midIcon != null) {
                    requiredId = R.id.data_detail_unlimited;
                    TextView unlimitedText = (TextView) CommonUtils.findViewByIdRecursive(requiredId, inflated);
                    if (unlimitedText != null) {
                        requiredId = R.id.data_detail_unlimited_container;
                        ConstraintLayout bannerContainer = (ConstraintLayout) CommonUtils.findViewByIdRecursive(requiredId, inflated);
                        if (bannerContainer != null) {
                            requiredId = R.id.data_sub_detail_bottom;
                            // From here the bottom-section ids are searched inside bottomPanel
                            // rather than the whole tree, and progress is tracked in
                            // bottomRequiredId so that a failure reports the bottom id.
                            View bottomPanel = CommonUtils.findViewByIdRecursive(requiredId, inflated);
                            if (bottomPanel != null) {
                                int bottomRequiredId = R.id.data_sub_bottom_first_desc;
                                TextView firstDesc = (TextView) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel);
                                if (firstDesc != null) {
                                    bottomRequiredId = R.id.data_sub_bottom_second_desc;
                                    TextView secondDesc = (TextView) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel);
                                    if (secondDesc != null) {
                                        bottomRequiredId = R.id.data_sub_detail_bottom_at_ic;
                                        ImageView atIcon = (ImageView) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel);
                                        if (atIcon != null) {
                                            bottomRequiredId = R.id.data_sub_detail_bottom_at_tv;
                                            // Several bottom views are only checked for presence
                                            // and never kept. The layout must still contain them,
                                            // or onCreate throws.
                                            if ((TextView) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel) != null) {
                                                bottomRequiredId = R.id.data_sub_detail_bottom_aw_ic;
                                                if ((ImageView) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel) != null) {
                                                    bottomRequiredId = R.id.data_sub_detail_bottom_aw_tv;
                                                    if ((TextView) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel) != null) {
                                                        bottomRequiredId = R.id.data_sub_detail_bottom_da_ic;
                                                        ImageView daIcon = (ImageView) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel);
                                                        if (daIcon != null) {
                                                            bottomRequiredId = R.id.data_sub_detail_bottom_da_tv;
                                                            if ((TextView) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel) != null) {
                                                                bottomRequiredId = R.id.data_sub_detail_bottom_pd_ic;
                                                                if ((ImageView) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel) != null) {
                                                                    bottomRequiredId = R.id.data_sub_detail_bottom_refunded;
                                                                    ConstraintLayout refundedLayout = (ConstraintLayout) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel);
                                                                    if (refundedLayout != null) {
                                                                        bottomRequiredId = R.id.data_sub_detail_bottom_refunded_data;
                                                                        TextView refundedData = (TextView) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel);
                                                                        if (refundedData != null) {
                                                                            bottomRequiredId = R.id.data_sub_detail_bottom_refunded_ic;
                                                                            if ((ImageView) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel) != null) {
                                                                                bottomRequiredId = R.id.data_sub_detail_bottom_refunded_prefix;
                                                                                if ((TextView) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel) != null) {
                                                                                    bottomRequiredId = R.id.data_sub_detail_bottom_refunded_suffix;
                                                                                    if ((TextView) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel) != null) {
                                                                                        bottomRequiredId = R.id.data_sub_detail_bottom_total_bucket;
                                                                                        TextView totalBucketText = (TextView) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel);
                                                                                        if (totalBucketText != null) {
                                                                                            bottomRequiredId = R.id.data_sub_detail_bottom_total_day;
                                                                                            TextView totalDayText = (TextView) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel);
                                                                                            if (totalDayText != null) {
                                                                                                bottomRequiredId = R.id.data_sub_detail_bottom_vp_ic;
                                                                                                if ((ImageView) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel) != null) {
                                                                                                    bottomRequiredId = R.id.data_sub_detail_bottom_vp_tv;
                                                                                                    if ((TextView) CommonUtils.findViewByIdRecursive(bottomRequiredId, bottomPanel) != null) {
                                                                                                        // parsed the bottom part.
                                                                                                        ActivityRatesBinding layoutHolder = new ActivityRatesBinding(
                                                                                                                (ConstraintLayout) bottomPanel,
                                                                                                                firstDesc,
                                                                                                                secondDesc,
                                                                                                                atIcon,
                                                                                                                daIcon,
                                                                                                                refundedLayout,
                                                                                                                refundedData,
                                                                                                                totalBucketText,
                                                                                                                totalDayText,
                                                                                                                4);
                                                                                                        // parse more view items.
                                                                                                        requiredId = R.id.data_sub_detail_bottom_btn;
                                                                                                        // Back to root-level lookups, tracked in requiredId
                                                                                                        // again, so a failure from here on is reported
                                                                                                        // against the root's resources.
                                                                                                        LinearLayout buttonLayout = (LinearLayout) CommonUtils.findViewByIdRecursive(requiredId, inflated);
                                                                                                        if (buttonLayout != null) {
                                                                                                        requiredId = R.id.data_sub_detail_bottom_btn_content;
                                                                                                        TextView buttonText = (TextView) CommonUtils.findViewByIdRecursive(requiredId, inflated);
                                                                                                        if (buttonText != null) {
                                                                                                        requiredId = R.id.data_sub_detail_bottom_btn_ic;
                                                                                                        ImageView buttonIcon = (ImageView) CommonUtils.findViewByIdRecursive(requiredId, inflated);
                                                                                                        if (buttonIcon != null) {
                                                                                                        requiredId = R.id.data_sub_detail_bottom_help;
                                                                                                        TextView helpText = (TextView) CommonUtils.findViewByIdRecursive(requiredId, inflated);
                                                                                                        if (helpText != null) {
                                                                                                        requiredId = R.id.data_sub_detail_data_usage;
                                                                                                        if ((TextView) CommonUtils.findViewByIdRecursive(requiredId, inflated) != null) {
                                                                                                        requiredId = R.id.data_sub_detail_flag;
                                                                                                        ImageView flagIcon = (ImageView) CommonUtils.findViewByIdRecursive(requiredId, inflated);
                                                                                                        if (flagIcon != null) {
                                                                                                        requiredId = R.id.data_sub_detail_flag_name;
                                                                                                        TextView flagNameText = (TextView) CommonUtils.findViewByIdRecursive(requiredId, inflated);
                                                                                                        if (flagNameText != null) {
                                                                                                        requiredId = R.id.data_sub_detail_mid;
                                                                                                        if ((ConstraintLayout) CommonUtils.findViewByIdRecursive(requiredId, inflated) != null) {
                                                                                                        requiredId = R.id.data_sub_detail_order;
                                                                                                        TextView orderText = (TextView) CommonUtils.findViewByIdRecursive(requiredId, inflated);
                                                                                                        if (orderText != null) {
                                                                                                        requiredId = R.id.data_sub_detail_process_bar;
                                                                                                        ProgressBar progressBar = (ProgressBar) CommonUtils.findViewByIdRecursive(requiredId, inflated);
                                                                                                        if (progressBar != null) {
                                                                                                        requiredId = R.id.data_sub_detail_scroll;
                                                                                                        if ((NestedScrollView) CommonUtils.findViewByIdRecursive(requiredId, inflated) != null) {
                                                                                                        requiredId = R.id.data_sub_detail_status;
                                                                                                        View statusBarLayout = CommonUtils.findViewByIdRecursive(requiredId, inflated);
                                                                                                        if (statusBarLayout != null) {
                                                                                                        // The status panel is wrapped by
                                                                                                        // MultiRoleAdapter.bind. Later,
                                                                                                        // binding.statusPanel's primary, secondary and
                                                                                                        // tertiary members are cast to the status container,
                                                                                                        // toolbar view and status text.
                                                                                                        MultiRoleAdapter statusBinding = MultiRoleAdapter.bind(statusBarLayout);
                                                                                                        requiredId = R.id.data_sub_detail_toolbar;
                                                                                                        View toolbarLayout = CommonUtils.findViewByIdRecursive(requiredId, inflated);
                                                                                                        if (toolbarLayout != null) {
                                                                                                        AppContextHolder.bind(toolbarLayout);
                                                                                                        requiredId = R.id.data_sub_detail_top;
                                                                                                        if ((ConstraintLayout) CommonUtils.findViewByIdRecursive(requiredId, inflated) != null) {
                                                                                                        requiredId = R.id.data_sub_detail_total_data;
                                                                                                        TextView totalDataText = (TextView) CommonUtils.findViewByIdRecursive(requiredId, inflated);
                                                                                                        if (totalDataText != null) {
                                                                                                        requiredId = R.id.data_sub_detail_total_usage;
                                                                                                        TextView totalUsageText = (TextView) CommonUtils.findViewByIdRecursive(requiredId, inflated);
                                                                                                        if (totalUsageText != null) {
                                                                                                        requiredId = R.id.data_sub_detail_total_usage_desc;
                                                                                                        TextView totalUsageDescText = (TextView) CommonUtils.findViewByIdRecursive(requiredId, inflated);
                                                                                                        if (totalUsageDescText != null) {
                                                                                                        requiredId = R.id.data_sub_detail_total_usage_unit;
                                                                                                        TextView totalUsageUnitText = (TextView) CommonUtils.findViewByIdRecursive(requiredId, inflated);
                                                                                                        if (totalUsageUnitText != null) {
                                                                                                        requiredId = R.id.esim_detail_swipe_refresh;
                                                                                                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) CommonUtils.findViewByIdRecursive(requiredId, inflated);
                                                                                                        if (swipeRefreshLayout != null) {
                                                                                                            // The inflated root must be a ConstraintLayout or
                                                                                                            // this cast throws; it is passed twice to the
                                                                                                            // binding constructor, as the root and as another
                                                                                                            // layout argument.
                                                                                                            ConstraintLayout rootView = (ConstraintLayout) inflated;
                                                                                                            binding = new DetailScreenBinding(
                                                                                                                    rootView,
                                                                                                                    midHighText,
                                                                                                                    midIcon,
                                                                                                                    unlimitedText,
                                                                                                                    rootView,
                                                                                                                    layoutHolder,
                                                                                                                    buttonLayout,
                                                                                                                    buttonText,
                                                                                                                    buttonIcon,
                                                                                                                    helpText,
                                                                                                                    flagIcon,
                                                                                                                    orderText,
                                                                                                                    flagNameText,
                                                                                                                    progressBar,
                                                                                                                    statusBinding,
                                                                                                                    totalDataText,
                                                                                                                    totalUsageText,
                                                                                                                    totalUsageDescText,
                                                                                                                    totalUsageUnitText,
                                                                                                                    swipeRefreshLayout,
                                                                                                                    bannerContainer);
                                                                                                            // Set only after every lookup has passed. The
                                                                                                            // toolbar setup and inset handling that follow run
                                                                                                            // against the hierarchy now attached to this
                                                                                                            // activity.
                                                                                                            setContentView(rootView);
                                                                                                            EsimFaqActivity.setupToolbar(this, R.string.esim_sub_detail_title);
                                                                                                            ToolbarHelper.applyInsets(binding.overlayLayout);
                                                                                                            // Created here rather than on first use, so
                                                                                                            // requestBuyAgain and onDestroy find it.
                                                                                                            // setCancelable(false) stops the back key and
                                                                                                            // outside taps from dismissing it.
                                                                                                            loadingDialog = new LoadingLogoDialog(this);
                                                                                                            loadingDialog.setMessage(getString(R.string.server_connecting));
                                                                                                            loadingDialog.setCancelable(false);

                                                                                                            // Read once and reused for the progress handler and
                                                                                                            // the view model factory; a null instance would
                                                                                                            // throw at isFreePlan.
                                                                                                            UserInfo userInfo = UserInfo.instance;
                                                                                                            progressHandler = userInfo.isFreePlan() ? new ProgressHandlerImpl(18) : new NoOpProgressHandler();

                                                                                                            // init components.
                                                                                                            flagImage = binding.secondaryIcon;
                                                                                                            flagNameView = binding.statusText;
                                                                                                            orderView = binding.detailText;
                                                                                                            totalDataView = binding.footerTwo;
                                                                                                            totalUsageUnitView = binding.footerFour;
                                                                                                            totalUsageView = binding.footerOne;
                                                                                                            unlimitedIcon = binding.iconView;
                                                                                                            // this. is needed because the local unlimitedText
                                                                                                            // from the lookup chain shadows the field; without
                                                                                                            // it the assignment would hit the local and leave
                                                                                                            // the field null.
                                                                                                            this.unlimitedText = binding.subtitleText;
                                                                                                            unlimitedContainer = binding.bannerLayout;
                                                                                                            midHighSpeedText = binding.titleText;
                                                                                                            totalUsageDescView = binding.footerThree;
                                                                                                            statusContainer = (LinearLayout) binding.statusPanel.primary;

                                                                                                            ActivityRatesBinding bottomSection = binding.cardContent;
                                                                                                            firstDescView = bottomSection.firstText;
                                                                                                            secondDescView = bottomSection.secondText;
                                                                                                            totalBucketView = bottomSection.fifthText;
                                                                                                            totalDayView = bottomSection.fourthText;
                                                                                                            // Same shadowing as above: a local refundedLayout
                                                                                                            // exists in this scope, so the field must be
                                                                                                            // qualified.
                                                                                                            this.refundedLayout = bottomSection.refundedLayout;
                                                                                                            refundedDataView = bottomSection.thirdText;
                                                                                                            processBar = binding.loadingIndicator;
                                                                                                            toolbarView = (View) binding.statusPanel.secondary;
                                                                                                            statusTextView = (TextView) binding.statusPanel.tertiary;

                                                                                                            // set the button view.
                                                                                                            this.buttonLayout = binding.actionRow;
                                                                                                            buttonContentView = binding.actionLabel;
                                                                                                            bottomIconA = bottomSection.secondIcon;
                                                                                                            bottomIconB = bottomSection.firstIcon;

                                                                                                            // The extra's key is itself a string resource value.
                                                                                                            // A launch without that extra yields a null orderId,
                                                                                                            // which is passed on to the factory as is;
                                                                                                            // requestBuyAgain later logs a null id as empty.
                                                                                                            String orderId = getIntent().getStringExtra(getString(R.string.esim_order_id));

                                                                                                            // The factory receives tag 4, the order id and the
                                                                                                            // user info; the handler built with this activity
                                                                                                            // produces the EsimDetailViewModel instance that
                                                                                                            // every later call uses.
                                                                                                            viewModel = (EsimDetailViewModel) new MultiRoleHandler(this, new ViewModelFactory(4, orderId, userInfo)).createViewModel(EsimDetailViewModel.class);

                                                                                                            // MARK: - Pull to Refresh
                                                                                                            SwipeRefreshLayout swipeRefresh = binding.swipeRefresh;
                                                                                                            swipeRefresh.setColorSchemeResources(R.color.purple_mid);
                                                                                                            // Tag 1 is the refresh role, the same tag reloadData
                                                                                                            // uses, so a pull-down and a manual reload share one
                                                                                                            // path.
                                                                                                            swipeRefresh.setOnRefreshListener(new EsimDetailObserver(this, 1));
                                                                                                            // Ties the swipe layout to lastUpdated through a
                                                                                                            // RefreshObserver with tag 0, so the layout reacts
                                                                                                            // whenever the view model publishes a new update
                                                                                                            // time.
                                                                                                            viewModel.lastUpdated.observe(this, new RefreshObserver(swipeRefresh, 0));
                                                                                                            // Tag 2 receives errorState, including the
                                                                                                            // PurchaseEvent(7) that requestBuyAgain posts when
                                                                                                            // it cannot start a repurchase.
                                                                                                            viewModel.errorState.observe(this, new EsimDetailObserver(this, 2));
                                                                                                            // Tag 0 receives each new UI item from the view
                                                                                                            // model. All three observers are bound to this
                                                                                                            // activity's lifecycle, so they stop receiving once
                                                                                                            // it is destroyed.
                                                                                                            viewModel.uiItemLive.observe(this, new EsimDetailObserver(this, 0));
                                                                                                            // Returning here skips both throw statements below,
                                                                                                            // which only a failed lookup can reach.
                                                                                                            return;
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        // Reached when a root-level lookup after the bottom
                                                                                                        // panel fails. Breaking out skips the bottom-panel
                                                                                                        // throw, so the message names requiredId instead of
                                                                                                        // the last bottom id, which had been found.
                                                                                                        break missingView;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached only when a bottom-panel lookup fails. getResourceName
                                // gives the full "package:id/name" form, so the message reads
                                // "Missing required view with ID: " followed by that name.
                                String missingName = bottomPanel.getResources().getResourceName(bottomRequiredId);
                                throw new NullPointerException("Missing required view with ID: ".concat(missingName));
                            }
                        }
                    }
                }
            }
        }
        // Reached when a lookup before the bottom panel fails, or from the break above. requiredId
        // then holds the root-level id whose lookup returned null.
        String missingName = inflated.getResources().getResourceName(requiredId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final void onDestroy() {
        // The dialog is dismissed before the base class tears the activity down, so it does not
        // stay attached to a destroyed window.
        ContactLookup.dismissSafely(loadingDialog);
        super.onDestroy();
    }

}
