package player;

import com.google.android.exoplayer2.ExoPlaybackException;

/** A message for a player component, delivered on the component's thread. */
public class DeliverableMessage {
    /** Receives the messages sent to it. */
    public interface Target {
        void handleMessage(int messageType, Object payload) throws ExoPlaybackException;
    }

    public final Target receiver;
    public final int type;
    public final Object payload;
    public boolean isDelivered;
    public boolean isProcessed;

    public DeliverableMessage(Target receiver, int type, Object payload) {
        this.receiver = receiver;
        this.type = type;
        this.payload = payload;
    }

    /** Marks the message processed and wakes any thread waiting for it. */
    public synchronized void markAsProcessed(boolean isDelivered) {
        this.isDelivered |= isDelivered;
        this.isProcessed = true;
        notifyAll();
    }
}
