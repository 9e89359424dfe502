/*
 * Builds an exception whose message names one of five currency-mismatch kinds, together with the
 * expected unit, the unit the server sent, the server price and an optional context label. The
 * constructor passes every argument to buildMessage before calling super, so the message is fixed
 * at creation and the exception keeps no other state.
 */
package com.pelrenor.app.utils.currency;

import java.util.Locale;

/**
 * WrongCurrencyUnitException — describes a server price whose currency unit did not
 * match the expected one. The kind code selects the label written into the message.
 */
public final class WrongCurrencyUnitException extends Exception {
    public WrongCurrencyUnitException(final String expectedCurrencyUnit,
                                      final int kind,
                                      final String serverCurrencyUnit,
                                      final String contextLabel,
                                      final double serverPriceValue) {
        super(buildMessage(expectedCurrencyUnit, kind, serverCurrencyUnit, contextLabel, serverPriceValue));
    }

    private static String buildMessage(final String expectedCurrencyUnit,
                                       final int kind,
                                       final String serverCurrencyUnit,
                                       final String contextLabel,
                                       final double serverPriceValue) {
        // A null context label drops the context part entirely, so the message never contains
        // "context=null".
        final String ctx = (contextLabel == null) ? "" : (" context=" + contextLabel);
        final Locale locale = Locale.US;
        final String kindName;
        switch (kind) {
            case 1:
                kindName = "PAID_USER_SERVER_SENT_POINTS";
                break;
            case 2:
                kindName = "FREE_USER_SERVER_SENT_USD_NOT_CORRECTED";
                break;
            case 3:
                kindName = "CORRECTED_USD_DECIMAL_TO_POINTS";
                break;
            case 4:
                kindName = "CORRECTION_SKIPPED_USD_OUT_OF_EXPECTED_RANGE";
                break;
            case 5:
                kindName = "CORRECTION_SKIPPED_POINTS_OUT_OF_EXPECTED_RANGE";
                break;
            default:
                // A kind outside 1 to 5 makes the constructor itself throw NullPointerException,
                // so callers must pass one of the five codes.
                throw new NullPointerException();
        }
        // For kind 3, expected "POINTS", server unit "USD", price 1.5 and no context, this yields
        // "WrongCurrencyUnitException kind=CORRECTED_USD_DECIMAL_TO_POINTS expected=POINTS
        // serverUnit=USD serverPrice=1.5".
        return "WrongCurrencyUnitException kind=" + kindName
                + " expected=" + expectedCurrencyUnit
                + " serverUnit=" + serverCurrencyUnit
                + " serverPrice=" + serverPriceValue
                + ctx;
    }
}
