/*
 * Handles clicks on the dial pad screen with one listener type whose integer code picks the
 * action: delete, new contact, contact list, call, the copy-paste popup and its two buttons, and
 * digit keys by default. Code 4 builds the popup and wires its buttons to new listeners with codes
 * 5 and 6, so copy and paste live in this same switch. Both of those close the popup through the
 * dial pad when they finish.
 */
package app.contacts2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.callbacks.ContactUtils;
import app.callbacks.Navigator;
import app.callbacks5.DismissHandler;
import app.runnables.RatesRunnable;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_call.DialPadNew;

public final class DialPadClickListener implements View.OnClickListener {

    public final DialPadNew dialPad;
    /**
     * Codes 0 to 6 have their own case; any other code is treated as a digit key.
     */
    public final int action;

    public DialPadClickListener(DialPadNew dialPad, int action) {
        this.action = action;
        this.dialPad = dialPad;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialPad.clickOnDelete(view);
                return;
            case 1:
                this.dialPad.clickOnNewContact(view);
                return;
            case 2:
                DialPadNew dialPadNew = this.dialPad;
                // The contact list opens only when READ_CONTACTS is already granted; otherwise the
                // permission is requested with a callback object instead.
                if (ContactUtils.hasPermission(dialPadNew, new String[]{"android.permission.READ_CONTACTS"})) {
                    Navigator.openContactList(dialPadNew);
                } else {
                    ContactUtils.requestPermission(dialPadNew, "android.permission.READ_CONTACTS", new RatesRunnable(dialPadNew, 20));
                }
                return;
            case 3:
                this.dialPad.clickOnCalling(view);
                return;
            case 4:
                DialPadNew dialPadNew2 = this.dialPad;
                // Any popup already showing is dismissed first, so the dial pad's copyPastePopup
                // field refers to a single popup at a time.
                dialPadNew2.dismissCopyPastePopup();
                View popupView = LayoutInflater.from(dialPadNew2).inflate(R.layout.popup_dialpad_copy_paste, null, false);
                // Unspecified measure specs yield the layout's natural width.
                popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // The popup is 90% of the layout's measured width, truncated to an int and at
                // least 1. For example, a 200 px measurement gives 180, and a 1 px one gives
                // max(1, 0) = 1.
                int max = Math.max(1, (int) (popupView.getMeasuredWidth() * 0.9f));
                TextView copyButton = (TextView) popupView.findViewById(R.id.popup_copy_button);
                TextView pasteButton = (TextView) popupView.findViewById(R.id.popup_paste_button);
                // The last argument makes the popup focusable.
                dialPadNew2.copyPastePopup = new PopupWindow(popupView, max, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                dialPadNew2.copyPastePopup.setOutsideTouchable(true);
                dialPadNew2.copyPastePopup.setFocusable(true);
                // The transparent background together with outside-touchable lets a tap outside
                // the popup dismiss it.
                dialPadNew2.copyPastePopup.setBackgroundDrawable(new ColorDrawable(0));
                // The dismiss handler is set before the popup is shown, so every dismissal,
                // including outside taps, reaches it.
                dialPadNew2.copyPastePopup.setOnDismissListener(new DismissHandler(dialPadNew2, 1));
                copyButton.setOnClickListener(new DialPadClickListener(dialPadNew2, 5));
                pasteButton.setOnClickListener(new DialPadClickListener(dialPadNew2, 6));
                // Anchored under the tapped view and aligned to its end edge.
                dialPadNew2.copyPastePopup.showAsDropDown(view, 0, 0, Gravity.END);
                return;
            case 5:
                DialPadNew dialPadNew3 = this.dialPad;
                ClipboardManager cm = (ClipboardManager) dialPadNew3.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    // The number field is cast to String for the clip text. The popup is closed
                    // whether or not the clipboard service was available.
                    cm.setPrimaryClip(ClipData.newPlainText(dialPadNew3.getString(R.string.dialpad_clipboard_label), (String) dialPadNew3.dialPadManager.number));
                }
                dialPadNew3.dismissCopyPastePopup();
                return;
            case 6:
                DialPadNew dialPadNew4 = this.dialPad;
                ClipboardManager cm2 = (ClipboardManager) dialPadNew4.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the first item of the primary clip is read, and the number is left as it is
                // when that item has no text.
                if (cm2 != null && cm2.hasPrimaryClip()) {
                    ClipData clipData = cm2.getPrimaryClip();
                    ClipData.Item item = clipData != null ? clipData.getItemAt(0) : null;
                    CharSequence clipText = item != null ? item.getText() : null;
                    if (clipText != null) {
                        // Keeps only ASCII digits, +, * and #, then strips every +, and a single +
                        // is prefixed below. For example, "(+1) 555-12#3" becomes "155512#3" and
                        // is set as "+155512#3". Text with no kept characters leaves the number
                        // unchanged.
                        String cleaned = clipText.toString().replaceAll("[^0-9+*#]", "").replace("+", "");
                        if (!cleaned.isEmpty()) {
                            dialPadNew4.dialPadManager.setNumber("+" + cleaned);
                            dialPadNew4.refreshDisplayedNumber();
                        }
                    }
                }
                dialPadNew4.dismissCopyPastePopup();
                return;
            default:
                DialPadNew.handleDigitClick(this.dialPad, view);
                return;
        }
    }
}
