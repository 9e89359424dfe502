package transcoding;

import engine.ResourceHandle;
import options.LoadOptions;

/** Turns a loaded resource into another kind of resource (for example a bitmap into a drawable). */
public interface ResourceConverter {
    ResourceHandle transcode(ResourceHandle resource, LoadOptions options);
}
