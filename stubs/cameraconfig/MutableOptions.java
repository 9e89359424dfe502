// Stand-in for the camera library's mutable config (R8-renamed).
package cameraconfig;

public interface MutableOptions {
    void insertOption(ConfigOption option, Object value);
}
