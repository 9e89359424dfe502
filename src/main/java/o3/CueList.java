package o3;

import java.util.Collections;
import java.util.List;

/**
 * The subtitle cues to show at a time.
 */
public final class CueList {
    public final List<Object> cues;
    public final long presentationTimeUs;

    public CueList(List<Object> cues, long presentationTimeUs) {
        this.cues = Collections.unmodifiableList(cues);
        this.presentationTimeUs = presentationTimeUs;
    }
}
