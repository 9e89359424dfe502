package app.util;

public class Strings {
}
