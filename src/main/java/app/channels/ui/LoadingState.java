/*
 * Single-constant marker enum: ChannelChoiceTask kind 1 wraps INSTANCE in a ConsumableEvent posted
 * to cardLiveData.
 */
package app.channels.ui;

public enum LoadingState {
    INSTANCE;

    LoadingState() {
    }
}
