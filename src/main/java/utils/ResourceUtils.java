package utils;

import com.pelrenor.app.models.MobileNumber;

import java.util.List;
import java.util.Random;

/** Number checks of the chat header: system and official numbers are compared normalized. */
public final class ResourceUtils {
    public static final Random random = new Random();

    private ResourceUtils() {
    }

    /** True when number, normalized, equals one of numbers normalized. */
    public static boolean containsNumber(String number, List<String> numbers) {
        if (number == null || number.isEmpty() || numbers == null) {
            return false;
        }
        String normalized = MobileNumber.normalize(number);
        for (String n : numbers) {
            if (n != null && normalized.equals(MobileNumber.normalize(n))) {
                return true;
            }
        }
        return false;
    }

    /** The app's official accounts are its system numbers. */
    public static boolean isOfficialNumber(String number) {
        return containsNumber(number, PricingConfig.getSystemNumbers());
    }
}
