/*
 * Shared, stateless encoder that writes platform details as four fields: platform, version,
 * buildVersion and jailbroken.
 */
package app.diagnostics;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;

import java.io.IOException;

public final class PlatformEncoder implements ValueEncoder {
    public static final PlatformEncoder INSTANCE = new PlatformEncoder();
    public static final FieldKey platformKey = FieldKey.of("platform");
    public static final FieldKey versionKey = FieldKey.of("version");
    public static final FieldKey buildVersionKey = FieldKey.of("buildVersion");
    public static final FieldKey jailbrokenKey = FieldKey.of("jailbroken");

    @Override
    public void encode(Object value, Object context) throws IOException {
        PlatformInfo platformInfo = (PlatformInfo) value;
        EncoderContext objectEncoderContext = (EncoderContext) context;
        // The value must be a PlatformInfoImpl. Fields go out in the order platform, version,
        // buildVersion, jailbroken. platform is written as an int and jailbroken as a boolean, not
        // as objects.
        PlatformInfoImpl info = (PlatformInfoImpl) platformInfo;
        objectEncoderContext.addInt(platformKey, info.platform);
        objectEncoderContext.addObject(versionKey, info.version);
        objectEncoderContext.addObject(buildVersionKey, info.buildVersion);
        objectEncoderContext.addBoolean(jailbrokenKey, info.jailbroken);
    }
}
