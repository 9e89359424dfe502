/*
 * Names the phases ContactsViewModel posts to loadState while contacts load.
 */
package app.contacts2;

public enum LoadPhase { IDLE, LOADING, SUCCESS, FAILURE }
