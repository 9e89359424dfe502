package camera;

import java.util.List;

/** A built capture request: its surfaces, options, template type, callbacks, repeating flag and tags. */
public final class CaptureSettings {
    public final List<Object> elements;
    public final Options options;
    public final int type;
    public final List<Object> callbacks;
    public final boolean enabled;
    public final Tags tags;

    public CaptureSettings(List<Object> elements, Options options, int type, List<Object> callbacks, boolean enabled,
            Tags tags) {
        this.elements = elements;
        this.options = options;
        this.type = type;
        this.callbacks = callbacks;
        this.enabled = enabled;
        this.tags = tags;
    }
}
