/*
 * Renders the checkout view model's state onto TelleLixActivity; each instance is registered with
 * one variant and casts the incoming value to the type that variant expects. Variant 0 shows or
 * hides the price, 1 fills the plan detail card, 2 diffs the FAQ list into the adapter, 3 acts on
 * a purchase result, and any other value sets the pending action by plan tier. The default branch
 * stores pendingAction, which a purchase result of ordinal 0 later calls with the parsed paid
 * amount.
 */
package app.tellelix;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import app.callbacks.Navigator;
import app.callbacks.ClickDispatcher;

import app.shared.NoOpProgressHandler;

import app.sync.Checks;

import app.tasks6.AmountCallback;

import app.tasks7.ContactLookup;

import app.ui.ListDiffCallback;

import app.ui.input.ActionRunnable;

import app.recovery.RecoveryListAdapter;

import app.display.FlagDisplay;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_esim.ui.esim_checkout.TelleLixActivity;
import com.pelrenor.app.models.UserInfo;

import text.Strings;

import purchase.EsimPurchaseResult;

import util.MethodToInvoke;

import plans.EsimCheckoutState;

import app.listeners.ProgressHandlerImpl;

import modelasset.ChannelLimits;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Observer for the checkout screen; the variant selects which piece of
 * view model state this instance renders.
 */
public final class TelleLixObserver implements Observer {
  public final int _Watcher__emitted;
  public final TelleLixActivity activity; 
  
  public TelleLixObserver(TelleLixActivity activity, int variant) { 
    this._Watcher__emitted = variant;
    this.activity = activity;    
  }
 
