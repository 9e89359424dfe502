package utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Messaging settings the server hands the app: whether free users may skip the wait between two
 * messages, and the app's own system numbers (support and official accounts).
 */
public final class PricingConfig {
    public static Boolean limitBypass = Boolean.FALSE;
    public static final List<String> systemNumbers = new ArrayList<>();

    private PricingConfig() {
    }

    public static List<String> getSystemNumbers() {
        return systemNumbers;
    }
}
