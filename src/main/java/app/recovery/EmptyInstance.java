/*
 * Single-constant enum; ChannelVerifyNumberTask posts INSTANCE as network-error content.
 */
package app.recovery;

public enum EmptyInstance
{
INSTANCE;
}
