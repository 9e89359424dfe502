package app.diagnostics;

/** Common supertype of AssignmentsContainerImpl. */
public abstract class AssignmentsContainer {
}
