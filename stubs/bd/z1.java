// Stand-in for a media3 AnalyticsListener event (R8 name bd.z1; media3 is not served): told an event time and a value.
package bd;

public interface z1 {
    void w(e1_2 eventTime, int value);
}
