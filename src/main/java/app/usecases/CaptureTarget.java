package app.usecases;

/** The camera use case a default camera config targets. */
public final class CaptureTarget {
}
