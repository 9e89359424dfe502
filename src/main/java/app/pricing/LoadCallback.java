/*
 * Callback contract with one method for a loaded Statement and one for completion.
 */
package app.pricing;

import app.finance.Statement;

public interface LoadCallback {
   void onLoaded(Statement statement);

   void onDone();
}
