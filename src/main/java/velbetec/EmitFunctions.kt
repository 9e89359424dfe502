/*
 * Exposes ValueCollector::emit as a Function3 over collector, value and continuation.
 */
package velbetec

import dt.ValueCollector
import kotlin.coroutines.Continuation

object EmitFunctions {
    @Suppress("UNCHECKED_CAST")
    val emitFunction = ValueCollector::emit as Function3<ValueCollector, Any?, Continuation<Unit>, Any?>
}
