package decoded;

import com.google.zxing.NotFoundException;

/**
 * Splits a GS1 element string into "(AI)value" parts. Each application identifier has a fixed
 * length or a maximum length; a variable-length value ends at the end of the text (the decoder
 * ends a field at FNC1). An unknown identifier fails with NotFoundException.
 */
public final class AiFieldParser {
    private static final int VARIABLE = -1;

    private AiFieldParser() {
    }

    /** The parsed fields of raw, or null for an empty input. */
    public static String parseFields(String raw) throws NotFoundException {
        if (raw.isEmpty()) {
            return null;
        }
        if (raw.length() < 2) {
            throw NotFoundException.getNotFoundInstance();
        }
        for (int aiLength = 2; aiLength <= 4; aiLength++) {
            if (raw.length() < aiLength) {
                break;
            }
            String ai = raw.substring(0, aiLength);
            int[] spec = lookup(ai);
            if (spec == null) {
                continue;
            }
            int fixed = spec[0];
            int max = spec[1];
            String rest = raw.substring(aiLength);
            if (fixed != VARIABLE) {
                if (rest.length() < fixed) {
                    throw NotFoundException.getNotFoundInstance();
                }
                String field = "(" + ai + ")" + rest.substring(0, fixed);
                String tail = parseFields(rest.substring(fixed));
                return tail == null ? field : field + tail;
            }
            int end = Math.min(rest.length(), max);
            String field = "(" + ai + ")" + rest.substring(0, end);
            String tail = parseFields(rest.substring(end));
            return tail == null ? field : field + tail;
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /** {fixed length or VARIABLE, maximum length} of an identifier, or null when unknown. */
    private static int[] lookup(String ai) {
        switch (ai.length()) {
            case 2:
                switch (ai) {
                    case "00": return new int[] {18, 18};
                    case "01": case "02": return new int[] {14, 14};
                    case "11": case "12": case "13": case "15": case "16": case "17": return new int[] {6, 6};
                    case "20": return new int[] {2, 2};
                    case "10": case "21": return new int[] {VARIABLE, 20};
                    case "22": return new int[] {VARIABLE, 29};
                    case "30": case "37": return new int[] {VARIABLE, 8};
                    default:
                        if (ai.charAt(0) == '9') {
                            return new int[] {VARIABLE, 30};
                        }
                        return null;
                }
            case 3:
                switch (ai) {
                    case "240": case "241": case "250": case "251": return new int[] {VARIABLE, 30};
                    case "242": return new int[] {VARIABLE, 6};
                    case "253": return new int[] {VARIABLE, 30};
                    case "254": return new int[] {VARIABLE, 20};
                    case "400": case "401": case "403": return new int[] {VARIABLE, 30};
                    case "402": return new int[] {17, 17};
                    case "410": case "411": case "412": case "413": case "414": case "415": return new int[] {13, 13};
                    case "420": return new int[] {VARIABLE, 20};
                    case "421": return new int[] {VARIABLE, 12};
                    case "422": case "424": return new int[] {3, 3};
                    case "423": case "425": return new int[] {VARIABLE, 15};
                    case "426": return new int[] {3, 3};
                    default: return null;
                }
            default: {
                char first = ai.charAt(0);
                char second = ai.charAt(1);
                // 70nn and 8nnn with a fixed length; the others of these ranges are variable.
                switch (ai) {
                    case "7001": return new int[] {13, 13};
                    case "7003": case "8101": return new int[] {10, 10};
                    case "7006": case "8005": case "8100": return new int[] {6, 6};
                    case "8001": return new int[] {14, 14};
                    case "8006": case "8017": case "8018": return new int[] {18, 18};
                    case "8102": return new int[] {2, 2};
                    default: break;
                }
                // 31nn to 36nn: measures with a decimal-point digit, six digits each.
                if (first == '3' && second >= '1' && second <= '6') {
                    return new int[] {6, 6};
                }
                if (ai.startsWith("70")) {
                    return new int[] {VARIABLE, 30};
                }
                if (first == '8') {
                    return new int[] {VARIABLE, 30};
                }
                return null;
            }
        }
    }
}
