/*
 * Handles a tap on a list-dialog item for one of four screens, chosen by action. Actions 0, 1 and
 * any other value cast host to a verification-code activity and payload to an int[] of string
 * resource ids. Action 2 instead casts them to the number-import screen and a CharSequence[] of
 * labels. The verification branches resolve the tapped item's English label, lowercase it, and
 * compare it with four fixed labels. A match picks contact-us, a website input dialog, or an FAQ
 * page for WhatsApp or Google, and any other label is treated as a service name for a follow-up
 * step. Case 2 stores the chosen number type in preferences and opens import verification.
 */
package com.pelrenor.app.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;

import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppPreferences;
import app.callbacks.Navigator;

import java.util.Locale;

public final class DialogChoiceListener2 implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick and so fixes what host and payload must be. A mismatch fails
     * with ClassCastException at the cast.
     */
    public final int action;
    public final TrackableActivity host;
    /**
     * This is either an int[] of string resource ids or a CharSequence[] of labels, indexed by the
     * dialog's which.
     */
    public final Object payload;

    public DialogChoiceListener2(TrackableActivity host, Object payload, int action) {
        this.action = action;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int action = this.action;
        // Shared by all three verification branches, where both the WhatsApp and the Google item
        // open this FAQ topic.
        FaqTopic faqTopic = FaqTopic.HOW_TO_RECEIVE_VERIFICATION_CODE_FROM_GOOGLE_OR_WHATSAPP;
        Object payload = this.payload;
        TrackableActivity host = this.host;
        switch (action) {
            case 0: {
                AddOnVerificationCode ctx = (AddOnVerificationCode) host;
                int[] codeVerificationThirdPartyItems = (int[]) payload;
                // Locale.ROOT makes lowercasing follow no device locale's case rules. Under a
                // Turkish locale, for example, "I" would otherwise become a dotless "ı" and the
                // equals checks below would miss.
                Locale locale = Locale.ROOT;
                String clickedLabel = AppHelpers.getEnglishString(ctx, codeVerificationThirdPartyItems[which]).toLowerCase(locale);
                String contactLabel = AppHelpers.getEnglishString(ctx, R.string.contact_us).toLowerCase(locale);
                String websiteLabel = AppHelpers.getEnglishString(ctx, R.string.otherWebsite).toLowerCase(locale);
                String whatsappLabel = AppHelpers.getEnglishString(ctx, R.string.whatsapp).toLowerCase(locale);
                String googleLabel = AppHelpers.getEnglishString(ctx, R.string.google).toLowerCase(locale);
                // The checks run in order: contact-us, then other-website, then any label that is
                // neither WhatsApp nor Google. Only those two reach the FAQ branch.
                if (clickedLabel.equals(contactLabel)) {
                    ctx.startActivity(new Intent(ctx, ContactUs.class));
                } else if (clickedLabel.equals(websiteLabel)) {
                    String title = ctx.getString(R.string.addon_verification_code_enter_website);
                    String confirm = ctx.getResources().getString(R.string.confirm);
                    String cancel = ctx.getResources().getString(R.string.cancel);
                    // ctx itself is the listener for the input dialog's result.
                    AppDialogs.showInputDialog(ctx, title, "", ctx.getResources().getString(R.string.website_name), 1, confirm,
                            cancel, ctx);
                } else if (!clickedLabel.equals(whatsappLabel) && !clickedLabel.equals(googleLabel)) {
                    // clickedLabel is already lowercase, so service equals it.
                    String service = clickedLabel.toLowerCase(locale);
                    // The question names the screen's verifyCodeNumber. VerificationCodeRunnable
                    // with action 1 calls showSwitchDialog for the service when it runs.
                    AppDialogs.showTwoButtonDialog(ctx, ctx.getString(R.string.addon_verification_code_registered_website, ctx.verifyCodeNumber),
                            null, ctx.getResources().getString(R.string.no),
                            ctx.getResources().getString(R.string.yes), new VerificationCodeRunnable(ctx, service, 1), new DialogActionRunnable(ctx, 2));
                } else {
                    ctx.startActivity(Navigator.buildFaqIntent(ctx, faqTopic));
                }
                return;
            }
            // Same flow as case 0 for the newer screen, except that the tap is logged before
            // anything else.
            case 1: {
                AddOnVerificationCodeNew ctx2 = (AddOnVerificationCodeNew) host;
                int[] codeVerificationThirdPartyItems2 = (int[]) payload;
                int itemRes = codeVerificationThirdPartyItems2[which];
                String logParams = ctx2.buildAnalyticsPrefix();
                String itemKey = AppHelpers.getEnglishString(ctx2, itemRes);
                Locale locale = Locale.ROOT;
                // For example, tapping index 2 whose English label is Google logs the prefix
                // followed by "|item_index=2|item_key=google".
                ctx2.logAction("get_help_item", logParams + "|item_index=" + which + "|item_key=" + itemKey.toLowerCase(locale));
                // Gives the same lowercased string as itemKey above, computed again for the
                // comparisons.
                String clickedLabel = AppHelpers.getEnglishString(ctx2, itemRes).toLowerCase(locale);
                String contactLabel = AppHelpers.getEnglishString(ctx2, R.string.contact_us).toLowerCase(locale);
                String websiteLabel = AppHelpers.getEnglishString(ctx2, R.string.otherWebsite).toLowerCase(locale);
                String whatsappLabel = AppHelpers.getEnglishString(ctx2, R.string.whatsapp).toLowerCase(locale);
                String googleLabel = AppHelpers.getEnglishString(ctx2, R.string.google).toLowerCase(locale);
                if (clickedLabel.equals(contactLabel)) {
                    ctx2.startActivity(new Intent(ctx2, ContactUs.class));
                } else if (clickedLabel.equals(websiteLabel)) {
                    String title = ctx2.getString(R.string.addon_verification_code_enter_website);
                    String confirm = ctx2.getResources().getString(R.string.confirm);
                    String cancel = ctx2.getResources().getString(R.string.cancel);
                    AppDialogs.showInputDialog(ctx2, title, "", ctx2.getResources().getString(R.string.website_name), 1, confirm,
                            cancel, ctx2);
                } else if (!clickedLabel.equals(whatsappLabel) && !clickedLabel.equals(googleLabel)) {
                    String service2 = clickedLabel.toLowerCase(locale);
                    // The newer screen uses its own pair of runnables, both built with action 0,
                    // and receives the service label.
                    AppDialogs.showTwoButtonDialog(ctx2, ctx2.getString(R.string.addon_verification_code_registered_website, ctx2.verifyCodeNumber),
                            null, ctx2.getResources().getString(R.string.no),
                            ctx2.getResources().getString(R.string.yes), new VerificationCodeNewRunnable(ctx2, service2, 0),
                            new VerificationCodeNewAction(ctx2, 0));
                } else {
                    ctx2.startActivity(Navigator.buildFaqIntent(ctx2, faqTopic));
                }
                return;
            }
            case 2: {
                // Here items are compared with equals against strings in the current locale, not
                // English ones. The payload must therefore hold those same strings.
                Context ctx3 = (ImportNumberEnterNumber) host;
                CharSequence[] items = (CharSequence[]) payload;
                if (items[which].equals(ctx3.getString(R.string.wireless))) {
                    // The enum is stored under import_number_type before navigating. Any item
                    // other than wireless or landline just dismisses the dialog.
                    AppPreferences.getInstance().putObject(MobileNumber.Type.WIRELESS, "import_number_type");
                    Navigator.openImportNumberVerification(ctx3);
                } else if (items[which].equals(ctx3.getString(R.string.landline))) {
                    AppPreferences.getInstance().putObject(MobileNumber.Type.LANDLINE, "import_number_type");
                    Navigator.openImportNumberVerification(ctx3);
                } else {
                    dialog.dismiss();
                }
                return;
            }
            default: {
                // Every action other than 0, 1 and 2 lands here, so any other code is treated as
                // the inbox screen.
                VerificationCodeInboxActivity ctx4 = (VerificationCodeInboxActivity) host;
                int[] codeVerificationThirdPartyItems4 = (int[]) payload;
                Locale locale = Locale.ROOT;
                String clickedLabel = AppHelpers.getEnglishString(ctx4, codeVerificationThirdPartyItems4[which]).toLowerCase(locale);
                String contactLabel = AppHelpers.getEnglishString(ctx4, R.string.contact_us).toLowerCase(locale);
                String websiteLabel = AppHelpers.getEnglishString(ctx4, R.string.otherWebsite).toLowerCase(locale);
                String whatsappLabel = AppHelpers.getEnglishString(ctx4, R.string.whatsapp).toLowerCase(locale);
                String googleLabel = AppHelpers.getEnglishString(ctx4, R.string.google).toLowerCase(locale);
                if (clickedLabel.equals(contactLabel)) {
                    ctx4.startActivity(new Intent(ctx4, ContactUs.class));
                } else if (clickedLabel.equals(websiteLabel)) {
                    String title = ctx4.getString(R.string.addon_verification_code_enter_website);
                    String confirm = ctx4.getResources().getString(R.string.confirm);
                    String cancel = ctx4.getResources().getString(R.string.cancel);
                    // Here a MultiCallbackHandler gets the input result instead of the
                    // activity.
                    AppDialogs.showInputDialog(ctx4, title, "", ctx4.getResources().getString(R.string.website_name), 1,
                            confirm, cancel, new MultiCallbackHandler(ctx4, 7));
                } else if (!clickedLabel.equals(whatsappLabel) && !clickedLabel.equals(googleLabel)) {
                    // Unlike cases 0 and 1, a service label goes straight to the phone number
                    // picker, with no confirmation dialog first.
                    ctx4.showPhoneNumberPicker(clickedLabel.toLowerCase(locale));
                } else {
                    ctx4.startActivity(Navigator.buildFaqIntent(ctx4, faqTopic));
                }
                return;
            }
        }
    }
}
