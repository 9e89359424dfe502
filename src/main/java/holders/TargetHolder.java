package holders;

/** Holds the target something was made for. */
public class TargetHolder {
    public Object target;

    public TargetHolder(Object target) {
        this.target = target;
    }
}
