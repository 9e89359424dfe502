/*
 * Carries an enum navigation target together with a mutable handled flag that starts false.
 */
package app.bririvel;

public final class NavigationEvent {
    public final Object payload;
    public boolean handled;

    public NavigationEvent(Enum enumV) {
        this.payload = enumV;
    }
}
