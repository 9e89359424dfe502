package factory;

/** Supplies an instance when asked; each call may build a new one. */
public interface InstanceFactory {
    Object get();
}
