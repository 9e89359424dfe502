/*
 * Handles the server's user-existence responses for four screens, with kind selecting both the
 * activity type that the stored activity is cast to and the branch taken. Kinds 0 and 1 are
 * sign-in screens: "yes" opens password sign-in, "no" shows an account-missing dialog, and "none"
 * or "invalid" shows the invalid-email dialog. Kind 2 is the email sign-up screen, where an
 * existing user either gets an inline error or an account-found dialog, and a new user gets a
 * confirm-email dialog. Any other kind treats the response as reactivation product data for
 * ReactivateNumberActivity.
 */
package app.signup;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.callbacks.AnalyticsEvent;
import app.callbacks.Navigator;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.AppDialogs;

import com.google.android.material.textfield.TextInputEditText;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_account_numbers.ReactivateNumberActivity;
import com.pelrenor.app.views.EnterEmailSignIn;
import com.pelrenor.app.feature_sign_up.EnterEmailSignInAfterPhoneFailure;
import com.pelrenor.app.feature_sign_up.EnterEmailSignUpNew;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.views.TrackableActivity;
import com.meldarex.webrtc.lib.v_2;

import app.ui.ContactDetailAction;

import app.binding2.PlanStatusBinding;

import app.bririvel.VelteRaViewModel2;

import app.lines.AccountNumberStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HasUserResponseHandler implements ResponseErrorHandler
{
    public final TrackableActivity activity;
    public final int kind;

    public HasUserResponseHandler(TrackableActivity meldarexActivity, int kind)
    {
        this.kind = kind;
        this.activity = meldarexActivity;
    }

    @Override
    public final void handleRevenue(JSONObject responseObj) throws JSONException
    {
        // The cast in each branch assumes that kind matches the activity type passed to the
        // constructor; a mismatch throws ClassCastException.
        switch (kind)
        {
            case 0:
                {
                    AnalyticsLogger logger = EnterEmailSignIn.logger;
                    EnterEmailSignIn settings = (EnterEmailSignIn) activity;
                    logger.logEventWithLabel(settings.getScreen(), AnalyticsEvent.hasUser, EnterEmailSignIn.entryPoint.getLabel());

                    // getString throws JSONException when has_user is missing. A value other than
                    // the four handled ones falls through to the return below and does nothing.
                    String hasUser = responseObj.getString("has_user");
                    switch(hasUser)
                    {
                        case "yes":
                        {
                            EditText phoneNumberET = settings.findViewById(R.id.et_phone_number);
                            Editable editableText = phoneNumberET.getText();
                            // The trimmed text of the et_phone_number field becomes the
                            // MobileNumber. An empty field, or one with no text, yields "".
                            String emailStr = editableText != null ? editableText.toString().trim() : "";

                            Navigator.openSignInWithPassword(settings, new MobileNumber(emailStr));
                            return;
                        }
                        case "no":
                        {
                            // The dialog's button action is a ContactDetailAction built with kind
                            // 7, and it keeps a reference to this handler.
                            ContactDetailAction runnable = new ContactDetailAction(this, 7);
                            AppDialogs.showSimpleDialog(settings, settings.getString(R.string.account_not_exists_title),
                                    settings.getString(R.string.please_select_a_plan_first), settings.getString(com.tapjoy.sdk.R.string.ok), runnable);
                            return;
                        }
                        case "none":
                        case "invalid":
                            AppDialogs.showInvalidEmailDialog(settings, null);
                            return;
                    }
                    return;
                }
            case 1:
                {
                    AnalyticsLogger logger = EnterEmailSignInAfterPhoneFailure.logger;
                    EnterEmailSignInAfterPhoneFailure settings = (EnterEmailSignInAfterPhoneFailure) activity;
                    logger.logEventWithLabel(settings.getScreen(), AnalyticsEvent.hasUser, EnterEmailSignInAfterPhoneFailure.entryPoint.getLabel());

                    String hasUser = responseObj.getString("has_user");
                    switch(hasUser)
                    {
                        case "yes":
                        {
                            // Unlike kind 0, this screen supplies its stored MobileNumber rather
                            // than reading a text field.
                            MobileNumber emailStr = settings.getMobileNumber();

                            Navigator.openSignInWithPassword(settings, emailStr);
                            return;
                        }
                        case "no":
                        {
                            ContactDetailAction runnable = new ContactDetailAction(this, 8);
                            AppDialogs.showSimpleDialog(settings, settings.getString(R.string.account_not_exists_title),
                                    settings.getString(R.string.please_select_a_plan_first), settings.getString(com.tapjoy.sdk.R.string.ok), runnable);
                            return;
                        }
                        case "none":
                        case "invalid":
                            AppDialogs.showInvalidEmailDialog(settings, null);
                            return;
                    }
                    return;
                }
            case 2:
                {
                    EnterEmailSignUpNew settings = (EnterEmailSignUpNew) activity;
                    String hasUser = responseObj.getString("has_user");
                    switch(hasUser)
                    {
                        case "yes":
                            ///account exists
                            if(responseObj.getString("has_account").equals("yes")) {
                                PlanStatusBinding binding = (PlanStatusBinding) EnterEmailSignUpNew.getBindingForError(settings);
                                binding.errorLabel.setVisibility(View.VISIBLE);

                                // The error label is filled only when the email field has text.
                                // The field is then cleared and refocused with the keyboard either
                                // way.
                                TextInputEditText emailET = (TextInputEditText) ((PlanStatusBinding) EnterEmailSignUpNew.getBindingForInput(settings)).emailLayout.getEditText();
                                Editable editableText = emailET.getText();
                                if (editableText != null) {
                                    String emailStr = editableText.toString();
                                    binding = (PlanStatusBinding) EnterEmailSignUpNew.getBindingForErrorText(settings);
                                    binding.errorLabel.setText(settings.getString(R.string.account_exists_inline, new Object[]{emailStr}));
                                }
                                emailET.setText("");
                                emailET.requestFocus();
                                emailET.setSelection(0);
                                AppUtils.requestFocusWithKeyboard(settings, emailET);
                            }else{
                                AppDialogs.showAccountFoundDialog(settings, new ContactDetailAction(this, 11));
                            }
                            return;
                        case "no":
                        {
                            String email = settings.getEnteredEmail();
                            // The confirm dialog receives a v_2 runnable that holds this handler,
                            // the screen and the entered email.
                            v_2 dispatchRunnable = new v_2(this, settings, email, 12);
                            AppDialogs.showConfirmEmailDialog(settings, email, dispatchRunnable);
                            return;
                        }
                        case "none":
                        case "invalid":
                            AppDialogs.showInvalidEmailDialog(settings, null);
                            return;
                    }
                    return;
                }
            default:
                {
                    // Only the first element of "products" is used. A missing array, a missing
                    // first object or an empty id all end in an early return.
                    ReactivateNumberActivity reactivateNumberActivity = (ReactivateNumberActivity) activity;
                    JSONArray products = responseObj.optJSONArray("products");
                    JSONObject firstProduct = products == null ? null : products.optJSONObject(0);
                    String productId = firstProduct == null ? "" : firstProduct.optString("id");
                    if (productId.isEmpty()) {
                        return;
                    }
                    // An invalid activity is checked before anything is cached or shown, so no
                    // price is stored for a screen that will not display it.
                    if (AppUtils.isActivityInvalid(reactivateNumberActivity)) {
                        return;
                    }

                    // 缓存API下发的reactivate价格
                    double priceUsd = firstProduct.optDouble("price", Double.NaN);
                    if (!Double.isNaN(priceUsd)) {
                        SubscriptionPlan.cachePrice(productId, priceUsd);
                    }

                    CreditProduct product = new CreditProduct(productId, "");

                    // A validity_period of 0 or a missing one leaves validityText empty. The title
                    // then comes from buildPlanTitle instead of the "reactivate for" format that
                    // includes the price label.
                    int validityPeriod = firstProduct.optInt("validity_period", 0);
                    String validityText = validityPeriod > 0
                            ? ReactivateNumberActivity.formatValidity(AccountNumberStore.validityLabel(reactivateNumberActivity, validityPeriod))
                            : "";

                    String planTitle = validityText.isEmpty()
                            ? VelteRaViewModel2.buildPlanTitle(reactivateNumberActivity, product, R.string.expired_plan_new_reactivate)
                            : reactivateNumberActivity.getString(R.string.account_numbers_reactivate_for, validityText, ReactivateNumberActivity.priceLabel(product));

                    reactivateNumberActivity.showReactivatePlan(product, planTitle);
                    return;
                }
        }
    }
}
