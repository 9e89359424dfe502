// Stand-in for the Amazon Appstore IAP SDK's metrics event row (R8-renamed): a plain record.
package rows;

import java.util.List;

public final class ChannelRowBinding {
    public final int type;
    public final boolean flag;
    public List items;
    public String requestId;
    public Object payload;
    public Object metadata;

    public ChannelRowBinding(int type, boolean flag) {
        this.type = type;
        this.flag = flag;
    }
}
