/*
 * Drives a screen that shows a phone number's expiry, a points line and a list of purchasable
 * plans, in one of two modes chosen from an intent flag. onCreate binds the layout by hand, seeds
 * the ViewModel's saved entry mode and snapshot, wires click listeners and observers, and requests
 * products while the primary plan is still idle. renderState applies a PlanViewState to the whole
 * screen, switching loaders, spinners, dialogs, plan radio buttons and the main button from the
 * load and purchase states. Spinners and the sync dialog live only between onStart and onStop, and
 * onStart renders the current state again to restore them. A successful purchase is acted on only
 * while resumed, stepping through the ViewModel's purchaseFlowStep.
 */
package com.pelrenor.app.feature_expired_plan.ui

import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import app.ads2.AdWaterfallManager
import app.binding2.ActivityVelteRaBinding
import app.callbacks.AppUtils
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AppDialogs
import app.callbacks.LoadingLogoDialog
import app.callbacks.PhoneNumberUtils
import app.callbacks.SwitchingLifecycleObserver
import app.callbacks.ToolbarHelper
import app.display.PathTrailDrawable
import app.bririvel.VelteRaClickListener
import app.bririvel.VelteRaObserver
import app.bririvel.VelteRaRunnable
import app.bririvel.VelteRaTask
import app.bririvel.VelteRaViewModel
import app.bririvel.LoadState
import app.bririvel.PlanViewState
import app.bririvel.PurchaseState
import app.feature.FeatureUtils
import app.inbox.MultiActionClickListener
import app.veltera.VelteRaProduct
import app.layout.Column
import app.support2.CommonUtils

import com.pelrenor.app.R
import com.pelrenor.app.db.AppContextHolder
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot
import com.pelrenor.app.views.TrackableActivity
import com.pelrenor.app.views.UpgradeFreePlanNew

