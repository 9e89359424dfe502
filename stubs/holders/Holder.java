// Stand-in for an R8-renamed SDK internal interface: something that hands out the object it wraps.
package holders;

public interface Holder {
    Object getDelegate();
}
