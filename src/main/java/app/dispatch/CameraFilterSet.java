package app.dispatch;

import java.util.LinkedHashSet;

/** Selects a camera: every filter must accept it. An empty set accepts the default camera. */
public final class CameraFilterSet {
    public LinkedHashSet<Object> filters = new LinkedHashSet<>();
}
