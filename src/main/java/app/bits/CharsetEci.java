package app.bits;

import com.google.zxing.FormatException;
import com.google.zxing.common.CharacterSetECI;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/** A character set a QR code can switch to with an ECI segment, looked up by its ECI value. */
public final class CharsetEci {
    /** Every known ECI value (0 to 899) with its character set. */
    public static final Map<Integer, CharsetEci> BY_VALUE = new HashMap<>();

    static {
        for (int value = 0; value < 900; value++) {
            try {
                CharacterSetECI eci = CharacterSetECI.getCharacterSetECIByValue(value);
                if (eci != null) {
                    BY_VALUE.put(value, new CharsetEci(value, eci.getCharset()));
                }
            } catch (FormatException | RuntimeException ignored) {
                // A value the library does not know, or whose charset this platform lacks.
            }
        }
    }

    public final int value;
    public final Charset charset;

    public CharsetEci(int value, Charset charset) {
        this.value = value;
        this.charset = charset;
    }
}
