package app.sync;

public class Checks {
}
