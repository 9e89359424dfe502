/*
 * Unchecked exception that also exposes its message through a public final field.
 */
package app.handlers;

public final class PlanException extends RuntimeException {
   public final String message;

   public PlanException(String message, Exception cause) {
      super(message, cause);
      this.message = message;
   }
}
