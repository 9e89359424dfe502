/*
 * Holds a content value and a settable handled flag.
 */
package app.recovery;

public final class ConsumableEvent
{
public boolean handled;
public final Object content;

public ConsumableEvent(final Object content)
{
this.content = content;
}
}
