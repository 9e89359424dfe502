// Stand-in for the measurement SDK's internal component base class (an R8-renamed internal): it holds the scion that owns the component.
package app.measurement;

public class ComponentBase {
    /** The scion this component belongs to. */
    public Object owner;
}
