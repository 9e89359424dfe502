package camera;

import java.util.ArrayList;
import java.util.List;

/**
 * One capture request to submit: the surfaces it targets and its template.
 */
public final class CaptureConfig {
    public final List<Object> surfaces = new ArrayList<>();
    public final int templateType;

    public CaptureConfig(int templateType) {
        this.templateType = templateType;
    }
}
