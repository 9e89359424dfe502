package apicompat;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Text view and WebView calls that exist from API 28 on.
 */
public final class TextViewApi {
    private TextViewApi() {
    }

    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }

    public static PrecomputedText.Params getTextMetricsParams(TextView view) {
        return view.getTextMetricsParams();
    }

    public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }

    public static void setFirstBaselineToTopHeight(TextView view, int px) {
        view.setFirstBaselineToTopHeight(px);
    }
}
