/*
 * Immutable TaskSpec holding two TaskRef values, an index, a count and a label, all assigned once
 * in the constructor and exposed as public final fields.
 */
package app.dispatch2;

import app.refs.TaskRef;

public final class TaskArgs implements TaskSpec {
    public final TaskRef first;
    public final TaskRef second;
    public final int index;
    public final int count;
    public final String label;

    public TaskArgs(TaskRef first, TaskRef second, int index, int count, String label) {
        this.first = first;
        this.second = second;
        this.index = index;
        this.count = count;
        this.label = label;
    }
}
