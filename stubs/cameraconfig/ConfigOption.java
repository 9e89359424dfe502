// Stand-in for the camera library's config option key (R8-renamed): an id, a value class and a token.
package cameraconfig;

public class ConfigOption {
    public final String id;
    public final Class<?> valueClass;
    public final Object token;

    public ConfigOption(String id, Class<?> valueClass, Object token) {
        this.id = id;
        this.valueClass = valueClass;
        this.token = token;
    }
}
