// Stand-in for ExoPlayer's DataSourceInputStream (R8 name bf.m_2; ExoPlayer is not served).
package bf;

import java.io.ByteArrayInputStream;

public class m_2 extends ByteArrayInputStream {
    public m_2(byte[] data) {
        super(data);
    }
}
