// Stand-in for the Facebook SDK's app-events feature initializer, used only as the crash-guard key of its tasks.
package modelasset;

public final class FeatureInitializer {
    private FeatureInitializer() {
    }
}
