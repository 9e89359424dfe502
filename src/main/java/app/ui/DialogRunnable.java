/*
 * Runnable that, when run, passes its activity, its four strings and two trailing nulls to
 * SpecialPromotionLinkRouter.routeSpecialPromotionLink. The kind chosen at construction decides
 * how the strings are arranged in that call.
 */
package app.ui;

import android.app.Activity;

import app.callbacks.SpecialPromotionLinkRouter;

public final class DialogRunnable implements Runnable {
    public final Activity activity;
    public final String title;
    public final String message;
    public final String selectedDate;
    public final String systemDate;
    public final int kind;

    /**
     * Each argument is stored in the field at the matching position, and mode becomes kind.
     */
    public DialogRunnable(Activity activity, String leftButton, String countStr, String rightNumber, String remaining, int mode) {
        this.kind = mode;
        this.activity = activity;
        this.title = leftButton;
        this.message = countStr;
        this.selectedDate = rightNumber;
        this.systemDate = remaining;
    }

    @Override
    public final void run() {
        // Case 2 and the default branch make the identical call, so kind 1 is the only kind that
        // behaves differently.
        switch (kind) {
            case 2:
                SpecialPromotionLinkRouter.routeSpecialPromotionLink(activity, title, message, selectedDate, systemDate,
                        null, null);
                break;
            case 1:
                // Kind 1 passes an empty string where message would go, and puts the concatThree
                // result, built from message, a space and selectedDate, in the selectedDate
                // position.
                String tpl = amazon.AmazonIapUtils.concatThree(message, " ", selectedDate);
                SpecialPromotionLinkRouter.routeSpecialPromotionLink(activity, title, "", tpl,
                        systemDate, null, null);
                break;
            default:
                SpecialPromotionLinkRouter.routeSpecialPromotionLink(activity, title, message, selectedDate, systemDate,
                        null, null);
                break;
        }
    }
}
