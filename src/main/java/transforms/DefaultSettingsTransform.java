package transforms;

import datastore.CorruptionHandler;

/** The default corruption handling: the read error is passed on unchanged. */
public final class DefaultSettingsTransform implements CorruptionHandler {
}
