// Stand-in for Google datatransport's ClientHealthMetricsStore (not served), as named by R8.
package xc;

public interface c_2 {
}
