/*
 * A TextWatcher whose behaviour is fixed by the constructor used. In mode 0 it watches an
 * EditText, and once the text's byte length passes a plan limit it queues the ContactDetailAction
 * on that field. In mode 1 only onTextChanged acts, working on the pl.v_2 object. There target
 * remembers the last text handled, so repeated identical text is skipped. When the leading D0.b
 * characters of the number field change, D0 resolves a new value, and setSelectedCountry receives
 * it only if it differs from the current one.
 */
package app.callbacks4;

public final class NumberTextWatcher implements android.text.TextWatcher {
    public final int mode;
    /**
     * In mode 0 this is the EditText; in mode 1 it is the last text handled by onTextChanged, and
     * it stays null until the first one.
     */
    public java.lang.Object target;
    public final java.lang.Object callback;

    public NumberTextWatcher(android.widget.EditText editText, app.ui.ContactDetailAction switchRunnable) {
        this.mode = 0;
        this.target = editText;
        this.callback = switchRunnable;
    }

    public NumberTextWatcher(pl.v_2 countryCodePicker) {
        this.mode = 1;
        this.callback = countryCodePicker;
        this.target = null;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(android.text.Editable editable) {
        switch (this.mode) {
            case 0: {
                app.ui.ContactDetailAction switchRunnable = (app.ui.ContactDetailAction) this.callback;
                android.view.View editText = (android.widget.EditText) this.target;
                // Counts bytes in the default charset, not characters. For example, 100 two-byte
                // UTF-8 characters count as 200, which passes the free-plan limit of 150; on other
                // plans the limit is 480.
                int length = editable.toString().getBytes().length;
                java.lang.Boolean bool = app.callbacks.AppConstants.isTestMode;
                if (length > (com.pelrenor.app.models.UserInfo.INSTANCE.isFreePlan() ? 150 : 480)) {
                    // Removing any pending copy before posting keeps at most one instance of the
                    // runnable queued on the view, however many edits go past the limit.
                    editText.removeCallbacks(switchRunnable);
                    editText.post(switchRunnable);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(java.lang.CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(java.lang.CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                // Mode 0 does no work on each change; it acts only in afterTextChanged.
                break;
            default: {
                pl.v_2 countryCodePicker = (pl.v_2) this.callback;
                pl.a_2 selectedCountry = pl.v_2.a(countryCodePicker);
                // With no current selection, nothing runs and target keeps its previous value.
                if (selectedCountry != null) {
                    java.lang.String str = (java.lang.String) this.target;
                    // Exits when the text equals the last handled text, or when p0 is false; in
                    // both cases target is not updated.
                    if (str != null && str.equals(charSequence.toString()) || !countryCodePicker.p0) {
                        break;
                    }
                    // A lookup needs D0 to be present and the number field to hold at least D0.b
                    // characters.
                    if (countryCodePicker.D0 != null) {
                        java.lang.String obj2 = countryCodePicker.getEditText_registeredCarrierNumber().getText().toString();
                        if (obj2.length() >= countryCodePicker.D0.b) {
                            java.lang.String normalized = zr.d_2.p(obj2);
                            int prefixLength = countryCodePicker.D0.b;
                            // The output of zr.d_2.p is checked against D0.b again before its
                            // first D0.b characters are taken.
                            if (normalized.length() >= prefixLength) {
                                java.lang.String substring = normalized.substring(0, prefixLength);
                                // q0 holds the last prefix that was resolved, so an unchanged
                                // prefix is not looked up again. It is updated even when the
                                // resolved value matches the current selection.
                                if (!substring.equals(countryCodePicker.q0)) {
                                    pl.a_2 detectedCountry = countryCodePicker.D0.a(countryCodePicker.e, countryCodePicker.getLanguageToApply(), substring);
                                    if (!detectedCountry.equals(selectedCountry)) {
                                        // s0 and r0 are set before setSelectedCountry; r0 is the
                                        // cursor end within the changed text.
                                        countryCodePicker.s0 = true;
                                        countryCodePicker.r0 = android.text.Selection.getSelectionEnd(charSequence);
                                        countryCodePicker.setSelectedCountry(detectedCountry);
                                    }
                                    countryCodePicker.q0 = substring;
                                }
                            }
                        }
                    }
                    // Recorded whenever a selection exists and p0 is true, even if no lookup ran.
                    this.target = charSequence.toString();
                }
                break;
            }
        }
    }
}
