package modules;

/** A module registered in a component container, holding the object it provides. */
public class ModuleHolder {
    public final Object target;

    public ModuleHolder(Object target) {
        this.target = target;
    }
}
