/*
 * Command whose execute throws a NullPointerException; loading the class constructs one discarded
 * Random.
 */
package app.util2;

import app.commands.Command;

import java.util.Random;

public final class CommandStub implements Command {
    static {
        new Random();
    }

    @Override
    public final void execute() {
        throw null;
    }
}
