package app.callbacks;

public class ArrayCounter {
}
