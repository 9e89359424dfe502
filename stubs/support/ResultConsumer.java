// Stand-in for the one-value callback the Vungle SDK's platform helper answers through (androidx Consumer shape).
package support;

public interface ResultConsumer {
    void accept(Object value);
}
