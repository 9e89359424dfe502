package app.binding;

/** Which handler slot (mode) of a client a target is bound to, and under which id. */
public class BindingSpec {
    public Object target;
    public int id;
    public int mode;
}
