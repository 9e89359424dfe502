package permissions;

public class PermissionResultHandler {
}
