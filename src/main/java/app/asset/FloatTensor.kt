package app.asset

/** A float32 tensor: [data] holds the product of [shape] values in row-major order. */
class FloatTensor(val shape: IntArray) {
    val data = FloatArray(shape.fold(1) { total, size -> total * size })
}
