/*
 * The phases the screen moves through, from initial loading through claiming, error and
 * ineligible.
 */
package solneto;

public enum SolneToState {
    INITIAL,
    LOADING,
    CONTENT,
    CLAIMING,
    ERROR,
    INELIGIBLE;

    SolneToState() {
    }
}
