package app.dispatch9;

/** Owns the camera's capture-session registry (store: a storage.CheckInDialogBinding). */
public class ChannelsViewModel {
    public Object store;
}
