// Stand-in for an SDK callback told whether a feature is enabled (the SDK is not served).
package flags;

public interface FlagSetter {
    void i(boolean enabled);
}
