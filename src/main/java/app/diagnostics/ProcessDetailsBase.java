package app.diagnostics;

/** Common supertype of ProcessDetails; ProcessDetails.equals accepts any instance of it. */
public abstract class ProcessDetailsBase {
}