open class VelteRaActivity : TrackableActivity<ActivityVelteRaBinding>() {
    companion object {
        const val defaultMode = 0
        /**
         * Formats raw with PhoneNumberUtils.formatNumber. When that result begins with "+1 ", it
         * is replaced by "+1 " followed by the RFC 3966 form of the same raw input; otherwise the
         * first result is returned unchanged.
         */
        @JvmStatic
        fun formatPhoneNumber(raw: String): String {
            val e164 = PhoneNumberUtils.formatNumber(raw)
            return if (e164.startsWith("+1 ")) "+1 ${PhoneNumberUtils.formatRfc3966(raw)}" else e164
        }
    }
    /**
     * Assigned in onCreate before anything reads isFreeMode or state; a lateinit read before that
     * throws.
     */
    lateinit var viewModel: VelteRaViewModel
    /**
     * Both spinners are created lazily in renderState and attached to an ImageView once; onStop
     * stops them, so they animate only while the activity is started.
     */
    var snapshotSpinner: PathTrailDrawable? = null
    var plansSpinner: PathTrailDrawable? = null
    /**
     * Non-null only while a connecting dialog from showSyncDialog is held; renderState and onStop
     * clear it.
     */
    var syncDialog: LoadingLogoDialog? = null
    /**
     * Kept so renderState can skip showing the success dialog again while it is up, and so
     * onDestroy can dismiss it.
     */
    var safeDialog: Dialog? = null
    /**
     * Cleared by fetchPlans before the rewarded flow starts; nothing else in this class reads or
     * sets it.
     */
    @JvmField var loaded = false
    /**
     * Maps productId to its radio button in insertion order; rebuilt with the plan list and looked
     * up on every render to update check, enabled and text.
     */
    val planButtons = LinkedHashMap<String, View>()
    /**
     * The item list the current buttons were built from; compared with each new state's items to
     * decide whether to rebuild.
     */
    var plans: List<VelteRaProduct> = emptyList()
    // Entry mode 2 is the get-free-number flow
    val isFreeMode: Boolean get() = viewModel.getEntryMode() == 2
    /**
     * Picks the plural resource by mode; durationDays is both the plural quantity and the first
     * format argument, the formatted price the second. For a 30-day product the plural form for 30
     * is used with 30 and the price string.
     */
    fun formatPlanLabel(product: VelteRaProduct): String {
        val res = if (isFreeMode) R.plurals.get_free_number_plan else R.plurals.keep_number_plan
        val day = product.durationDays
        return resources.getQuantityString(res, day, day, FeatureUtils.formatDecimal(product.price))
    }
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; views are then found by id one by one instead of through a
        // generated inflate call.
        val view = layoutInflater.inflate(R.layout.activity_keep_number, null, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = R.id.actions
        // Each lookup first records its id in missingId, so when a lookup returns null and the
        // block exits with null, missingId names that view. The actions and keep_number_content
        // views are only checked for presence and are not passed to the binding.
        val views = run bind@{
            if (CommonUtils.findViewByIdRecursive(R.id.actions, view) as LinearLayout? == null) return@bind null
            missingId = R.id.balance_retry
            val balanceRetry = CommonUtils.findViewByIdRecursive(R.id.balance_retry, view) as TextView? ?: return@bind null
            missingId = R.id.choose_plan
            val choosePlan = CommonUtils.findViewByIdRecursive(R.id.choose_plan, view) as TextView? ?: return@bind null
            missingId = R.id.existing_number_header
            val existingNumberHeader =
                CommonUtils.findViewByIdRecursive(R.id.existing_number_header, view) as LinearLayout? ?: return@bind null
            missingId = R.id.expiry
            val expiry = CommonUtils.findViewByIdRecursive(R.id.expiry, view) as TextView? ?: return@bind null
            missingId = R.id.fl_toolbar
            val toolbar = CommonUtils.findViewByIdRecursive(R.id.fl_toolbar, view) ?: return@bind null
            // Bound as soon as it is found, so this happens even when a later lookup fails and
            // onCreate throws.
            AppContextHolder.bindToolbar(toolbar)
            missingId = R.id.free_number_header
            val freeNumberHeader =
                CommonUtils.findViewByIdRecursive(R.id.free_number_header, view) as LinearLayout? ?: return@bind null
            missingId = R.id.free_number_plan_description
            val freeNumberPlanDescription =
                CommonUtils.findViewByIdRecursive(R.id.free_number_plan_description, view) as TextView? ?: return@bind null
            missingId = R.id.keep_number
            val velteRa = CommonUtils.findViewByIdRecursive(R.id.keep_number, view) as AppCompatButton? ?: return@bind null
            missingId = R.id.keep_number_content
            if (CommonUtils.findViewByIdRecursive(R.id.keep_number_content, view) as NestedScrollView? == null) return@bind null
            // The inflated root itself is cast, so the layout's top-level element must be a
            // ConstraintLayout or this throws ClassCastException.
            val root = view as ConstraintLayout
            missingId = R.id.phone_number
            val phoneNumber = CommonUtils.findViewByIdRecursive(R.id.phone_number, view) as TextView? ?: return@bind null
            missingId = R.id.plan_options
            val planOptions = CommonUtils.findViewByIdRecursive(R.id.plan_options, view) as RadioGroup? ?: return@bind null
            missingId = R.id.plans_loading
            val plansLoadingView = CommonUtils.findViewByIdRecursive(R.id.plans_loading, view) ?: return@bind null
            // plans_loading and snapshot_loading are wrapped with Column.bind; renderState later
            // reads their container and icon.
            val plansLoading = Column.bind(plansLoadingView)
            missingId = R.id.points
            val points = CommonUtils.findViewByIdRecursive(R.id.points, view) as TextView? ?: return@bind null
            missingId = R.id.snapshot_loading
            val snapshotLoadingView = CommonUtils.findViewByIdRecursive(R.id.snapshot_loading, view) ?: return@bind null
            val snapshotLoading = Column.bind(snapshotLoadingView)
            missingId = R.id.sync_retry
            val syncRetry = CommonUtils.findViewByIdRecursive(R.id.sync_retry, view) as Button? ?: return@bind null
            missingId = R.id.sync_status
            val syncStatus = CommonUtils.findViewByIdRecursive(R.id.sync_status, view) as TextView? ?: return@bind null
            missingId = R.id.upgrade
            val upgrade = CommonUtils.findViewByIdRecursive(R.id.upgrade, view) as TextView? ?: return@bind null
            missingId = R.id.watch_ads
            val watchAds = CommonUtils.findViewByIdRecursive(R.id.watch_ads, view) as TextView? ?: return@bind null
            ActivityVelteRaBinding(
                root, balanceRetry, choosePlan, existingNumberHeader, expiry, freeNumberHeader,
                freeNumberPlanDescription, velteRa, phoneNumber, planOptions, plansLoading, points,
                snapshotLoading, syncRetry, syncStatus, upgrade, watchAds
            )
        }
        if (views == null) {
            // Reports the resource name of the first missing id rather than a bare number.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // binding must be assigned before setContentView and before any listener or observer below
        // touches it.
        binding = views
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(VelteRaViewModel::class.java)
        // The boolean extra defaults to false, giving KEEP_EXISTING_NUMBER when the intent does
        // not carry it.
        val entryMode = if (intent.getBooleanExtra(
                "keep_number_mode",
                false
            )
        ) "GET_FREE_NUMBER" else "KEEP_EXISTING_NUMBER"
        val savedState = viewModel.savedState
        // Written only when the key is absent, so a value already held in savedState wins over the
        // intent's extra.
        if (!savedState.contains("entry_mode")) {
            savedState["entry_mode"] = entryMode
        }
        // Called after the entry mode is settled and before the analytics, title and header code
        // below read isFreeMode.
        viewModel.publishState()
        AnalyticsLogger.getInstance().logEventWithLabel(
            screen,
            AnalyticsEvent.userAction,
            AnalyticsLogger.joinKeyParts("keep_number_open", "mode=${if (isFreeMode) "free" else "keep"}")
        )
        ToolbarHelper.setToolbarTitles(
            this,
            if (isFreeMode) R.string.get_free_number_title else R.string.keep_number_title,
            R.string.back,
            null
        )
        // The two headers are shown by mode, one at a time; renderState may hide the
        // existing-number header again while the fallback plan loads.
        binding.existingNumberHeader.visibility = if (isFreeMode) View.GONE else View.VISIBLE
        binding.freeNumberHeader.visibility = if (isFreeMode) View.VISIBLE else View.GONE
        binding.freeNumberPlanDescription.visibility = if (isFreeMode) View.VISIBLE else View.GONE
        if (isFreeMode) {
            // In free mode the choose-plan text loses all of its padding; keep mode leaves the
            // layout's padding in place.
            binding.choosePlan.setPaddingRelative(0, 0, 0, 0)
        }
        AppUtils.applyImePaddingInsets(binding.root)
        // Each control gets the same listener class with a distinct index from 0 to 4; the two
        // observers below are told apart the same way.
        binding.balanceRetry.setOnClickListener(VelteRaClickListener(this, 0))
        binding.syncRetry.setOnClickListener(VelteRaClickListener(this, 1))
        binding.watchAds.setOnClickListener(VelteRaClickListener(this, 2))
        binding.upgrade.setOnClickListener(VelteRaClickListener(this, 3))
        binding.velteRa.setOnClickListener(VelteRaClickListener(this, 4))
        viewModel.stateLiveData.observe(this, VelteRaObserver(this, 0))
        viewModel.effectLiveData.observe(this, VelteRaObserver(this, 1))
        lifecycle.addObserver(SwitchingLifecycleObserver(this, 3))
        // From API 34 the typed getParcelableExtra is used; older releases read an untyped
        // Parcelable, and the safe cast yields null for any other type, so setSnapshot may receive
        // null.
        viewModel.setSnapshot(
            if (Build.VERSION.SDK_INT >= 34) intent.getParcelableExtra(
                "keep_number_snapshot",
                BririVelSnapshot::class.java
            ) else intent.getParcelableExtra<Parcelable>("keep_number_snapshot") as? BririVelSnapshot
        )
        // Products are fetched only while the primary plan is IDLE, so a retained ViewModel that
        // is already loading or holds plans does not fetch again. The !! relies on stateLiveData
        // already holding a value here.
        if (viewModel.stateLiveData.value!!.primaryPlan == LoadState.IDLE) viewModel.fetchProducts()
    }
    final override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not just the first.
        viewModel.refresh()
    }
    final override fun onDestroy() {
        // Dismissed before super.onDestroy so the success dialog is closed along with the
        // activity.
        safeDialog?.dismiss()
        super.onDestroy()
    }
    final override fun onStart() {
        super.onStart()
        // Spinners start only when at least STARTED, so without this render they would stay
        // stopped after onStop until the next state emission.
        renderState(viewModel.stateLiveData.value!!)
    }
    final override fun onStop() {
        // Spinners stop and the sync dialog is dropped; onStart's render shows a new dialog if the
        // state is still BUYING or SYNCING.
        snapshotSpinner?.stop()
        plansSpinner?.stop()
        syncDialog?.dismiss()
        syncDialog = null
        super.onStop()
    }
    /**
     * Each call sets every view it touches from the given state, except the plan buttons, which
     * are rebuilt only when the items change, so repeated calls with one state give the same
     * screen.
     */
    fun renderState(state: PlanViewState) {
        binding.phoneNumber.text = formatPhoneNumber(state.label)
        // timestampMs is used as a count of days. Below 0 hides the expiry line, 0 shows the
        // expired text, and any positive value uses the days plural with days.toInt() as the
        // quantity.
        val days = state.timestampMs
        binding.expiry.visibility = if (days < 0) View.GONE else View.VISIBLE
        binding.expiry.text = if (days == 0L) getString(R.string.keep_number_expired)
        else resources.getQuantityString(
            R.plurals.keep_number_expires_days,
            days.toInt(),
            days
        )
        // Example: days = 2 gives yellow_dark text and icon tint on yellow_light; days = 5 gives
        // green_dark on green_mint; 0 or less uses the expired colors.
        val tone = when {
            days <= 0 -> R.color.keep_number_expiry_expired
            days <= 3 -> R.color.yellow_dark
            else -> R.color.green_dark
        }
        val background = when {
            days <= 0 -> R.color.keep_number_expiry_expired_background
            days <= 3 -> R.color.yellow_light
            else -> R.color.green_mint
        }
        val color = getColor(tone)
        binding.expiry.setTextColor(color)
        binding.expiry.compoundDrawableTintList = ColorStateList.valueOf(color)
        binding.expiry.backgroundTintList = getColorStateList(background)
        // The price is shown only when the secondary plan is READY; in any other load state an em
        // dash fills the same string.
        val points =
            if (state.secondaryPlan == LoadState.READY) getString(
                R.string.keep_number_points,
                FeatureUtils.formatDecimal(state.price)
            ) else getString(R.string.keep_number_points, "—")
        binding.points.text = points
        // While the fallback plan loads and no purchase is in progress, the snapshot loader shows
        // and the existing-number header hides.
        val priceRetry = state.fallbackPlan == LoadState.LOADING


        val planLoadingContainer = binding.snapshotLoading.container as FrameLayout
        planLoadingContainer.visibility =
            if (priceRetry && state.state == PurchaseState.IDLE) View.VISIBLE else View.GONE

        binding.existingNumberHeader.visibility =
            if (isFreeMode || (priceRetry && state.state == PurchaseState.IDLE)) View.GONE else View.VISIBLE

        // Spinners may only start from STARTED onward; a render before onStart leaves them
        // stopped, and onStart renders again.
        val started = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        if (priceRetry && state.state == PurchaseState.IDLE && started) {
            // The drawable is created once, stored and set on the icon; later renders reuse it and
            // start it only if it is not running.
            val spinner = plansSpinner ?: PathTrailDrawable().apply {
                setStrokeWidth(12f)
                plansSpinner = this
                (binding.snapshotLoading.icon as ImageView).setImageDrawable(this)
            }
            if (!spinner.running) spinner.start()
        } else plansSpinner?.stop()
        val syncing =
            state.state == PurchaseState.BUYING || state.state == PurchaseState.SYNCING
        // The also block runs even when syncDialog was already null, since it is applied to the
        // nullable result; either way the field ends up null.
        if (syncing) showSyncDialog() else syncDialog?.dismiss().also { syncDialog = null }
        // items is cast unchecked, so a list holding other types fails only when an element is
        // read as VelteRaProduct.
        @Suppress("UNCHECKED_CAST")
        val items = state.items as List<VelteRaProduct>
        // The plans loader shows while the primary plan is IDLE or LOADING, with its spinner under
        // the same STARTED rule.
        val syncRetry = state.primaryPlan == LoadState.IDLE || state.primaryPlan == LoadState.LOADING


        val syncLoadingContainer = binding.plansLoading.container as FrameLayout
        syncLoadingContainer.visibility = if (syncRetry) View.VISIBLE else View.GONE

        if (syncRetry && started) {
            val spinner = snapshotSpinner ?: PathTrailDrawable().apply {
                setStrokeWidth(12f)
                snapshotSpinner = this
                (binding.plansLoading.icon as ImageView).setImageDrawable(this)
            }
            if (!spinner.running) spinner.start()
        } else snapshotSpinner?.stop()
        // Plan options appear only once the primary plan is READY, though the buttons below are
        // built and updated in every state.
        binding.planOptions.visibility =
            if (state.primaryPlan == LoadState.READY) View.VISIBLE else View.GONE
        val selected = state.summary
        // List equality compares element by element, so a new list with equal products keeps the
        // existing buttons and only the per-item update below runs. An empty list clears the
        // group.
        val unchanged = plans == items
        if (!unchanged) {
            plans = items
            binding.planOptions.removeAllViews()
            planButtons.clear()
            items.forEach { item ->
                val button = layoutInflater.inflate(
                    R.layout.item_keep_number_plan,
                    binding.planOptions,
                    false
                ) as RadioButton
                // A generated id lets the RadioGroup track the checked button; each button's click
                // carries its item to MultiActionClickListener.
                button.id = View.generateViewId()
                button.setOnClickListener(MultiActionClickListener(1, this, item))
                // Two items with the same productId share one map entry, which holds the button
                // added last.
                planButtons[item.productId] = button
                binding.planOptions.addView(button)
            }
        }
        // Runs on every render, so checked, selected and enabled follow the state's summary and
        // purchase state; buttons are enabled only while the purchase is IDLE.
        items.forEach { item ->
            val button = planButtons[item.productId] as RadioButton
            val enabled = state.state == PurchaseState.IDLE
            // selected is state.summary; a null summary leaves every button unchecked.
            button.isChecked = item == selected
            button.isSelected = item == selected
            button.isEnabled = enabled
            val label =
                if (isFreeMode) resources.getQuantityString(
                    R.plurals.get_free_number_plan_option,
                    item.durationDays,
                    item.durationDays,
                    FeatureUtils.formatDecimal(item.price)
                ) else formatPlanLabel(
                    item
                )
            val text = SpannableString(label)
            // Text after the first '·' is tinted: accent for the selected item, gray otherwise.
            // For a label such as "30 days · 4.99" the dot is at index 8 and the span runs from 9
            // to the end; with no dot the label stays untinted.
            val dot = label.indexOf('·').takeIf { it >= 0 }
            if (dot != null) text.setSpan(
                ForegroundColorSpan(getColor(if (item == selected) R.color.earn_free_points_shortfall_accent else R.color.gray)),
                dot + 1,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            button.text = text
        }
        // A disabled button also drops to half alpha.
        binding.velteRa.isEnabled = state.enabled
        binding.velteRa.alpha = if (state.enabled) 1f else 0.5f
        // The main button shows the selected plan's label, or the mode's title when nothing is
        // selected.
        binding.velteRa.text =
            selected?.let(::formatPlanLabel) ?: getString(if (isFreeMode) R.string.get_free_number_title else R.string.keep_number_title)
        // Balance retry shows only on a secondary-plan ERROR while no purchase runs.
        binding.balanceRetry.visibility =
            if (state.secondaryPlan == LoadState.ERROR && state.state == PurchaseState.IDLE) View.VISIBLE else View.GONE
        // Sync status and sync retry show together, only after SYNC_FAILED.
        val watchMore = state.state == PurchaseState.SYNC_FAILED
        binding.syncStatus.visibility = if (watchMore) View.VISIBLE else View.GONE
        binding.syncRetry.visibility = if (watchMore) View.VISIBLE else View.GONE
        // watchAds and upgrade are blocked while BUYING or SYNCING.
        binding.watchAds.isEnabled = !syncing
        binding.upgrade.isEnabled = !syncing
        // Success is handled only while RESUMED; a SUCCESS render in an earlier lifecycle state
        // does nothing here, and the result is set again on each qualifying render.
        if (state.state == PurchaseState.SUCCESS && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            setResult(RESULT_OK)
            // Step 3 shows the success dialog; step 1 shows an interstitial and moves on to step 2
            if (viewModel.purchaseFlowStep == 3) {
                // The isShowing check keeps repeated success renders from stacking dialogs.
                if (safeDialog?.isShowing != true) safeDialog = AppDialogs.showCancelableIconDialog(
                    R.drawable.ic_check_circle_purple_88,
                    this,
                    VelteRaRunnable(this, 7),
                    getString(
                        R.string.keep_number_safe_title,
                        formatPhoneNumber(state.label)
                    ),
                    resources.getQuantityString(
                        R.plurals.keep_number_safe_message,
                        state.count,
                        state.count
                    ),
                    getString(R.string.keep_number_watch_more),
                    false
                )
            } else if (viewModel.phase == PurchaseState.SUCCESS && viewModel.purchaseFlowStep == 1) {
                // The step moves to 2 before the interstitial is requested, so renders that arrive
                // while the ad is up no longer match step 1 and do not request another.
                viewModel.purchaseFlowStep = 2
                AdWaterfallManager.getInstance().showLazyInterstitial(this, VelteRaTask(viewModel, 2))
            }
        }
    }


    private fun showSyncDialog() {
        // Returns early while a dialog is showing, so repeated syncing renders reuse it.
        if (syncDialog?.isShowing == true) return
        syncDialog = AppDialogs.showConnectingDialog(this)
    }
    fun fetchPlans() {
        // Reset before the rewarded flow starts; the three runnables, indices 2 to 4, are passed
        // to it as callbacks.
        loaded = false
        AdWaterfallManager.getInstance().showRewardedFlow(
            this,
            false,
            VelteRaRunnable(this, 2),
            VelteRaRunnable(this, 3),
            VelteRaRunnable(this, 4))
    }
    fun openUpgrade() {
        // Logs the tap with the current mode before choosing the target: free mode opens
        // UpgradeFreePlanNew, and keep mode opens BririVelNew flagged with
        // keep_number_upgrade_entry.
        AnalyticsLogger.getInstance().logEventWithLabel(
            screen,
            AnalyticsEvent.userAction,
            AnalyticsLogger.joinKeyParts("keep_number_upgrade", "mode=${if (isFreeMode) "free" else "keep"}")
        )
        if (isFreeMode) {
            startActivity(Intent(this, UpgradeFreePlanNew::class.java))
        } else {
            startActivity(
                Intent(this, BririVelNew::class.java)
                    .putExtra("keep_number_upgrade_entry", true)
            )
        }
    }
}
