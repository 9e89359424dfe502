/*
 * Supplies a fresh cached thread pool each time it is invoked as a function.
 */
package app.threads

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object CachedThreadPoolProvider : () -> ExecutorService {
  override fun invoke(): ExecutorService = Executors.newCachedThreadPool()
}
