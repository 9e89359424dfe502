package progress;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

/** Shows a usage on a progress bar: the used share of the total, in the given colour. */
public final class ProgressHelper {
    private static final int MAX = 1000;

    private ProgressHelper() {
    }

    /** used of total; a total of zero or less shows an empty bar, and usage above total a full one. */
    public static void setUsage(ProgressBar bar, double used, double total) {
        bar.setMax(MAX);
        if (total <= 0) {
            bar.setProgress(0);
            return;
        }
        double share = Math.max(0d, Math.min(1d, used / total));
        bar.setProgress((int) Math.round(share * MAX));
    }

    public static void setColor(ProgressBar bar, int color) {
        bar.setProgressTintList(ColorStateList.valueOf(color));
    }
}
