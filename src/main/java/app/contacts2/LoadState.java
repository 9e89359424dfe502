/*
 * Names the states ContactsViewModel and PendingAction post to pageState.
 */
package app.contacts2;

public enum LoadState { IDLE, LOADING, SUCCESS, FAILURE }
