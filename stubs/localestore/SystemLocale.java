// Stand-in for AppCompat 1.6's AppLocalesStorageHelper (R8-renamed, not in the served AppCompat 1.3.1): reads the app-locales record file.
package localestore;

import android.content.Context;
import android.util.Xml;

import java.io.FileInputStream;

import org.xmlpull.v1.XmlPullParser;

public final class SystemLocale {
    private static final String RECORD_FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    private SystemLocale() {
    }

    /** The language tags stored in the record file ("" when there is none or it cannot be read). */
    public static String readStoredLocales(Context context) {
        try (FileInputStream in = context.openFileInput(RECORD_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG && "locales".equals(parser.getName())) {
                    String tags = parser.getAttributeValue(null, "application_locales");
                    return tags == null ? "" : tags;
                }
            }
        } catch (Exception e) {
            // No record: nothing to restore.
        }
        return "";
    }
}
