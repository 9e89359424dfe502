package app.rollouts;

import java.util.Collections;
import java.util.List;

/** The rollouts active in one config: one assignment per rollout and parameter it sets. */
public final class RolloutsSnapshot {
    public final List<Assignment> assignments;

    public RolloutsSnapshot(List<Assignment> assignments) {
        this.assignments = Collections.unmodifiableList(assignments);
    }

    /** A parameter set by a rollout variant, with the value it has in the config. */
    public static final class Assignment {
        public final String rolloutId;
        public final String variantId;
        public final String parameterKey;
        public final String parameterValue;
        public final long templateVersion;

        public Assignment(String rolloutId, String variantId, String parameterKey, String parameterValue,
                long templateVersion) {
            this.rolloutId = rolloutId;
            this.variantId = variantId;
            this.parameterKey = parameterKey;
            this.parameterValue = parameterValue;
            this.templateVersion = templateVersion;
        }
    }
}
