// Stand-in for ExoPlayer 2's TrackOutput (ExoPlayer is not served), as named by R8.
package hd;

public interface x_2 {
    /** format(format): the format is ExoPlayer's Format (app.dispatch3.Format). */
    void b(Object format);

    /** sampleData(data, length) */
    void d(int length, cf.x_2 data);

    /** sampleMetadata(timeUs, flags, size, offset, cryptoData) */
    void e(long timeUs, int flags, int size, int offset, Object cryptoData);
}
