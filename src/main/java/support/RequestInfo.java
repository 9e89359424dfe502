package support;

/** Describes an SDK request, by the name its log lines use. */
public class RequestInfo {
    public final String name;

    public RequestInfo(String name) {
        this.name = name;
    }
}
