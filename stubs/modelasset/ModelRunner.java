// Stand-in for the Facebook SDK on-device model manager (the SDK is not served): no models are fetched or run.
package modelasset;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModelRunner {
    public static final ModelRunner instance = new ModelRunner();
    /** The same runner under the name its crash-shield callers use. */
    public static final ModelRunner INSTANCE = instance;

    /** A loaded model: one predicted label per input row. */
    public interface Model {
        String[] predict(float[][] dense, String[] texts);
    }

    private static final Map<PredictionEvent, Model> models = new ConcurrentHashMap<>();

    /** Makes a model available for its task. */
    public static void register(PredictionEvent task, Model model) {
        models.put(task, model);
    }

    /** The labels the task's model predicts for the rows, or null while no model is loaded for it. */
    public static String[] predict(PredictionEvent task, float[][] dense, String[] texts) {
        Model model = models.get(task);
        return model == null ? null : model.predict(dense, texts);
    }

    /** The model descriptions from the server; null, as none are served. */
    public JSONObject fetchModels() {
        return null;
    }

    public void addModels(JSONObject models) {
    }

    public void enableModels() {
    }
}
