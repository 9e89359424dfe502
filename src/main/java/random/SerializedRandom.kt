/*
 * Delegates every bit-producing call to AbstractRandom.implementation, which is chosen once by SDK
 * version. Serialization always writes the shared proxy instead of this object, and a stream
 * holding this class directly is rejected on reading.
 */
package random

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

class SerializedRandom : AbstractRandom(), Serializable {

    override fun nextBits(bitCount: Int): Int = implementation.nextBits(bitCount)


    override fun nextInt(): Int = implementation.nextInt()


    override fun nextLong(): Long = implementation.nextLong()


    override fun nextLongInRange(from: Long, until: Long): Long {
        throw NullPointerException()
    }

    @Throws(InvalidObjectException::class)
    private fun readObject(input: ObjectInputStream): Unit {
        throw InvalidObjectException("Deserialization is supported via proxy only")
    }

    private fun writeReplace(): Any = SerializedRandomProxy.instance
}

/** What a SerializedRandom is written as; reading it back gives the shared AbstractRandom.defaultInstance. */
class SerializedRandomProxy private constructor() : Serializable {
    private fun readResolve(): Any = AbstractRandom.defaultInstance

    companion object {
        @JvmField
        val instance = SerializedRandomProxy()
    }
}
