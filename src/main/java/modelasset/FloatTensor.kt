/*
 * Zero-filled float buffer sized from its shape's element count.
 */
package modelasset

class FloatTensor(var shape: IntArray) {
    var size = TensorShapes.elementCount(shape)
    var data: FloatArray
    init {
        data = FloatArray(size)
    }
}
