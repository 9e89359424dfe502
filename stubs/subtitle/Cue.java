// Stand-in for the media player library's subtitle cue and span classes (the player library is not served): plain values with the keys they are bundled under.
package subtitle;

import android.graphics.Bitmap;
import android.text.Layout;

public class Cue {
    public static final String FIELD_TEXT = "text";
    public static final String FIELD_SPANS = "spans";
    public static final String FIELD_TEXT_ALIGNMENT = "text_alignment";
    public static final String FIELD_MULTI_ROW_ALIGNMENT = "multi_row_alignment";
    public static final String FIELD_BITMAP = "bitmap";
    public static final String FIELD_BITMAP_BYTES = "bitmap_bytes";
    public static final String FIELD_LINE = "line";
    public static final String FIELD_LINE_TYPE = "line_type";
    public static final String FIELD_LINE_ANCHOR = "line_anchor";
    public static final String FIELD_POSITION = "position";
    public static final String FIELD_POSITION_ANCHOR = "position_anchor";
    public static final String FIELD_TEXT_SIZE = "text_size";
    public static final String FIELD_TEXT_SIZE_TYPE = "text_size_type";
    public static final String FIELD_WIDTH = "width";
    public static final String FIELD_SIZE = "size";
    public static final String FIELD_WINDOW_COLOR_ENABLED = "window_color_enabled";
    public static final String FIELD_WINDOW_COLOR = "window_color";
    public static final String FIELD_EDGE_COLOR = "edge_color";
    public static final String FIELD_SHEAR = "shear";

    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Layout.Alignment multiRowAlignment;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final int textSizeType;
    public final float textSize;
    public final float width;
    public final float size;
    public final boolean windowColorEnabled;
    public final int windowColor;
    public final int edgeColor;
    public final float shear;

    public Cue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
            float line, int lineType, int lineAnchor, float position, int positionAnchor, int textSizeType,
            float textSize, float width, float size, boolean windowColorEnabled, int windowColor, int edgeColor,
            float shear) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.width = width;
        this.size = size;
        this.windowColorEnabled = windowColorEnabled;
        this.windowColor = windowColor;
        this.edgeColor = edgeColor;
        this.shear = shear;
    }
}
