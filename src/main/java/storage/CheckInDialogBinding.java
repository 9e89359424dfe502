package storage;

import java.util.LinkedHashSet;

/** The capture sessions of a camera: those open and those still opening, guarded by lock. */
public class CheckInDialogBinding {
    public final Object lock = new Object();
    public final LinkedHashSet<Object> activeSessions = new LinkedHashSet<>();
    public final LinkedHashSet<Object> openingSessions = new LinkedHashSet<>();
}
