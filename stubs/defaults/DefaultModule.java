// Stand-in for an SDK's default module (the SDK is not served).
package defaults;

public class DefaultModule implements modules.Module {
}
