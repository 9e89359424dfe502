package modelasset;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The on-device model runner; its crash-shield state is kept per class and per instance. */
public final class ModelRunner {
    public static final ModelRunner INSTANCE = new ModelRunner();

    /** A loaded model: one predicted label per input row. */
    public interface Model {
        String[] predict(float[][] dense, String[] texts);
    }

    private static final Map<PredictionEvent, Model> models = new ConcurrentHashMap<>();

    private ModelRunner() {
    }

    /** Makes a model available for its task. */
    public static void register(PredictionEvent task, Model model) {
        models.put(task, model);
    }

    /** The labels the task's model predicts for the rows, or null while no model is loaded for it. */
    public static String[] predict(PredictionEvent task, float[][] dense, String[] texts) {
        Model model = models.get(task);
        return model == null ? null : model.predict(dense, texts);
    }
}
