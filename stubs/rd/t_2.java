// Stand-in for ExoPlayer 2's SectionPayloadReader (ExoPlayer is not served), as named by R8.
package rd;

public interface t_2 {
    /** init(timestampAdjuster, extractorOutput, idGenerator); the adjuster is app.camera.TimestampAdjuster. */
    void d(Object timestampAdjuster, hd.m_2 extractorOutput, o5.g0_2 idGenerator);

    /** consume(data) */
    void f(cf.x_2 data);
}