  @Override
  public void onChanged(Object grantedBy) {
		// Used only in case 1, where validityValue becomes visible when countryTag contains "US".
		int validityVisibility = View.GONE;
		switch (this._Watcher__emitted) {
		case 0: {
			// Unboxing throws if the emitted value is null. True hides the price (GONE), and false
			// shows it.
			Boolean isHidden = (Boolean) grantedBy;
			TelleLixActivity checkoutActivity = this.activity;
			if (isHidden.booleanValue()) {
				checkoutActivity.priceText.setVisibility(View.GONE);
			} else {
				checkoutActivity.priceText.setVisibility(View.VISIBLE);
			}
			return;
		}
		case 1: {
		    EsimCheckoutState planInfo = (EsimCheckoutState) grantedBy;
		    String purchaseCard = this.activity.getString(R.string.esim_day_unit);
		    FlagDisplay.loadEsimFlag(planInfo.flagId, this.activity.flagImage, planInfo.countryCode);
		    String tagetimeIcon = planInfo.flagName;
		    // Ordinal 0 uses the unlimited layout and 1 shows the data amount. Any other type
		    // falls back to the precomputed totalDaysText and the bare flag name.
		    switch (planInfo.dataType.ordinal()) {
		    case 0: {
		      this.activity.activationIcon.setImageResource(R.drawable.ic_esim_unlimited);
		      String fupLimit = planInfo.unlimitedFupLimit;
		      // The fair-use limit is shown only when it is present and is not the literal
		      // "unlimited"; otherwise the no-limit texts are used.
		      if ((fupLimit != null) && (!fupLimit.isEmpty()) && (!fupLimit.equals("unlimited"))) {
		        this.activity.totalDays.setText(this.activity.getString(R.string.esim_data_detail_forth_desc_daypass_unlimited_fup, new Object[] { fupLimit, planInfo.dataAmount() }));
		        this.activity.flagName.setText(Strings.builder(tagetimeIcon, " ").append(planInfo.dataAmount()).toString());
		      } else {
		        this.activity.flagName.setText(this.activity.getString(R.string.esim_data_usage_unlimited, new Object[] { tagetimeIcon }));
		        this.activity.totalDays.setText(this.activity.getString(R.string.esim_data_detail_forth_desc_daypass_unlimited_no_fup));
		      }
		      break;
		    }
		    case 1:
		      this.activity.totalDays.setText(this.activity.getString(R.string.esim_data_detail_forth_desc, new Object[] { planInfo.dataAmount() }));
		      this.activity.flagName.setText(Strings.builder(tagetimeIcon, " ").append(planInfo.dataAmount()).toString());
		      break;
		    default:
		      this.activity.totalDays.setText(planInfo.totalDaysText);
		      this.activity.flagName.setText(tagetimeIcon);
		      break;
		    }
		    // dayCount and validityCount are joined to the localized day unit with a space; for
		    // example, "7" and "days" give "7 days".
		    this.activity.usageDesc.setText(planInfo.dayCount + " " + purchaseCard);
		    Object[] args = new Object[1];
		    StringBuilder sb = new StringBuilder();
		    args[0] = Logger2.join(planInfo.dayCount, " ", sb, purchaseCard);
		    String dayCount = this.activity.getString(R.string.esim_data_plan_activation_pd_third, args);
		    SpannableString ss = new SpannableString(dayCount);
		    // Bolds the first unit length plus dayCount length characters of the formatted text.
		    // For example, "7" and "days" bold 5.
		    ss.setSpan(new StyleSpan(Typeface.BOLD), 0, purchaseCard.length() + planInfo.dayCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    this.activity.priceSymbolDetail.setText(ss);
		    this.activity.validity.setText(planInfo.validityCount + " " + purchaseCard);
		    this.activity.totalDataDesc.setText(planInfo.validityCount + " " + purchaseCard);
		    this.activity.priceSymbol.setText(planInfo.priceSymbolText);
		    this.activity.pointUnit.setText(planInfo.countryTag);
		    // The top card appears only when the plan has a flag name and the activity has a
		    // product id. Otherwise it is hidden and its click listener is cleared.
		    if ((!TextUtils.isEmpty(tagetimeIcon)) && (!TextUtils.isEmpty(this.activity.productId))) {
		      final String countryTag = planInfo.countryTag;
		      this.activity.windowValue.setText(planInfo.priceSymbolText);
		      this.activity.totalDataValue.setText(countryTag);
		      if ((!TextUtils.isEmpty(countryTag)) && (countryTag.contains("US"))) {
		        validityVisibility = View.VISIBLE;
		      }
		      this.activity.validityValue.setVisibility(validityVisibility);
		      this.activity.topCardLayout.setVisibility(View.VISIBLE);
		      // The listener captures this planInfo and countryTag, so it is replaced on every
		      // emission.
		      this.activity.topCardLayout.setOnClickListener(new ClickDispatcher(this.activity, planInfo, countryTag, 14));
		    } else {
		      this.activity.topCardLayout.setVisibility(View.GONE);
		      this.activity.topCardLayout.setOnClickListener(null);
		    }
		    return;
		}
		case 2: {
			List faqs = (List) grantedBy; 
			RecoveryListAdapter adapter = this.activity.faqAdapter;
			// A null list counts as empty, so the diff removes every current row instead of
			// failing.
			if (faqs == null) {
				adapter.getClass();
				faqs = new ArrayList();
			}
			// The diff is computed against the old items before the adapter's list is replaced;
			// dispatching it then rebinds only the rows that changed.
			DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ListDiffCallback(1, adapter.items, faqs));
			adapter.items = faqs;
			result.dispatchUpdatesTo(adapter);
			return;
		}
		case 3: {
			EsimPurchaseResult result2 = (EsimPurchaseResult) grantedBy;
			// Null is the reset value written at the end of this branch, so it is ignored.
			if (result2 == null) {
				return;
			}
			String paid = result2.paidAmount;
			String orderNo = result2.orderId;
			// The progress dialog is dismissed before the switch, so it also closes for result
			// types outside 0 to 3, which do nothing else.
			ContactLookup.dismissSafely(activity.progressDialog);
			switch (MethodToInvoke.ordinal(result2.resultType)) {
			case 0:
				AmountCallback amountCallback = activity.pendingAction;
				if (amountCallback != null)
					amountCallback.onAmountSelected(activity, ChannelLimits.parseAmount(paid));
				break;
			case 1:
				String currencyUnit = result2.currencyUnit;
				Intent currentIntent = activity.getIntent();
				// When the caller asked for the result, the order id, paid amount and currency go
				// back as extras with RESULT_OK (-1). Otherwise this screen closes and the
				// activation screen opens with the same values.
				if (currentIntent.getBooleanExtra("esim_checkout_return_activation_result_to_purchase", false)) {
					Intent intent = new Intent();
					intent.putExtra(activity.getString(R.string.esim_order_id), orderNo);
					intent.putExtra(activity.getString(R.string.esim_purchase_paid), paid);
					intent.putExtra(activity.getString(R.string.esim_purchase_currencyUnit), currencyUnit);
					activity.setResult(-1, intent);
					activity.finish();
				} else {
					activity.finish();
					Navigator.openEsimActivation(activity, orderNo, paid, currencyUnit);
				}
				break;
			case 2:
				activity.finish();
				Navigator.openEsimOrder(activity, result2.planId, orderNo);
				break;
			case 3:
				// Ordinal 3 opens a Checks dialog and leaves the activity open, unlike types 1 and
				// 2, which finish it.
				Checks.show(activity, null,
						new ActionRunnable(activity, 4));
				break;
			}
			// Clearing purchase stops LiveData from redelivering the same result when the observer
			// is attached again, which would repeat the navigation.
			activity.viewModel.purchase.setValue(null);
			return;
		}
		default: {
			Boolean styleDataForFreeUser = (Boolean) grantedBy;
			TelleLixActivity checkoutActivity = this.activity;

			checkoutActivity.getClass();

			// The tier is read from UserInfo.instance when the value is emitted. Free or trial
			// plans get ProgressHandlerImpl(18); other plans get a no-op handler and the balance
			// label text.
			if (UserInfo.instance.isFreeOrTrialPlan()) {
				checkoutActivity.pendingAction = new ProgressHandlerImpl(18);
			} else {
				checkoutActivity.pendingAction = new NoOpProgressHandler();
				checkoutActivity.pointValue.setText(checkoutActivity.getString(R.string.esim_data_plan_purchase_balance));
			}
			return;
		}
		}
    }
}
