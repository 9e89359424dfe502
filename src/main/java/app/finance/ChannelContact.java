/*
 * Immutable contact record for one messaging channel. Its constructor normalizes the five text
 * fields so inputs that match after trimming compare equal, and equals, hashCode and toString all
 * cover those same five fields.
 */
package app.finance;

import app.callbacks.ArrayCounter;
import util.Strings;

import java.util.Objects;

public final class ChannelContact extends ArrayCounter {
   public final String number;
   public final String name;
   public final String note;
   public final String extra;
   public final String channel;

   public ChannelContact(String number, String name, String note, String extra, String channel) {
      super(0);
      // A null number, name or note becomes an empty string and any other value is trimmed, so
      // these three are never null; for example " 12 " is stored as "12".
      number = number == null ? "" : number.trim();
      name = name == null ? "" : name.trim();
      note = note == null ? "" : note.trim();
      // Unlike the other fields, a null extra stays null.
      if (extra != null) {
         extra = extra.trim();
         // a blank extra is stored as null
         if (extra.isEmpty()) {
            extra = null;
         }
      }

      // Only the exact string call is kept; null, another case such as Call, or any other value
      // becomes sms.
      if ("call".equals(channel)) {
         channel = "call";
      } else {
         channel = "sms";
      }

      this.number = number;
      this.name = name;
      this.note = note;
      this.extra = extra;
      this.channel = channel;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (other instanceof ChannelContact) {
         ChannelContact contact = (ChannelContact)other;
         if (Objects.equals(this.number, contact.number) && Objects.equals(this.name, contact.name) && Objects.equals(this.note, contact.note) && Objects.equals(this.extra, contact.extra) && Objects.equals(this.channel, contact.channel)) {
            result = true;
            return result;
         }
      }

      result = false;
      return result;
   }

   @Override
   public int hashCode() {
      // Folds number, name, note and extra through mixHash with factor 31 and adds the channel's
      // hash. These are the same fields equals compares, so equal contacts hash alike.
      int hash = Strings.mixHash(Strings.mixHash(Strings.mixHash(Objects.hashCode(this.number) * 31, 31, this.name), 31, this.note), 31, this.extra);
      return Objects.hashCode(this.channel) + hash;
   }

   @Override
   public String toString() {
      Object[] values = new Object[5];
      int i = 0;
      values[0] = this.number;
      values[1] = this.name;
      values[2] = this.note;
      values[3] = this.extra;
      values[4] = this.channel;
      String[] names;
      if ("a;b;c;d;e".length() == 0) {
         names = new String[0];
      } else {
         names = "a;b;c;d;e".split(";");
      }
      StringBuilder builder = new StringBuilder();
      Strings.appendClassName(ChannelContact.class, builder, "[");
      // The labels a to e pair with the values by index (number, name, note, extra and channel, in
      // that order), separated by commas and closed by a bracket.
      for (; i < names.length; i++) {
         builder.append(names[i]);
         builder.append("=");
         builder.append(values[i]);
         if (i != names.length - 1) {
            builder.append(", ");
         }
      }
      return builder.append("]").toString();
   }
}
