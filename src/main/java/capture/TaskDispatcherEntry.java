package capture;

/**
 * Attachment state of one use case on a camera.
 */
public final class TaskDispatcherEntry {
    public final Object useCase;
    public boolean attached;
    public boolean active;

    public TaskDispatcherEntry(Object useCase) {
        this.useCase = useCase;
    }
}
