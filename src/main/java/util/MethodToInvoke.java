package util;

public class MethodToInvoke {
}
