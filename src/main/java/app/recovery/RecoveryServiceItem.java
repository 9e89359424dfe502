/*
 * Immutable row model holding a service id, a label and an overflow count. equals compares all
 * three, with null-tolerant string checks. hashCode adds the label's hash to Strings.hashCombine
 * over the count and the id. toString prints the fields as a, b and c in the order serviceId,
 * label, overflowCount.
 */
package app.recovery;

import app.callbacks.MiscUtils;
import app.text.Strings;

import java.util.Objects;

public final class RecoveryServiceItem extends MiscUtils
{
public final int overflowCount;
public final String serviceId;
public final String label;

public RecoveryServiceItem(final String serviceId, final String label, final int overflowCount)
{
super(0);
this.serviceId = serviceId;
this.label = label;
this.overflowCount = overflowCount;
}
@Override
public final boolean equals(final Object o)
{
if(o instanceof RecoveryServiceItem)
{
final RecoveryServiceItem recoveryServiceItem = (RecoveryServiceItem)o;
// Two items with null ids and null labels but the same count compare equal.
if(overflowCount == recoveryServiceItem.overflowCount && Objects.equals(serviceId, recoveryServiceItem.serviceId) && Objects.equals(label, recoveryServiceItem.label))
{
return true;
}
}
return false;
}

@Override
public final int hashCode()
{
return Objects.hashCode(label) + Strings.hashCombine(overflowCount * 31, 31, serviceId);
}

@Override
public final String toString()
{
final Integer count = overflowCount;
final Object[] values = new Object[3];
int i = 0;
values[0] = serviceId;
values[1] = label;
values[2] = count;
String[] names;
// The literal is never empty, so three names always line up with the three values.
if("a;b;c".length() == 0)
{
names = new String[0];
}
else
{
names = "a;b;c".split(";");
}
final StringBuilder builder = new StringBuilder();
Strings.appendClassName(RecoveryServiceItem.class, builder, "[");
// Each pair reads name=value with comma separators, for example a=x, b=null, c=0.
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
