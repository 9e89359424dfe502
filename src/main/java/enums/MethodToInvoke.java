package enums;

public class MethodToInvoke {
}
