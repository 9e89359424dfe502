package app.tasks4;

import android.util.Log;
import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/** Click-based event prediction: features of clicked views and the events predicted from them. */
public final class EventUtil {
    /** Events processed so far, newest last. */
    public static final List<String> processedEvents = Collections.synchronizedList(new ArrayList<>());
    private static volatile List<Pattern> featureRules;
    private static final Set<View> trackedViews = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private EventUtil() {}

    /** Sets the keyword rules, one per feature; until set no feature vector is built. */
    public static void setFeatureRules(List<String> regexes) {
        List<Pattern> rules = new ArrayList<>();
        for (String regex : regexes) {
            rules.add(Pattern.compile(regex, Pattern.CASE_INSENSITIVE));
        }
        featureRules = rules;
    }

    /** One feature per rule (1 when the described views match it); null while no rules are set. */
    public static float[] buildFeatureVector(String appName, JSONObject viewData) {
        List<Pattern> rules = featureRules;
        if (rules == null) {
            return null;
        }
        String text = appName + " " + viewData;
        float[] features = new float[rules.size()];
        for (int i = 0; i < rules.size(); i++) {
            features[i] = rules.get(i).matcher(text).find() ? 1f : 0f;
        }
        return features;
    }

    /** The text input of the model: app name, screen and button text, lowercased. */
    public static String buildTextInput(String buttonText, String screenName, String appName) {
        return (appName + " | " + screenName + ", " + buttonText).toLowerCase(Locale.getDefault());
    }

    /** Processes an event predicted for a click. */
    public static void processPredictedEvent(String event, String buttonText, float[] features) {
        processedEvents.add(event);
        Log.d("EventUtil", "suggested event " + event + " for \"" + buttonText + "\" (" + features.length + " features)");
    }

    /** True when the view's path was predicted before; a known event other than "other" is processed again. */
    public static boolean hasQueriedEvent(String pathId, String buttonText) {
        String event = EventStore.queryEvent(pathId);
        if (event == null) {
            return false;
        }
        if (!"other".equals(event)) {
            processPredictedEvent(event, buttonText, new float[0]);
        }
        return true;
    }

    /** Wraps the view's click listener so its clicks are predicted, once per view. */
    public static void trackView(View view, View root, String activityName) {
        if (!trackedViews.add(view)) {
            return;
        }
        view.setOnClickListener(new ViewClickTracker(view, root, activityName));
    }
}
