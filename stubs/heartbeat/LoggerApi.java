// Stand-in for Firebase's heartbeat controller interface.
package heartbeat;

public interface LoggerApi {
}
