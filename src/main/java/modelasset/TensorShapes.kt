package modelasset

/** Shape arithmetic of the model's tensors. */
object TensorShapes {
    /** The number of elements of a tensor of this shape: the product of its dimensions (1 for none). */
    @JvmStatic
    fun elementCount(shape: IntArray): Int {
        var count = 1
        for (dimension in shape) {
            count *= dimension
        }
        return count
    }
}
