/*
 * Supplies a default analytics screen identity derived from the implementing class's simple name.
 */
package app.callbacks;

public interface HasScreen {

    default AnalyticsComponent getScreen() {
        return new AnalyticsComponent(getScreenId());
    }

    default String getScreenId() {
        return this.getClass().getSimpleName();
    }
}
