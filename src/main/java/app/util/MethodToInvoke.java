package app.util;

public class MethodToInvoke {
}
