// Stand-in for an R8-renamed SDK internal interface: reports a maximum priority.
package priority;

public interface PriorityProvider {
    int getMaxPriority();
}
