/*
 * Adapts a cached option group to both sinks: scores go to its score field and labels to its label
 * field, unchanged.
 */
package app.binding;

import esim.CachedOptionGroup;

public final class SessionBinder implements DoubleSink, StringSink {
   public final CachedOptionGroup session;

   public SessionBinder(CachedOptionGroup session) {
      this.session = session;
   }

   @Override
public void setScore(double value) {
      this.session.score = value;
   }

   @Override
public void setLabel(String value) {
      this.session.label = value;
   }
}
