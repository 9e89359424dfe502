package app.cues;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the settings and the text of a subtitle cue. */
public final class CueParser {
    /** One "name:value" setting of a settings line. */
    public static final Pattern PATTERN = Pattern.compile("(\\S+?):(\\S+)");
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    private CueParser() {
    }

    /** Reads align, position, line and size ("50%" or a plain number) into the cue; others are skipped. */
    public static void parseSettings(String settings, CueInfo cue) {
        Matcher matcher = PATTERN.matcher(settings);
        while (matcher.find()) {
            String name = matcher.group(1);
            String value = matcher.group(2);
            try {
                if ("align".equals(name)) {
                    cue.align = value;
                } else if ("position".equals(name)) {
                    cue.position = number(value);
                } else if ("line".equals(name)) {
                    cue.line = number(value);
                } else if ("size".equals(name)) {
                    cue.size = number(value);
                }
            } catch (NumberFormatException ignored) {
                // A malformed value leaves that setting unset.
            }
        }
    }

    private static float number(String value) {
        int comma = value.indexOf(',');
        String head = comma >= 0 ? value.substring(0, comma) : value;
        if (head.endsWith("%")) {
            return Float.parseFloat(head.substring(0, head.length() - 1)) / 100f;
        }
        return Float.parseFloat(head);
    }

    /** The cue text with its markup tags removed and the entities &lt; &gt; &amp; &nbsp; decoded. */
    public static CharSequence parseText(String id, String markup, List styles) {
        String text = TAG.matcher(markup).replaceAll("");
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", " ").replace("&amp;", "&");
    }
}
