/*
 * Groups child tasks and three jobs built from a config. The constructor creates each job through
 * its config factory and registers it with the scope. Only after all three are registered does it
 * add this group as a listener to each. run executes the children in the order they were added.
 */
package app.tasks5;

import app.tasks1.TaskConfig;
import app.tasks2.TaskScope;
import app.tasks4.Job;
import app.tasks4.Task2;

import java.util.ArrayList;
import java.util.List;

public final class TaskGroup implements Schedulable, Task2 {
    /**
     * Children are kept in insertion order, and run visits them in that order.
     */
    public final ArrayList<Task2> children = new ArrayList();
    public final boolean enabled;
    public final int limit;
    public final Job first;
    public final Job second;
    public final Job third;

    public TaskGroup(TaskScope scope, TaskConfig params) {
        this.enabled = params.enabled;
        this.limit = params.limit;
        this.first = params.first.create();
        this.second = params.second.create();
        this.third = params.third.create();
        scope.register(this.first);
        scope.register(this.second);
        scope.register(this.third);
        this.first.addListener(this);
        this.second.addListener(this);
        this.third.addListener(this);
    }

    @Override
    public final void run() {
        // Size is re-read on every pass, so children added while running are run too
        for (int i = 0; i < this.children.size(); i++) {
            ((Task2) this.children.get(i)).run();
        }
    }

    @Override
    public final void onCompleted(List completed, List failed) {
    }

    public final void addChild(Task2 child) {
        this.children.add(child);
    }
}
