package scheduling;

/** Supplies the work planner of the runtime. */
public interface WorkPlannerProvider {
    Object get();
}
