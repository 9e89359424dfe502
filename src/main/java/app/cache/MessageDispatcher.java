/*
 * Wraps one message and its listener in a Runnable, so delivery can be queued on any executor or
 * handler and run later on that thread. run() reads the listener once into a local, skips delivery
 * when it is null, and otherwise passes the stored message to onMessage.
 */
package app.cache;

public final class MessageDispatcher
  implements Runnable
{
  public final int variant;
  public final MessageListener2 listener;
  public final String message;
  
  /**
   * All fields are final and set only here, so a queued instance always delivers the values it was
   * built with.
   */
  public MessageDispatcher(MessageListener2 paramMessageListener2, String paramString, int paramInt)
  {
    this.variant = paramInt;
    this.listener = paramMessageListener2;
    this.message = paramString;
  }
  
  // Every variant forwards the message to the listener in the same way.
  @Override
  public final void run()
  {
    switch (this.variant)
    {
    case 0:
    {
      MessageListener2 localMessageListener2 = this.listener;
      if (localMessageListener2 != null) {
        localMessageListener2.onMessage(this.message);
      }
      return;
    }
    case 1:
    {
      MessageListener2 localMessageListener2 = this.listener;
      if (localMessageListener2 != null) {
        localMessageListener2.onMessage(this.message);
      }
      return;
    }
    case 2:
    {
      MessageListener2 localMessageListener2 = this.listener;
      if (localMessageListener2 != null) {
        localMessageListener2.onMessage(this.message);
      }
      return;
    }
    default:
    {
      MessageListener2 localMessageListener2 = this.listener;
      if (localMessageListener2 != null) {
        localMessageListener2.onMessage(this.message);
      }
      return;
    }
    }
  }
}
