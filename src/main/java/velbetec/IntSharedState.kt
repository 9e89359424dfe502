package velbetec

import app.tasks3.Executor2
import dt.PendingAction
import dt.StateSource

/**
 * Shared buffer of Int values whose current [value] is the last one stored.
 */
class IntSharedState(replay: Int, bufferCapacity: Int, onOverflow: Executor2) :
    PendingAction(replay, bufferCapacity, onOverflow), StateSource {

    override val value: Int
        get() = synchronized(this) {
            val buffer = buffer!!
            (buffer[(head + (tail + size - head).toInt() - 1L).toInt() and (buffer.size - 1)] as Number).toInt()
        }

    fun addDelta(delta: Int) {
        // Holding the lock across read and write keeps concurrent deltas from being lost.
        synchronized(this) {
            setValue(value + delta)
        }
    }
}
