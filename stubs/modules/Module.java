// Stand-in for an SDK module descriptor (the SDK is not served).
package modules;

public interface Module {
}
