package typeface;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

/** Builds typefaces from fonts a font provider returned. */
public final class TypefaceHelper {
    public static final TypefaceHelper impl = new TypefaceHelper();

    private TypefaceHelper() {
    }

    public Typeface createFromFontInfo(Context context, FontsContractCompat.FontInfo[] fonts, int style) {
        return TypefaceCompat.createFromFontInfo(context, null, fonts, style);
    }
}
