/*
 * Immutable outcome of a channel purchase: whether it succeeded, whether a failure allows a retry,
 * and an optional error message. equals and hashCode both use all three fields, so equal results
 * hash alike. toString prints the fields as a, b and c, in the order success, canRetry,
 * errorMessage.
 */
package app.recovery;

import app.callbacks.MiscUtils;
import app.text.Strings;

import java.util.Objects;

public final class ChannelPurchaseResult extends MiscUtils
{
public final boolean success;
public final boolean canRetry;
public final String errorMessage;

public ChannelPurchaseResult(final String errorMessage, final boolean success, final boolean canRetry)
{
super(0);
this.success = success;
this.canRetry = canRetry;
this.errorMessage = errorMessage;
}

@Override
public final boolean equals(final Object o)
{
if(o instanceof ChannelPurchaseResult)
{
final ChannelPurchaseResult channelPurchaseResult = (ChannelPurchaseResult)o;
// errorMessage goes through Objects.equals, so two results with null messages still count as
// equal.
if(success == channelPurchaseResult.success && canRetry == channelPurchaseResult.canRetry && Objects.equals(errorMessage, channelPurchaseResult.errorMessage))
{
return true;
}
}
return false;
}

@Override
public final int hashCode()
{
// Example: success and canRetry both true with a null message gives (1231 * 31 + 1231) * 31 + 0 =
// 1221152.
return Objects.hashCode(errorMessage) + (Boolean.hashCode(success) * 31 + Boolean.hashCode(canRetry)) * 31;
}

@Override
public final String toString()
{
final Boolean successValue = success;
final Boolean canRetryValue = canRetry;
final Object[] values = new Object[3];
int i = 0;
values[0] = successValue;
values[1] = canRetryValue;
values[2] = this.errorMessage;
String[] names;
// The literal is never empty, so names always has three entries, one for each slot in values.
if("a;b;c".length() == 0)
{
names = new String[0];
}
else
{
names = "a;b;c".split(";");
}
final StringBuilder builder = new StringBuilder();
Strings.appendClassName(ChannelPurchaseResult.class, builder, "[");
// A comma goes after every pair but the last. A retryable failure with no message yields a=false,
// b=true, c=null inside the brackets.
for(; i < names.length; i++)
{
builder.append(names[i]);
builder.append("=");
builder.append(values[i]);
if(i != names.length - 1)
{
builder.append(", ");
}
}
return builder.append("]").toString();
}
}
