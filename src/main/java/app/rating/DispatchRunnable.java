package app.rating;

public class DispatchRunnable {
}
