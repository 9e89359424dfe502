package app.diagnostics;

import java.util.List;

/** The rollout assignments of one report, written as one list by AssignmentsEncoder. */
public final class AssignmentsContainerImpl extends AssignmentsContainer {
    public final List assignments;

    public AssignmentsContainerImpl(List assignments) {
        this.assignments = assignments;
    }
}
