/*
 * Resolves an Executor from the container under a qualifier chosen by kind, and returns it wrapped
 * by CoroutineUtils.fromExecutor. The companion holds one shared factory per named kind. Each
 * create call queries the container again under DependencyKey(qualifier, Executor) and caches
 * nothing, so the container must hold an Executor under that key when create runs.
 */
package app.support2

import com.pelrenor.app.db.ContactInboxDao
import components.ComponentFactory
import components.DependencyKey
import coroutines.CoroutineUtils
import java.util.concurrent.Executor
import qualifiers.BackgroundExecutor
import qualifiers.BlockingExecutor
import qualifiers.LightweightExecutor
import qualifiers.UiExecutor

/**
 * kind is meant to be one of the companion constants 0 to 4, but the constructor does not check
 * it.
 */
class ExecutorComponentFactory constructor(@JvmField val kind: Int) :
    ComponentFactory<Any> {
    override fun create(container: ContactInboxDao): Any {
        // Kind 4 and any value outside 0 to 4 both resolve the BackgroundExecutor binding, so an
        // unknown kind yields the background executor instead of an error.
        return when (kind) {
            BACKGROUND -> CoroutineUtils.fromExecutor(
                container.getInstance(DependencyKey(BackgroundExecutor::class.java, Executor::class.java)) as Executor
            )

            BLOCKING -> CoroutineUtils.fromExecutor(
                container.getInstance(DependencyKey(BlockingExecutor::class.java, Executor::class.java)) as Executor
            )

            LIGHTWEIGHT -> CoroutineUtils.fromExecutor(
                container.getInstance(DependencyKey(LightweightExecutor::class.java, Executor::class.java)) as Executor
            )

            UI -> CoroutineUtils.fromExecutor(
                container.getInstance(DependencyKey(UiExecutor::class.java, Executor::class.java)) as Executor
            )

            // DEFAULT has no qualifier of its own and reuses the background executor.
            DEFAULT -> CoroutineUtils.fromExecutor(
                container.getInstance(DependencyKey(BackgroundExecutor::class.java, Executor::class.java)) as Executor
            )

            else -> CoroutineUtils.fromExecutor(
                container.getInstance(DependencyKey(BackgroundExecutor::class.java, Executor::class.java)) as Executor
            )
        }
    }

    companion object {
        private const val BACKGROUND = 0
        private const val BLOCKING = 1
        private const val LIGHTWEIGHT = 2
        private const val UI = 3
        private const val DEFAULT = 4
        /**
         * create keeps no state beyond kind, so one instance per kind can serve every caller.
         */
        @JvmField
        val BACKGROUND_FACTORY: ExecutorComponentFactory = ExecutorComponentFactory(BACKGROUND)
        @JvmField
        val BLOCKING_FACTORY: ExecutorComponentFactory = ExecutorComponentFactory(BLOCKING)
        @JvmField
        val LIGHTWEIGHT_FACTORY: ExecutorComponentFactory = ExecutorComponentFactory(LIGHTWEIGHT)
        @JvmField
        val UI_FACTORY: ExecutorComponentFactory = ExecutorComponentFactory(UI)
        @JvmField
        val DEFAULT_FACTORY: ExecutorComponentFactory = ExecutorComponentFactory(DEFAULT)
    }
}
