// Stand-in for media3's AnalyticsListener.EventTime (R8 name bd.e1_2; media3 is not served).
package bd;

public class e1_2 {
}
