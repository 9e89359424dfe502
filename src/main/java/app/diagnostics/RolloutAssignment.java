package app.diagnostics;

/** Common supertype of RolloutAssignmentImpl. */
public abstract class RolloutAssignment {
}
