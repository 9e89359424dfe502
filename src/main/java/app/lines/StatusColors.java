/*
 * Six fixed colour ints, parsed once from hex strings when the class loads, for other code to
 * share.
 */
package app.lines;

import android.graphics.Color;

public abstract class StatusColors
{
    public static final int GREEN = Color.parseColor("#22C55E");
    public static final int AMBER = Color.parseColor("#F5B31A");
    public static final int RED = Color.parseColor("#E3333D");
    public static final int PURPLE = Color.parseColor("#8621FC");
    public static final int DARK = Color.parseColor("#1F2937");
    public static final int GRAY = Color.parseColor("#6B7280");
}
