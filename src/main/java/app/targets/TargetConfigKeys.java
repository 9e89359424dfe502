package app.targets;

import app.callbacks2.ConfigKey;

/** Config keys naming the target (use case) a camera config is built for. */
public final class TargetConfigKeys {
    public static final ConfigKey TARGET_CLASS = new ConfigKey("camerax.core.target.class", Class.class, null);
    public static final ConfigKey TARGET_NAME = new ConfigKey("camerax.core.target.name", String.class, null);

    private TargetConfigKeys() {
    }
}
