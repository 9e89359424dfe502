package app.ui;

public class SwitchRunnable {
}
