package app.diagnostics;

/**
 * Common supertype of StackFrame; StackFrame.equals accepts any instance of it.
 */
public abstract class CrashFrameBase {
}
