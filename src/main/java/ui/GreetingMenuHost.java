package ui;

/** The screen that owns greeting menus being added. */
public class GreetingMenuHost {
    public final Object owner;

    public GreetingMenuHost(Object owner) { this.owner = owner; }
}
