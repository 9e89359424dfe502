/*
 * Callback contract for plain messages and for status changes given as two strings.
 */
package app.cache;

public interface MessageListener2
{
  public abstract void onMessage(String paramString);
  
  public abstract void onStatusChanged(String paramString1, String paramString2);
}
