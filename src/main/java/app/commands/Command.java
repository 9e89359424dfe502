package app.commands;

/** One action to carry out. */
public interface Command {
    void execute();
}
