package work;

/** Plans the later upload of stored events. */
public interface WorkPlanner {
}
