package toggle;

/** A view state that can be switched on and off, reset when its pager moves. */
public interface ToggleTarget {
    void setToggled(boolean toggled);
}
