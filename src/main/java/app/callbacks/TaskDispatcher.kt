package app.callbacks

import com.pelrenor.app.models.SyncDoneListener
import com.pelrenor.app.network.NetworkTypeReporter
import com.pelrenor.app.network.ServerSideApi

/**
 * Each id selects one fixed action; other ids do nothing.
 */
class TaskDispatcher(@JvmField val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            // These ids stand for callbacks that have nothing to do: the caller only needs a
            // Runnable to pass on.
            0, 13, 15, 16, 17, 18, 19, 20, 22, 28 -> {}
            14 -> {
                // Clearing the flag before reporting lets a change that arrives during the report
                // schedule another one.
                NetworkTypeReporter.resetScheduled.set(false)
                NetworkTypeReporter.reportCurrentNetwork(NetworkTypeReporter.appContext)
            }

            21 -> {
                ServerSideApi.requestSync(SyncDoneListener(1))
            }
        }
    }
}
