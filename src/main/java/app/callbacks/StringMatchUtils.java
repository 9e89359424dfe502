package app.callbacks;

public class StringMatchUtils {
}
